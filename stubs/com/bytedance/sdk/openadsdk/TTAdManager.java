package com.bytedance.sdk.openadsdk;

import android.content.Context;

// Stands in for the Pangle ad SDK class of this name, which no registry serves; it loads no ads.
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
                listener.onError(20001, "no ad");
            }
        };
    }
}
