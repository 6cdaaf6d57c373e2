package com.vivo.upgradelibrary.common.prefs;

import android.app.Application;

// Stands in for com.vivo.upgradelibrary.common.prefs.PrefsManager of the vendor SDK, which the build lacks.
public class PrefsManager {
    public static PrefsManager getInstance() { return null; }
    public void init(Application p0, String p1) {}
}
