/*
 * Shows the float ball's menu with three buttons: the account center through TakeOverControl, the
 * strategy station and the recharge list. Each button closes the menu before opening its target.
 * The static isShowing flag tracks the menu across instances; show sets it and dismiss clears it.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.control.StrategyStationControl;
import com.welnemex.sdk.core.control.TakeOverControl;
import com.welnemex.sdk.core.control.ThirdRechargeControl;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * The float ball's menu: account safety, the strategy station and the recharge list. The
 * recharge painting waits while it shows.
 */
public class FloatMenuDialog extends Dialog {
    /**
     * Static, so other code can check it without holding a reference to the dialog.
     */
    public static boolean isShowing;

    public FloatMenuDialog(final Activity activity) {
        super(activity);
        setContentView(R.layout.vsdk_dialog_float_menu);
        findViewById(R.id.vsdk_float_menu_account).setOnClickListener(v -> {
            // The menu closes first, so isShowing is already false when the account center opens.
            dismiss();
            TakeOverControl.userTakeoverCenterPopUp(activity, new ISDK.Callback<String>() {
                @Override
                public void onSuccess(String token) {
                    // Only logs when the center closes; errors and cancels are ignored.
                    BlackLog.showLogD("userTakeoverCenterPopUp closed");
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                }

                @Override
                public void onCancel() {
                }
            });
        });
        findViewById(R.id.vsdk_float_menu_station).setOnClickListener(v -> {
            dismiss();
            StrategyStationControl.openStation(activity, StrategyStationControl.FROM_FLOW_BALL, false);
        });
        findViewById(R.id.vsdk_float_menu_recharge).setOnClickListener(v -> {
            dismiss();
            ThirdRechargeControl.getThirdRechargeList(activity);
        });
    }

    @Override
    public void show() {
        isShowing = true;
        super.show();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        super.dismiss();
    }
}
