package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.CacheCallback of the vendor SDK, which the build lacks.
public class CacheCallback {
    public void onFailed(String p0) {}
    public void onLoaded(BaseSplashAdWrap p0, String p1) {}
}
