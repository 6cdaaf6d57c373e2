package com.evmerel.theme.utils;

import android.content.res.Configuration;

public abstract   class OverseasConfigUtils {
    /**
     * Holds the configuration from the previous call; it is null until the first call.
     */
    public static Configuration lastConfiguration;


    /**
     * Returns false when the asset-paths bit (0x80000000) differs from the last stored
     * configuration, true otherwise; the given configuration is stored either way.
     * */
    public static boolean isAssetsPathsConfigChanged(Configuration newConfig) {
        ThemeLog.d("OverseasUtils","isAssetsPathsConfigChanged");

        // With nothing stored yet, the call always returns true. Any non-null configuration
        // already stored means newConfig must be non-null, because diff is called on it.
        if (lastConfiguration != null && (newConfig.diff(lastConfiguration) & 0x80000000) != 0) {
            ThemeLog.d("OverseasUtils","isAssetsPathsConfigChanged false");
            lastConfiguration = newConfig;
            return false;
        }
        ThemeLog.d("OverseasUtils","isAssetsPathsConfigChanged true");
        lastConfiguration = newConfig;
        return true;
    }

}
