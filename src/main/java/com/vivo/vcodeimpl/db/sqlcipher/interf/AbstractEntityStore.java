/*
 * Stores entities in one SQLCipher table per module id and caches two row counts per module, a
 * total and a delayed count, so insert, delete and upload checks can skip counting the table on
 * each call. initTable performs the process-wide SQLCipher setup once, then creates the module's
 * table or loads its counts from the database. Inserts and deletes change rows and cached counts
 * together under the shared lock, then call subclass hooks outside or at the end of that section.
 * Rows that a delete fails to remove are flagged with deleted=1, and flagged rows are purged when
 * a later batch delete comes up short. Subclasses supply the helper, the row-level SQL and the
 * upload step that uploadIfNeeded gates.
 */
package com.vivo.vcodeimpl.db.sqlcipher.interf;

import android.content.ContentValues;
import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.download.LogHelper;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.DbEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import cipher.DbOpenHelper;
import util.DebugLogger;
import net.sqlcipher.database.SQLiteDatabase;
import app.quality.EventReporter;
import util.ArrayUtil;

/**
 * Abstraction for entity stores.
 *
 * @param <T> entity type
 * @param <P> database helper type
 */
public abstract class AbstractEntityStore<T extends DbEntity, P extends DbHelper> {

    /**
     * Derived from the runtime subclass, so each concrete store logs under its own tag.
     */
    public final String logTag = RuleUtil.genTag(this.getClass());

    /**
     * Built once in the constructor; every database access in this class goes through it.
     */
    public final P dbHelper;
    /**
     * Module id to cached total row count. A missing or zero entry counts as unknown, and
     * getTableCount then recounts from the database.
     */
    public final Map<String, Integer> tableCounts;
    /**
     * Module id to cached delayed count, adjusted only for entities whose delay time is above
     * zero, and reseeded from getRegularCount when missing or zero.
     */
    public final Map<String, Integer> delayedCounts;
    /**
     * Guards check-then-create of tables and the read-modify-write of both count maps;
     * queryEntities and updateEntity run without it.
     */
    public final Object lock = new Object();
    /**
     * 上传计数，达到上限后重置
     */
    private final AtomicInteger uploadCounter = new AtomicInteger(0);

    public AbstractEntityStore() {
        // createDbHelper runs inside the superclass constructor, before subclass field
        // initializers, so an implementation must not rely on subclass instance fields.
        this.dbHelper = createDbHelper();
        // The maps are thread-safe per call, but a read followed by a put is not atomic, so
        // compound updates still happen under lock.
        this.tableCounts = Collections.synchronizedMap(new ConcurrentHashMap<>());
        this.delayedCounts = Collections.synchronizedMap(new ConcurrentHashMap<>());
    }

    public abstract P createDbHelper();

    /**
     * Readies one module's table and seeds both cached counts. Failures, including a null
     * database, are logged and leave the caches as they were.
     */
    public void initTable(String vcodeId) {
        LogUtil.d(logTag, "init db " + vcodeId);
        Context context = TrackerConfigImpl.getInstance().getContext();
        // one-time SQLCipher setup
        synchronized (DbOpenHelper.class) {
            // getAndSet(true) lets the first caller run setup then init; the class-level monitor
            // makes later callers wait until both have finished.
            if (!DbOpenHelper.initialized.getAndSet(true)) {
                DbOpenHelper.setup(context);
                DbOpenHelper.init(context);
                LogUtil.d(DbOpenHelper.TAG, "SqlCipherUtils init");
            }
        }
        SQLiteDatabase db;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(logTag, "open db error!!! return.");
                return;
            }

            String table = dbHelper.getTableName(vcodeId);
            synchronized (lock) {
                // A new table starts both counts at 0; an existing table has its rows counted so
                // the caches match what is on disk.
                if (!dbHelper.isTableExist(db, table)) {
                    dbHelper.createTable(db, table);
                    tableCounts.put(vcodeId, 0);
                    delayedCounts.put(vcodeId, 0);

                } else {
                    int count = countTableRows(db, vcodeId);
                    tableCounts.put(vcodeId, count);

                    // The delayed cache is seeded from the helper's regular count for this
                    // module's table.
                    int delayedCount1 = getRegularCount(db, vcodeId);
                    delayedCounts.put(vcodeId, delayedCount1);
                }
            }
            // Runs only after the table step succeeds; anything it throws is caught and logged by
            // the handler below.
            onInitialized();
        } catch (Exception e) {
            LogUtil.e(logTag, "init table error " + vcodeId, e);
        }
    }

    /**
     * Optional hook with an empty default; subclasses may override it and throw.
     */
    public void onInitialized() throws Exception {

    }

    public void insertEntity(@NonNull T entity) {
        DebugLogger.d(logTag, "insert " + entity.getType() + ", " +
                entity.getModuleId() + ", " + entity.getEventId());
        // Runs before the try block, so anything checkValid throws reaches the caller rather than
        // the error reporting below.
        entity.checkValid();

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(logTag, "insert get db error!!" + entity.getEventId());
                // A null database is reported as event 15 for the module and as code 4 over the PC
                // connection; nothing is inserted.
                EventReporter.getInstance().reportEventWithId(entity.getModuleId(), 15, entity.getEventId());
                PCConnUtil.eventReport(entity.getRid(),4, "db error");
                return;
            }
            int rowID = -1;
            String table = dbHelper.getTableName(entity.getModuleId());
            synchronized (lock) {
                // getTableCount may itself query the database when the cache is 0, and the
                // existence check runs only at 0, so a table known to have rows skips it.
                Integer curCount = getTableCount(entity.getModuleId());
                if (curCount == 0 && !dbHelper.isTableExist(db, table)) {
                    dbHelper.createTable(db, table);
                    tableCounts.put(entity.getModuleId(), 0);
                    delayedCounts.put(entity.getModuleId(), 0);
                }

                // Read before the insert so that the +1 below is based on the pre-insert value.
                Integer delayedCount = getDelayedCount(entity.getModuleId());
                rowID = insertRow(db, table, entity);
                // A positive row id means success: the entity takes that id and the total goes up
                // by one, for example 5 to 6; the delayed count rises only for entities with a
                // delay time.
                if (rowID > 0) {
                    entity.setId(rowID);
                    curCount++;
                    tableCounts.put(entity.getModuleId(), curCount);
                    if (entity.getDelayTime() > 0) {
                        delayedCounts.put(entity.getModuleId(), delayedCount + 1);
                    }
                }
                DebugLogger.d(logTag, "insert id= " + rowID + ", insert " + (rowID > 0)
                        + ", " + entity.getModuleId() + " curCount= " + curCount);
            }
            // Called outside the lock and even when the insert failed, with the returned row id,
            // so the hook must check rowID itself.
            onEntityInserted(db, entity, rowID);
        } catch (Exception e) {
            // Any exception is reported as code 4 over the PC connection and as event 3 for the
            // module.
            PCConnUtil.eventReport(entity.getRid(),4, "db error");
            LogUtil.e(logTag, e.getMessage());
            EventReporter.getInstance().reportEventWithId(entity.getModuleId(), 3, entity.getEventId());
        }
    }

    public abstract void onEntityInserted(@NonNull SQLiteDatabase db, @NonNull T t, int rowID) throws Exception;

    /**
     * 获取非延时队列数据数量
     */
    public int getRegularCount(SQLiteDatabase db, String vcodeId) {
        // A null database yields 0, which the count caches treat as unknown.
        if (db == null) {
            return 0;
        }
        String tableName = dbHelper.getTableName(vcodeId);
        return dbHelper.getTableReguCount(db, tableName);
    }

    /**
     * A missing or zero cache entry is recomputed from getRegularCount and stored; the value is
     * then read back from the map and returned.
     */
    public int getDelayedCount(String vcodeId) {
        Integer count = ArrayUtil.getValue(this.delayedCounts, vcodeId);
        if (count == null || count == 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            count = getRegularCount(db, vcodeId);
            delayedCounts.put(vcodeId, count);
        }

        return ArrayUtil.getValue(this.delayedCounts, vcodeId);
    }

    /**
     * Returns null when the database is unavailable, when the module has no rows, or on any
     * exception; otherwise it returns the subclass's queryRows result.
     */
    public List<T> queryEntities(@NonNull String vcodeId) {
        LogHelper.logDebug("query entities ", vcodeId, logTag);

        List<T> ret = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.i(logTag, "Get db error");
                return ret;
            }
            // Because getTableCount recounts on 0, a 0 here means the table is really empty or
            // missing, not just uncached.
            Integer curCount = getTableCount(vcodeId);
            if (curCount == 0) {
                LogUtil.i(logTag, "table not exist or empty");
                return ret;
            }

            String table = dbHelper.getTableName(vcodeId);
            ret = queryRows(db, table, vcodeId);
            LogUtil.d(logTag, "query entities " + vcodeId + "  result.size = " + ((ret == null) ? 0 : ret.size())
                    + ", " + vcodeId + " curCount= " + getTableCount(vcodeId));
        } catch (Exception e) {
            LogUtil.e(logTag, "query error " + vcodeId + (e.getMessage()));
        }

        return ret;
    }

    /**
     * Changes row content only, so neither count cache is touched, and it runs without the lock.
     */
    public void updateEntity(@NonNull T entity) {
        LogUtil.d(logTag, "update " + entity.getType() + ", moduleId = " +
                entity.getModuleId());

        entity.checkValid();

        String table = dbHelper.getTableName(entity.getModuleId());
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(logTag, "delete entity error, get db null");
                return;
            }
            Integer curCount = getTableCount(entity.getModuleId());
            if (curCount == 0) {
                LogUtil.i(logTag, "table not exist or empty");
                return;
            }
            // Success is judged by updateRow returning more than zero affected rows; failure is
            // logged only.
            int updateCount = updateRow(db, table, entity);
            if (updateCount > 0) {
                LogUtil.d(logTag, "update success ! count = " + updateCount);
            } else {
                LogUtil.i(logTag, "update fail !");
            }
            LogUtil.d(logTag, "update id = " + entity.getId() + ", update " + (updateCount > 0) + ", " +
                    entity.getModuleId() + " curCount= " + curCount);
        } catch (Exception e) {
            LogUtil.e(logTag, "Could not delete data in table " + table + " , id = "
                    + entity.getId(), e);
        }
    }

    /**
     * Returns the number of rows deleted, 0 when no row matched the id, or -1 for a null database,
     * an empty table or an exception.
     */
    public int deleteEntity(@NonNull T entity) {
        LogUtil.d(logTag, "delete " + entity.getType() + ", " + entity.getModuleId());

        entity.checkValid();

        String table = dbHelper.getTableName(entity.getModuleId());
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(logTag, "delete entity error, get db null");
                return -1;
            }
            synchronized (lock) {
                Integer curCount = getTableCount(entity.getModuleId());
                if (curCount == 0) {
                    LogUtil.i(logTag, "table not exist or empty");
                    return -1;
                }
                // Deletes by primary key, so at most one row matches.
                int id = db.delete(table, "_id =? ", new String[]{String.valueOf(entity.getId())});
                if (id > 0) {
                    // With a cached count of 7 and one row deleted, the cache becomes 6; the
                    // delayed count drops only when the entity has a delay time.
                    curCount -= id;
                    tableCounts.put(entity.getModuleId(), curCount);
                    if (entity.getDelayTime() > 0) {
                        Integer delayedCount = getDelayedCount(entity.getModuleId());
                        delayedCount -= id;
                        delayedCounts.put(entity.getModuleId(), delayedCount);
                    }
                } else {
                    // When no row matched, the entity's row is flagged deleted=1 so
                    // clearDeletedRecords can purge it later, and error 16 is reported.
                    markRecordDeleted(db, table, entity);
                    EventReporter.getInstance().reportError(entity.getModuleId(), 16);
                }
                LogUtil.d(logTag, "delete id= " + id + ", del " + (id > 0) + ", " +
                        entity.getModuleId() + " curCount= " + curCount);

                // Called inside the lock with the deleted count, which may be 0.
                onRowsDeleted(id);
                return id;
            }
        } catch (Exception e) {
            LogUtil.e(logTag, "Could not delete data in table " + table + " , id = " + entity.getId(), e);
            EventReporter.getInstance().reportError(entity.getModuleId(), 16);
        }

        return -1;
    }

    public abstract void onRowsDeleted(int rowCount) throws Exception;

    /**
     * Deletes the listed entities of one module with a single IN query and adjusts both caches.
     * Returns the deleted count, or -1 for a null database, an empty table or an exception.
     */
    public int deleteBatch(@NonNull String vcodeId, @NonNull List<T> entities) {
        String table = dbHelper.getTableName(vcodeId);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(logTag, "delete entity error, get db null");
                return -1;
            }
            synchronized (lock) {
                Integer curCount = getTableCount(vcodeId);
                // Read before deleting so the full-success branch can subtract this batch's
                // delayed rows from it.
                Integer delayedCount = getDelayedCount(vcodeId);
                if (curCount == 0) {
                    LogUtil.w(logTag, "table not exist or empty");
                    return -1;
                }

                // prepare ids
                int delayedRows = 0;
                String[] ids = new String[entities.size()];
                int n = 0;
                for (DbEntity d : entities) {
                    // Only non-null entities with a nonzero id contribute an id to bind and, if
                    // delayed, to delayedRows.
                    if (d != null && d.getId() != 0) {
                        ids[n++] = String.valueOf(d.getId());
                        if (d.getDelayTime() > 0) {
                            delayedRows++;
                        }
                    }
                }
                // construct "_id in (?,?,?,?,...?)"
                StringBuilder builder = new StringBuilder();
                builder.append("(");
                // One placeholder per array slot, and the trailing comma is then removed: three
                // entities give "(?,?,?)".
                for (int i = 0, size = ids.length; i < size; i++) {
                    builder.append("?,");
                }
                builder.delete(builder.length() - 1, builder.length());
                builder.append(")");

                int delCount = db.delete(table, "_id in " + builder.toString(), ids);
                if (delCount > 0) {
                    // A short delete is detected by comparing the deleted count with the list
                    // size; the delayed cache is then reset from a fresh count, earlier flagged
                    // rows are purged, this batch is flagged and event 16 is reported.
                    if (entities.size() != delCount) {
                        LogUtil.w(logTag, "some records can not be deleted!");
                        if (delayedRows > 0) {
                            int c = getRegularCount(db, table);
                            delayedCounts.put(vcodeId, c);
                        }
                        clearAndMarkDeleted(db, table, vcodeId, entities);
                        EventReporter.getInstance().reportEvent(vcodeId, 16, 1L, null);
                    } else {
                        if (delayedRows > 0) {
                            // Full success: 2 delayed rows deleted from a cached 5 leaves 3.
                            delayedCounts.put(vcodeId, delayedCount - delayedRows);
                        }
                    }
                    // The total drops by the rows actually deleted, whichever branch ran.
                    curCount -= delCount;
                    tableCounts.put(vcodeId, curCount);

                } else {
                    // Nothing was deleted, so the total stays the same; the batch is flagged for
                    // later purging and the failure reported.
                    clearAndMarkDeleted(db, table, vcodeId, entities);
                    EventReporter.getInstance().reportEvent(vcodeId, 16, 1L, null);
                }
                LogUtil.d(logTag, "deleteBatch count= " + delCount + ", delete " + (delCount > 0) + ", " +
                        vcodeId + " curCount= " + curCount);

                // Called inside the lock with the deleted count, which may be 0.
                onTableRowsDeleted(vcodeId, delCount);
                return delCount;
            }
        } catch (Exception e) {
            LogUtil.e(logTag, "Could not delete entities in table " + table + " , list size = " + entities.size(), e);
            EventReporter.getInstance().reportEvent(vcodeId, 16, 1L, null);
        }
        return -1;
    }

    public abstract void onTableRowsDeleted(@NonNull String vcodeId, int rows) throws Exception;

    /**
     * Inserts entities that may belong to different modules in one transaction, tallying successes
     * per module in local maps and folding them into the caches before commit.
     */
    public void insertBatch(@NonNull List<T> entities) {
        String selfVcodeId = ModuleIdManager.getSelfModuleId();
        // The self module id is used only for reporting; an empty string takes the place of null
        // so event reports get a non-null id.
        if(selfVcodeId==null){
            selfVcodeId="";
        }
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(logTag, "insert get db error!!" + selfVcodeId);
                reportDbError(entities, 4, "db error");
                EventReporter.getInstance().reportEvent(selfVcodeId, 15, 1L, null);
                return;
            }
            int succCount;
            synchronized (lock) {
                succCount = 0;
                ArrayMap<String, Integer> batchCount = new ArrayMap<>();
                ArrayMap<String, Integer> delayedCount = new ArrayMap<>();
                // The transaction is opened inside the lock, so no other insert or delete on this
                // store interleaves with the batch.
                db.beginTransaction();
                for (T e : entities) {
                    String vcodeId = e.getModuleId();
                    String table = dbHelper.getTableName(vcodeId);
                    int rowID = insertRow(db, table, e);
                    succCount =
                            accumulateInsert(succCount, batchCount, delayedCount, e, vcodeId, rowID);
                }
                // Counts are applied while the transaction is still open, before it is marked
                // successful.
                applyBatchCounts(db, batchCount, delayedCount);
                db.setTransactionSuccessful();
                LogUtil.d(logTag, "insert count= " + entities.size() + ", success " + succCount);
                // Ends the committed transaction inside the lock; if an exception skips this, the
                // finally block ends it without the success mark, which SQLite treats as a
                // rollback.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }

            // Runs outside the lock with the number of rows that got a positive id.
            onBatchInserted(db, selfVcodeId, succCount, entities);
        } catch (Exception e) {
            LogUtil.e(logTag, e.getMessage());
            reportDbError(entities, 4, "db error");
            // The whole batch is reported as failed: code 4 per entity over the PC connection and
            // event 3 with the batch size.
            EventReporter.getInstance().reportEvent(selfVcodeId, 3, entities.size(), null);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    public abstract void onBatchInserted(@NonNull SQLiteDatabase db, String vcodeId, int succCount, List<T> entities) throws Exception;

    /**
     * Sends one report per entity id, and only while a PC connection is active and the list is not
     * empty.
     */
    public void reportDbError(List<T> entities, int errCode, String errorMsg) {
        if (PCConnUtil.isConnection() && !ArrayUtil.isEmpty(entities)) {
            for (DbEntity e : entities) {
                PCConnUtil.eventReport(e.getRid(), errCode, errorMsg);
            }
        }
    }

    /**
     * For a successful row, sets its id and bumps the per-module tallies; two successes for module
     * A, one of them delayed, give batch A=2, delayed A=1 and count+2.
     */
    private int accumulateInsert(int count, Map<String, Integer> batchCount, Map<String, Integer> delayedCount, T e, String id, int rowID) {
        if (rowID > 0) {
            e.setId(rowID);
            count++;

            Integer c = batchCount.get(id);
            if (c == null) {
                c = 0;
            }
            batchCount.put(id, ++c);

            if (e.getDelayTime() > 0) { // count delayed entity
                Integer c1 = delayedCount.get(id);
                if (c1 == null) {
                    c1 = 0;
                }
                delayedCount.put(id, ++c1);
            }
        }
        return count;
    }

    /**
     * For modules with a cached total, the batch tally is added to it; for modules with no entry,
     * getTableCount recounts instead, and the table is created if the count is 0 and it does not
     * exist.
     */
    private void applyBatchCounts(SQLiteDatabase db, Map<String, Integer> batchCount, Map<String, Integer> delayedCount) {
        if (batchCount.size() > 0) { // apply counts to tables
            if (TestUtil.isTestMode()) {
                LogUtil.d(logTag, " batch count : " + JsonUtil.map2json(batchCount));
            }
            for (Map.Entry<String, Integer> entry : batchCount.entrySet()) {
                String id = entry.getKey();
                Integer c = entry.getValue();
                Integer n = this.tableCounts.get(id);
                if (n == null) {
                    int num = getTableCount(id);
                    if (num == 0) {
                        String prefixTablename = dbHelper.getTableName(id);
                        if (!dbHelper.isTableExist(db, dbHelper.getTableName(id))) {
                            dbHelper.createTable(db, prefixTablename);
                            this.tableCounts.put(id, 0);
                            this.delayedCounts.put(id, 0);
                        }
                    }

                } else {
                    // The batch tally and the cached total are merged through
                    // ExposeLogUtils.addInteger and stored back.
                    n = ExposeLogUtils.addInteger(c, n);
                    this.tableCounts.put(id, n);
                }
            }
        }

        if (delayedCount.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(logTag, " batch count : " + JsonUtil.map2Str(delayedCount));
            }
            for (Map.Entry<String, Integer> entry : delayedCount.entrySet()) {
                String id = entry.getKey();
                Integer c = entry.getValue();
                Integer n = this.delayedCounts.get(id);
                // With no cache entry, getDelayedCount reseeds the map from the database and its
                // return value is dropped; otherwise the tally is merged as above.
                if (n == null) {
                    getDelayedCount(id);
                } else {
                    n = ExposeLogUtils.addInteger(c, n);
                    this.delayedCounts.put(id, n);
                }
            }
        }
    }

    /**
     * Sets deleted=1 on the row with this entity's id and leaves the count caches unchanged; the
     * row is removed later by clearDeletedRecords.
     */
    public void markRecordDeleted(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull T entity) {
        ContentValues value = new ContentValues(1);
        value.put("deleted", 1);
        db.update(table, value, "_id =?", new String[]{String.valueOf(entity.getId())});
    }

    private void clearAndMarkDeleted(@NonNull SQLiteDatabase db, @NonNull String table, String vcodeId, @NonNull List<T> entities) {
        clearDeletedRecords(db, table, vcodeId);
        for (T t : entities) {
            markRecordDeleted(db, table, t);
        }
    }

    /**
     * Purges every row flagged deleted=1 and lowers the cached total by the number removed, for
     * example 10 with 3 purged becomes 7.
     */
    public void clearDeletedRecords(@NonNull SQLiteDatabase db, @NonNull String table, String vcodeId) {
        int curCount = getTableCount(vcodeId);
        int delCount = db.delete(table, "deleted =?", new String[]{String.valueOf(1)});
        LogUtil.d(logTag, "clearDeletedRecords " + delCount);
        if (delCount > 0) {
            tableCounts.put(vcodeId, curCount - delCount);
        }
    }

    /**
     * A missing or zero entry triggers a database count, so a truly empty table is counted again
     * on each call.
     */
    public int getTableCount(String vcodeId) {
        Integer c = ArrayUtil.getValue(this.tableCounts, vcodeId);
        if (c == null || c == 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            c = countTableRows(db, vcodeId);
            tableCounts.put(vcodeId, c);
        }

        return ArrayUtil.getValue(this.tableCounts, vcodeId);
    }

    /**
     * Returns 0 for a null database, which callers treat the same as an empty table.
     */
    private int countTableRows(SQLiteDatabase db, String vcodeId) {
        if (db == null) {
            return 0;
        }
        String tableName = dbHelper.getTableName(vcodeId);
        return dbHelper.getTableCount(db, tableName);
    }

    public abstract List<T> queryRows(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull String vcodeId) throws Exception;

    public abstract int insertRow(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull T t) throws Exception;

    public abstract int updateRow(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull T t) throws Exception;

    /**
     * Subclass upload step; uploadIfNeeded passes it whether the row count has reached the
     * configured upload count.
     */
    public abstract void uploadTable(String vcodeId, boolean multiProcess);

    /**
     * 上传逻辑之前需要做一些验证：
     * 1. 检查网络是否可用
     * 2. 检查配置表存在，vcodeId配置正确
     * 3. 检查当前表中有数据
     */
    public void uploadIfNeeded(@NonNull String vcodeId) {
        // Returns quietly without a network connection; nothing is logged or counted.
        if (!NetworkUtils.isAvailable()) {
            return;
        }

        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(vcodeId);
        if (config == null) {
            LogUtil.e(logTag, "onDeleteBatchComplete upload single data error, config is null");
            return;
        }
        int curCount = getTableCount(vcodeId);
        if (curCount == 0) {
            LogUtil.i(logTag, "uploadCount is not enough or curCount is empty");
            return;
        }
        // Shared across all modules of this store: calls 1 to 9 go on, the tenth resets the
        // counter to 0 and skips the upload, and the eleventh counts as 1 again.
        int num = uploadCounter.incrementAndGet();
        if (num >= 10) {
            uploadCounter.set(0);
            LogUtil.i(logTag, "upload count is reach the limit");
            return;
        }


        // With 50 cached rows and a configured upload count of 30 the flag is true; with 20 it is
        // false.
        boolean isReachUploadLimit = curCount >= config.getUploadConfig().getUploadCount();
        uploadTable(vcodeId, isReachUploadLimit);
    }
}
