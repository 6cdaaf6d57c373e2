package com.vivo.vcodeimpl.db.wcdb.interf;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodeimpl.db.interf.DbEntity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

// Stands in for com.vivo.vcodeimpl.db.wcdb.interf.BaseDao of the vendor SDK, which the build lacks.
// A table store per module: subclasses give the helper and the row mapping; the base keeps the
// row and deleted-row counts of each module, guarded by lock. The hooks do nothing here.
public class BaseDao<T> {
    public String logTag = "BaseDao";
    public final Object lock = new Object();
    public BaseDbHelper dbHelper = createDbHelper();
    public final ConcurrentHashMap<String, Integer> countMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Integer> deletedCountMap = new ConcurrentHashMap<>();
    public BaseDbHelper createDbHelper() { return null; }
    public List<T> query(SQLiteDatabase db, String table, String moduleId) throws Exception { return null; }
    public int insert(SQLiteDatabase db, String table, T entity) throws Exception { return 0; }
    public int update(SQLiteDatabase db, String table, T entity) throws Exception { return 0; }
    public void onDelete(int result) throws Exception {}
    public void onBatchInsert(SQLiteDatabase db, String table, int result, List entities) throws Exception {}
    public void onConfigChanged(String key) {}
    public void triggerUpload(String eventId, boolean now) {}
    public void onUpdate(String table, int result) throws Exception {}
    public void onInsert(SQLiteDatabase db, DbEntity entity, int result) throws Exception {}
    public void onDataCleared(String moduleId) {}
    public void reportInsertResult(List entities, int result, Object extra) {}
    public int getCount(String moduleId) { Integer count = countMap.get(moduleId); return count == null ? 0 : count; }
    public int getDeletedCount(String moduleId) { Integer count = deletedCountMap.get(moduleId); return count == null ? 0 : count; }
    public int queryDeletedCount(SQLiteDatabase db, String moduleId) { return 0; }
}
