package com.vivo.vcodeimpl.db.interf;

import android.database.sqlite.SQLiteDatabase;
import java.util.List;

// Stands in for com.vivo.vcodeimpl.db.interf.DbCallback of the vendor SDK, which the build lacks.
public interface DbCallback<T> {
    void clearModule(String p0);
    int insertEntry(SQLiteDatabase p0, String p1, DbEntity p2);
    void onInsertFinished(SQLiteDatabase p0, DbEntity p1, int p2);
    void onBatchInserted(SQLiteDatabase p0, String p1, int p2, List<T> p3);
    void onUploadSingleFail(String p0);
    int updateEntry(SQLiteDatabase p0, String p1, DbEntity p2);
    void onModuleCountChanged(String p0, int p1);

}
