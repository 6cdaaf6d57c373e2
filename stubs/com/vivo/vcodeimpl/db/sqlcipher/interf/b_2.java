package com.vivo.vcodeimpl.db.sqlcipher.interf;

import java.util.LinkedHashMap;

// Stands in for com.vivo.vcodeimpl.db.sqlcipher.interf.b_2 of the vendor SDK, which the build lacks.
public class b_2 {
    public LinkedHashMap<String, String> columnArgs() { return null; }
    public SQLiteDatabase getReadableDatabase() { return null; }
    public String getTableName(String p0) { return null; }
    public SQLiteDatabase getWritableDatabase() { return null; }
    public void onCreate(SQLiteDatabase p0) {}
    public void onDowngrade(SQLiteDatabase p0, int p1, int p2) {}
    public void onUpgrade(SQLiteDatabase p0, int p1, int p2) {}
    public String getDBName() { return null; }
    public static class SQLiteDatabase {
    }

}
