/*
 * Holds the one logged-in SDK user as a shared singleton. setLoginUser copies the fields of a
 * login answer, clear resets them, and the getters serve other code, such as AccountSafeDialog,
 * which hands the token to its caller.
 */
package com.welnemex.sdk.core.data.info;

import com.welnemex.sdk.core.data.entity.LoginUserEntity;

/**
 * The logged-in SDK user; empty until a login succeeds.
 */
public class SdkUserInfo {
    private static final SdkUserInfo instance = new SdkUserInfo();
    private String userId = "";
    private String userToken = "";
    private String userTypeName = "";
    private String bindPhone = "";
    private String bindMail = "";
    private String bindGiftCert = "";
    private int userType;

    public static SdkUserInfo getInstance() {
        return instance;
    }

    /**
     * Overwrites all seven fields from the answer's getters; the answer's takeOverId is not kept.
     */
    public void setLoginUser(LoginUserEntity.LoginUserResponse user) {
        userId = user.getUserId();
        userToken = user.getToken();
        userTypeName = user.getUserTypeName();
        bindPhone = user.getBindPhone();
        bindMail = user.getBindMail();
        bindGiftCert = user.getBindGiftCert();
        userType = user.getUserType();
    }

    /**
     * Puts every field back to its starting value: empty text and user type 0.
     */
    public void clear() {
        userId = "";
        userToken = "";
        userTypeName = "";
        bindPhone = "";
        bindMail = "";
        bindGiftCert = "";
        userType = 0;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getBindMail() {
        return bindMail;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * This setter and setBindGiftCert each change one field without a new login answer.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getBindGiftCert() {
        return bindGiftCert;
    }

    public void setBindGiftCert(String bindGiftCert) {
        this.bindGiftCert = bindGiftCert;
    }
}
