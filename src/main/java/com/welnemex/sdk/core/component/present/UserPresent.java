package com.welnemex.sdk.core.component.present;

import android.app.Activity;
import android.content.Context;

import com.welnemex.sdk.core.base.BaseLayout;
import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.data.entity.LoginUserEntity;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.util.HashSet;
import java.util.Set;

import standin.ThirdSignIn;

/**
 * The user tasks of the account screens: binding the guest account to a third-party sign-in. The
 * attached layout gets each result with the task's request code: a LoginUserResponse, or an error
 * (-1001 no answer, -1002 the player cancelled the sign-in, else the server's state and message).
 */
public class UserPresent {
    /** Request code of the bind tasks. */
    public static final int BIND = 1;
    private final Context context;
    private final boolean showLoading;
    private BaseLayout view;
    private final Set<Integer> cancelled = new HashSet<>();

    /**
     * showLoading runs the server request behind a loading view.
     */
    public UserPresent(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public void attachView(BaseLayout view) {
        this.view = view;
    }

    /**
     * Results that arrive after this are dropped.
     */
    public void detachView(BaseLayout view) {
        if (this.view == view) {
            this.view = null;
        }
    }

    /**
     * The running task with this code reports nothing.
     */
    public void cancelTask(int requestCode) {
        cancelled.add(requestCode);
    }

    public void doFacebookBinding(Activity activity, String token) {
        doBinding(activity, "facebook", token);
    }

    public void doGoogleBinding(Activity activity, String token) {
        doBinding(activity, "google", token);
    }

    public void doNaverBinding(Activity activity, String token) {
        doBinding(activity, "naver", token);
    }

    private void doBinding(final Activity activity, final String channel, final String token) {
        cancelled.remove(BIND);
        ThirdSignIn.signIn(activity, channel, idToken -> {
            if (idToken == null) {
                report(new ErrorInfo(-1002, "user cancel the task"), null);
                return;
            }
            BaseEntity.Request request = new BaseEntity.Request(activity, ApiUrls.getThirdBindGuestUrl())
                    .put("token", token).put("channel", channel).put("thirdToken", idToken);
            ISDK.Callback<String> callback = new ISDK.Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    LoginUserEntity.LoginUserResponse response = new LoginUserEntity.LoginUserResponse(result);
                    report(response.isSuccess() ? null : new ErrorInfo(response.getState(), response.getErrorMsg()), response);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    report(errorInfo, null);
                }

                @Override
                public void onCancel() {
                    report(new ErrorInfo(-1002, "user cancel the task"), null);
                }
            };
            if (showLoading) {
                RequestControl.getInstance().doPostAndLoadingView(activity, request, callback);
            } else {
                RequestControl.getInstance().doPost(request, callback);
            }
        });
    }

    private void report(ErrorInfo error, BaseEntity.Response response) {
        if (view == null || cancelled.remove(BIND)) {
            return;
        }
        if (error != null) {
            view.onPresentError(BIND, error);
        } else {
            view.onPresentSuccess(BIND, response);
        }
    }
}
