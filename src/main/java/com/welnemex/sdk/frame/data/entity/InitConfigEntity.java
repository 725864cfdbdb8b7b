/*
 * Builds the init-config request to the config URL and reads the server's answer: CDN request
 * switches, term page URLs, auto-login, the area-code state and the country area-code list, each
 * taken from the answer's data object. The request inherits the device, package and token
 * parameters from BaseEntity.Request. The response inherits state parsing, so when the answer
 * failed to parse or had no data object, every getter reads from an empty object and returns its
 * default.
 */
package com.welnemex.sdk.frame.data.entity;

import android.content.Context;

import com.welnemex.sdk.core.config.ApiUrls;
import com.welnemex.sdk.core.config.CountryAreaCodeRegistry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 平台初始化配置
 */
public class InitConfigEntity {

    public static class Request extends BaseEntity.Request {
        public Request(Context context) {
            super(context, ApiUrls.getConfigInitUrl());
        }
    }

    public static class Response extends BaseEntity.Response {
        public Response(String response) {
            super(response);
        }

        /**
         * Both CDN switches default to true when the key is absent, so a failed or empty answer
         * leaves them on.
         */
        public boolean getCdnResourcesRequestControl() {
            return data.optBoolean("cdnResourcesRequestControl", true);
        }

        public boolean getCdnResourcesSlowRequestControl() {
            return data.optBoolean("cdnResourcesSlowRequestControl", true);
        }

        /**
         * Each term URL is the empty string when the key is absent.
         */
        public String getSubsTermUrl() {
            return data.optString("subsTermUrl");
        }

        public String getUserTermUrl() {
            return data.optString("userTermUrl");
        }

        public String getPrivacyTermUrl() {
            return data.optString("privacyTermUrl");
        }

        /**
         * Null when the answer has none.
         */
        public String getAutoLogin() {
            // The explicit null default lets callers tell a missing autoLogin apart from an empty
            // one, which optString would otherwise hide as "".
            return data.optString("autoLogin", null);
        }

        public int getCountryAreaCodeState() {
            // Reads 0 when the key is absent or not a number.
            return data.optInt("countryAreaCodeState");
        }

        /**
         * The answer's countryAreaCodes, in its order; null when it has none.
         */
        public List<CountryAreaCodeRegistry.CountryAreaCode> getCountryAreaCodesList() {
            JSONArray array = data.optJSONArray("countryAreaCodes");
            if (array == null) {
                return null;
            }
            List<CountryAreaCodeRegistry.CountryAreaCode> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object reaches fromJson as null; the list keeps one
                // entry per array element, so an empty array gives an empty list, not null.
                list.add(CountryAreaCodeRegistry.CountryAreaCode.fromJson(array.optJSONObject(i)));
            }
            return list;
        }
    }
}
