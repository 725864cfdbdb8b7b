/*
 * Drives the third-party store recharge flow. Three server calls (init, item list, gift code) each
 * run clearRechargeInfo on the shared ThirdRechargeInfo singleton, store what the response
 * carries, and then post a dialog onto the game activity's UI thread. Init and post-recharge
 * polling fill the image list and download each item's image to its target file. They then show
 * the painting dialog only for items whose per-user, per-role show count is still under its limit.
 * Static flags coordinate this: hasFacePainting and the other dialogs' isShowing flags suppress
 * the painting dialog, and isQuerying limits polling to one thread at a time.
 */
package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.black.tools.log.BlackLog;
import com.black.tools.log.CustomLog;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.component.callback.DownloadFileCallback;
import com.welnemex.sdk.core.data.entity.ThirdRechargeEntity.RechargeGiftCodeRequest;
import com.welnemex.sdk.core.data.entity.ThirdRechargeEntity.RechargeGiftCodeResponse;
import com.welnemex.sdk.core.data.entity.ThirdRechargeEntity.RechargeInitRequest;
import com.welnemex.sdk.core.data.entity.ThirdRechargeEntity.RechargeInitResponse;
import com.welnemex.sdk.core.data.entity.ThirdRechargeEntity.RechargeListRequest;
import com.welnemex.sdk.core.data.entity.ThirdRechargeEntity.RechargeListResponse;
import com.welnemex.sdk.core.data.info.GameRoleInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.data.info.ThirdRechargeInfo;
import com.welnemex.sdk.core.data.info.ThirdRechargeInfo.RechargeItem;
import com.welnemex.sdk.core.ui.dialog.ConfirmDialog;
import com.welnemex.sdk.core.ui.dialog.FloatMenuDialog;
import com.welnemex.sdk.core.ui.dialog.FloatNoticeDialog;
import com.welnemex.sdk.core.ui.dialog.ThirdRechargeDialog;
import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 第三方商店充值业务逻辑类
 */
public class ThirdRechargeControl {

    private static final String TAG = "ThirdRechargeControl";

    public static final int SHOW_FROM_INIT = 0;         //初始化时显示
    public static final int SHOW_FROM_RECHARGE = 1;     //充值后查询时显示

    /**
     * Set from outside through setHasFacePainting; while it is true, showPaintingDialog returns
     * without opening anything.
     */
    private static boolean hasFacePainting = false;

    /**
     * Volatile because the polling thread writes it while callers of startQueryRecharge on other
     * threads read it.
     */
    private static volatile boolean isQuerying = false;          //轮训查询
    private static boolean isPaintShowing = false;

    //显示第三方充值节日弹窗
    private static void showPaintingDialog(Activity activity, ArrayList rechargeItemList, int showFrom) {
        //其他弹窗显示时不弹充值资源
        if (hasFacePainting || FloatMenuDialog.isShowing || ThirdRechargeDialog.isShowing || FloatNoticeDialog.isShowing) {
            return;
        }
        // Runs on the UI thread, posted by rechargePaintingPopup; reaching here means none of the
        // listed dialogs is open, so the dialog from getInstance is filled with the painting items
        // and shown.
        ThirdRechargeDialog.getInstance(activity).setPaintingList(rechargeItemList, showFrom).show();
    }

    //下载充值活动相关资源
    static void downloadFile(ArrayList<ThirdRechargeInfo.RechargeItem> rechargeItemList) {

        // A null or empty list does nothing; the try wraps the whole loop, so an exception on one
        // item skips every item after it.
        if (rechargeItemList != null && rechargeItemList.size() > 0) {
            try {
                for (int i = 0; i < rechargeItemList.size(); i++) {
                    ThirdRechargeInfo.RechargeItem item = rechargeItemList.get(i);

                    String downFile = item.getImg();
                    File file = item.getTargetFile();
                    BlackLog.showLogI("getThirdRechargePaintingInfoResource downloadFile ->" +
                            " downFile:" + downFile + " fileSize:");

                    BlackLog.showLogI("file::" + file.getAbsolutePath());
                    BlackLog.showLogI("file::" + file.exists());
                    // An existing target file counts as already downloaded, so repeated init or
                    // polling runs do not fetch it again; its contents are not checked.
                    if (file.exists()) {
                        continue;
                    }

                    // Success and failure are only logged, so the caller never learns whether an
                    // image arrived.
                    NetworkUtil.downloadFile(downFile, file, new DownloadFileCallback() {
                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            BlackLog.showLogE("getThirdRechargePaintingInfoResource downloadFile onError -> "
                                    + errorInfo.toString());
                        }

                        @Override
                        public void onSuccess(File downFile, long fileSize) {
                            BlackLog.showLogI("getThirdRechargePaintingInfoResource downloadFile onSuccess -> "
                                    + "downFile:" + downFile.getAbsolutePath() + " fileSize:" + fileSize);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isRefresh is passed on as canScale, which showGiftCodeDialog turns into 1 (true) or -1
     * (false). A rejected response or a network error is shown as a toast.
     */
    public static void getThirdRechargeGiftCode(Context context, String anniversaryId, final boolean isRefresh) {
        BlackLog.showLogD(TAG, "getThirdRechargeGiftCode called~");
        RechargeGiftCodeRequest rechargeGiftCodeRequest = new RechargeGiftCodeRequest(context, anniversaryId);
        RequestControl.getInstance().doPost(rechargeGiftCodeRequest, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                // Runs before the success check, so it happens even when the response reports
                // failure.
                ThirdRechargeInfo.getInstance().clearRechargeInfo();
                BlackLog.showLogD(TAG, "getThirdRechargeGiftCode called~data:" + data);
                RechargeGiftCodeResponse response = new RechargeGiftCodeResponse(data);
                if (response.isSuccess()) {
                    //success fetch gift code
                    popupAskGiftCode(response.getGiftCode(), isRefresh);
                } else {
                    CustomLog.Toast(context, response.getErrorMsg());
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                CustomLog.Toast(context, errorInfo.getMsg());
            }
        });
    }

    //查询充值项目列表
    public static void getThirdRechargeList(final Context context) {
        // Errors, cancellation and unsuccessful responses show nothing.
        BlackLog.showLogD(TAG, "getThirdRechargeList called~");
        RechargeListRequest rechargeListRequest = new RechargeListRequest(context);
        RequestControl.getInstance().doPost(rechargeListRequest, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                ThirdRechargeInfo.getInstance().clearRechargeInfo();
                BlackLog.showLogD(TAG, "getThirdRechargeList called~data:" + data);
                RechargeListResponse response = new RechargeListResponse(context, data);
                if (response.isSuccess()) {
                    // Must be stored first, because rechargeListPopup reads the list back from
                    // ThirdRechargeInfo instead of taking it as an argument.
                    ThirdRechargeInfo.getInstance().setRechargeList(response.getRechargeItemList());
                    rechargeListPopup();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });

    }

    //初始化接口
    public static void initThirdRecharge(final Context context) {
        BlackLog.showLogD(TAG, "initThirdRecharge called~");
        RechargeInitRequest rechargeInitRequest = new RechargeInitRequest(context);
        RequestControl.getInstance().doPost(rechargeInitRequest, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String data) {
                ThirdRechargeInfo.getInstance().clearRechargeInfo();
                RechargeInitResponse response = new RechargeInitResponse(context, data);
                if (response.isSuccess()) {
                    // Stored before the popup, because rechargePaintingPopup reads the image list
                    // from ThirdRechargeInfo, not from the response.
                    ThirdRechargeInfo.getInstance().setRechargeImgList(response.getRechargeItemList());
                    // Downloading and the popup run on a new thread so the callback returns at
                    // once; the popup still posts its dialog to the UI thread itself.
                    new Thread(() -> showInitPainting(response)).start();
                }
            }

            /**
             * 下载相关资源并弹出充值活动弹窗
             */
            private void showInitPainting(RechargeInitResponse response) {
                downloadFile(response.getRechargeItemList());
                // Uses the game activity rather than the init context, since the popup needs an
                // Activity for runOnUiThread.
                rechargePaintingPopup(Core.getGameActivity(), ThirdRechargeControl.SHOW_FROM_INIT);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
    }

    public static boolean isHasFacePainting() {
        return hasFacePainting;
    }

    //显示领取礼包码UI
    public static void popupAskGiftCode(final String giftCode, final boolean canScale) {
        if (TextUtils.isEmpty(giftCode)) {
            return;
        }
        // Posted to the game activity's UI thread, so this may be called from any thread; an empty
        // or null code opens nothing.
        Core.getGameActivity().runOnUiThread(() -> showGiftCodeDialog(giftCode, canScale));
    }

    public static void rechargeListPopup() {
        // The list reference is read now, on the calling thread, and captured by the lambda.
        ArrayList rechargeItem = ThirdRechargeInfo.getInstance().getRechargeItemList();
        Core.getGameActivity().runOnUiThread(() -> showRechargeListDialog(rechargeItem));
    }

    /**
     * Returns true once at least one item is under its limit and the dialog is posted;
     * showPaintingDialog may still skip it, so true does not mean the dialog appeared.
     */
    public static boolean rechargePaintingPopup(final Activity context, final int showFrom) {
        ArrayList<RechargeItem> rechargeItemList = ThirdRechargeInfo.getInstance().getRechargeImgList();
        if (rechargeItemList == null || rechargeItemList.size() <= 0) {
            return false;
        }
        // 初始化显示三次，充值回来显示一次
        int maxShowTimes = (showFrom == ThirdRechargeControl.SHOW_FROM_INIT) ? 3 : 1;

        ArrayList rechargeItems = new ArrayList();
        for (RechargeItem rechargeItem : rechargeItemList) {
            // Example: showFrom 0, user u1, role r1, anniversary a gives the prefix followed by
            // "0_u1_r1_a", so init and post-recharge counts are kept apart per user and role.
            String key = SharedPreferencesControl.Config._KEY_THIRD_RECHARGE_ANNIVERSARY_ID
                    + showFrom + "_"
                    + SdkUserInfo.getInstance().getUserId() + "_"
                    + GameRoleInfo.getInstance().getRoleId() + "_"
                    + rechargeItem.getAnniversaryId();

            // The count is only read here; a missing key counts as 0, so an unseen item is
            // eligible.
            int showTimes = SharedPreferencesControl.getInt(context, key, 0); //已经显示过了次数
            if (showTimes < maxShowTimes) {
                rechargeItems.add(rechargeItem);
            }

            BlackLog.showLogI(TAG, "RechargeItem :" + key + "-- show times:" + showTimes);
        }

        if (rechargeItems.size() <= 0) {
            return false;
        }

        BlackLog.showLogI(TAG, "hasFacePainting :" + hasFacePainting);
        // Posted onto the activity's UI thread because this runs on the init thread or the polling
        // thread.
        context.runOnUiThread(() -> showPaintingDialog(context, rechargeItems, showFrom));
        return true;
    }

    public static void setHasFacePainting(boolean has) {
        hasFacePainting = has;
    }

    public static void startQueryRecharge() {
        BlackLog.showLogI("startQueryRecharge ::" + isQuerying);
        // A call while a run is in progress returns immediately.
        if (isQuerying) return;
        isQuerying = true;

        int checkCount = 3;
        new Thread() {
            @Override
            public void run() {
                boolean finished = false;

                // Example: the first request fails and the thread sleeps 5 s; the second succeeds,
                // shows the dialog with SHOW_FROM_RECHARGE and breaks. If all three fail, the loop
                // ends after a last 5 s sleep and nothing is shown.
                for (int i = checkCount; i > 0; i--) {
                    isQuerying = true;

                    // A blocking request on this background thread, unlike the callback-based
                    // doPost used elsewhere.
                    String data = NetworkUtil.doRequest(new RechargeInitRequest(Core.getGameActivity()));
                    RechargeInitResponse response = new RechargeInitResponse(Core.getGameActivity(), data);

                    if (  response.isSuccess() ) {
                        ThirdRechargeInfo.getInstance().setRechargeImgList(response.getRechargeItemList());
                        ThirdRechargeControl.downloadFile(response.getRechargeItemList());
                        ThirdRechargeControl.rechargePaintingPopup(Core.getGameActivity(), ThirdRechargeControl.SHOW_FROM_RECHARGE);
                        finished = true;
                    }

                    if (finished) break;
                    try {
                        //5秒后再查询
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared only after the loop, so calls made during the sleeps are ignored instead
                // of starting a second poll.
                isQuerying = false;
            }
        }.start();
    }

    //显示充值入口列表
    private static void showRechargeListDialog(ArrayList rechargeItemList) {
        ThirdRechargeDialog.getInstance(Core.getGameActivity()).setRechargeList(rechargeItemList).show();
    }

    //显示领取礼包码UI
    private static void showGiftCodeDialog(String giftCode, boolean canScale) {
        ConfirmDialog.getInstance(Core.getGameActivity())
                .setGiftCode(giftCode, canScale ? 1 : -1)
                .show();
    }
}
