package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.content.Context;

import com.welnemex.sdk.core.config.AppState;
import com.welnemex.sdk.core.data.entity.LoginUserEntity;
import com.welnemex.sdk.core.data.info.SdkUserInfo;

/**
 * 登录状态管理
 */
public class LoginControl {

    /**
     * Keeps the user that the answer gives, and how it logged in.
     */
    public static void onLoginSuccess(Context context, LoginUserEntity.LoginUserResponse response, String loginType, String account) {
        SdkUserInfo.getInstance().setLoginUser(response);
        AppState.lastLoginType = loginType;
        AppState.lastLoginAccount = account;
    }

    /**
     * Forgets the user: the SDK has no user until the next login.
     */
    public static void logout(Activity activity) {
        SdkUserInfo.getInstance().clear();
    }
}
