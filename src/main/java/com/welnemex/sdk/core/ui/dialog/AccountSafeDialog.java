package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.component.client.TakeOverClient;
import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.config.AppState;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.ui.layout.AccountSafeLayout;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

/**
 * The account safety panel (AccountSafeLayout) and its forms: bind or change the phone or mail,
 * change the password. Each form returns to the panel. When the panel closes, the caller's
 * callback gets the current user's token.
 */
public class AccountSafeDialog extends Dialog {
    private final Activity activity;
    private ISDK.Callback<String> callback;
    private AccountSafeLayout layout;

    private AccountSafeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setOnCancelListener(dialog -> layout.onDialogCancel());
    }

    public static AccountSafeDialog getInstance(Activity activity) {
        return new AccountSafeDialog(activity);
    }

    /**
     * The panel opens for an account whose takeover state was read.
     */
    public AccountSafeDialog setConnectionState(TakeOverClient.TakeOverConnectionState state, ISDK.Callback<String> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void show() {
        showPanel();
        super.show();
    }

    private void showPanel() {
        layout = new AccountSafeLayout(this, activity, AccountSafeLayout.FLOW_BALL);
        layout.create();
    }

    /**
     * Needs a bound phone or mail (the panel checks); the old password, then the new one.
     */
    public void showChangePassword() {
        AccountForm.show(this, activity.getString(R.string.vsdk_form_change_password), R.string.vsdk_hint_old_password,
                R.string.vsdk_hint_new_password, null, (oldPassword, newPassword) -> AccountForm.post(activity,
                        new BaseEntity.Request(activity, ApiUrls.getEditPasswordUrl()).put("oldPassword", oldPassword)
                                .put("newPassword", newPassword), user -> showPanel()), this::showPanel);
    }

    public void showBind(String type) {
        AccountForm.showBind(this, activity, type, user -> showPanel(), this::showPanel);
    }

    public void showChangeBind(String type) {
        AccountForm.showBind(this, activity, type, user -> showPanel(), this::showPanel);
    }

    /**
     * The bind reward can still be had unless it was received (state 2).
     */
    public static boolean isBindRewardAvailable(Context context) {
        return AppState.bindRewardState != 2;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.onSuccess(SdkUserInfo.getInstance().getUserToken());
            callback = null;
        }
    }
}
