package com.vivo.adsdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

// Stands in for com.vivo.adsdk.common.util.ADSettingSp of the vendor SDK, which the build lacks:
// the ad SDK's settings preferences file.
public class ADSettingSp {
    private static final String FILE_NAME = "com.vivo.adsdk_setting_sp";
    private final SharedPreferences mPreferences;

    public ADSettingSp(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() { return mPreferences; }

    public String getString(String key, String defaultValue) { return mPreferences.getString(key, defaultValue); }
}
