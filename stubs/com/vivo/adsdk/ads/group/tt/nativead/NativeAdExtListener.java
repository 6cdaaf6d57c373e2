package com.vivo.adsdk.ads.group.tt.nativead;

import com.vivo.adsdk.ads.AdError;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.NativeAdExtListener of the vendor SDK, which the build lacks.
public interface NativeAdExtListener extends NativeListener {
    default void onNoAD(AdError p0) {}
    void onADLoaded(NativeResponseExt p0);
    void onShow(NativeResponseExt p0);
    void onClick(NativeResponseExt p0);
    void onCreativeClick(NativeResponseExt p0);
    void onDislikeSelect(int p0, String p1, boolean p2);
}
