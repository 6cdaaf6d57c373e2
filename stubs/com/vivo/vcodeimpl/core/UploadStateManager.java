package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.UploadStateManager of the vendor SDK, which the build lacks.
public class UploadStateManager {
    public static UploadStateManager getInstance() { return null; }
    public void onUploadSuccess(String p0) {}
}
