package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdLoader of the vendor SDK, which the build lacks.
public interface AdLoader {
    void destroy();
    void loadAd();
    void preLoad();
}
