package com.bytedance.sdk.openadsdk;

import android.content.Context;

// Stands in for the Pangle ad SDK class of this name, which no registry serves; it loads no ads.
// Init always fails, so callers never request ads from it.
public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback != null) {
            callback.fail(4000, "ad SDK not available");
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
