package com.vivo.adsdk.ads.group.tt.nativead.vivo;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.vivo.VivoNativeAdLoader of the vendor SDK, which the build lacks.
public class VivoNativeAdLoader {
}
