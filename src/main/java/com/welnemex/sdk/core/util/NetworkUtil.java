package com.welnemex.sdk.core.util;

import com.welnemex.sdk.core.component.callback.DownloadFileCallback;
import com.welnemex.sdk.core.config.StorageConfig;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls: run them off the UI thread.
 */
public class NetworkUtil {
    /**
     * State of an ErrorInfo for a request that got no answer.
     */
    public static final int NETWORK_ERROR = -1001;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .callTimeout(StorageConfig.requestTimeoutMs, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Posts the request's parameters as a form. Returns the answer's body, or null when the
     * request fails or the status is not 2xx.
     */
    public static String doRequest(BaseEntity.Request request) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        try (Response response = client.newCall(new Request.Builder().url(request.getUrl()).post(form.build()).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the file at url to target, creating its folder, and reports the bytes written.
     */
    public static void downloadFile(String url, File target, DownloadFileCallback callback) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                callback.onError(new ErrorInfo(response.code(), "download failed: " + url));
                return;
            }
            target.getParentFile().mkdirs();
            long size = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int len; (len = in.read(buffer)) != -1; size += len) {
                    out.write(buffer, 0, len);
                }
            }
            callback.onSuccess(target, size);
        } catch (Exception e) {
            target.delete();
            callback.onError(new ErrorInfo(NETWORK_ERROR, String.valueOf(e.getMessage())));
        }
    }
}
