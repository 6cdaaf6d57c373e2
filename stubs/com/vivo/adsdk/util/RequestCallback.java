package com.vivo.adsdk.util;

// Stands in for com.vivo.adsdk.util.RequestCallback of the vendor SDK, which the build lacks.
public interface RequestCallback {
    void onFailed(int p0, long p1);
    void onSuccess(Object p0);
}
