/*
 * Wraps a login or account answer and reads each user field from its data when a getter is called;
 * nothing is cached, so each call reads the data again.
 */
package com.welnemex.sdk.core.data.entity;

import com.welnemex.sdk.frame.data.entity.BaseEntity;

/**
 * 登录用户信息
 */
public class LoginUserEntity {

    /**
     * AccountForm.post parses every answer with this type, including send-code answers that carry
     * no user.
     */
    public static class LoginUserResponse extends BaseEntity.Response {
        public LoginUserResponse(String response) {
            super(response);
        }

        public String getUserId() {
            return data.optString("userId");
        }

        public String getToken() {
            return data.optString("token");
        }

        public int getUserType() {
            return data.optInt("userType");
        }

        public String getUserTypeName() {
            return data.optString("userTypeName");
        }

        public String getBindPhone() {
            return data.optString("bindPhone");
        }

        public String getBindMail() {
            return data.optString("bindMail");
        }

        public String getBindGiftCert() {
            return data.optString("bindGiftCert");
        }

        /**
         * SdkUserInfo.setLoginUser copies the other seven fields read here but not this one.
         */
        public String getTakeOverId() {
            return data.optString("takeOverId");
        }
    }
}
