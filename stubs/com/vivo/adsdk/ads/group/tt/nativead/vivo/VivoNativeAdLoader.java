package com.vivo.adsdk.ads.group.tt.nativead.vivo;

import android.content.Context;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.vivo.VivoNativeAdLoader of the vendor SDK, which the build lacks.
public class VivoNativeAdLoader {
    public VivoNativeAdLoader() {
    }
    public VivoNativeAdLoader(Context p0, NativeAdParams p1, Object p2) {
    }
    public void load() {}
}
