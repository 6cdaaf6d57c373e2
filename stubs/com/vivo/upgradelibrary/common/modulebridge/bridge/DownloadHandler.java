package com.vivo.upgradelibrary.common.modulebridge.bridge;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.bridge.DownloadHandler of the vendor SDK, which the build lacks.
public interface DownloadHandler {
    boolean isDownloading();
    void start();
    void pause();
    boolean isPaused();
    void resume();
    void cancel();
    void stop();
    void retry();
    void release();
    void download(String[] p0, DownloadListener p1);
    void setFileSize(int p0);
    void onResult(boolean p0);
}
