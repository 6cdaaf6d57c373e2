/*
 * Stores single tracked events in per-module SQLite tables and decides after each insert whether
 * to trim the table or start an upload. Inserts go through insertRow and insertEntry. The
 * on-inserted callbacks then check the network, the config switch and the tracker state: if any of
 * them blocks uploading, maybeDeleteExpireData trims the table, and otherwise the module's event
 * config chooses between trimming and maybeUpload. queryRows reads back, newest first, the rows
 * the current network may send whose delay has passed. Trimming checks counts, deletes rows and
 * updates the shared counts and delayCounts caches while holding lock, then reports the removed
 * event ids.
 */
package singleevent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ModuleConfig.EventConfig;
import com.vivo.vcodeimpl.core.TrackerState;
import com.vivo.vcodeimpl.db.interf.DbCallback;
import com.vivo.vcodeimpl.db.interf.DbEntity;

import database.TableDbHelper;
import entity.SingleEventEntity;
import app.quality.EventReporter;
import report.SingleEventReporter;
import app.storage.BaseDbStore;
import util.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Several methods cast tableHelper to SingleEventDbHelper, so createHelper has to keep returning
 * that type.
 */
public class SingleEventDao extends BaseDbStore<SingleEventEntity, TableDbHelper> implements DbCallback<SingleEventEntity> {

    @Override
    public void upload(@NonNull String moduleId) {
        super.upload(moduleId);
    }

    @Override
    public int insertEntry(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull DbEntity entity) throws Exception {
        // The cast throws ClassCastException for any other entity type, and every column name here
        // must exist in SingleEventDbHelper.getColumnDefinitions.
        SingleEventEntity singleHelper = (SingleEventEntity) entity;
        ContentValues values = new ContentValues();

        values.put("event_id", singleHelper.getEventId());
        values.put("event_time", singleHelper.eventTime);
        values.put("st", singleHelper.startTime);
        values.put("size", singleHelper.dataLength);
        values.put("no", singleHelper.netSubType);
        values.put("ms", singleHelper.mainSim);
        values.put("event_json", singleHelper.eventData);
        values.put("net_limit", singleHelper.netLimit);
        values.put("rid", singleHelper.getRid());
        // New rows always start with deleted = 0, which is the only value queryRows selects.
        values.put("deleted", 0);
        values.put("versionInfo", singleHelper.versionJson);
        values.put("delay_time", singleHelper.getDelayTime());
        values.put("te", singleHelper.getTimeExc());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; onInsertFinished treats
        // only a positive value as success.
        return (int) db.insert(tableName, null, values);
    }

    @Override
    public int insertRow(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull SingleEventEntity entity) throws Exception {
        return insertEntry(db, tableName, entity);
    }

    @Override
    public void onInserted(@NonNull SQLiteDatabase db, @NonNull SingleEventEntity entity, int id) throws Exception {
        onInsertFinished(db, entity, id);
    }

    @Override
    public int updateRow(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull SingleEventEntity entity) throws Exception {
        return updateEntry(db, tableName, entity);
    }

    @Override
    public void onBatchDeleted(@NonNull String moduleId, int result) {
    }

    @Override
    public void clearModule(String moduleId) {
    }

    @Override
    public void onInsertFinished(@NonNull SQLiteDatabase db, @NonNull DbEntity entity, int insertResult)
            throws Exception {
        SingleEventEntity singleHelper = (SingleEventEntity) entity;
        // A positive insertResult is the new row id; -1 or 0 takes the error branch below.
        if (insertResult > 0) {
            // The rid is reported with status 1 here, and with status 4 plus "db error" in the
            // failure branch.
            PCConnUtil.eventReport(singleHelper.getRid(), 1, null);
            // If any one of these five checks blocks uploading, the row stays queued and only the
            // table size is checked.
            if (!NetworkUtils.isAvailable()
                    || !ConfigSwitch.isEnabled()
                    || TrackerState.getInstance().isPaused()
                    || !TrackerState.getInstance().isUploadEnabled()
                    || !TrackerState.getInstance().isStarted()) {
                maybeDeleteExpireData(db, singleHelper.getModuleId());
            } else {
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(singleHelper.getModuleId());
                // With no config for the module, neither trimming nor upload happens.
                if (moduleConfig != null) {
                    EventConfig config = moduleConfig.getEventConfig(singleHelper.getEventId());
                    if (config == null) {
                        maybeDeleteExpireData(db, singleHelper.getModuleId());
                    } else if (config.getUploadThreshold() > 0) {
                        maybeDeleteExpireData(db, singleHelper.getModuleId());
                    } else {
                        maybeUpload(singleHelper.getModuleId());
                    }
                }
            }
        } else {
            // insert error
            LogUtil.e(tag, "insert single error!!!");
            PCConnUtil.eventReport(singleHelper.getRid(), 4, "db error");
            EventReporter.getInstance().reportError(singleHelper.getModuleId(), 3, singleHelper.getEventId());
        }
    }

    @Override
    public void onBatchInserted(@NonNull SQLiteDatabase db, String tableName, int result, List<SingleEventEntity> entityList) throws Exception {
        // Both a positive result and a non-empty list are needed; anything else is reported as an
        // insert error.
        if (result > 0 && !ArrayUtil.isEmpty(entityList)) {
            reportEvent(entityList, 1, null);
            if (!NetworkUtils.isAvailable()
                    || !ConfigSwitch.isEnabled()
                    || TrackerState.getInstance().isPaused()
                    || !TrackerState.getInstance().isUploadEnabled()
                    || !TrackerState.getInstance().isStarted()) {
                // In this callback tableName is used as the module id, both here and for the
                // config lookup below.
                maybeDeleteExpireData(db, tableName);
                // if not connect, not need to report
                if (PCConnUtil.isConnection() && !ArrayUtil.isEmpty(entityList)) {
                    for (SingleEventEntity singleEventEntity : entityList) {
                        PCConnUtil.eventReport(singleEventEntity.getRid(), 4, "db error");
                    }
                }
            } else {
                // Returning on a null config skips both trimming and upload for the batch.
                ModuleConfig config = ConfigManager.getInstance().getModuleConfig(tableName);
                if (config == null) {
                    return;
                }
                // true as soon as one event has an upload threshold of 0
                boolean anyInUadump = false;
                // The scan stops at the first event whose config has a threshold of exactly 0;
                // events without a config never set the flag.
                if (!ArrayUtil.isEmpty(entityList)) {
                    for (SingleEventEntity singleEventEntity : entityList) {
                        EventConfig eventConfig = config.getEventConfig(singleEventEntity.getEventId());
                        if (eventConfig != null && eventConfig.getUploadThreshold() == 0) {
                            anyInUadump = true;
                            break;
                        }
                    }
                }
                if (anyInUadump) {
                    maybeDeleteExpireData(db, tableName);
                } else {
                    maybeUpload(tableName);
                }
            }
        } else {
            // insert error
            LogUtil.e(tag, "insert single error!!!");
            reportEvent(entityList, 4, "insert error");
            // The error report carries the number of entities in the batch.
            EventReporter.getInstance().reportBatchError(tableName, 3, entityList.size(), null);
        }
    }

    @Override
    public void onUploadSingleFail(String moduleId) {
        try {
            // SingleEventDbHelper returns null instead of throwing when the database cannot be
            // opened, hence the null check.
            SQLiteDatabase db = ((SingleEventDbHelper) tableHelper).getWritableDatabase();
            if (db == null) {
                LogUtil.w(tag, "onUploadSingleFail get db null!");
                return;
            }
            maybeDeleteExpireData(db, moduleId);
        } catch (Exception e) {
            LogUtil.e(tag, "onUploadSingleFail get db error! " + e.getMessage());
        }
    }

    @Override
    public void startUpload(String moduleId, boolean wifiConnect) {
        // The wifi flag is passed to the reporter unchanged; maybeUpload always passes false.
        SingleEventReporter.getInstance().reportSingleDataFromDb(moduleId, wifiConnect);
    }

    @Override
    public int updateEntry(@NonNull SQLiteDatabase db, @NonNull String tableSuffix, @NonNull DbEntity entity)
            throws Exception {
        SingleEventEntity singleHelper = (SingleEventEntity) entity;
        LogUtil.w(tag, "update not impl!!");
        return 0;
    }

    @Override
    public List<SingleEventEntity> queryRows(@NonNull SQLiteDatabase db, @NonNull String tableSuffix,
                                             @NonNull String moduleId) throws Exception {
        List<SingleEventEntity> eventEntities = null;
        Cursor cursor = null;
        try {
            int netType = NetworkUtils.getNetWorkType();
            // highest net_limit the current network type may send
            int onlyWifi = -1;
            // Network type 0 maps to 0 and type 1 maps to 1, and any other type aborts the query.
            // Because the filter is net_limit <= onlyWifi, type 0 selects only rows with net_limit
            // 0 or below, while type 1 also selects rows with net_limit 1.
            if (netType == 0) {
                onlyWifi = 0;
            } else if (netType == 1) {
                onlyWifi = 1;
            }
            if (onlyWifi == -1) {
                LogUtil.e(tag, "cur network unavailable!, query return null!");
                return null;
            }
            long validEventTime = System.currentTimeMillis();
            // 按 event_time 倒序查询
            String sortOder = "event_time desc";
            // 查询待上报的事件数量
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            int limit = 100;
            // The limit is never below 100: a maxEventCount of 50 leaves it at 100, and 300 raises
            // it to 300.
            if (config != null && limit <= config.getGlobalConfig().getMaxEventCount()) {
                limit = config.getGlobalConfig().getMaxEventCount();
            }

            // A row qualifies once its delay has passed, in the same unit as currentTimeMillis.
            // With event_time 1000 and delay_time 500, the row is skipped at 1400, where the
            // difference is 400, and selected from 1500 on.
            cursor = db.query(tableSuffix, null, "net_limit <= ? and deleted =? and abs ( ? - event_time ) >= delay_time",
                    new String[]{String.valueOf(onlyWifi), String.valueOf(0),
                            String.valueOf(validEventTime)},
                    null, null, sortOder, String.valueOf(limit));
            // An empty result returns null rather than an empty list, so callers must handle null.
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(tag, "query singleEntity, cursor.count = " + cursor.getCount());
                eventEntities = new ArrayList<SingleEventEntity>(cursor.getCount());
                do {
                    SingleEventEntity eventEntity = new SingleEventEntity();
                    eventEntity.setModuleId(moduleId);
                    eventEntity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    // Only st is checked for a missing column (index -1); every other column is
                    // assumed present, and te is not read back.
                    int startTimeIndex = cursor.getColumnIndex("st");
                    if (startTimeIndex != -1) {
                        eventEntity.startTime = cursor.getLong(startTimeIndex);
                    }
                    eventEntity.eventTime = cursor.getLong(cursor.getColumnIndex("event_time"));
                    eventEntity.dataLength = cursor.getLong(cursor.getColumnIndex("size"));
                    eventEntity.netSubType = cursor.getString(cursor.getColumnIndex("no"));
                    eventEntity.mainSim = cursor.getString(cursor.getColumnIndex("ms"));
                    eventEntity.eventData = cursor.getString(cursor.getColumnIndex("event_json"));
                    eventEntity.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                    eventEntity.netLimit = cursor.getInt(cursor.getColumnIndex("net_limit"));
                    eventEntity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    eventEntity.versionJson = cursor.getString(cursor.getColumnIndex("versionInfo"));
                    eventEntity.setDelayTime(cursor.getInt(cursor.getColumnIndex("delay_time")));
                    eventEntities.add(eventEntity);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing here also covers the early return and any exception thrown while the rows
            // are read.
            IoUtil.closeQuietly(cursor);
        }
        return eventEntities;
    }

    @Override
    public TableDbHelper createHelper() {
        return new SingleEventDbHelper();
    }

    /**
     * The array is sized by getCount, but empty ids are skipped, so trailing slots can stay null.
     * The loop uses moveToNext, so a fresh cursor is read from its first row.
     */
    public final String[] extractEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] deletedEventIds = new String[cursor.getCount()];
        int index = 0;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(eventId)) {
                    deletedEventIds[index] = eventId;
                    index++;
                }
            }
        }
        return deletedEventIds;
    }

    /**
     * tableSuffix is the module id; it is used both for the config lookup and to build the real
     * table name.
     */
    public final void maybeDeleteExpireData(SQLiteDatabase db, String tableSuffix) {
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(tableSuffix);
        if (moduleConfig == null) {
            LogUtil.e(tag,"may delete single data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] expiredEventIds = null;
            synchronized (lock) {
                int curCount = getCachedCount(tableSuffix);
                // Nothing is deleted until the cached row count reaches the module's maxTableSize.
                if (curCount < moduleConfig.getGlobalConfig().getMaxTableSize()) {
                    return;
                }
                LogUtil.d(tag, "delete expireData!!!");
                String tableName = ((SingleEventDbHelper) tableHelper).getTableName(tableSuffix);
                // remain is 15 days.
                long threshold = System.currentTimeMillis() - 1296000000L;
                // Rows whose te column is 1 are never removed by this age rule.
                String selectionCondition = "event_time <= ? and te <> 1";
                String[] whereClause = new String[]{String.valueOf(threshold)};
                cursor = db.query(tableName,
                        new String[]{"event_id"},
                        selectionCondition, whereClause, null, null, null);
                // The ids are read with the same condition before the delete, so they describe
                // exactly the rows about to be removed.
                expiredEventIds = extractEventIds(cursor);
                int delCount = db.delete(tableName, selectionCondition, whereClause);
                if (delCount > 0) {
                    curCount = curCount - delCount;
                    LogUtil.d(tag, "delCount = " + delCount + ", curCount = " + curCount);
                } else {
                    // When nothing was deleted, no ids are reported.
                    expiredEventIds = null;
                }

                if (curCount >= moduleConfig.getGlobalConfig().getMaxTableSize()) {
                    // delete expires data more.
                    LogUtil.i(tag, "table " + tableSuffix + " is full! delete more!!!");
                    // One tenth of maxTableSize, capped at 100. With maxTableSize 500 and 520 rows
                    // left, deleteMore is 50 and deleteCount is 70; with maxTableSize 1000 and
                    // 1000 rows, 100 rows go.
                    int deleteMore = Math.min((int) (moduleConfig.getGlobalConfig().getMaxTableSize() * 0.1f), 100);
                    int deleteCount = curCount - moduleConfig.getGlobalConfig().getMaxTableSize() + deleteMore;
                    // Ordering by _id removes the rows that were inserted first, whatever their
                    // age.
                    String sqlCondition = "_id in (select _id from " + tableName + " order by _id limit " + deleteCount + ")";
                    // The previous cursor is closed before the variable is reused; the finally
                    // block closes only the last one.
                    IoUtil.closeQuietly(cursor);
                    cursor = db.query(tableName, new String[]{"event_id"},
                            sqlCondition, null, null, null, null);
                    String[] deleteMoreEventIds = extractEventIds(cursor);
                    int deleteMoreCount = db.delete(tableName, sqlCondition, null);
                    if (deleteMoreCount > 0) {
                        expiredEventIds = ArrayUtil.merge(expiredEventIds, deleteMoreEventIds);
                        curCount = curCount - deleteMoreCount;
                        LogUtil.d(tag, "delCount = " + deleteMoreCount + ", curCount = " + curCount);
                    }
                }
                // Both cached counts are refreshed while the lock is still held, so maybeUpload
                // never sees them half-updated.
                counts.put(tableSuffix, curCount);
                delayCounts.put(tableSuffix, queryDelayCount(db, tableSuffix));
            }
            // The report happens outside the lock; expiredEventIds may be null here.
            EventReporter.getInstance().onEventsDeleted(tableSuffix, 0, expiredEventIds);
        } catch (Exception e) {
            LogUtil.e(tag, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    public void maybeUpload(String moduleId) {
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (moduleConfig == null) {
            LogUtil.e(tag,"may upload single data error, config is null");
            return;
        }
        // Delayed rows are left out of the count: with 120 cached rows, 30 of them delayed and
        // maxEventCount 100, the result is 90 and no upload starts.
        int curCount = getCachedCount(moduleId) - getCachedDelayCount(moduleId);
        if (curCount < moduleConfig.getGlobalConfig().getMaxEventCount()) {
            return;
        }
        LogUtil.d(tag, "trigger upload data");
        // 非wifi触发的上传
        SingleEventReporter.getInstance().reportSingleDataFromDb(moduleId, false);
    }

    @Override
    public void notifyDeleted(int curCount) {
    }

    @Override
    public void onModuleCountChanged(@NonNull String moduleId, int count) {
    }

    /**
     * The holder class creates the singleton on its first access, using the JVM's thread-safe
     * class initialization.
     */
    public static class Holder {
        public static final SingleEventDao INSTANCE = new SingleEventDao();
    }
}
