package com.welnemex.sdk.core.component.client;

import android.app.Activity;

import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.control.LoginControl;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.data.entity.LoginUserEntity;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

import standin.ThirdSignIn;

/**
 * Account takeover: moving to the account connected to a third-party sign-in, and reading this
 * account's takeover state.
 */
public class TakeOverClient {
    private final Activity activity;

    private TakeOverClient(Activity activity) {
        this.activity = activity;
    }

    public static TakeOverClient getInstance(Activity activity) {
        return new TakeOverClient(activity);
    }

    /**
     * Signs in with the channel and logs in the account connected to it; answers its token.
     */
    public void useOuterImport(final String channel, final ISDK.Callback<String> callback) {
        ThirdSignIn.signIn(activity, channel, idToken -> {
            if (idToken == null) {
                callback.onCancel();
                return;
            }
            login(activity, new BaseEntity.Request(activity, ApiUrls.getThirdConnectGuestLoginUrl())
                    .put("channel", channel).put("thirdToken", idToken), channel, callback);
        });
    }

    /**
     * Posts a login request: the user it answers becomes the SDK's user, and its token goes to
     * callback.
     */
    public static void login(final Activity activity, BaseEntity.Request request, final String loginType, final ISDK.Callback<String> callback) {
        RequestControl.getInstance().doPost(request, callback, result -> {
            LoginUserEntity.LoginUserResponse response = new LoginUserEntity.LoginUserResponse(result);
            LoginControl.onLoginSuccess(activity, response, loginType, response.getUserId());
            callback.onSuccess(response.getToken());
        });
    }

    public void getConnectionState(final ISDK.Callback<TakeOverConnectionState> callback) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(activity, ApiUrls.getThirdConnectGuestStateUrl()), callback,
                result -> callback.onSuccess(new TakeOverConnectionState(new BaseEntity.Response(result).getData().optString("takeOverId"))));
    }

    /**
     * The account's takeover id; empty until one is registered.
     */
    public static class TakeOverConnectionState {
        private final String takeOverId;

        public TakeOverConnectionState(String takeOverId) {
            this.takeOverId = takeOverId;
        }

        public String getTakeOverId() {
            return takeOverId;
        }
    }
}
