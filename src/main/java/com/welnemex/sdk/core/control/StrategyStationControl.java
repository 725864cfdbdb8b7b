/*
 * Decides whether to show the strategy station popup and feeds it with server data, handing on to
 * BulletinControl.getFacePaintingInfo when the station opens from role entry. initStation clears
 * the init data and posts the init request. Unless the type it then reads is the closed type, it
 * calls openStation, which checks canOpenStation and posts the menu request. If the first menu
 * entry is of type "menu", its tasks are fetched and attached before strategyStationPopup shows
 * the dialog on the UI thread. Otherwise the menu list is shown as it came. All state is static:
 * the listeners, fromView and labelList are shared across calls and threads, and updateTaskStatus
 * reports on the labelList from the last menu reply.
 */
package com.welnemex.sdk.core.control;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.component.callback.DownloadFileCallback;
import com.welnemex.sdk.core.data.entity.StrategyStationEntity;
import com.welnemex.sdk.core.data.info.GameRoleInfo;
import com.welnemex.sdk.core.data.info.StrategyInitInfo;
import com.welnemex.sdk.core.data.info.StrategyStationMenuInfo;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.core.ui.dialog.StrategyStationDialog;
import com.welnemex.sdk.core.util.DateUtil;
import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StrategyStationControl {


    private static final String TAG = "StrategyStationControl";
    /**
     * Queried synchronously by updateTaskStatus on a worker thread. While it is null,
     * updateTaskStatus never calls its callback.
     */
    private static ISDK.StrategyStationTaskListener stationTaskListener;
    /**
     * Read each time the dialog is shown, so setting a new listener affects only later shows.
     */
    private static ISDK.JumpTaskIdListener jumpTaskIdListener;
    /**
     * Task ids from the last successful menu reply. Each reply replaces the list, and
     * updateTaskStatus turns it into status entries.
     */
    private static List<String> labelList = new ArrayList<>();

    /**
     * Type values compared with StrategyInitInfo's type. "2" limits a role-enter open to once a
     * day per role and "3" turns the station off. Any other non-empty value, "1" included, opens
     * with no daily limit.
     */
    public static final String TYPE_OPEN_EVERY_TIME = "1";
    public static final String TYPE_OPEN_ONE_TIME = "2";
    public static final String TYPE_CLOSE = "3";
    /**
     * Only FROM_ROLE_ENTER gets the minimum level check, the daily limit and the hand-off to the
     * bulletin.
     */
    public static final String FROM_ROLE_ENTER = "role_enter";
    public static final String FROM_FLOW_BALL = "flow_ball";
    /**
     * Overwritten by each openStation call, and set back to that call's origin when its menu
     * reply arrives.
     */
    private static String fromView = "";

    /**
     * Gives the dialog the current fromView. It must run on the UI thread, and
     * strategyStationPopup posts it there.
     */
    private static void showStationDialog(List list) {
        StrategyStationDialog.getInstance(Core.getGameActivity()).setData(fromView, list, jumpTaskIdListener).show();

    }

    public static void setStrategyStationTaskListener(ISDK.StrategyStationTaskListener listener) {
        stationTaskListener = listener;
    }

    public static void setJumpTaskIdListener(ISDK.JumpTaskIdListener listener) {
        jumpTaskIdListener = listener;
    }

    public static void initStation(Context context) {
        BlackLog.showLogD(TAG, "initStation called~");
        // Clearing before the request means a failed or cancelled init leaves an empty type, and
        // canOpenStation then refuses every open.
        StrategyInitInfo.getInstance().clearStrategyInitData();
        StrategyStationEntity.StationInitRequest request = new StrategyStationEntity.StationInitRequest(context);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String data) {
                StrategyStationEntity.StationInitResponse response = new StrategyStationEntity.StationInitResponse(data);
                // Only a successful reply with a type other than TYPE_CLOSE goes on to
                // openStation, which then decides about the bulletin. Every other outcome goes
                // straight to the bulletin.
                if (response.isSuccess()) {
                    if (!StrategyInitInfo.getInstance().getType().equals(TYPE_CLOSE)) {
                        openStation(context, FROM_ROLE_ENTER, false);
                    } else {
                        BulletinControl.getFacePaintingInfo(Core.getGameActivity());
                    }
                } else {
                    BulletinControl.getFacePaintingInfo(Core.getGameActivity());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                StrategyInitInfo.getInstance().clearStrategyInitData();
                BulletinControl.getFacePaintingInfo(Core.getGameActivity());
            }

            @Override
            public void onCancel() {
                StrategyInitInfo.getInstance().clearStrategyInitData();
                BulletinControl.getFacePaintingInfo(Core.getGameActivity());
            }
        });

    }

    public static void openStation(Context context, String from, boolean exactlyLevel) {
        fromView = from;
        // A refused role-enter call still hands on to the bulletin. A refused flow-ball call just
        // returns.
        if (!canOpenStation(context, from, exactlyLevel)) {
            if (fromView.equals(FROM_ROLE_ENTER)) {
                BulletinControl.getFacePaintingInfo(Core.getGameActivity());
            }
            return;
        }
        BlackLog.showLogD(TAG, "openStation called~");
        StrategyStationEntity.StationMenuRequest request = new StrategyStationEntity.StationMenuRequest(context);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String data) {
                fromView = from;
                BlackLog.showLogD(TAG, "openStation called~data:" + data);
                StrategyStationEntity.StationMenuResponse response = new StrategyStationEntity.StationMenuResponse(context, data);
                if (response.isSuccess()) {
                    ArrayList<StrategyStationMenuInfo> list = response.getStationMenuList();
                    // Replaced before the list is checked, so even an empty menu reply updates the
                    // ids that updateTaskStatus reports.
                    labelList = response.getLabelList();
                    if (list != null && list.size() > 0) {
                        // Only the first entry is checked. If it is a menu, its strategy's tasks
                        // are loaded and attached to it before the popup. For example, a list
                        // whose first entry has type "menu" and strategy id "7" leads to a
                        // task-list request for "7".
                        if (list.get(0).getType().equals("menu")) {
                            getTaskList(context, list, list.get(0).getStrategyId());
                        } else {
                            strategyStationPopup(context, list);
                        }
                    } else {
                        if (fromView.equals(FROM_ROLE_ENTER)) {
                            BulletinControl.getFacePaintingInfo(Core.getGameActivity());
                        }
                    }
                } else {
                    if (fromView.equals(FROM_ROLE_ENTER)) {
                        BulletinControl.getFacePaintingInfo(Core.getGameActivity());
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Hands on to the bulletin on role enter, like the other branches, while onCancel
                // does nothing at all.
                fromView = from;
                if (fromView.equals(FROM_ROLE_ENTER)) {
                    BulletinControl.getFacePaintingInfo(Core.getGameActivity());
                }
            }

            // A cancel gives no bulletin hand-off, even on role entry.
            @Override
            public void onCancel() {
            }
        });
    }

    public static void strategyStationPopup(Context context, List<StrategyStationMenuInfo> list) {
        // On role entry the bulletin is triggered first. For type "2", today's time is stamped per
        // role, and canOpenStation reads that stamp to refuse a second role-enter open the same
        // day. The stamp is written even if the dialog below is not shown.
        if (fromView.equals(FROM_ROLE_ENTER)) {
            BulletinControl.getFacePaintingInfo(Core.getGameActivity());
            if (StrategyInitInfo.getInstance().getType().equals(TYPE_OPEN_ONE_TIME)) {
                SharedPreferencesControl.putString(context, SharedPreferencesControl.Config._KEY_STATION_TODAY_SHOW_TIME + GameRoleInfo.getInstance().getRoleId(), DateUtil.getCurrentFormatTime());
            }
        }
        // The dialog is skipped if one is already showing or the role id is empty.
        if (!StrategyStationDialog.isShowing && !TextUtils.isEmpty(GameRoleInfo.getInstance().getRoleId())) {
            // Posted to the UI thread because callers may run on a worker thread, such as the one
            // started in the menu getTaskList overload.
            Core.getGameActivity().runOnUiThread(() -> showStationDialog(list));
        }
    }

    /**
     * Passes the parsed tasks to callback and then fetches their icons on a new thread. On a
     * failed reply it only shows a toast. On error or cancel nothing happens, so callback hears
     * nothing in those cases.
     */
    public static void getTaskList(Context context, String strategyId, ISDK.Callback<List<StrategyStationTaskInfo>> callback) {
        BlackLog.showLogD(TAG, "getTaskList called~");
        StrategyStationEntity.StationTaskListRequest request = new StrategyStationEntity.StationTaskListRequest(context, strategyId);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String data) {
                StrategyStationEntity.TaskListResponse response = new StrategyStationEntity.TaskListResponse(context, data);
                if (response.isSuccess()) {
                    BlackLog.showLogD(TAG, "getTaskList called~TaskListResponse:" + response.getTaskInfos().size());
                    callback.onSuccess(response.getTaskInfos());
                    // Started after callback.onSuccess, so the caller gets the list without
                    // waiting for the icon fetches.
                    new Thread(() -> downloadTasks(response)).start();

                } else {
                    Toast.makeText(context, response.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onCancel() {

            }

            private void downloadTasks(StrategyStationEntity.TaskListResponse response) {
                StrategyStationControl.downloadFile(response.getTaskInfos());
            }
        });
    }

    /**
     * Used by openStation for a menu-type reply. A failed reply shows a toast with no bulletin
     * hand-off, while a request error hands on to the bulletin on role entry.
     */
    public static void getTaskList(Context context, List<StrategyStationMenuInfo> menuInfoList, String strategyId) {
        BlackLog.showLogD(TAG, "getTaskList called~");
        StrategyStationEntity.StationTaskListRequest request = new StrategyStationEntity.StationTaskListRequest(context, strategyId);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String data) {
                StrategyStationEntity.TaskListResponse response = new StrategyStationEntity.TaskListResponse(context, data);
                if (response.isSuccess()) {
                    // The worker thread runs downloadFile before attaching the tasks and opening
                    // the popup.
                    new Thread(() -> showTasksPopup(response, menuInfoList, context)).start();

                } else {
                    Toast.makeText(context, response.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (fromView.equals(FROM_ROLE_ENTER)) {
                    BulletinControl.getFacePaintingInfo(Core.getGameActivity());
                }
            }

            @Override
            public void onCancel() {

            }

            private void showTasksPopup(StrategyStationEntity.TaskListResponse response, List<StrategyStationMenuInfo> menuInfoList, Context context) {
                BlackLog.showLogD(TAG, "getTaskList called~response:" + response.getTaskInfos().size());
                StrategyStationControl.downloadFile(response.getTaskInfos());
                // The tasks are attached to the first menu entry only, the one whose strategy id
                // was requested.
                menuInfoList.get(0).setTaskInfoList(response.getTaskInfos());
                strategyStationPopup(context, menuInfoList);
            }
        });
    }

    /**
     * Walks every detail of every task and starts a download for each icon whose target file does
     * not exist, so files already on disk are reused. A null or empty list does nothing. Any
     * exception stops the rest of the walk; it is printed and not rethrown.
     */
    static void downloadFile(List<StrategyStationTaskInfo> taskInfos) {
        if (taskInfos != null && taskInfos.size() > 0) {
            List<StrategyStationTaskInfo.StrategyStationTaskDetail> list = new ArrayList<>();
            try {
                for (int i = 0; i < taskInfos.size(); i++) {
                    List<StrategyStationTaskInfo.StrategyStationTaskDetail> taskDetails = taskInfos.get(i).getList();
                    if (taskDetails != null) {
                        for (int k = 0; k < taskDetails.size(); k++) {
                            StrategyStationTaskInfo.StrategyStationTaskDetail detail = taskDetails.get(k);
                            list.add(detail);
                            String downFile = detail.getIconUrl();
                            File targetFile = detail.getTargetFile();
                            BlackLog.showLogI(TAG + " downloadFile -> downFile:" + downFile + " fileSize:");
                            if (!targetFile.exists()) {

                                NetworkUtil.downloadFile(downFile, targetFile, new DownloadFileCallback() {
                                    @Override
                                    public void onError(ErrorInfo errorInfo) {
                                        BlackLog.showLogE(TAG + " downloadFile onError -> " + errorInfo.toString());
                                    }

                                    @Override
                                    public void onSuccess(File file, long fileDownloadSize) {
                                        BlackLog.showLogI(TAG + " downloadFile onSuccess -> downFile:" + file.getAbsolutePath() + " fileSize:" + fileDownloadSize);
                                    }
                                });

                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On a new thread, builds one entry with status "0" for each id in labelList and passes them
     * to the listener synchronously. The listener's result goes to callback on that same thread.
     * For example, labelList ["a","b"] becomes two entries, a and b, each with status "0". An
     * empty labelList still calls the listener, with an empty list.
     */
    public static void updateTaskStatus(ISDK.Callback<List<StrategyStationTaskInfo>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<StrategyStationTaskInfo> list = new ArrayList<>();
                List<String> taskIds = new ArrayList<>();
                if (labelList != null && labelList.size() > 0) {
                    for (String taskId : labelList) {
                        StrategyStationTaskInfo taskInfo = new StrategyStationTaskInfo();
                        taskInfo.setId(taskId);
                        taskInfo.setStatus("0");
                        list.add(taskInfo);
                    }
                }
                if (stationTaskListener != null) {
                    List<StrategyStationTaskInfo> result = stationTaskListener.submitTaskStatusSync(list);
                    callback.onSuccess(result);
                    BlackLog.showLogD("StrategyStationControl updateTaskStatus result -> " + result.size());

                }
            }
        }).start();

    }

    /**
     * Checks run in order: init data present, type set and not closed, then the role-enter rules,
     * then the exact-level rule. For role entry with a configured level of 10 and a role at level
     * "8", it returns false. A role-enter call with type "2" returns at the daily check, so
     * exactlyLevel is never reached for it.
     */
    private static boolean canOpenStation(Context context, String from, boolean exactlyLevel) {
        BlackLog.showLogD("StrategyStationControl canOpenStation call:" + from);
        if (StrategyInitInfo.getInstance() == null) {
            return false;
        }
        if (TextUtils.isEmpty(StrategyInitInfo.getInstance().getType()) || StrategyInitInfo.getInstance().getType().equals(StrategyStationControl.TYPE_CLOSE)) {
            return false;
        }
        if (from.equals(FROM_ROLE_ENTER)) {
            // A configured level of 0 or below means no minimum. Integer.parseInt throws
            // NumberFormatException if the role level is not a number.
            if (StrategyInitInfo.getInstance().getRoleLevel() > 0) {
                if (Integer.parseInt(GameRoleInfo.getInstance().getRoleLevel()) < StrategyInitInfo.getInstance().getRoleLevel()) {
                    return false;
                }
            }
            if (StrategyInitInfo.getInstance().getType().equals(StrategyStationControl.TYPE_OPEN_ONE_TIME)) {
                // The key is unset until strategyStationPopup stamps it, and reads then give the
                // empty default.
                String showTime = SharedPreferencesControl.getString(context, SharedPreferencesControl.Config._KEY_STATION_TODAY_SHOW_TIME + GameRoleInfo.getInstance().getRoleId(), "");
                BlackLog.showLogD("StrategyStationControl canOpenStation showTime:" + showTime);
                BlackLog.showLogD("StrategyStationControl canOpenStation hasShow:" + DateUtil.isToday(showTime));

                return !DateUtil.isToday(showTime);

            }
        }
        // Applies to any origin that gets this far, role entry with a type other than "2"
        // included. A configured level of 10 passes only for a role level of exactly "10".
        if (exactlyLevel) {
            if (StrategyInitInfo.getInstance().getRoleLevel() == Integer.parseInt(GameRoleInfo.getInstance().getRoleLevel())) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
