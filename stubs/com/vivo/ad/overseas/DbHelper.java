package com.vivo.ad.overseas;

import android.database.sqlite.SQLiteDatabase;

// Stands in for com.vivo.ad.overseas.DbHelper of the vendor SDK, which the build lacks.
public class DbHelper {
    public DbHelper() {
    }
    public DbHelper(Context p0, String p1) {
    }
    public SQLiteDatabase getWritableDatabase() { return null; }
    public static class Context {
    }

}
