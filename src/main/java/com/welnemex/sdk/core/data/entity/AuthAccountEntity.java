/*
 * Builds the bind reward's init request and parses its answer. A success answer stores the
 * reward's link, state and image in the shared AppState fields, and a failed answer leaves the
 * earlier values in place.
 */
package com.welnemex.sdk.core.data.entity;

import android.content.Context;

import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.config.AppState;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

/**
 * 绑定奖励
 */
public class AuthAccountEntity {

    public static class GetBindRewardRequest extends BaseEntity.Request {
        public GetBindRewardRequest(Context context) {
            super(context, ApiUrls.getBindInitUrl());
        }
    }

    /**
     * A success answer keeps the reward's link, state and image in AppState:
     * {"link":"...","state":0,"imageUrl":"..."}.
     */
    public static class BindGiftRewardResponse extends BaseEntity.Response {
        public BindGiftRewardResponse(String response) {
            super(response);
            if (isSuccess()) {
                AppState.bindRewardLink = data.optString("link");
                // AccountSafeDialog.isBindRewardAvailable reads this value and counts 2 as
                // received.
                AppState.bindRewardState = data.optInt("state");
                AppState.bindRewardImageUrl = data.optString("imageUrl");
            }
        }
    }
}
