package com.vivo.adsdk.common.util;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.DBManager of the vendor SDK, which the build lacks.
public class DBManager {
    private static volatile DBManager sInstance;

    public static DBManager getInstance() {
        if (sInstance == null) {
            synchronized (DBManager.class) {
                if (sInstance == null) sInstance = new DBManager();
            }
        }
        return sInstance;
    }
    public void init(Context p0) {}
}
