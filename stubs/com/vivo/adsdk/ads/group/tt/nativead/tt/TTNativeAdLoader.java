package com.vivo.adsdk.ads.group.tt.nativead.tt;

import android.content.Context;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.tt.TTNativeAdLoader of the vendor SDK, which the build lacks.
public class TTNativeAdLoader {
    public TTNativeAdLoader() {
    }
    public TTNativeAdLoader(Context p0, NativeAdParams p1, Object p2) {
    }
    public void load() {}
}
