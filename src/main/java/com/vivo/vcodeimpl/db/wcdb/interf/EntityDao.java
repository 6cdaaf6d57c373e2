/*
 * Generic base for per-module tables in a WCDB database: subclasses supply the TableHelper through
 * createHelper and the row-level SQL through insertRow, queryRows and updateRow plus several
 * hooks, while this class handles table creation, cached row counts, deletes and the upload
 * decision. Two maps form the shared state: tableCounts holds a row count per module id and
 * delayedCounts a second per-module count used for entities with a positive delay time;
 * getCurCount and getDelayedCount reload an entry from the database whenever it is missing or
 * zero. Methods that change rows and counts together run inside synchronized(lock). Failures
 * inside the try blocks are logged, reported through EventReporter or PCConnUtil, and turned into
 * -1, null or an early return instead of being thrown.
 */
package com.vivo.vcodeimpl.db.wcdb.interf;

import android.content.ContentValues;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.download.LogHelper;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.DbEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import util.DebugLogger;
import app.quality.EventReporter;
import util.ArrayUtil;

public abstract class EntityDao<T extends DbEntity, P extends TableHelper> {

    /**
     * Built from the runtime class, so each subclass logs under its own tag.
     */
    public final String TAG = RuleUtil.genTag(this.getClass());

    /**
     * createHelper() is called during this field's initialization, which runs before any subclass
     * constructor body or subclass field initializer, so an override must not depend on subclass
     * fields.
     */
    public final P tableHelper = this.createHelper();

    /**
     * Module id to cached row count. A stored 0 is not trusted: getCurCount recounts from the
     * table whenever it reads null or 0.
     */
    public final Map<String, Integer> tableCounts = Collections.synchronizedMap(new ConcurrentHashMap<>());

    /**
     * Module id to the cached count filled by countReguRows; insert and delete paths adjust it
     * only for entities whose delay time is positive.
     */
    public final Map<String, Integer> delayedCounts = Collections.synchronizedMap(new ConcurrentHashMap<>());

    /**
     * Guards the two count maps together with the SQL that changes the rows, so a cached count
     * matches the rows it was computed from.
     */
    public final Object lock = new Object();

    /**
     * Counts uploadIfNeeded calls that pass the network, config and count checks; every tenth such
     * call resets it and skips the upload.
     */
    private final AtomicInteger uploadCounter = new AtomicInteger(0);

    public abstract P createHelper();

    /**
     * Merges one batch's insert tallies into the cached maps. A module already cached gets its
     * tally added; a module with no cached count does not, because getCurCount loads the total
     * from the table instead. Example: tableCounts {a:5} and batch {a:3, b:2} give a = 8, while b
     * is filled by counting its table.
     */
    private void flushBatchCounts(SQLiteDatabase db, Map<String, Integer> moduleCounts, Map<String, Integer> delayCounts) {
        if (moduleCounts.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(TAG, " batch count : " + JsonUtil.map2json(moduleCounts));
            }
            for (Map.Entry<String, Integer> entry : moduleCounts.entrySet()) {
                String moduleId = entry.getKey();
                Integer added = entry.getValue();
                Integer count = tableCounts.get(moduleId);
                if (count == null) {
                    // count not cached yet: make sure the table exists
                    if (getCurCount(moduleId) == 0) {
                        String tableName = tableHelper.getTableName(moduleId);
                        if (!tableHelper.isTableExist(db, tableHelper.getTableName(moduleId))) {
                            tableHelper.createTable(db, tableName);
                            tableCounts.put(moduleId, 0);
                            delayedCounts.put(moduleId, 0);
                        }
                    }
                    // Skips the addition: the value just loaded by getCurCount (or the 0 just
                    // stored) stands in place of adding the batch tally.
                    continue;
                }
                tableCounts.put(moduleId, ExposeLogUtils.addInteger(count, added));
            }
        }
        if (delayCounts.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(TAG, " batch count : " + JsonUtil.map2Str(delayCounts));
            }
            for (Map.Entry<String, Integer> entry : delayCounts.entrySet()) {
                String moduleId = entry.getKey();
                Integer added = entry.getValue();
                Integer count = delayedCounts.get(moduleId);
                if (count == null) {
                    // Loads and caches the delayed count from the table; this batch's delayed
                    // tally is dropped rather than added.
                    getDelayedCount(moduleId);
                    continue;
                }
                delayedCounts.put(moduleId, ExposeLogUtils.addInteger(count, added));
            }
        }
    }

    /**
     * Treats a positive insert code as success: stores it as the entity id, adds one to
     * successCount and to the module's batch tally, and to the delayed tally when the delay time
     * is positive; a code of 0 or less changes nothing. The new successCount is returned because
     * the int argument is passed by value. Example: code 42 for module "a" with delay 0 sets id
     * 42, turns successCount 3 into 4 and moduleCounts a from 1 to 2.
     */
    private int accumulateInsert(int successCount, Map<String, Integer> moduleCounts, Map<String, Integer> delayCounts, T entity, String moduleId, int code) {
        if (code > 0) {
            entity.setId(code);
            successCount++;
            Integer moduleCount = moduleCounts.get(moduleId);
            moduleCounts.put(moduleId, (moduleCount == null ? 0 : moduleCount) + 1);
            if (entity.getDelayTime() > 0) {
                moduleCount = delayCounts.get(moduleId);
                delayCounts.put(moduleId, (moduleCount == null ? 0 : moduleCount) + 1);
            }
        }
        return successCount;
    }

    /**
     * Deletes one row by its _id and returns the number of rows removed, or -1 when the database
     * is unavailable, the cached count is 0 or an exception occurs. checkValid() runs before the
     * try block, so anything it throws reaches the caller.
     */
    public int delete(@NonNull T entity) {
        LogUtil.d(TAG, "delete " + entity.getType() + ", " + entity.getModuleId());
        entity.checkValid();
        final String moduleId = entity.getModuleId();
        final String tableName = tableHelper.getTableName(moduleId);
        try {
            final SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(TAG, "delete entity error, get db null");
                return -1;
            }
            synchronized (lock) {
                int curCount = getCurCount(moduleId);
                // After getCurCount's recount a zero means the table is empty or absent, so there
                // is nothing to delete.
                if (curCount == 0) {
                    LogUtil.i(TAG, "table not exist or empty");
                    return -1;
                }
                int code = db.delete(tableName, "_id =? ", new String[]{String.valueOf(entity.getId())});
                if (code > 0) {
                    // Counts drop by the rows actually removed; the delayed count drops only when
                    // this entity had a positive delay time.
                    curCount = curCount - code;
                    tableCounts.put(moduleId, curCount);
                    if (entity.getDelayTime() > 0) {
                        int delayedCount = getDelayedCount(moduleId);
                        delayedCounts.put(moduleId, delayedCount - code);
                    }
                } else {
                    // When no row was removed, the same _id is flagged deleted = 1 through
                    // markDeleted and failure code 16 is reported.
                    markDeleted(db, tableName, entity);
                    EventReporter.getInstance()
                            .reportFailure(moduleId, 16);
                }
                LogUtil.d(TAG, "delete id= " + code + ", del " + (code > 0) + ", " + moduleId + " curCount= " + curCount);
                // Called with the delete result whether it is positive or not, while the lock is
                // still held.
                onDeleteBatchComplete(code);
                return code;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Could not delete data in table " + tableName + " , id = " + entity.getId(), e);
            EventReporter.getInstance()
                    .reportFailure(moduleId, 16);
            return -1;
        }
    }

    /**
     * Does nothing unless a PC connection is active and the list is non-empty; otherwise sends
     * each entity's rid with the same code and message.
     */
    public void reportEvents(List<T> entities, int code, String errorInfo) {
        if (!PCConnUtil.isConnection() || ArrayUtil.isEmpty(entities)) {
            return;
        }
        for (T entity : entities) {
            PCConnUtil.eventReport(entity.getRid(), code, errorInfo);
        }
    }

    /**
     * Runs without the lock. Returns null when the database is unavailable, the cached count is 0
     * or an exception occurs; otherwise whatever queryRows returns.
     */
    public List<T> query(@NonNull String moduleId) {
        LogHelper.logDebug("query entities ", moduleId, TAG);
        List<T> result = null;
        try {
            final SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.i(TAG, "Get db error");
                return null;
            }
            int curCount = getCurCount(moduleId);
            if (curCount == 0) {
                LogUtil.i(TAG, "table not exist or empty");
                return null;
            }
            final String tableName = tableHelper.getTableName(moduleId);
            result = queryRows(db, tableName, moduleId);
            // getCurCount is read again here only for the log line.
            LogUtil.d(TAG, "query entities " + moduleId + " result.size = "
                    + (result == null ? 0 : result.size()) + ", " + moduleId + " curCount= " + getCurCount(moduleId));
        } catch (Exception e) {
            LogUtil.e(TAG, "query error " + moduleId + e.getMessage());
        }
        return result;
    }

    /**
     * Under the lock, either creates the module's table and zeroes both counts, or loads both
     * counts from the existing table, overwriting any cached values. onTableReady then runs
     * outside the lock, and anything it throws is caught and logged like the other failures.
     */
    public void initTable(String moduleId) {
        LogHelper.logDebug("init db ", moduleId, TAG);
        String tableName = tableHelper.getTableName(moduleId);
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(TAG, "open db error!!! return.");
                return;
            }
            synchronized (lock) {
                if (!tableHelper.isTableExist(db, tableName)) {
                    tableHelper.createTable(db, tableName);
                    tableCounts.put(moduleId, 0);
                    delayedCounts.put(moduleId, 0);
                } else {
                    int count = countRows(db, moduleId);
                    tableCounts.put(moduleId, count);
                    count = countReguRows(db, moduleId);
                    delayedCounts.put(moduleId, count);
                }
            }
            onTableReady();
        } catch (Exception e) {
            LogUtil.e(TAG, "init table error " + moduleId, e);
        }
    }

    /**
     * Reloads from the table when the cached entry is null or 0, so a real zero causes a recount
     * on each call. Example: cached 0 and countReguRows gives 4, so 4 is cached and returned; with
     * no database countReguRows gives 0 and 0 is cached again.
     */
    public int getDelayedCount(String moduleId) {
        Integer count = ArrayUtil.getCount(delayedCounts, moduleId);
        if (count == null || count == 0) {
            Integer sqlCount = countReguRows(tableHelper.getWritableDatabase(), moduleId);
            delayedCounts.put(moduleId, sqlCount);
        }
        return ArrayUtil.getCount(delayedCounts, moduleId);
    }

    /**
     * Changes no counts and takes no lock; it returns without updating when the cached count is 0
     * and only logs whether updateRow changed any row.
     */
    public void update(@NonNull T entity) {
        LogUtil.d(TAG, "update " + entity.getType() + ", moduleId = " + entity.getModuleId());
        entity.checkValid();
        final String tableName = tableHelper.getTableName(entity.getModuleId());
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(TAG, "delete entity error, get db null");
                return;
            }
            int curCount = getCurCount(entity.getModuleId());
            if (curCount == 0) {
                LogUtil.i(TAG, "table not exist or empty");
                return;
            }
            int code = updateRow(db, tableName, entity);
            if (code > 0) {
                LogUtil.d(TAG, "update success ! count = " + code);
            } else {
                LogUtil.i(TAG, "update fail !");
            }
            LogUtil.d(TAG, "update id = " + entity.getId() + ", update " + (code > 0) + ", "
                    + entity.getModuleId() + " curCount= " + curCount);
        } catch (Exception e) {
            LogUtil.e(TAG, "Could not delete data in table " + tableName + " , id = " + entity.getId(), e);
        }
    }

    /**
     * Same reload rule as getDelayedCount, using countRows: a null or 0 entry is replaced by a
     * fresh table count before the cached value is returned.
     */
    public int getCurCount(String moduleId) {
        Integer count = ArrayUtil.getCount(tableCounts, moduleId);
        if (count == null || count == 0) {
            Integer tableCount = countRows(tableHelper.getWritableDatabase(), moduleId);
            tableCounts.put(moduleId, tableCount);
        }
        return ArrayUtil.getCount(tableCounts, moduleId);
    }

    /**
     * Inserts a batch in one transaction under the lock, each entity into the table of its own
     * module id, then hands successCount to onInsertBatch. selfModuleId is used only for status
     * reporting and the hook.
     */
    public void insertAll(@NonNull List<T> data) {
        String selfModuleId = ModuleIdManager.getSelfModuleId();
        if (selfModuleId == null) {
            // Replaced by "" so the reporting calls and onInsertBatch never receive a null module
            // id.
            selfModuleId = "";
        }
        SQLiteDatabase db = null;
        try {
            db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(TAG, "insert get db error!!" + selfModuleId);
                // With no database, every entity is reported with code 4, and status 15 is
                // reported once with value 1.
                reportEvents(data, 4, "db error");
                EventReporter.getInstance().reportStatus(selfModuleId, 15, 1L, null);
                return;
            }
            int successCount;
            synchronized (lock) {
                Map<String, Integer> moduleCounts = new ArrayMap<>();
                Map<String, Integer> delayCounts = new ArrayMap<>();
                db.beginTransaction();
                successCount = 0;
                for (T entity : data) {
                    String entityModuleId = entity.getModuleId();
                    String tableName = tableHelper.getTableName(entityModuleId);
                    int code = insertRow(db, tableName, entity);
                    // update record count
                    successCount = accumulateInsert(successCount, moduleCounts, delayCounts, entity, entityModuleId, code);
                }
                // Counts are merged while the transaction is still open, before it is marked
                // successful.
                this.flushBatchCounts(db, moduleCounts, delayCounts);
                // If an exception skips this line, the finally block's endTransaction ends the
                // transaction without it being marked successful, so SQLite rolls the batch back.
                db.setTransactionSuccessful();
                LogUtil.d(TAG, "insert count= " + data.size() + ", success " + successCount);
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
            // Runs after the lock is released and the transaction has ended.
            onInsertBatch(db, selfModuleId, successCount, data);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            reportEvents(data, 4, "db error");
            // On failure each entity is reported with code 4, and status 3 is reported with the
            // whole batch size as its value.
            EventReporter.getInstance().reportStatus(selfModuleId, 3, data.size(), null);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    private int countRows(SQLiteDatabase db, String moduleId) {
        // A null database gives 0, which getCurCount then caches.
        if (db == null) {
            return 0;
        }
        final String tableName = tableHelper.getTableName(moduleId);
        return tableHelper.getTableCount(db, tableName);
    }

    public int countReguRows(SQLiteDatabase db, String moduleId) {
        // Same null rule as countRows, but the count comes from getTableReguCount.
        if (db == null) {
            return 0;
        }
        final String tableName = tableHelper.getTableName(moduleId);
        return tableHelper.getTableReguCount(db, tableName);
    }

    /**
     * Hook called by initTable after the counts are set, outside the lock; an exception here is
     * caught and logged by initTable.
     */
    public void onTableReady() throws Exception {
        // default do nothing
    }

    /**
     * Called by insert after the lock is released, with the insertRow result even when it is 0 or
     * less.
     */
    public abstract void onInsertRow(@NonNull SQLiteDatabase db, @NonNull T entity, int code) throws Exception;

    /**
     * Called by insertAll after the transaction ends, with the number of rows whose insert code
     * was positive.
     */
    public abstract void onInsertBatch(@NonNull SQLiteDatabase db, String moduleId, int successCount, List<T> data) throws Exception;

    /**
     * A positive return value is treated as success and stored as the entity id; 0 or less counts
     * as failure.
     */
    public abstract int insertRow(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull T entity) throws Exception;

    /**
     * Called by delete inside the lock with the delete result, including 0.
     */
    public abstract void onDeleteBatchComplete(int code) throws Exception;

    /**
     * Its result is returned unchanged by query, so a null result here reaches the caller of
     * query.
     */
    public abstract List<T> queryRows(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull String moduleId) throws Exception;

    /**
     * A positive return value is logged as success by update; nothing else depends on it.
     */
    public abstract int updateRow(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull T entity) throws Exception;

    /**
     * Inserts one entity, creating the module's table on first use, and raises the cached counts
     * by one on success. Example: curCount 5, delayed count 2, insertRow returns 17 for an entity
     * with delay 30, giving id 17, tableCounts 6 and delayedCounts 3.
     */
    public void insert(@NonNull T entity) {
        DebugLogger.d(TAG, "insert " + entity.getType() + ", " + entity.getModuleId()
                + ", " + entity.getEventId());
        entity.checkValid();
        try {

            String tableName = tableHelper.getTableName(entity.getModuleId());
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(TAG, "insert get db error!!" + entity.getEventId());
                PCConnUtil.eventReport(entity.getRid(), 4, "db error");
                EventReporter.getInstance().reportWithEvent(entity.getModuleId(), 15, entity.getEventId());
                return;
            }
            int code;
            synchronized (lock) {
                int curCount = getCurCount(entity.getModuleId());
                // A zero count can mean an empty table rather than a missing one, so isTableExist
                // decides whether to create it.
                if (curCount == 0) {
                    // table not created
                    if (!tableHelper.isTableExist(db, tableName)) {
                        tableHelper.createTable(db, tableName);
                        tableCounts.put(entity.getModuleId(), 0);
                        delayedCounts.put(entity.getModuleId(), 0);
                    }
                }
                // Read before insertRow so the increment below starts from the pre-insert value.
                int delayedCount = getDelayedCount(entity.getModuleId());
                code = insertRow(db, tableName, entity);
                if (code > 0) {
                    entity.setId(code);
                    curCount = curCount + 1;
                    tableCounts.put(entity.getModuleId(), curCount);
                    if (entity.getDelayTime() > 0) {
                        delayedCounts.put(entity.getModuleId(), delayedCount + 1);
                    }
                }
                DebugLogger.d(TAG, "insert id= " + code + ", insert " + (code > 0) + ", " + entity.getModuleId() + " curCount= " + curCount);
            }
            // Called outside the lock and even when the insert failed, with the raw code.
            onInsertRow(db, entity, code);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            // The rid is reported with code 4, and the module is reported with status 3 and the
            // event id.
            PCConnUtil.eventReport(entity.getRid(), 4, "db error");
            EventReporter.getInstance().reportWithEvent(entity.getModuleId(), 3, entity.getEventId());
        }
    }

    /**
     * delete the given records from the module's table by id
     *
     * @param moduleId module whose table is used
     * @param entities records with id
     */
    public int deleteBatch(@NonNull String moduleId, @NonNull List<T> entities) {
        // Deletes the given records with one "_id in (...)" statement and returns the rows
        // removed, or -1 when the database is unavailable, the cached count is 0 or an exception
        // occurs. Counts are corrected differently for full and partial deletes.
        final String tableName = tableHelper.getTableName(moduleId);
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(TAG, "delete entity error, get db null");
                return -1;
            }
            synchronized (lock) {
                int curCount = getCurCount(moduleId);
                int delayedCount = getDelayedCount(moduleId);
                if (curCount == 0) {
                    LogUtil.w(TAG, "table not exist or empty");
                    return -1;
                }
                int length = entities.size();
                int index = 0;
                int itemDelayedCount = 0;
                String[] ids = new String[length];
                for (T entity : entities) {
                    // Null entities and id 0 are skipped, so ids can hold fewer values than its
                    // length, while the placeholder count below follows entities.size().
                    if (entity != null && entity.getId() != 0) {
                        String id = String.valueOf(entity.getId());
                        ids[index++] = id;
                        if (entity.getDelayTime() > 0) {
                            itemDelayedCount++;
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                for (int i = 0; i < length; i++) {
                    sb.append("?,");
                }
                // Drops the trailing comma: three entities give "(?,?,?)".
                sb.delete(sb.length() - 1, sb.length()).append(")");
                int code = db.delete(tableName, "_id in " + sb.toString(), ids);
                if (code > 0) {
                    // Partial delete: the delayed count is recomputed through countReguRows
                    // instead of subtracted, rows already flagged are purged and the listed ones
                    // flagged, and status 16 is reported.
                    if (entities.size() != code) {
                        LogUtil.w(TAG, "some records can not be deleted!");
                        if (itemDelayedCount > 0) {
                            itemDelayedCount = countReguRows(db, tableName);
                            delayedCounts.put(moduleId, itemDelayedCount);
                        }
                        removeDeleted(db, tableName, moduleId, entities);
                        // just report
                        EventReporter.getInstance()
                                .reportStatus(moduleId, 16, 1L, null);
                    } else if (itemDelayedCount > 0) {
                        // Full delete: the delayed items are subtracted from the count read before
                        // the delete. Example: delayed count 5 with 2 of 4 deleted entities
                        // delayed gives 3.
                        delayedCounts.put(moduleId, delayedCount - itemDelayedCount);
                    }
                    // The row count drops by the rows actually removed, for full and partial
                    // deletes alike.
                    curCount -= code;
                    tableCounts.put(moduleId, curCount);
                } else {
                    // Nothing was removed: the listed ids are flagged deleted = 1 after older
                    // flagged rows are purged, and status 16 is reported.
                    removeDeleted(db, tableName, moduleId, entities);
                    EventReporter.getInstance()
                            .reportStatus(moduleId, 16, 1L, null);
                }
                LogUtil.d(TAG, "deleteBatch count= " + code + ", delete " + (code > 0) + ", " + moduleId
                        + " curCount= " + curCount);
                // Called inside the lock for every outcome that reaches this point, including 0.
                onDeleteBatch(moduleId, code);
                return code;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Could not delete entities in table " + tableName + " , list size = " + entities.size(), e);
            EventReporter.getInstance()
                    .reportStatus(moduleId, 16, 1L, null);
            return -1;
        }
    }

    public abstract void onDeleteBatch(@NonNull String moduleId, int count) throws Exception;

    /**
     * Purges all rows already flagged deleted = 1, then flags each listed entity's row, so the
     * rows flagged now remain until the next purge.
     */
    private void removeDeleted(@NonNull SQLiteDatabase db, @NonNull String tableName, String moduleId,
                               @NonNull List<T> entities) {
        clearDeletedRecords(db, tableName, moduleId);
        for (T entity : entities) {
            markDeleted(db, tableName, entity);
        }
    }

    /**
     * Sets the deleted column to 1 on the row with the entity's _id and leaves the cached counts
     * unchanged.
     */
    public void markDeleted(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull T entity) {
        ContentValues values = new ContentValues(1);
        values.put("deleted", 1);
        db.update(tableName, values, "_id =?",
                new String[]{String.valueOf(entity.getId())});
    }

    public void clearDeletedRecords(@NonNull SQLiteDatabase db, @NonNull String tableName, String moduleId) {
        // Read before the delete so the subtraction starts from the pre-delete value. Example:
        // cached 10 with 3 flagged rows gives 7.
        int curCount = getCurCount(moduleId);
        int count = db.delete(tableName, "deleted =?", new String[]{String.valueOf(1)});
        LogUtil.d(TAG, "clearDeletedRecords " + count);
        if (count > 0) {
            tableCounts.put(moduleId, curCount - count);
        }
    }

    /**
     * uploadCountEnough tells whether the cached row count has reached the module's configured
     * upload count.
     */
    public abstract void uploadData(String moduleId, boolean uploadCountEnough);

    /**
     * Does nothing without network, without a module config or when the cached count is 0 after
     * recounting; otherwise decides whether to call uploadData.
     */
    public void uploadIfNeeded(@NonNull String moduleId) {
        if (NetworkUtils.isAvailable()) {
            ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
            if (moduleConfig == null) {
                LogUtil.e(TAG, "onDeleteBatchComplete upload single data error, config is null");
                return;
            }
            int curCount = this.getCurCount(moduleId);
            if (curCount == 0) {
                LogUtil.i(TAG, "uploadCount is not enough or curCount is empty");
                return;
            }
            // Calls 1 to 9 go on to uploadData; the tenth resets the counter to 0 and returns, so
            // the eleventh counts as 1 again.
            int i = uploadCounter.incrementAndGet();
            if (i >= 10) {
                uploadCounter.set(0);
                LogUtil.i(TAG, "upload count is reach the limit");
                return;
            }
            // The flag compares the cached count with the configured upload count: 120 rows
            // against 100 passes true, 80 passes false.
            uploadData(moduleId, curCount >= moduleConfig.getUploadPolicy().getUploadCount());
        }

    }

}
