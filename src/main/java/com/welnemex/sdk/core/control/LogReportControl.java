/*
 * Sends an activation report for the activity through RequestControl and logs the answer or the
 * error; the caller gets nothing back.
 */
package com.welnemex.sdk.core.control;

import android.app.Activity;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * 日志上报
 */
public class LogReportControl {

    /**
     * Reports that the user is active; the outcome is only logged.
     */
    public static void reportActive(Activity activity) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(activity, ApiUrls.getActivateUrl()), new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                BlackLog.showLogD("reportActive -> " + result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                BlackLog.showLogE("reportActive -> " + errorInfo);
            }

            // doPost without a loading view never calls onCancel, so this stays empty.
            @Override
            public void onCancel() {
            }
        });
    }
}
