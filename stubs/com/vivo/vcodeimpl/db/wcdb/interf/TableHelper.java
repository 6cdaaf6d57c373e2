package com.vivo.vcodeimpl.db.wcdb.interf;

import android.database.Cursor;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

// Stands in for the tracker SDK's WCDB table helper: one table a module, named by getTableName,
// with an _id key and the columns that columnArgs gives.
public abstract class TableHelper {
    public abstract String getTableName(String moduleId);

    public abstract SQLiteDatabase getWritableDatabase();

    public LinkedHashMap<String, String> columnArgs() {
        return new LinkedHashMap<>();
    }

    public boolean isTableExist(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        }
    }

    public void createTable(SQLiteDatabase db, String table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, String> e : columnArgs().entrySet()) {
            sql.append(", ").append(e.getKey()).append(' ').append(e.getValue());
        }
        db.execSQL(sql.append(')').toString());
    }

    public int getTableCount(SQLiteDatabase db, String table) {
        return count(db, "SELECT count(*) FROM " + table, table);
    }

    // The rows written with a delay time, the ones EntityDao counts in its delayed counts.
    public int getTableReguCount(SQLiteDatabase db, String table) {
        return count(db, "SELECT count(*) FROM " + table + " WHERE delay_time > 0", table);
    }

    private int count(SQLiteDatabase db, String sql, String table) {
        if (db == null || !isTableExist(db, table)) {
            return 0;
        }
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
