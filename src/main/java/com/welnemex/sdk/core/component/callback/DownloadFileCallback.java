/*
 * Receives a finished download's file and its download size, or an ErrorInfo when the download
 * fails.
 */
package com.welnemex.sdk.core.component.callback;

import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;

/**
 * Result of NetworkUtil.downloadFile.
 */
public interface DownloadFileCallback {

    void onSuccess(File file, long fileDownloadSize);

    void onError(ErrorInfo errorInfo);
}
