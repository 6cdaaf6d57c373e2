package com.vivo.adsdk.ads.banner;

// Stands in for com.vivo.adsdk.ads.banner.BannerADListener of the vendor SDK, which the build lacks.
public class BannerADListener {
}
