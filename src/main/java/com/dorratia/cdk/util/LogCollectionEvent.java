/*
 * Sends one log record per call as a JSON POST built with OkHttp. Each record combines identifiers
 * read from HtInfoConstants static fields, an integer type such as one of the TYPE_ constants, and
 * the caller's data with a device description appended. The request is enqueued, so eventHttpLog
 * returns at once, and the response or failure is only logged.
 */
package com.dorratia.cdk.util;

import android.os.Build;
import android.util.Log;

import com.dorratia.cdk.bean.HtInfoConstants;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LogCollectionEvent {


    /**
     * Plain int values for the type argument of eventHttpLog; the method does not check type
     * against them.
     */
    public static final int TYPE_INIT = 10001;
    public static final int TYPE_LOGIN = 10002;
    public static final int TYPE_LOGIN2 = 10003;
    public static final int TYPE_PAY = 10004;
    public static final int TYPE_PAY2 = 10005;
    public static final int TYPE_CRATE_ROLE = 10006;
    public static final int TYPE_ENTER_GAME = 10007;


    /**
     * A JVM system property can replace the endpoint, otherwise the built-in default applies; it
     * is read once when the class initialises, so later property changes have no effect.
     */
    private static final String URL = System.getProperty("dorratia.log.url", "https://report.example/client/report");

    public static void eventHttpLog(String data, int type) {
        try {
            JSONObject jsonObject = new JSONObject();

            // Builds brand|model|release, e.g. brand A, model B and release 12 give A|B|12.
            StringBuffer sb = new StringBuffer();
            sb.append(Build.BRAND).append("|");
            sb.append(Build.MODEL).append("|");
            sb.append(Build.VERSION.RELEASE);
            jsonObject.put("openid", HtInfoConstants.openid);
            jsonObject.put("game", HtInfoConstants.game);
            jsonObject.put("sdk_data", HtInfoConstants.sdk_data);
            jsonObject.put("zone_key", HtInfoConstants.zone_key);
            jsonObject.put("sid", HtInfoConstants.sid);
            jsonObject.put("uid", HtInfoConstants.uid);
            jsonObject.put("type", type);    //log 类型
            // data becomes "<data>,system:<device>", e.g. "lv=5" yields "lv=5,system:A|B|12"; a
            // null data argument prints as the text null.
            jsonObject.put("data", String.format("%s,system:%s", data, sb));


            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // Creates a new client on each call, so calls share no client state.
            OkHttpClient httpClient = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
            Request request = new Request.Builder().url(URL).post(requestBody).build();
            Call call = httpClient.newCall(request);
            Log.d("LogCollectionEvent", String.valueOf(jsonObject));
            // enqueue runs the request on OkHttp's background threads, and both callbacks run
            // there, not on the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("LogCollectionEvent", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole response body into memory before logging it.
                    Log.d("LogCollectionEvent", response.body().string());
                }
            });
        } catch (Exception e) {
            // Catches errors from building the JSON or the request, for example a malformed
            // endpoint URL; nothing is sent in that case.
            e.printStackTrace();
        }
    }
}
