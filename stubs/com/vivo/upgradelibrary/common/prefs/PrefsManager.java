package com.vivo.upgradelibrary.common.prefs;

// Stands in for com.vivo.upgradelibrary.common.prefs.PrefsManager of the vendor SDK, which the build lacks.
public class PrefsManager {
    public static PrefsManager getInstance() { return null; }
}
