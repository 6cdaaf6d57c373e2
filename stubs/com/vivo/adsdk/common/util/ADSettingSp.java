package com.vivo.adsdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

// Stands in for com.vivo.adsdk.common.util.ADSettingSp of the vendor SDK, which the build lacks.
public class ADSettingSp {
    public ADSettingSp() {
    }
    public ADSettingSp(Context p0) {
    }
    public SharedPreferences getSharedPreferences() { return null; }
    public String getString(String p0, String p1) { return null; }
}
