package com.vivo.adsdk.ads.config;

// Stands in for com.vivo.adsdk.ads.config.ThirdSDKAppId of the vendor SDK, which the build lacks.
public class ThirdSDKAppId {
}
