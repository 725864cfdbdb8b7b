/*
 * Builds one JSON POST per instance and sends it asynchronously through one shared OkHttpClient.
 * The steps must run in order: url, then addJson, then post, which captures the body at that
 * moment. async then builds and enqueues the request, and the callback gets the raw body on a 2xx
 * status or an error message otherwise.
 */
package com.dorratia.cdk.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * OkHttp请求封装：builder().url(..).addJson(..).post().async(..)
 */
public class OkHttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single client serves every instance, so all requests share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Request.Builder request = new Request.Builder();
    /**
     * This default means a post() without addJson sends an empty object.
     */
    private String json = "{}";

    public static OkHttpUtils builder() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        request.url(url);
        return this;
    }

    public OkHttpUtils addJson(JSONObject jsonObject) {
        // String.valueOf turns a null JSONObject into the text null, not into an empty object.
        json = String.valueOf(jsonObject);
        return this;
    }

    public OkHttpUtils post() {
        // The body is fixed here; an addJson after post() does not change the request.
        request.post(RequestBody.create(JSON, json));
        return this;
    }

    /**
     * Callbacks run on an OkHttp worker thread. A status other than 2xx counts as failure.
     */
    public void async(final ICallBack callBack) {
        // build() throws on the caller's thread if url was never set, before anything is enqueued.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the exception's message is passed on, and it may be null.
                callBack.onFailure(call, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so a failure message can include it;
                // string() consumes and closes the body.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callBack.onSuccessful(call, body);
                } else {
                    // Example: a 404 with body nf gives the message HTTP 404 nf.
                    callBack.onFailure(call, "HTTP " + response.code() + " " + body);
                }
            }
        });
    }

    public interface ICallBack {

        void onSuccessful(Call call, String data);

        void onFailure(Call call, String errMsg);
    }
}
