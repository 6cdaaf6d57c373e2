package com.vivo.adsdk.ads.natived;

// Stands in for com.vivo.adsdk.ads.natived.NativeAdSettings of the vendor SDK, which the build lacks.
public class NativeAdSettings extends com.vivo.adsdk.ads.BaseAdSettings {
}
