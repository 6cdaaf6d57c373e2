package com.vivo.vcodeimpl.db.wcdb.interf;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodeimpl.db.interf.DbEntity;
import java.util.List;

// Stands in for com.vivo.vcodeimpl.db.wcdb.interf.BaseDao of the vendor SDK, which the build lacks.
public class BaseDao {
    public Object logTag;
    public Object lock;
    public Object dbHelper;
    public Object countMap;
    public Object deletedCountMap;
    public BaseDbHelper createDbHelper() { return null; }
    public List<FileEvent> query(SQLiteDatabase p0, String p1, String p2) { return null; }
    public int insert(SQLiteDatabase p0, String p1, FileEvent p2) { return 0; }
    public int update(SQLiteDatabase p0, String p1, FileEvent p2) { return 0; }
    public void onDelete(int p0) {}
    public void onBatchInsert(SQLiteDatabase p0, String p1, int p2, List p3) {}
    public void onConfigChanged(String p0) {}
    public void triggerUpload(String p0, boolean p1) {}
    public void onUpdate(String p0, int p1) {}
    public void onInsert(SQLiteDatabase p0, DbEntity p1, int p2) {}
    public void onDataCleared(String p0) {}
    public void reportInsertResult(List p0, int p1, Object p2) {}
    public int getCount(String p0) { return 0; }
    public int getDeletedCount(String p0) { return 0; }
    public void queryDeletedCount(SQLiteDatabase p0, String p1) {}
    public static class FileEvent {
    }

}
