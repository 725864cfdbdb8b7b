/*
 * Describes the strategy station's three calls and parses their answers. The init answer goes into
 * the StrategyInitInfo singleton while the constructor runs. The menu and task answers are parsed
 * only when their list getters are called, and each call builds a new list. A menu entry's
 * strategyId is what StationTaskListRequest sends to fetch that entry's tasks.
 */
package com.welnemex.sdk.core.data.entity;

import android.content.Context;

import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.data.info.StrategyInitInfo;
import com.welnemex.sdk.core.data.info.StrategyStationMenuInfo;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 攻略站：初始化、菜单与任务列表. Each request carries the current role (RoleRequest).
 */
public class StrategyStationEntity {

    public static class StationInitRequest extends BaseEntity.RoleRequest {
        public StationInitRequest(Context context) {
            super(context, ApiUrls.getStrategyInitUrl());
        }
    }

    /**
     * A success answer sets StrategyInitInfo: {"type":"1","roleLevel":10}.
     */
    public static class StationInitResponse extends BaseEntity.Response {
        public StationInitResponse(String response) {
            super(response);
            if (isSuccess()) {
                // Only a success answer overwrites StrategyInitInfo; a failed one keeps the
                // settings of the last successful init.
                StrategyInitInfo.getInstance().setStrategyInitData(data.optString("type"), data.optInt("roleLevel"));
            }
        }
    }

    public static class StationMenuRequest extends BaseEntity.RoleRequest {
        public StationMenuRequest(Context context) {
            super(context, ApiUrls.getStrategyMenuUrl());
        }
    }

    /**
     * {"menus":[{"strategyId","type","title"}],"labels":["taskId",...]}
     */
    public static class StationMenuResponse extends BaseEntity.Response {
        /**
         * The context is accepted but not used; only the answer text is parsed.
         */
        public StationMenuResponse(Context context, String response) {
            super(response);
        }

        public ArrayList<StrategyStationMenuInfo> getStationMenuList() {
            ArrayList<StrategyStationMenuInfo> list = new ArrayList<>();
            JSONArray menus = data.optJSONArray("menus");
            // The null check turns a missing menus array into an empty list instead of a failure;
            // entries keep the server's order.
            for (int i = 0; menus != null && i < menus.length(); i++) {
                JSONObject menu = menus.optJSONObject(i);
                // Each entry starts with an empty task list, and its tasks are attached later
                // through setTaskInfoList.
                list.add(new StrategyStationMenuInfo(menu.optString("strategyId"), menu.optString("type"), menu.optString("title")));
            }
            return list;
        }

        public List<String> getLabelList() {
            List<String> list = new ArrayList<>();
            JSONArray labels = data.optJSONArray("labels");
            // Each label is read as text, so a numeric id such as 12 comes back as "12".
            for (int i = 0; labels != null && i < labels.length(); i++) {
                list.add(labels.optString(i));
            }
            return list;
        }
    }

    public static class StationTaskListRequest extends BaseEntity.RoleRequest {
        public StationTaskListRequest(Context context, String strategyId) {
            super(context, ApiUrls.getStrategyChildMenuUrl());
            // The strategyId comes from a menu entry of StationMenuResponse and selects which
            // entry's tasks come back.
            put("strategyId", strategyId);
        }
    }

    /**
     * {"tasks":[{"id","title","status","list":[{"title","iconUrl"}]}]}
     */
    public static class TaskListResponse extends BaseEntity.Response {
        public TaskListResponse(Context context, String response) {
            super(response);
        }

        public List<StrategyStationTaskInfo> getTaskInfos() {
            List<StrategyStationTaskInfo> list = new ArrayList<>();
            JSONArray tasks = data.optJSONArray("tasks");
            // A missing tasks array gives an empty list. A task without a list array is still
            // added, with no entries.
            for (int i = 0; tasks != null && i < tasks.length(); i++) {
                JSONObject task = tasks.optJSONObject(i);
                StrategyStationTaskInfo info = new StrategyStationTaskInfo();
                info.setId(task.optString("id"));
                info.setTitle(task.optString("title"));
                info.setStatus(task.optString("status"));
                JSONArray details = task.optJSONArray("list");
                for (int k = 0; details != null && k < details.length(); k++) {
                    JSONObject detail = details.optJSONObject(k);
                    // Entries go into the task's own list in the answer's order; for example, a
                    // task with two list items ends up with two details.
                    info.getList().add(new StrategyStationTaskInfo.StrategyStationTaskDetail(detail.optString("title"), detail.optString("iconUrl")));
                }
                list.add(info);
            }
            return list;
        }
    }
}
