package com.vivo.adsdk.ads.group.tt.nativead;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.NativeAdExtListener of the vendor SDK, which the build lacks.
public interface NativeAdExtListener {
}
