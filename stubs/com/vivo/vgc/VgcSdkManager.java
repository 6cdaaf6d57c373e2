package com.vivo.vgc;

import java.util.List;

// Stands in for com.vivo.vgc.VgcSdkManager of the vendor SDK, which the build lacks: the carrier
// customisation (VGC) store. No customisation is installed here, so every lookup gives its default.
public class VgcSdkManager {
    private static volatile VgcSdkManager sInstance;

    public static VgcSdkManager getInstance() {
        if (sInstance == null) {
            synchronized (VgcSdkManager.class) {
                if (sInstance == null) sInstance = new VgcSdkManager();
            }
        }
        return sInstance;
    }

    /** The data-protection level of the customisation; 0 when none is set. */
    public static int getDPlevel() { return 0; }

    public String getFile(String key, String defaultValue) { return defaultValue; }

    public boolean getBool(String key, boolean defaultValue) { return defaultValue; }

    public List<String> getStringList(String key, List<String> defaultValue) { return defaultValue; }
}
