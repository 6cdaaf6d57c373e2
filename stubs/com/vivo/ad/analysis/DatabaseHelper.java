package com.vivo.ad.analysis;

import android.database.sqlite.SQLiteDatabase;

// Stands in for com.vivo.ad.analysis.DatabaseHelper of the vendor SDK, which the build lacks.
public class DatabaseHelper {
    public DatabaseHelper() {
    }
    public DatabaseHelper(Context p0, String p1) {
    }
    public SQLiteDatabase getWritableDatabase() { return null; }
    public static class Context {
    }

}
