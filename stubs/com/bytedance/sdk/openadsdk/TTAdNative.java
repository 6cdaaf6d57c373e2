package com.bytedance.sdk.openadsdk;

import java.util.List;

// Stands in for the Pangle ad SDK class of this name, which no registry serves; it loads no ads.
public interface TTAdNative {
    void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener);

    interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
