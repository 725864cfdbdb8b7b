/*
 * Describes the third-party recharge calls and parses their answers. The init and list answers
 * share one parser, ItemsResponse, which turns the items array into RechargeItem objects.
 * RechargeGiftCodeRequest then sends a RechargeItem's anniversaryId to fetch that offer's gift
 * code.
 */
package com.welnemex.sdk.core.data.entity;

import android.content.Context;

import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.data.info.ThirdRechargeInfo.RechargeItem;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方充值：活动图、充值列表与礼包码. Each request carries the current role (RoleRequest).
 */
public class ThirdRechargeEntity {

    /**
     * {"items":[{"anniversaryId","title","img"}]}
     */
    private static class ItemsResponse extends BaseEntity.Response {
        ItemsResponse(String response) {
            super(response);
        }

        /**
         * Builds a new list on each call. A missing items array gives an empty list, and items
         * keep the answer's order.
         */
        public ArrayList<RechargeItem> getRechargeItemList() {
            ArrayList<RechargeItem> list = new ArrayList<>();
            JSONArray items = data.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                list.add(new RechargeItem(item.optString("anniversaryId"), item.optString("title"), item.optString("img")));
            }
            return list;
        }
    }

    public static class RechargeInitRequest extends BaseEntity.RoleRequest {
        public RechargeInitRequest(Context context) {
            super(context, ApiUrls.getThirdRechargeImgUrl());
        }
    }

    public static class RechargeInitResponse extends ItemsResponse {
        /**
         * Parses the same way as the list answer; only the request URL differs, and the context is
         * not used.
         */
        public RechargeInitResponse(Context context, String response) {
            super(response);
        }
    }

    public static class RechargeListRequest extends BaseEntity.RoleRequest {
        public RechargeListRequest(Context context) {
            super(context, ApiUrls.getThirdRechargeListUrl());
        }
    }

    public static class RechargeListResponse extends ItemsResponse {
        public RechargeListResponse(Context context, String response) {
            super(response);
        }
    }

    public static class RechargeGiftCodeRequest extends BaseEntity.RoleRequest {
        public RechargeGiftCodeRequest(Context context, String anniversaryId) {
            super(context, ApiUrls.getThirdRechargeCodeUrl());
            // The id is taken from a RechargeItem of the init or list answer.
            put("anniversaryId", anniversaryId);
        }
    }

    /**
     * {"giftCode":"..."}
     */
    public static class RechargeGiftCodeResponse extends BaseEntity.Response {
        public RechargeGiftCodeResponse(String response) {
            super(response);
        }

        /**
         * Read from the data on each call; this getter does not check whether the answer
         * succeeded.
         */
        public String getGiftCode() {
            return data.optString("giftCode");
        }
    }
}
