package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.UploadStateManager of the vendor SDK, which the build lacks.
public class UploadStateManager {
    private static volatile UploadStateManager sInstance;

    public static UploadStateManager getInstance() {
        if (sInstance == null) {
            synchronized (UploadStateManager.class) {
                if (sInstance == null) sInstance = new UploadStateManager();
            }
        }
        return sInstance;
    }
    public void onUploadSuccess(String p0) {}
}
