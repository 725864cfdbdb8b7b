/*
 * Sends take-over requests either to TakeOverClient, for the named third-party channels, or to
 * SwitchAccountDialog opened in an import, register or show mode. The account safety center first
 * reads the connection state through TakeOverClient and opens AccountSafeDialog with that state.
 * Each client and dialog comes from getInstance with the given activity.
 */
package com.welnemex.sdk.core.control;

import android.app.Activity;

import com.black.tools.log.CustomLog;
import com.welnemex.sdk.core.component.client.TakeOverClient;
import com.welnemex.sdk.core.ui.dialog.AccountSafeDialog;
import com.welnemex.sdk.core.ui.dialog.SwitchAccountDialog;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

public class TakeOverControl {

    public static TakeOverClient getTakeOverClient(Activity act) {
        return TakeOverClient.getInstance(act);
    }

    public static void importTakeOver(Activity act, String inChannel, ISDK.Callback<String> callback) {
        //google facebook twitter amazon wechat
        switch (inChannel) {
            case "google":
            case "facebook":
            case "twitter":
            case "amazon":
            case "wechat":
                // The channel name is passed on unchanged, so these case strings must match what
                // TakeOverClient expects.
                getTakeOverClient(act).useOuterImport(inChannel, callback);
                break;
            case "account":
                importTakeOverAccountPopUp(act, callback);
                break;
        }
    }


    public static void importTakeOverAccountPopUp(Activity act, ISDK.Callback<String> callback) {
        // Records an activity report before the import dialog opens with an empty uid.
        LogReportControl.reportActive(act);
        SwitchAccountDialog.getInstance(act).setMode("import", "", callback).show();
    }


    public static void registerTakeOverAccountPopUp(Activity act) {
        // No uid and no callback, so the outcome of registering is reported to no caller from
        // here.
        SwitchAccountDialog.getInstance(act).setMode("register", null, null).show();
    }

    public static void showTakeOverAccountPopUp(Activity act, String uid) {
        SwitchAccountDialog.getInstance(act).setMode("show", uid, null).show();
    }

    /**
     * Reads the connection state first. The dialog opens only on success. An error shows a toast
     * and reaches callback; a cancel only shows a toast.
     */
    public static void userTakeoverCenterPopUp(Activity act, ISDK.Callback<String> callback) {
        getTakeOverClient(act).getConnectionState(new ISDK.Callback<TakeOverClient.TakeOverConnectionState>() {
            @Override
            public void onSuccess(TakeOverClient.TakeOverConnectionState takeOverBindState) {
                // The caller's callback is handed to the dialog rather than being completed here.
                AccountSafeDialog.getInstance(act)
                        .setConnectionState(takeOverBindState, callback)
                        .show();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                CustomLog.Toast(act, errorInfo.toString());
                callback.onError(errorInfo);
            }

            @Override
            public void onCancel() {
                CustomLog.Toast(act, "user cancel the task");
            }
        });

    }
}
