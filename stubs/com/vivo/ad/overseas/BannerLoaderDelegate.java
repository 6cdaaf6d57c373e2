package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.BannerLoaderDelegate of the vendor SDK, which the build lacks.
public class BannerLoaderDelegate implements Pausable {
    public void release() {}
}
