package com.welnemex.sdk.core.control;

import android.os.Handler;
import android.os.Looper;

import com.welnemex.sdk.core.util.NetworkUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's API requests on worker threads and answers on the UI thread: onSuccess with the
 * answer's body, or onError with NetworkUtil.NETWORK_ERROR when there is none.
 */
public class RequestControl {
    private static RequestControl instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized RequestControl getInstance() {
        if (instance == null) {
            instance = new RequestControl();
        }
        return instance;
    }

    public void doPost(final BaseEntity.Request request, final ISDK.Callback<String> callback) {
        executor.execute(() -> {
            final String data = NetworkUtil.doRequest(request);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (data == null) {
                    callback.onError(new ErrorInfo(NetworkUtil.NETWORK_ERROR, "network error: " + request.getUrl()));
                } else {
                    callback.onSuccess(data);
                }
            });
        });
    }
}
