/*
 * Every method here has an empty body or returns null, and the constructor ignores its arguments.
 */
package com.vivo.vcodeimpl.db.wcdb.interf;

import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.LinkedHashMap;
import java.util.List;

// Stands in for com.vivo.vcodeimpl.db.wcdb.interf.BaseDbHelper of the vendor SDK, which the build lacks.
public class BaseDbHelper {
    public BaseDbHelper() {
    }
    public BaseDbHelper(String p0, int p1) {
    }
    public String getDBName() { return null; }
    public LinkedHashMap<String, String> columnArgs() { return null; }
    public String getTableName(String p0) { return null; }
    public void onCreate(SQLiteDatabase p0) {}
    public void onUpgrade(SQLiteDatabase p0, int p1, int p2) {}
    public void onDowngrade(SQLiteDatabase p0, int p1, int p2) {}
    public void dropDb(SQLiteDatabase p0) {}
    public List<String> getAllTablesName(SQLiteDatabase p0, String p1) { return null; }
    public void appendColumn(SQLiteDatabase p0, String p1, String p2, String p3, String p4) {}
    public void appendColumn(SQLiteDatabase p0, String p1, String p2, String p3) {}
    public void dropTable(SQLiteDatabase p0, String p1) {}
}
