/*
 * Fetches the role's notice. If the notice names a face painting and no notice dialog is open, the
 * image is downloaded on a new thread and shown in a FloatNoticeDialog on the UI thread. Errors or
 * a cancel on the notice request are ignored, and a download error is only logged.
 */
package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.text.TextUtils;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.component.callback.DownloadFileCallback;
import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.config.StorageConfig;
import com.welnemex.sdk.core.ui.dialog.FloatNoticeDialog;
import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;

/**
 * 公告：拍脸图
 */
public class BulletinControl {

    /**
     * Fetches the notice for the role; its face painting, if any, is downloaded and shown.
     */
    public static void getFacePaintingInfo(final Activity activity) {
        RequestControl.getInstance().doPost(new BaseEntity.RoleRequest(activity, ApiUrls.getNoticeUrl()), new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                // optString gives an empty string when facePainting is absent, and the next check
                // treats that as no painting.
                final String painting = new BaseEntity.Response(result).getData().optString("facePainting");
                if (TextUtils.isEmpty(painting) || FloatNoticeDialog.isShowing) {
                    return;
                }
                // The file name is the URL's last path segment: .../a/b.png gives b.png in the
                // notice folder. With no slash, lastIndexOf is -1 and the whole string is used.
                final File file = new File(StorageConfig.getSdkDirectory() + "notice", painting.substring(painting.lastIndexOf('/') + 1));
                // The download runs on its own thread because RequestControl delivers this answer
                // on the UI thread.
                new Thread(() -> NetworkUtil.downloadFile(painting, file, new DownloadFileCallback() {
                    @Override
                    public void onSuccess(File downFile, long fileDownloadSize) {
                        // The download callback runs off the UI thread, so the dialog is built
                        // through runOnUiThread.
                        activity.runOnUiThread(() -> new FloatNoticeDialog(activity, downFile).show());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        BlackLog.showLogE("getFacePaintingInfo downloadFile onError -> " + errorInfo);
                    }
                })).start();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
