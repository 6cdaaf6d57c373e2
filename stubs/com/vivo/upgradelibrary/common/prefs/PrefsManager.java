package com.vivo.upgradelibrary.common.prefs;

import android.app.Application;

// Stands in for com.vivo.upgradelibrary.common.prefs.PrefsManager of the vendor SDK, which the build lacks.
public class PrefsManager {
    private static volatile PrefsManager sInstance;

    public static PrefsManager getInstance() {
        if (sInstance == null) {
            synchronized (PrefsManager.class) {
                if (sInstance == null) sInstance = new PrefsManager();
            }
        }
        return sInstance;
    }
    public void init(Application p0, String p1) {}
}
