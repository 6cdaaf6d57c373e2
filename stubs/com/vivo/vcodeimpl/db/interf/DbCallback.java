package com.vivo.vcodeimpl.db.interf;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

// Stands in for com.vivo.vcodeimpl.db.interf.DbCallback of the vendor SDK, which the build lacks.
// The table stores answer these; a store of an older form that keeps rows through its own base
// class leaves the row hooks to their defaults (nothing written, nothing to report).
public interface DbCallback<T> {
    void clearModule(String p0);
    default int insertEntry(SQLiteDatabase p0, String p1, DbEntity p2) throws Exception { return -1; }
    default void onInsertFinished(SQLiteDatabase p0, DbEntity p1, int p2) throws Exception {}
    void onBatchInserted(SQLiteDatabase p0, String p1, int p2, List<T> p3) throws Exception;
    default void onUploadSingleFail(String p0) {}
    default int updateEntry(SQLiteDatabase p0, String p1, DbEntity p2) throws Exception { return -1; }
    default void onModuleCountChanged(String p0, int p1) {}
}
