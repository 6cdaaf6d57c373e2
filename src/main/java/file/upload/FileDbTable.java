/*
 * Stores file-upload events in one SQLite table per module, then decides whether each insert
 * should start an upload or prune old rows. insertRow turns a FileEvent into columns, and
 * onInserted then reports the result. Depending on network, switches, tracker state and the
 * event's upload delay, onInserted either starts an upload once enough undelayed rows are cached
 * or calls maybeDeleteExpireData. queryRows rebuilds FileEvents whose delay has passed, for the
 * uploader. Pruning runs under the inherited lock and rewrites the inherited counts and
 * delayCounts maps that onInserted reads.
 */
package file.upload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.quality.EventReporter;
import app.storage.BaseDbStore;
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
import database.TableDbHelper;
import entity.FileEvent;
import util.ArrayUtil;
import util.JsonUtil2;
import upload.EventFileUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileDbTable extends BaseDbStore implements DbCallback<FileEvent> {


    public FileDbTable() {

    }

    @Override
    public TableDbHelper createHelper() {
        return new FileDbHelper();
    }

    @Override
    public int insertRow(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull DbEntity t) throws Exception {
        // The row id from db.insert is cast to int; a failed insert gives -1, which onInserted
        // treats as an error through its rowId <= 0 check.
        FileEvent event = (FileEvent) t;
        ContentValues values = new ContentValues();
        values.put("event_id", event.getEventId());
        values.put("start_time", event.getEventTime());
        values.put("file_id", event.fileId);
        values.put("file_retry", event.retryCount);
        values.put("url", event.url);
        values.put("delay_time", event.getDelayTime());
        values.put("rid", event.getRid());
        Map<String, String> maps = event.params;
        // A null or empty map is stored as an empty string rather than as "{}" JSON.
        if (maps != null && !maps.isEmpty()) {
            values.put("params", JsonUtil2.toJson(event.params).toString());
        } else {
            values.put("params", "");
        }
        // New rows start with deleted = 0, which is the value queryRows filters on.
        values.put("deleted", 0);
        return (int) db.insert(table, null, values);
    }

    @Override
    public int updateRow(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull DbEntity t) throws Exception {
        FileEvent event = (FileEvent) t;
        ContentValues contentValues = new ContentValues();
        contentValues.put("file_retry", event.retryCount);
        // Only the retry count changes, and the match is by file_id, so every row sharing that
        // file_id is updated.
        return db.update(table, contentValues, "file_id = ? ", new String[]{event.fileId});
    }

    @Override
    public void upload(@NonNull String moduleId) {

    }

    @Override
    public void onInserted(@NonNull SQLiteDatabase db, @NonNull DbEntity t, int rowId) throws Exception {
        FileEvent event = (FileEvent) t;
        // rowId is the value returned by insertRow.
        if (rowId <= 0) {
            LogUtil.e(this.tag, "insert file error!!!");
            PCConnUtil.eventReport(event.getRid(), 4, "insert error");
            EventReporter.getInstance().onEventFailed(event.getModuleId(), 3, event.getEventId());
        } else {
            PCConnUtil.eventReport(event.getRid(), 1, null);
            if (NetworkUtils.isWifi()
                    && ConfigSwitch.isEnabled()
                    && !TrackerState.getInstance().isRestricted()
                    && TrackerState.getInstance().isInitialized()
                    && TrackerState.getInstance().isUploadEnabled()) {
                // With no module config the method returns without pruning or uploading.
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(event.getModuleId());
                if (moduleConfig == null) {
                    return;
                }
                ModuleConfig.EventConfig eventConfig = moduleConfig.getEventConfig(event.getEventId());
                // Events with no event config, or with a positive upload delay, never trigger an
                // upload here; they only get a chance to prune.
                if (eventConfig == null) {
                    maybeDeleteExpireData(db, event);
                } else if (eventConfig.getUploadDelay() > 0) {
                    maybeDeleteExpireData(db, event);
                } else {
                    String moduleId = event.getModuleId();
                    ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
                    if (config == null) {
                        LogUtil.e(this.tag, "may upload file data error, config is null");
                    } else {
                        // Delayed rows are not counted toward the upload threshold. For example,
                        // 120 cached minus 30 delayed gives 90, so a threshold of 100 does not
                        // trigger an upload.
                        int count = getCachedCount(moduleId) - getCachedDelayCount(moduleId);
                        boolean isUpExcess = count >= config.getBaseConfig().getUploadThreshold();
                        if (isUpExcess) {
                            LogUtil.d(this.tag, "trigger upload data");
                            // Passes false for the network-type check; Wi-Fi was already confirmed
                            // above.
                            EventFileUploader.getInstance().reportFileDataFromDB(moduleId, false);
                        }
                    }
                }
            } else {
                maybeDeleteExpireData(db, event);
            }
        }
    }

    @Override
    public void notifyDeleted(int deleteCount) throws Exception {

    }

    @Override
    public void onBatchInserted(@NonNull SQLiteDatabase db, String table, int inserted, List data) throws Exception {
        // Success is reported only if something was inserted and the list is non-empty; otherwise
        // the whole list gets the failure report.
        if (inserted > 0 && !ArrayUtil.isEmpty(data)) {
            reportEvent(data, 1, null);
        } else {
            reportEvent(data, 4, "insert error");
        }
    }

    @Override
    public void onBatchDeleted(@NonNull String table, int deleteCount) throws Exception {

    }

    @Override
    public void clearModule(String moduleId) {

    }

    @Override
    public void startUpload(String moduleId, boolean checkNetworkType) {
        EventFileUploader.getInstance().reportFileDataFromDB(moduleId, checkNetworkType);
    }

    @Override
    public List<FileEvent> queryRows(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull String moduleId) throws Exception {
        List<FileEvent> eventList = null;
        Cursor cursor = null;
        try {
            // The row limit is the module's upload threshold, but never below 100. A threshold of
            // 50 gives 100, a threshold of 250 gives 250, and a missing config gives 100.
            int count = -1;
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
            if (config != null) {
                ModuleConfig.BaseConfig tempConfig = config.getBaseConfig();
                if (100 <= tempConfig.getUploadThreshold())
                    count = tempConfig.getUploadThreshold();
            }
            if (count == -1)
                count = 100;
            // A row qualifies when it is not marked deleted and the distance between now and its
            // start time is at least its delay. Rows are returned newest first, up to count.
            cursor = db.query(table, null, "deleted =? and abs ( ? - start_time ) >= delay_time",
                    new String[]{String.valueOf(0), String.valueOf(System.currentTimeMillis())}, null, null, "start_time" + " desc", String.valueOf(count));
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(tag, "query FileDbEntity, cursor.count = " + cursor.getCount());
                eventList = new ArrayList<>();
                do {
                    FileEvent fileEvent = new FileEvent();
                    fileEvent.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    fileEvent.setModuleId(moduleId);
                    fileEvent.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    fileEvent.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                    fileEvent.setEventTime(cursor.getLong(cursor.getColumnIndex("start_time")));
                    fileEvent.retryCount = cursor.getInt(cursor.getColumnIndex("file_retry"));
                    fileEvent.fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                    fileEvent.url = cursor.getString(cursor.getColumnIndex("url"));
                    fileEvent.setDelayTime(cursor.getInt(cursor.getColumnIndex("delay_time")));
                    String params = cursor.getString(cursor.getColumnIndex("params"));
                    fileEvent.params = JsonUtil2.parseMap(params);
                    eventList.add(fileEvent);
                } while (cursor.moveToNext());
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        // Stays null, not an empty list, when the cursor is null or has no rows.
        return eventList;
    }

    /**
     * 可能会删除过期文件数据
     */
    public final void maybeDeleteExpireData(SQLiteDatabase db, FileEvent event) {
        ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(event.getModuleId());
        if (moduleConfig == null) {
            LogUtil.e(tag, "may delete file data error, config is null");
            return;
        }
        // One cursor variable is reused by both queries. It is closed before the second query and
        // again in finally.
        Cursor c = null;
        try {
            String[] extEventIds;
            // Counting, both deletions and the update of counts and delayCounts happen together
            // under lock, so the cached counts match the table.
            synchronized (lock) {
                String moduleId = event.getModuleId();
                int curCount = getCachedCount(moduleId);
                final int threshold = moduleConfig.getBaseConfig().getMaxCacheCount();
                boolean isDelExcess = curCount >= threshold;
                // This early return also skips the deleted-events report; finally still runs with
                // a null cursor.
                if (!isDelExcess) {
                    return;
                }
                String tableName = ((FileDbHelper) this.tableHelper).getTableName(moduleId);
                long timeOut = 1000L * 15 * 24 * 60 * 60;//超过15天就直接删除掉
                long expireTime = System.currentTimeMillis() - timeOut;
                String[] column = new String[]{"event_id"};
                // The event ids are read before the matching delete so they can be reported. Rows
                // whose te column is 1 are kept regardless of age.
                c = db.query(tableName, column, "start_time <= ? and te <> 1", new String[]{String.valueOf(expireTime)}, null, null, null);
                extEventIds = readEventIds(c);
                int delCount = db.delete(tableName, "start_time <= ? and te <> 1", new String[]{String.valueOf(expireTime)});
                if (delCount > 0) {
                    curCount -= delCount;
                    LogUtil.d(tag, "del expire count = " + delCount + ", curCount = " + curCount);
                } else {
                    // If nothing was deleted, the ids that were read are dropped so nothing is
                    // reported for this step.
                    extEventIds = null;
                }
                if (curCount >= threshold) {
                    // Trims down to about 90% of the cap, deleting the lowest _id values first.
                    // For example, 1050 rows with a cap of 1000 gives 50 + 100 = 150 deletions,
                    // leaving 900.
                    int deleteCount = curCount - threshold + (int) (threshold * 0.1);
                    String where = "_id in (select _id from " + tableName + " order by _id limit " + deleteCount + ")";
                    IoUtil.closeQuietly(c);
                    c = db.query(tableName, column, where, null, null, null, null);
                    String[] eventIds = readEventIds(c);
                    delCount = db.delete(tableName, where, null);
                    if (delCount > 0) {
                        // The second batch of ids is added to any ids kept from the expiry step.
                        extEventIds = ArrayUtil.concat(extEventIds, eventIds);
                        curCount -= delCount;
                        LogUtil.d(tag, "delCount = " + delCount + ", curCount = " + curCount);
                    }
                }
                counts.put(moduleId, curCount);
                // The delayed count is queried fresh from the database rather than adjusted by
                // arithmetic.
                delayCounts.put(moduleId, queryDelayCount(db, moduleId));
            }
            // Called outside the lock. Any exception above is only logged, so callers never see a
            // failure.
            EventReporter.getInstance().onEventsDeleted(event.getModuleId(), 0, extEventIds);
        } catch (Exception e) {
            LogUtil.e(tag, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(c);
        }
    }

    public final String[] readEventIds(Cursor c) {
        if (c == null) {
            return null;
        } else {
            // The array is sized to the row count. Rows with an empty event_id are skipped, which
            // leaves null slots at the end.
            String[] eventIds = new String[c.getCount()];
            int index = 0;
            // Reads from the cursor's current position, so a freshly queried cursor yields every
            // row.
            while (c.moveToNext()) {
                if (c.getColumnCount() > 0) {
                    String eventId = c.getString(c.getColumnIndex("event_id"));
                    if (!TextUtils.isEmpty(eventId)) {
                        eventIds[index] = eventId;
                        ++index;
                    }
                }
            }
            return eventIds;
        }
    }

    /**
     * The nested holder creates the shared instance on first access to Holder.
     */
    public static class Holder {
        public static final FileDbTable INSTANCE = new FileDbTable();
    }
}
