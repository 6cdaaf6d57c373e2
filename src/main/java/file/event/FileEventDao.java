/*
 * Stores pending file-upload events in FileDbHelper's per-module tables and reacts to inserts.
 * query reads a capped batch of live rows whose delay has passed, newest first. insert writes new
 * live rows, and update changes only the retry count. After a successful insert, onInsert either
 * asks EventFileUploader to upload once enough undeleted rows have built up, or trims the table
 * through maybeDeleteExpireData. That method removes expired rows and then the oldest rows over
 * the store limit, under the inherited lock, and reports the removed event ids.
 */
package file.event;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.TrackerState;
import com.vivo.vcodeimpl.db.interf.DbCallback;
import com.vivo.vcodeimpl.db.interf.DbEntity;
import com.vivo.vcodeimpl.db.wcdb.interf.BaseDao;
import com.vivo.vcodeimpl.db.wcdb.interf.BaseDbHelper;

import entity.FileEvent;
import app.quality.EventReporter;
import upload.EventFileUploader;
import util.ArrayUtil;
import util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

public class FileEventDao extends BaseDao<FileEvent> implements DbCallback<FileEvent> {

    /**
     * Holder idiom: the JVM creates the single instance once, when the holder class is first used.
     */
    public static class InstanceHolder {
        public static final FileEventDao instance = new FileEventDao();
    }

    @Override
    public BaseDbHelper createDbHelper() {
        return new FileDbHelper();
    }

    @Override
    public List<FileEvent> query(@NonNull SQLiteDatabase writableDB, @NonNull String tableName, @NonNull String moduleId) throws Exception {
        List<FileEvent> fileEvents = null;
        Cursor cursor = null;
        try {
            ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
            // The batch cap is at least 100, and the module's upload batch size replaces it only
            // when larger. For example, a batch size of 50 keeps 100, while 200 gives 200.
            int uploadMaxLimit = 100;
            if (moduleConfig != null && uploadMaxLimit <= moduleConfig.getLimitConfig().getUploadBatchSize()) {
                uploadMaxLimit = moduleConfig.getLimitConfig().getUploadBatchSize();
            }
            // Selects live rows (deleted = 0) whose age abs(now - start_time) has reached
            // delay_time. Example: start_time 1000, delay_time 5000 and now 4000 give 3000 < 5000,
            // so the row waits. Rows come newest first, up to the cap.
            cursor = writableDB.query(tableName, null, "deleted =? and abs ( ? - start_time ) >= delay_time"
                    , new String[]{String.valueOf(0), String.valueOf(System.currentTimeMillis())}, null, null,
                    "start_time desc", String.valueOf(uploadMaxLimit));
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(logTag, "query FileDbEntity, cursor.count = " + cursor.getCount());
                fileEvents = new ArrayList<>();
                do {
                    FileEvent dbModel = new FileEvent();
                    dbModel.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    dbModel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    dbModel.setModuleId(moduleId);
                    dbModel.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                    dbModel.setEventTime(cursor.getLong(cursor.getColumnIndex("start_time")));
                    dbModel.retryCount = cursor.getInt(cursor.getColumnIndex("file_retry"));
                    dbModel.fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                    dbModel.url = cursor.getString(cursor.getColumnIndex("url"));
                    dbModel.setDelayTime(cursor.getInt(cursor.getColumnIndex("delay_time")));
                    // params holds JSON text, or the empty string that insert writes when there
                    // are no params.
                    dbModel.params = JsonUtil2.parseMap(cursor.getString(cursor.getColumnIndex("params")));
                    fileEvents.add(dbModel);
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed even when mapping a row throws.
            IoUtil.closeQuietly(cursor);
        }
        return fileEvents;
    }

    @Override
    public int insert(@NonNull SQLiteDatabase writableDB, @NonNull String tableName, @NonNull FileEvent dbModel) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("event_id", dbModel.getEventId());
        cv.put("start_time", dbModel.getEventTime());
        cv.put("file_id", dbModel.fileId);
        cv.put("file_retry", dbModel.retryCount);
        cv.put("url", dbModel.url);
        cv.put("delay_time", dbModel.getDelayTime());
        cv.put("rid", dbModel.getRid());
        // Null or empty params are stored as an empty string rather than as JSON.
        if (dbModel.params != null && !dbModel.params.isEmpty()) {
            cv.put("params", JsonUtil2.toJson(dbModel.params).toString());
        } else {
            cv.put("params", "");
        }
        // Every new row starts out live.
        cv.put("deleted", 0);
        // The row id from insert is narrowed to int, and onInsert treats a value above 0 as
        // success.
        return (int) writableDB.insert(tableName, null, cv);
    }

    @Override
    public int update(@NonNull SQLiteDatabase writableDB, @NonNull String tableName, @NonNull FileEvent dbModel) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("file_retry", dbModel.retryCount);
        // Only file_retry changes, matched by the unique file_id. The return value is the number
        // of rows updated.
        String where = "file_id = ? ";
        String[] whereArgs = {dbModel.fileId};
        return writableDB.update(tableName, cv, where, whereArgs);
    }

    @Override
    public void onDelete(int value) throws Exception {

    }

    @Override
    public void onBatchInsert(@NonNull SQLiteDatabase writableDB, String table, int result, List models) throws Exception {
        // Success needs both a positive result and a non-empty list. Anything else reports the
        // whole list with code 4 and the message "insert error".
        if (result > 0 && !ArrayUtil.isEmpty(models)) {
            reportInsertResult(models, 1, null);
        } else {
            reportInsertResult(models, 4, "insert error");
        }
    }

    @Override
    public void onConfigChanged(String key) {
    }

    @Override
    public void triggerUpload(String eventId, boolean isUploadNow) {
        // The upload is handed to EventFileUploader with the caller's id and the upload-now flag
        // unchanged.
        EventFileUploader.getInstance().reportFileDataFromDB(eventId, isUploadNow);
    }

    @Override
    public void onUpdate(@NonNull String tableName, int result) throws Exception {
    }

    @Override
    public void onInsert(@NonNull SQLiteDatabase writableDB, @NonNull DbEntity entity, int insertResult) throws Exception {
        FileEvent dbModel = (FileEvent) entity;
        if (insertResult > 0) {
            PCConnUtil.eventReport(dbModel.getRid(), 1, null);
            // Uploading is considered only on Wi-Fi with the config switch on and the tracker
            // initialised, not paused and allowed to upload. Otherwise the table is only trimmed.
            if (NetworkUtils.isWifi() && ConfigSwitch.isEnabled() && !TrackerState.getInstance().isPaused()
                    && TrackerState.getInstance().isInited() && TrackerState.getInstance().isUploadAllowed()) {
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(dbModel.getModuleId());
                // Without a module config, nothing is uploaded or trimmed.
                if (null == moduleConfig) return;
                ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(dbModel.getEventId());
                // Events with no event config, or with an upload delay above zero, are not
                // uploaded from here; the table is only trimmed.
                if (null == eventConfig) {
                    maybeDeleteExpireData(writableDB, dbModel);
                } else if (eventConfig.getUploadDelay() > 0) {
                    maybeDeleteExpireData(writableDB, dbModel);
                } else {
                    String moduleId = dbModel.getModuleId();
                    ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
                    if (null == config) {
                        LogUtil.e(logTag, "may upload file data error, config is null");
                    } else if ((getCount(moduleId) - getDeletedCount(moduleId)) >= config.getLimitConfig().getUploadBatchSize()) {
                        LogUtil.d(logTag, "trigger upload data");
                        EventFileUploader.getInstance().reportFileDataFromDB(moduleId, false);
                    }
                }
            } else {
                maybeDeleteExpireData(writableDB, dbModel);
            }
        } else {
            LogUtil.e(logTag, "insert file error!!!");
            // A failed insert is reported through both reporters with the event's rid, module and
            // event ids.
            PCConnUtil.eventReport(dbModel.getRid(), 4, "insert error");
            EventReporter.getInstance().reportEvent(dbModel.getModuleId(), 3, dbModel.getEventId());
        }
    }

    @Override
    public void onDataCleared(@NonNull String moduleId) {
    }

    public final void maybeDeleteExpireData(SQLiteDatabase writableDB, FileEvent model) {
        // 检查表中的数据量是否大于上限
        // 如果超过上限，则删除过期数据及一定比例的数据
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(model.getModuleId());
        if (null == config) {
            LogUtil.e(logTag, "may delete file data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] deletedEventIds;
            // Counting, deleting and refreshing the inherited countMap and deletedCountMap all
            // happen under one lock, so other callers see consistent counts. The report at the end
            // runs after the lock is released.
            synchronized (lock) {
                int curCount = getCount(model.getModuleId());
                // Below the store limit, nothing is deleted or reported.
                if (curCount < config.getLimitConfig().getMaxStoreCount()) {
                    return;
                }
                String moduleId = model.getModuleId();
                String tableName = ((FileDbHelper) dbHelper).getTableName(moduleId);
                // 15 天前的数据视为过期
                long expireTime = System.currentTimeMillis() - 1296000000L;
                // Event ids are read before the matching rows are deleted, so they can still be
                // reported afterwards.
                cursor = writableDB.query(tableName, new String[]{"event_id"},
                        "start_time <= ? and te <> 1", new String[]{String.valueOf(expireTime)}, null, null, null);
                deletedEventIds = getEventIds(cursor);
                int delCount = writableDB.delete(tableName, "start_time <= ? and te <> 1",
                        new String[]{String.valueOf(expireTime)});
                if (delCount > 0) {
                    curCount -= delCount;
                    LogUtil.d(logTag, "del expire count = " + delCount + ", curCount = " + curCount);
                } else {
                    // If no expired row was deleted, the ids read above are discarded so they are
                    // not reported.
                    deletedEventIds = null;
                }
                // Example: a limit of 1000 with 1050 rows left gives 1050 - 1000 + 100 = 150 of
                // the lowest _id rows removed, leaving 900.
                if (curCount >= config.getLimitConfig().getMaxStoreCount()) {
                    // 删除超出上限的数据，并额外删除上限的 10%
                    String where = "_id in (select _id from " + tableName + " order by _id limit "
                            + (curCount - config.getLimitConfig().getMaxStoreCount()
                            + (int) (config.getLimitConfig().getMaxStoreCount() * 0.1)) + ")";
                    // The expiry cursor is closed before the variable is reused, because the
                    // finally block closes only the last cursor.
                    IoUtil.closeQuietly(cursor);
                    cursor = writableDB.query(tableName, new String[]{"event_id"}, where, null, null, null, null);
                    String[] overLimitEventIds = getEventIds(cursor);
                    int overLimitDelCount = writableDB.delete(tableName, where, null);
                    if (overLimitDelCount > 0) {
                        // Over-limit ids are added to the report only when rows were actually
                        // removed.
                        deletedEventIds = ArrayUtil.merge(deletedEventIds, overLimitEventIds);
                        curCount -= overLimitDelCount;
                        LogUtil.d(logTag, "delCount = " + overLimitDelCount + ", curCount = " + curCount);
                    }
                }
                // Cached counts are refreshed: countMap from the arithmetic above, and
                // deletedCountMap from a new query.
                countMap.put(moduleId, curCount);
                deletedCountMap.put(moduleId, queryDeletedCount(writableDB, moduleId));
            }
            // deletedEventIds can be null here when nothing was removed.
            EventReporter.getInstance().reportEvents(model.getModuleId(), 0, deletedEventIds);
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the insert path that called this carries on.
            LogUtil.e(logTag, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Reads event_id from each row after the cursor's current position. A fresh cursor sits before
     * the first row, so every row is read. A null cursor gives null.
     */
    public final String[] getEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int index = 0;
        // The array is sized to the row count, and rows with an empty event_id are skipped, so
        // their slots stay null at the end of the array.
        String[] eventIds = new String[cursor.getCount()];
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(eventId)) {
                    eventIds[index] = eventId;
                    index++;
                }
            }
        }
        return eventIds;
    }

}
