/*
 * One menu entry parsed from StationMenuResponse. Its strategyId, type and title are fixed from
 * the answer, and its task list is filled in afterwards.
 */
package com.welnemex.sdk.core.data.info;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the strategy station's menu; a "menu" entry gets its tasks attached.
 */
public class StrategyStationMenuInfo {
    private final String strategyId;
    private final String type;
    private final String title;
    private List<StrategyStationTaskInfo> taskInfoList = new ArrayList<>();

    public StrategyStationMenuInfo(String strategyId, String type, String title) {
        this.strategyId = strategyId;
        this.type = type;
        this.title = title;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live list, so adding to it changes this entry.
     */
    public List<StrategyStationTaskInfo> getTaskInfoList() {
        return taskInfoList;
    }

    /**
     * Replaces the list outright; a later getTaskInfoList returns the list given here.
     */
    public void setTaskInfoList(List<StrategyStationTaskInfo> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }
}
