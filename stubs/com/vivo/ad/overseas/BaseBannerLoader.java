package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.BaseBannerLoader of the vendor SDK, which the build lacks.
public class BaseBannerLoader {
    public BannerLoaderDelegate bannerDelegate;
}
