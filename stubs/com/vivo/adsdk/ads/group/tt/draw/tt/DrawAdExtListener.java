package com.vivo.adsdk.ads.group.tt.draw.tt;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.tt.DrawAdExtListener of the vendor SDK, which the build lacks.
public interface DrawAdExtListener {
    default void onADLoaded(DrawResponseExt p0) {}
    default void onNoAd(AdError p0) {}
    void onShow(DrawResponseExt p0);
    void onClick(DrawResponseExt p0);
    void onCreativeClick(DrawResponseExt p0);
    void onDislikeSelect(int p0, String p1, boolean p2);
}
