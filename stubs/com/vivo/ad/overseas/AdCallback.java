package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdCallback of the vendor SDK, which the build lacks.
public class AdCallback {
    public void onResult(ResourceCallbacks p0, Object p1) {}
}
