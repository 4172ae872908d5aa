// Stand-in for XUpdate's com.xuexiang.xupdate.service.OnFileDownloadListener: download start, progress (0..1, total bytes), finished file, error.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
