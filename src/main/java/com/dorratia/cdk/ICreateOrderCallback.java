/*
 * Reports a channel order's creation: fail carries nothing, and success carries its JSON.
 */
package com.dorratia.cdk;

import org.json.JSONObject;

/**
 * 渠道订单创建结果
 */
public interface ICreateOrderCallback {

    void fail();

    void success(JSONObject jsonObject);
}
