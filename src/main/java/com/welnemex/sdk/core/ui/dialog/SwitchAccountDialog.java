package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.black.tools.log.CustomLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.base.BaseLayout;
import com.welnemex.sdk.core.component.client.TakeOverClient;
import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.data.entity.LoginUserEntity;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.ui.layout.AccountSelectBindLayout;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * The login and takeover dialog. Its modes: "login" logs this device's guest account in (an
 * account with nothing bound is shown the bind prompt first), "import" moves to an account by its
 * takeover id and password, "register" gives this account a takeover id and password, "show"
 * shows the takeover id. The caller's callback gets the token it ends with, at most once.
 */
public class SwitchAccountDialog extends Dialog {
    private final Activity activity;
    private String mode = "";
    private String uid;
    private ISDK.Callback<String> callback;
    private BaseLayout layout;

    private SwitchAccountDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setOnCancelListener(dialog -> {
            if (layout != null) {
                layout.onDialogCancel();
            }
            ISDK.Callback<String> cancelled = callback;
            callback = null;
            if (cancelled != null) {
                cancelled.onCancel();
            }
        });
    }

    public static SwitchAccountDialog getInstance(Activity activity) {
        return new SwitchAccountDialog(activity);
    }

    public SwitchAccountDialog setMode(String mode, String uid, ISDK.Callback<String> callback) {
        this.mode = mode;
        this.uid = uid;
        this.callback = callback;
        return this;
    }

    @Override
    public void show() {
        switch (mode) {
            case "login":
                backToLogin();
                guestLogin();
                break;
            case "import":
                AccountForm.show(this, activity.getString(R.string.vsdk_form_import), R.string.vsdk_hint_takeover_id,
                        R.string.vsdk_hint_password, null, (id, password) -> TakeOverClient.login(activity,
                                new BaseEntity.Request(activity, ApiUrls.getLoginUidUrl()).put("uid", id).put("password", password),
                                "account", new Ending() {
                                    @Override
                                    public void onSuccess(String token) {
                                        onResult(1, token);
                                        dismiss();
                                    }
                                }), this::dismiss);
                break;
            case "register":
                AccountForm.show(this, activity.getString(R.string.vsdk_form_register), R.string.vsdk_hint_password, 0, null,
                        (password, unused) -> AccountForm.post(activity, new BaseEntity.Request(activity, ApiUrls.getRegisterUrl())
                                .put("password", password), user -> showId(user.getTakeOverId())), this::dismiss);
                break;
            case "show":
                showId(uid);
                break;
        }
        super.show();
    }

    private void showId(String takeOverId) {
        AccountForm.show(this, activity.getString(R.string.vsdk_takeover_id, takeOverId), 0, 0, null, null, this::dismiss);
    }

    /**
     * The plain login view: its button logs this device's guest account in.
     */
    public void backToLogin() {
        layout = null;
        setContentView(R.layout.vsdk_layout_login);
        findViewById(R.id.vsdk_login_guest).setOnClickListener(v -> guestLogin());
    }

    private void guestLogin() {
        TakeOverClient.login(activity, new BaseEntity.Request(activity, ApiUrls.getAppGuestUrl()), "guest", new Ending() {
            @Override
            public void onSuccess(String token) {
                if (isBound()) {
                    onResult(0, token);
                    dismiss();
                } else {
                    showBindPrompt(null);
                }
            }
        });
    }

    /**
     * A user with a third-party sign-in, a phone or a mail is bound; a plain guest (type 1) is not.
     */
    private static boolean isBound() {
        SdkUserInfo user = SdkUserInfo.getInstance();
        return user.getUserType() != 1 || !TextUtils.isEmpty(user.getBindPhone()) || !TextUtils.isEmpty(user.getBindMail());
    }

    private void showBindPrompt(ISDK.SwitchAccountCallback switchCallback) {
        AccountSelectBindLayout prompt = new AccountSelectBindLayout(this, activity, switchCallback);
        prompt.setSwitchMode(switchCallback != null);
        layout = prompt;
        prompt.create();
    }

    /**
     * The bind-phone form; a bind ends the login (in switch mode with result 1), back returns to
     * the bind prompt.
     */
    public void showBind(String type, final ISDK.SwitchAccountCallback switchCallback) {
        AccountForm.showBind(this, activity, type, user -> {
            if (switchCallback != null) {
                onResult(1, user.getToken());
                dismiss();
            } else {
                onBindSuccess(user);
            }
        }, () -> showBindPrompt(switchCallback));
    }

    /**
     * Ends with the token given, or the current user's when it is empty.
     */
    public void onResult(int code, String token) {
        ISDK.Callback<String> ended = callback;
        callback = null;
        if (ended != null) {
            ended.onSuccess(TextUtils.isEmpty(token) ? SdkUserInfo.getInstance().getUserToken() : token);
        }
    }

    /**
     * The switch is given up: the caller gets no result.
     */
    public void cancelSwitch() {
        callback = null;
    }

    public void onBindSuccess(LoginUserEntity.LoginUserResponse response) {
        onResult(1, response.getToken());
        dismiss();
    }

    /**
     * A login step of this dialog: an error shows the server's message and the dialog stays.
     */
    private abstract class Ending implements ISDK.Callback<String> {
        @Override
        public void onError(ErrorInfo errorInfo) {
            CustomLog.Toast(activity, errorInfo.getMsg());
        }

        @Override
        public void onCancel() {
        }
    }
}
