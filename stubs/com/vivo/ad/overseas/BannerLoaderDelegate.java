package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.BannerLoaderDelegate of the vendor SDK, which the build lacks.
public class BannerLoaderDelegate {
    public void release() {}
}
