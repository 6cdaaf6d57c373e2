package com.vivo.adsdk.common.util;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.ADSettingSp of the vendor SDK, which the build lacks.
public class ADSettingSp {
    public ADSettingSp() {
    }
    public ADSettingSp(Context p0) {
    }
    public Object getSharedPreferences() { return null; }
    public void getString(String p0, String p1) {}
}
