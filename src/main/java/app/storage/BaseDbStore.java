/*
 * Keeps per-module SQLite tables of entities, plus an in-memory row count and delayed-row count
 * for each module, so callers can skip queries when a module is empty. Writes go through insert,
 * insertBatch, updateEntity, deleteEntity and deleteBatch. Each opens the writable database from
 * the table helper, adjusts the cached counts under a shared lock, and hands row-level work and
 * follow-up notifications to abstract hooks a subclass supplies. Counts are seeded by initTable,
 * or lazily by getCachedCount and getCachedDelayCount, which query the table when a cached value
 * is missing or zero. Failures are logged and reported through PCConnUtil and EventReporter rather
 * than thrown to callers, and upload gates on network, module config and cached count before
 * delegating to startUpload.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.download.LogHelper;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.DbEntity;

import app.quality.EventReporter;
import app.settings.scroll.SpringEffectHelper2;
import database.TableDbHelper;
import util.ArrayUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * T is the stored entity type and P the helper that maps a module id to its table name and creates
 * or checks tables; a subclass fixes both and implements the row-level hooks declared at the end.
 */
public abstract class BaseDbStore<T extends DbEntity, P extends TableDbHelper> {

    /**
     * The tag is derived from the runtime subclass, so each concrete store logs under its own
     * name.
     */
    public final String tag = RuleUtil.genTag(getClass()) ;
    /**
     * This is assigned while the base constructor runs, before any subclass field initializers, so
     * createHelper must not read fields declared in the subclass; they still hold default values
     * at this point.
     */
    public final P tableHelper= createHelper();

    public abstract P createHelper();
    // moduleId -> cached row count
    public final Map<String, Integer> counts = Collections.synchronizedMap(new ConcurrentHashMap<>());
    // moduleId -> cached count of rows with a delay time
    public final Map<String, Integer> delayCounts = Collections.synchronizedMap(new ConcurrentHashMap<>());
    /**
     * Guards the get-then-put sequences on counts and delayCounts together with the matching table
     * writes in insert, insertBatch, initTable, deleteEntity and deleteBatch; the synchronized
     * maps make single calls atomic but not those pairs.
     */
    public final Object lock = new Object();
    /**
     * One counter is shared by every module; see upload for how it advances and wraps.
     */
    public final AtomicInteger uploadCount = new AtomicInteger(0);

    /**
     * Sends one report per entity, keyed by its rid, only while PCConnUtil reports a connection; a
     * list that ArrayUtil treats as empty sends nothing.
     */
    public void reportEvent(List<T> entities, int errorCode, String errorMsg) {
        if (PCConnUtil.isConnection() && !ArrayUtil.isEmpty(entities)) {
            for (T e : entities) {
                PCConnUtil.eventReport(e.getRid(), errorCode, errorMsg);
            }
        }
    }

    /**
     * Counts all rows of the module's table with a single COUNT(*) query. It returns 0 when db is
     * null, when the cursor has no row, or when the query throws; on a throw the helper's
     * checkTable runs on that table. The cursor is closed in every case.
     */
    public final int queryCount(final SQLiteDatabase db, String moduleId) {
        if (db == null) {
            return 0;
        }
        String tableName = tableHelper.getTableName(moduleId);
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, new String[]{"COUNT(*)"}, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TableDbHelper.TAG, "get count error from " + tableName + ", " + e.getMessage());
            tableHelper.checkTable(db, tableName) ;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return count;
    }

    /**
     * Works like queryCount but counts only rows whose delay_time is positive, which is the figure
     * kept in delayCounts.
     */
    public int queryDelayCount(final SQLiteDatabase db, String moduleId) {
        if (db == null) {
            return 0;
        }
        String tableName = tableHelper.getTableName(moduleId);
        int count = 0;
        Cursor cursor = null;
        try {
            String where = "delay_time > 0";
            cursor = db.query(tableName, new String[]{"COUNT(*)"}, where, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TableDbHelper.TAG, "get reguCount error from " + tableName + ", " + e.getMessage());
            tableHelper.checkTable(db, tableName) ;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return count;
    }



    /**
     * entity.checkValid runs before the try block, so anything it throws reaches the caller. The
     * cached counts rise only when insertRow returns a positive id. For example, with a cached
     * count of 4 and a delayed entity, a successful insert stores 5 in counts, adds one to
     * delayCounts and writes the id back into the entity. onInserted runs after the lock is
     * released and receives the id even when the insert failed, so it has to cope with zero or
     * negative ids. Exceptions, including those from onInserted, are reported with code 3 rather
     * than rethrown.
     */
    public void insert(final @NonNull T entity) {
        SpringEffectHelper2.logDebugIfAllowed(tag, "insert " + entity.getType() + ", " + entity.getModuleId()
                + ", "+ entity.getEventId() );
        entity.checkValid();
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(tag,  "insert get db error!!" + entity.getEventId());
                PCConnUtil.eventReport(entity.getRid(), 4, "db error");
                EventReporter.getInstance().reportEventError(entity.getModuleId(), 15, entity.getEventId());
                return;
            }

            String tableName = tableHelper.getTableName(entity.getModuleId());
            final int id;
            synchronized (lock) {
                // A zero count can mean an empty table or a missing one. So only in that case is
                // existence checked; a missing table is created and both cached counts are reset
                // to 0.
                int curCount = getCachedCount(entity.getModuleId());
                if (curCount == 0 && !tableHelper.isTableExist(db, tableName)) {
                    tableHelper.createTable(db, tableName);
                    counts.put(entity.getModuleId(), 0);
                    delayCounts.put(entity.getModuleId(), 0);
                }
                // The delay count is read after any table creation so it matches the table that
                // receives the row.
                int delayCount = getCachedDelayCount(entity.getModuleId());

                id = insertRow(db, tableName, entity);

                if (id > 0) {
                    curCount++;
                    entity.setId(id);
                    counts.put(entity.getModuleId(), curCount);
                    if (entity.getDelayTime() > 0) {
                        delayCount++;
                        delayCounts.put(entity.getModuleId(), delayCount);
                    }
                }
                SpringEffectHelper2.logDebugIfAllowed(tag,
                        "insert id= " + id + ", insert " + (id > 0) + ", " + entity.getModuleId() + " curCount= " + curCount);
            }
            onInserted(db, entity, id);
        } catch (Exception e) {
            LogUtil.e(tag, e.getMessage());
            PCConnUtil.eventReport(entity.getRid(), 4, "db error");
            EventReporter.getInstance().reportEventError(entity.getModuleId(), 3, entity.getEventId());
        }
    }


    /**
     * Inserts every entity in one transaction, each into the table of its own module, and tallies
     * successful rows per module in local maps. The tallies reach the caches through
     * applyBatchCounts only after the transaction has ended, so the caches reflect committed rows.
     * Entities are not passed through checkValid here. A row whose insertRow returns zero or less
     * is left out of the tally and keeps its id. Errors are reported against the process's own
     * module id, or an empty string when ModuleIdManager returns none.
     */
    public void insertBatch(final @NonNull List<T> entities) {
        String encodeModuleId = ModuleIdManager.getSelfModuleId();
        String moduleIdInner = (encodeModuleId == null) ? "" : encodeModuleId;
        SQLiteDatabase db = null;
        try {
            db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(tag,  "insert get db error!!" + moduleIdInner);
                reportEvent(entities, 4, "db error");
                EventReporter.getInstance().reportError(moduleIdInner, 15, 1L, null);
                return;
            }
            int successCount = 0;
            synchronized (lock) {
                Map<String, Integer> moduleCounts = new ArrayMap<>();
                Map<String, Integer> moduleDelayCounts = new ArrayMap<>();
                db.beginTransaction();
                // For example, entities for modules A, A and B, where the second A row is delayed
                // and all ids are positive, give moduleCounts {A=2, B=1} and moduleDelayCounts
                // {A=1}.
                for (T t : entities) {
                    final String moduleId = t.getModuleId();
                    String tableName = tableHelper.getTableName(moduleId);
                    int id = insertRow(db, tableName, t);
                    if (id > 0) {
                        t.setId(id);
                        successCount++;
                        Integer count = moduleCounts.get(moduleId);
                        if (count == null) {
                            count = 0;
                        }
                        count++;
                        moduleCounts.put(moduleId, count);
                        if (t.getDelayTime() > 0) {
                            Integer delayCount = moduleDelayCounts.get(moduleId);
                            if (delayCount == null) {
                                delayCount = 0;
                            }
                            delayCount++;
                            moduleDelayCounts.put(moduleId, delayCount);
                        }
                    }
                }
                // Commit is marked before the transaction ends, and the inTransaction check stops
                // the finally block from ending it a second time. If anything throws before this
                // point, the finally block ends the open transaction without the success mark, and
                // SQLite rolls back the whole batch.
                db.setTransactionSuccessful();
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                applyBatchCounts(db, moduleCounts, moduleDelayCounts);
                LogUtil.d(tag, "insert count= " + entities.size() + ", success " + successCount);
            }
            // This runs outside the lock with the success count, which can be lower than
            // entities.size().
            onBatchInserted(db, moduleIdInner, successCount, entities);
        } catch (Exception e) {
            LogUtil.e(tag,  e.getMessage());
            reportEvent(entities, 4, "db error");
            EventReporter.getInstance().reportError(moduleIdInner, 3, entities.size(), null);
        } finally {
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            }
        }
    }


    /**
     * Returns null rather than an empty list when the database cannot be opened, when the cached
     * count is zero, or when queryRows throws; otherwise it returns whatever queryRows gives back.
     * The zero check itself can cost a COUNT query, because getCachedCount queries again for zero
     * values.
     */
    public List<T> queryEntities(@NonNull String moduleId) {
        LogHelper.logDebug("query entities ", moduleId, tag);
        List<T> result = null ;
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.i(tag, "Get db error");
                return null;
            }
            int curCount = getCachedCount(moduleId);
            if (curCount == 0) {
                LogUtil.i(tag, "table not exist or empty");
                return null;
            }
            result = queryRows(db, tableHelper.getTableName(moduleId), moduleId);

            LogUtil.d(tag,
                    "query entities " + moduleId
                            + " result.size = " + (result == null ? 0 : result.size())
                            + ", " + moduleId + " curCount= " + getCachedCount(moduleId));
        } catch (Exception e) {
            LogUtil.e(tag, "query error " + moduleId + e.getMessage());
        }

        return result;
    }

    /**
     * Seeds both caches for one module from its table. A missing table is created and both counts
     * are set to 0; otherwise both counts are read with COUNT queries. The lock keeps the other
     * lock-holding writers in this class from changing the table between the existence check and
     * the counts.
     */
    public void initTable(String moduleId) {
        LogHelper.logDebug("init db ", moduleId, tag);
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.e(tag, "open db error!!! return.");
                return;
            }
            String tableName = tableHelper.getTableName(moduleId);
            synchronized (lock) {
                if (!tableHelper.isTableExist(db, tableName)) {
                    tableHelper.createTable(db, tableName);
                    counts.put(moduleId, 0);
                    delayCounts.put(moduleId, 0);
                } else {
                    int count = queryCount(db, moduleId);
                    counts.put(moduleId, count);
                    int delayCount = queryDelayCount(db, moduleId);
                    delayCounts.put(moduleId, delayCount);
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "init table error " + moduleId, e);
        }
    }

    /**
     * A missing or zero entry triggers a fresh COUNT query, so an empty module costs one query per
     * call while a positive value is served from memory. If the database cannot be opened,
     * queryCount returns 0 and that 0 is cached. The value returned is read back from the map
     * after the put.
     */
    public int getCachedCount(String moduleId) {
        Integer cCount = ArrayUtil.getValue(counts, moduleId);
        if (cCount == null || cCount == 0) {
            cCount = queryCount(tableHelper.getWritableDatabase(), moduleId);
            counts.put(moduleId, cCount);
        }
        return ArrayUtil.getValue(counts, moduleId);
    }

    /**
     * Follows the same lazy rule as getCachedCount, applied to the delayed-row count.
     */
    public int getCachedDelayCount(String moduleId) {
        Integer cCount = ArrayUtil.getValue(delayCounts, moduleId);
        if (cCount == null || cCount == 0) {
            cCount = queryDelayCount(tableHelper.getWritableDatabase(), moduleId);

            delayCounts.put(moduleId, cCount);
        }
        return ArrayUtil.getValue(delayCounts, moduleId);
    }

    /**
     * Soft-deletes the row whose _id matches the entity by setting its deleted column to 1; a miss
     * is only logged. clearDeleted later removes rows flagged this way.
     */
    public void markDeleted(final @NonNull SQLiteDatabase db, final @NonNull String tableName,
                            final @NonNull T entity) {
        ContentValues values = new ContentValues(1);
        values.put("deleted", Integer.valueOf(1));
        if (db.update(tableName, values, "_id =?", new String[] {String.valueOf(entity.getId())}) <= 0) {
            LogUtil.w(tag, "markDeletedFlag fail " + entity.getEventId());
        }
    }


    /**
     * Merges the per-module tallies from insertBatch into the caches; the parameters shadow the
     * fields, which are therefore reached through this. A module that already has a cached entry
     * gets its tally combined with that entry. A module with no entry is seeded by getCachedCount
     * instead; that query runs after the commit, so it already includes the new rows. If it
     * returns 0, the table is created when it is missing. Delay tallies follow the same split,
     * without the table check.
     */
    public final void applyBatchCounts(SQLiteDatabase db, Map<String, Integer> counts,
                                  Map<String, Integer> delayCounts) {
        if (counts.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(tag, " batch count : " + JsonUtil.map2json(counts));
            }
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                String key = entry.getKey();
                Integer count = entry.getValue();
                Integer cur = this.counts.get(key);
                if (cur == null) {
                    Integer curCount = getCachedCount(key);
                    if (curCount == 0) {
                        String tableName = tableHelper.getTableName(key);
                        if (!tableHelper.isTableExist(db, tableHelper.getTableName(key))) {
                            tableHelper.createTable(db, tableName);
                            this.counts.put(key, 0);
                            this.delayCounts.put(key, 0);
                        }
                    }
                } else {
                    cur = ExposeLogUtils.addInteger(count, cur);
                    this.counts.put(key, cur);
                }
            }
        }

        if (delayCounts.size() > 0) {
            if (TestUtil.isTestMode()) {
                LogUtil.d(tag, " batch count : " + JsonUtil.map2Str(delayCounts));
            }
            for (Map.Entry<String, Integer> entry : delayCounts.entrySet()) {
                String key = entry.getKey();
                Integer count = entry.getValue();
                Integer cur = this.delayCounts.get(key);
                if (cur == null) {
                    getCachedDelayCount(key);
                } else {
                    cur = ExposeLogUtils.addInteger(count, cur);
                    this.delayCounts.put(key, cur);
                }
            }
        }
    }


    /**
     * Rewrites one row through updateRow and leaves both cached counts unchanged. It returns early
     * when the database is missing or the cached count is zero, and it only logs exceptions
     * without reporting them.
     */
    public void updateEntity(final @NonNull T entity) {
        LogUtil.d(tag, "update " + entity.getType() +", moduleId = " + entity.getModuleId());
        entity.checkValid();
        String tableName = tableHelper.getTableName(entity.getModuleId());
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(tag, "delete entity error, get db null");
                return;
            }
            int curCount = getCachedCount(entity.getModuleId());

            if (curCount == 0) {
                LogUtil.i(tag, "table not exist or empty");
                return;
            }
            int result = updateRow(db, tableName, entity);

            if (result > 0) {
                LogUtil.d(tag,  "update success ! count = " + result);
            } else {
                LogUtil.i(tag, "update fail !");
            }
            LogUtil.d(tag, "update id = " + entity.getId() + ", update " + (result > 0) +
                    ", " + entity.getModuleId() + " curCount= " + curCount);
        } catch (Exception e) {
            LogUtil.e(tag, "Could not delete data in table " + tableName + " , id = " + entity.getId() , e);
        }
    }

    /**
     * Deletes the entity's row by _id and returns the number of rows removed, or -1 when the
     * database is missing, the cached count is zero, or an exception occurs. On success the count
     * drops by the result, and for a delayed entity the delay count does too; for example, a
     * cached 5 with one deleted row becomes 4. When no row is removed, the row is flagged through
     * markDeleted and a code 16 module error is reported. notifyDeleted is called inside the lock
     * with the raw result, zero included.
     */
    public int deleteEntity(final @NonNull T entity) {
        LogUtil.d(tag, "delete " + entity.getType() + ", " + entity.getModuleId());
        entity.checkValid();
        String tableName = tableHelper.getTableName(entity.getModuleId());
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(tag, "delete entity error, get db null");
                return -1;
            }
            synchronized (lock) {
                int curCount = getCachedCount(entity.getModuleId());
                if (curCount == 0) {
                    LogUtil.i(tag, "table not exist or empty");
                    return -1;
                }
                int result = db.delete(tableName, "_id =? ", new String[]{String.valueOf(entity.getId())});
                if (result > 0) {
                    curCount -= result;
                    counts.put(entity.getModuleId(), curCount);
                    if (entity.getDelayTime() > 0) {
                        int reguCount = getCachedDelayCount(entity.getModuleId());
                        reguCount -= result;
                        delayCounts.put(entity.getModuleId(), reguCount);
                    }
                } else {
                    markDeleted(db, tableName, entity);
                    EventReporter.getInstance().reportModuleError(entity.getModuleId(), 16);
                }
                LogUtil.d(tag, "delete id= " + result + ", del " + (result > 0) + ", "
                        + entity.getModuleId() + " curCount= " + curCount);
                notifyDeleted(result);
                return result;
            }
        } catch (Exception e) {
            LogUtil.e(tag, "Could not delete data in table " + tableName + " , id = " + entity.getId() , e);
            EventReporter.getInstance().reportModuleError(entity.getModuleId(), 16);
            return -1;
        }
    }


    /**
     * Physically removes every row already flagged deleted, lowers the cached count by the number
     * removed, then flags each given entity. Because flagging comes after the purge, rows flagged
     * in this call stay in the table until the next clearDeleted. The count subtracted is based on
     * the value read before the delete.
     */
    public final void clearDeleted(final @NonNull SQLiteDatabase db, final @NonNull String tableName, String moduleId,
                                @NonNull List<T> entities) {
        int curCount = getCachedCount(moduleId);
        int count =  db.delete(tableName, "deleted =?", new String[] {String.valueOf(1)});
        LogUtil.d(tag, "clearDeletedRecords " + count);
        if (count > 0) {
            counts.put(moduleId, curCount - count);
        }
        for (T t : entities) {
            markDeleted(db, tableName, t);
        }
    }

    /**
     * Deletes the listed entities from one module's table in a single statement and returns the
     * rows removed, or -1 on a missing database, a zero cached count or an exception. Entities
     * that are null or have id 0 are skipped when building the arguments. When every entity is
     * removed, the delay count drops by the number of delayed entities. A partial or empty result
     * instead falls back to clearDeleted and reports error 16. onBatchDeleted runs inside the lock
     * with the result.
     */
    public int deleteBatch(final @NonNull String moduleId, @NonNull List<T> entities) {
        String tableName = tableHelper.getTableName(moduleId);
        try {
            SQLiteDatabase db = tableHelper.getWritableDatabase();
            if (db == null) {
                LogUtil.w(tag, "delete entity error, get db null");
                return -1;
            }
            synchronized (lock) {
                int curCount = getCachedCount(moduleId);
                int reguTableCpunt = getCachedDelayCount(moduleId);

                if (curCount == 0) {
                    LogUtil.w(tag, "table not exist or empty");
                    return -1;
                }

                String[] args = new String[entities.size()];
                int count = 0;
                int delayDeleteCount = 0;
                for (T entity : entities) {
                    if (entity != null && entity.getId() != 0) {
                        args[count++] = String.valueOf(entity.getId());
                        if (entity.getDelayTime() > 0) {
                            delayDeleteCount++;
                        }
                    }
                }

                // One placeholder is built per slot of args, so three entities give "(?,?,?)" and
                // the IN clause binds each id string.
                StringBuilder builder = new StringBuilder();
                builder.append("(");
                for (int i = 0; i < args.length; i++) {
                    builder.append("?,");
                }

                // remove last "," character.
                builder.delete(builder.length() - 1, builder.length());
                builder.append(")");
                int result = db.delete(tableName, "_id in " + builder.toString(), args);

                if (result > 0) {
                    if (entities.size() != result) {
                        LogUtil.w(tag, "some records can not be deleted!");
                        if (delayDeleteCount > 0) {
                            reguTableCpunt = queryDelayCount(db, tableName);
                            delayCounts.put(moduleId, reguTableCpunt);
                        }
                        clearDeleted(db, tableName, moduleId, entities);
                        EventReporter.getInstance().reportError(moduleId, 16, 1L, null);
                    } else {
                        if (delayDeleteCount > 0) {
                            reguTableCpunt -= delayDeleteCount;
                            delayCounts.put(moduleId, reguTableCpunt);
                        }
                    }
                    // The count is lowered for both full and partial success; for example, a
                    // cached 10 with 3 rows removed stores 7.
                    curCount -= result;
                    counts.put(moduleId, curCount);

                } else {
                    clearDeleted(db, tableName, moduleId, entities);
                    EventReporter.getInstance().reportError(moduleId, 16, 1L, null);
                }
                LogUtil.d(tag, "deleteBatch count= " + result + ", delete " + (result > 0)
                        + ", " + moduleId + " curCount= " + curCount);
                onBatchDeleted(moduleId, result);
                return result;
            }
        } catch (Exception e) {
            LogUtil.e(tag, "Could not delete entities in table " +
                    tableName + " , list size = " + entities.size(), e);
            EventReporter.getInstance().reportError(moduleId, 16, 1L, null);
            return -1;
        }
    }

    /**
     * Must return the new row id; the base class treats any value above 0 as a stored row and
     * writes it back with setId.
     */
    public abstract int insertRow(final @NonNull SQLiteDatabase db, final @NonNull String tableName,
                                     final @NonNull T entity) throws Exception;

    public  abstract void onInserted(final @NonNull SQLiteDatabase db, final @NonNull T entity,
                                        final int id)throws Exception ;


    public abstract int updateRow(final @NonNull SQLiteDatabase db, final @NonNull String tableName,
                                     final @NonNull T entity) throws Exception ;

    /**
     * queryEntities returns this result as it is, null included.
     */
    public abstract List<T> queryRows(final @NonNull SQLiteDatabase db, final @NonNull String tableName, final @NonNull String moduleId)
            throws Exception ;
    public abstract void onBatchInserted(final @NonNull SQLiteDatabase db, String encodeModuleId, int successCount, List<T> entities) throws Exception ;
    public abstract void onBatchDeleted(final @NonNull String moduleId, int result)  throws Exception ;

    public abstract void notifyDeleted(int result)  throws Exception ;

    /**
     * Acts only when the network is available, the module has a config and the cached count is
     * positive. The flag passed to startUpload becomes true once the cached count reaches the
     * module's configured upload count; for example, 20 rows against a configured 20 gives true.
     */
    public void upload(@NonNull String moduleId) {
        if (NetworkUtils.isAvailable()) {
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            if (config == null) {
                LogUtil.e(tag, "onDeleteBatchComplete upload single data error, config is null");
                return;
            }
            int curCount = getCachedCount(moduleId);
            if (curCount == 0) {
                LogUtil.i(tag, "uploadCount is not enough or curCount is empty");
                return;
            }
            // after ten consecutive attempts the counter is reset and this attempt is skipped
            int times = uploadCount.incrementAndGet();
            // The counter is shared across modules, so calls for different modules advance the
            // same value. The first nine calls overall reach startUpload; the tenth resets the
            // counter to 0 and returns.
            if (times >= 10) {
                uploadCount.set(0);
                LogUtil.i(tag, "upload count is reach the limit");
                return;
            }
            startUpload(moduleId, curCount >= config.getUploadConfig().getUploadCount());
        }
    }

    /**
     * Receives whether the cached count has reached the configured upload count; the base class
     * leaves everything else about the upload to the subclass.
     */
    public abstract void startUpload(String moduleId, boolean bySingleLog);

}
