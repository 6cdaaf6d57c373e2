package com.vivo.vcodeimpl.db.trace;

import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.vcodeimpl.db.trace.TraceDbHelper of the vendor SDK, which the build lacks.
public class TraceDbHelper {
    private static volatile TraceDbHelper sInstance;

    public static TraceDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (TraceDbHelper.class) {
                if (sInstance == null) sInstance = new TraceDbHelper();
            }
        }
        return sInstance;
    }
    public ArrayList listTables(SQLiteDatabase p0, String p1) { return null; }
    public void dropTable(SQLiteDatabase p0, String p1) {}
    public void upgradeFromVersion1(SQLiteDatabase p0) {}
    public void addColumn(SQLiteDatabase p0, String p1, String p2, String p3) {}
    public void addColumnWithDefault(SQLiteDatabase p0, String p1, String p2, String p3) {}
    public void insert(TraceDbEntity p0) {}
    public List<TraceDbEntity> queryByModule(String p0) { return null; }
    public Object deleteEntity(TraceDbEntity p0) { return null; }
    public Object deleteEntities(String p0, List<TraceDbEntity> p1) { return null; }
    public void triggerUpload(String p0) {}
    public void finishUpload(String p0) {}
}
