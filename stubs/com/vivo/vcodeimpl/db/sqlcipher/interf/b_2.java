package com.vivo.vcodeimpl.db.sqlcipher.interf;

import java.util.LinkedHashMap;
import java.util.List;

// Stands in for com.vivo.vcodeimpl.db.sqlcipher.interf.b_2 of the vendor SDK, which the build lacks.
public class b_2 {
    public Object mContext;
    public Object DbOpenHelper;
    public Object ConcatUtils;
    public b_2() {
    }
    public b_2(String p0, int p1) {
    }
    public LinkedHashMap<String, String> columnArgs() { return null; }
    public SQLiteDatabase getReadableDatabase() { return null; }
    public String getTableName(String p0) { return null; }
    public SQLiteDatabase getWritableDatabase() { return null; }
    public void onCreate(SQLiteDatabase p0) {}
    public void onDowngrade(SQLiteDatabase p0, int p1, int p2) {}
    public void onUpgrade(SQLiteDatabase p0, int p1, int p2) {}
    public String getDBName() { return null; }
    public List<String> getAllTablesName(SQLiteDatabase p0, String p1) { return null; }
    public void dropTable(SQLiteDatabase p0, String p1) {}
    public void dropDb(SQLiteDatabase p0) {}
    public void appendColumn(SQLiteDatabase p0, String p1, String p2, String p3, String p4) {}
    public void appendColumn(SQLiteDatabase p0, String p1, String p2, String p3) {}
    public static class SQLiteDatabase {
    }

}
