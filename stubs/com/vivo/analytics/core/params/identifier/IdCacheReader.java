package com.vivo.analytics.core.params.identifier;

import android.content.Context;

import java.lang.reflect.Method;

// Stands in for the analytics SDK's GAID reader, which the build lacks: reads the advertising id
// through Google Play services' AdvertisingIdClient when it is present (by reflection, off the main
// thread); null when the service or the class is missing.
public final class IdCacheReader {
    private IdCacheReader() {
    }

    public static final class CachedIds {
        private final String gaid;
        private final boolean gaidLimited;

        public CachedIds(String gaid, boolean gaidLimited) {
            this.gaid = gaid;
            this.gaidLimited = gaidLimited;
        }

        public String gaid() {
            return gaid;
        }

        public boolean gaidLimited() {
            return gaidLimited;
        }
    }

    public static CachedIds read(Context context) {
        if (context == null) {
            return null;
        }
        try {
            Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            if (info == null) {
                return null;
            }
            Method getId = info.getClass().getMethod("getId");
            Method isLimited = info.getClass().getMethod("isLimitAdTrackingEnabled");
            String id = (String) getId.invoke(info);
            return new CachedIds(id == null ? "" : id, Boolean.TRUE.equals(isLimited.invoke(info)));
        } catch (Throwable e) {
            return null;
        }
    }
}
