package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdRefreshCallback of the vendor SDK, which the build lacks.
public class AdRefreshCallback {
    public AdRefreshCallback() {
    }
    public AdRefreshCallback(Object p0, String p1) {
    }
}
