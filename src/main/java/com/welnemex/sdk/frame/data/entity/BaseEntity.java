package com.welnemex.sdk.frame.data.entity;

import android.content.Context;
import android.text.TextUtils;

import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.data.info.GameRoleInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * A request to the SDK's API (a URL and its form parameters) and the answer it gets:
 * {"state":1,"msg":"...","data":{...}}, where state 1 is success.
 */
public class BaseEntity {

    public static class Request {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        /**
         * Every request carries this device's id and package, and the user's token once logged in.
         */
        public Request(Context context, String url) {
            this.url = url;
            put("device", getDeviceId(context));
            put("package", context.getPackageName());
            put("token", SdkUserInfo.getInstance().getUserToken());
        }

        /**
         * A null or empty value leaves the key out.
         */
        public Request put(String key, Object value) {
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                params.put(key, String.valueOf(value));
            }
            return this;
        }

        public String getUrl() {
            return url;
        }

        public Map<String, String> getParams() {
            return params;
        }

        /**
         * A random id made on first use and kept in the SDK's preferences.
         */
        private static String getDeviceId(Context context) {
            String id = SharedPreferencesControl.getString(context, SharedPreferencesControl.Config._KEY_REAL_UUID, "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SharedPreferencesControl.putString(context, SharedPreferencesControl.Config._KEY_REAL_UUID, id);
            }
            return id;
        }
    }

    /**
     * A request that also carries the role the game last reported.
     */
    public static class RoleRequest extends Request {
        public RoleRequest(Context context, String url) {
            super(context, url);
            put("roleId", GameRoleInfo.getInstance().getRoleId()).put("roleLevel", GameRoleInfo.getInstance().getRoleLevel());
        }
    }

    public static class Response {
        private int state = -1;
        private String errorMsg = "invalid response";
        protected JSONObject data = new JSONObject();

        /**
         * A null or unparsable answer is a failure with state -1.
         */
        public Response(String response) {
            try {
                JSONObject json = new JSONObject(response);
                state = json.getInt("state");
                errorMsg = json.optString("msg");
                if (json.optJSONObject("data") != null) {
                    data = json.getJSONObject("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isSuccess() {
            return state == 1;
        }

        public int getState() {
            return state;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public JSONObject getData() {
            return data;
        }
    }
}
