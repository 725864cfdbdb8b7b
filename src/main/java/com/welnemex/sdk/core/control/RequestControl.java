package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.app.ProgressDialog;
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

    /**
     * doPost for a success answer ({"state":1,...}): its body goes to onAnswer; a failed answer, an
     * error or a cancel goes to callback.
     */
    public void doPost(BaseEntity.Request request, final ISDK.Callback<?> callback, final Answer onAnswer) {
        doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseEntity.Response response = new BaseEntity.Response(result);
                if (response.isSuccess()) {
                    onAnswer.onAnswer(result);
                } else {
                    callback.onError(new ErrorInfo(response.getState(), response.getErrorMsg()));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public interface Answer {
        void onAnswer(String result);
    }

    /**
     * doPost behind a loading view. If the player cancels it, the callback gets onCancel and never
     * the answer.
     */
    public void doPostAndLoadingView(Activity activity, BaseEntity.Request request, final ISDK.Callback<String> callback) {
        final ProgressDialog loading = ProgressDialog.show(activity, null, "…", true, true);
        loading.setOnCancelListener(dialog -> callback.onCancel());
        doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                if (loading.isShowing()) {
                    loading.dismiss();
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (loading.isShowing()) {
                    loading.dismiss();
                    callback.onError(errorInfo);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
