package com.welnemex.sdk.core.data.info;

import com.welnemex.sdk.core.config.StorageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A strategy station task: its id, the game's status for it, and the entries it shows.
 */
public class StrategyStationTaskInfo {
    private String id;
    private String status;
    private String title;
    private final List<StrategyStationTaskDetail> list = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<StrategyStationTaskDetail> getList() {
        return list;
    }

    /**
     * One entry of a task, with its icon; the icon is kept under the SDK's folder by its file name.
     */
    public static class StrategyStationTaskDetail {
        private final String title;
        private final String iconUrl;

        public StrategyStationTaskDetail(String title, String iconUrl) {
            this.title = title;
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public File getTargetFile() {
            return new File(StorageConfig.getSdkDirectory() + "station", iconUrl.substring(iconUrl.lastIndexOf('/') + 1));
        }
    }
}
