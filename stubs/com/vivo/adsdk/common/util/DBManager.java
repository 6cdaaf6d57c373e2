package com.vivo.adsdk.common.util;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.DBManager of the vendor SDK, which the build lacks.
public class DBManager {
    public static DBManager getInstance() { return null; }
    public void init(Context p0) {}
}
