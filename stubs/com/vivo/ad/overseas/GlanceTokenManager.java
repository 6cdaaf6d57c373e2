package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.GlanceTokenManager of the vendor SDK, which the build lacks.
public class GlanceTokenManager {
    public boolean enabled;
    public void prepare() {}
    public void requestToken(Context p0, Object p1) {}
    public static class TokenCallback {
        public void onSuccess() {}
        public void onFailure(String p0) {}
    }

    public static class Holder {
        public static final GlanceTokenManager INSTANCE = new GlanceTokenManager();
    }

}
