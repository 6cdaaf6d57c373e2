/*
 * Stores, reads and trims file upload events in the per-module tables that FileDbHelper describes.
 * After each insert it decides whether to start an upload or to prune old rows, and
 * SingletonHolder holds one shared instance. An insert writes one FileEvent as a row with deleted
 * set to 0. The query reads back rows that are not deleted and whose delay has passed, newest
 * first. After a successful insert, the result callback either calls EventFileUploader once enough
 * rows have gathered, or falls back to deleteExpiredData when the network or other checks fail.
 */
package trace.filedb;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.quality.EventReporter;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.k_2;
import com.vivo.vcodeimpl.db.interf.c;

import entity.FileEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.ArrayUtil;
import util.JsonUtil2;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import upload.EventFileUploader;

public class FileEventDao extends com.vivo.vcodeimpl.db.sqlcipher.interf.a_2 implements c<FileEvent> {

    @Override
    public com.vivo.vcodeimpl.db.sqlcipher.interf.b_2 b() {
        // Each call builds a new FileDbHelper.
        return new FileDbHelper();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, so the instance is built lazily and only
         * once.
         */
        public static final FileEventDao instance = new FileEventDao();

    }

    @Override
    public void a(@NonNull String moduleId) {
    }

    @Override
    public void c(String moduleId) {
    }

    @Override
    public int a(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull FileEvent event) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("event_id", event.getEventId());
        cv.put("start_time", event.getEventTime());
        cv.put("file_id", event.fileId);
        cv.put("file_retry", event.retryCount);
        cv.put("url", event.url);
        cv.put("delay_time", event.getDelayTime());
        cv.put("rid", event.getRid());
        Map<String, String> params = event.params;
        // Null or empty params are stored as an empty string, not as JSON. The query turns this
        // column back into a map with JsonUtil2.toMap.
        if (params == null || params.isEmpty()) {
            cv.put("params", "");
        } else {
            cv.put("params", JsonUtil2.toJson(params).toString());
        }
        cv.put("deleted", 0);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and the id is narrowed
        // to int here.
        return (int) db.insert(table, null, cv);
    }

    @Override
    public int b(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull FileEvent event) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("file_retry", event.retryCount);
        // Only file_retry changes. Because file_id is UNIQUE, the update touches at most one row
        // and returns 0 when no row matches.
        return db.update(table, cv, "file_id = ? ", new String[]{event.fileId});
    }

    @Override
    public List<FileEvent> b(@NonNull SQLiteDatabase db, @NonNull String table, @NonNull String moduleId) throws Exception {
        Cursor cursor = null;
        List<FileEvent> eventList = null;
        try {
            final ModuleConfig config = com.vivo.vcodeimpl.config.b_2.c().e(moduleId);
            // Keeps rows not marked deleted whose distance from now has reached their own
            // delay_time. With delay_time 0, every undeleted row matches, and abs also counts a
            // start_time in the future by its distance.
            final String selection = "deleted =? and abs ( ? - start_time ) >= delay_time";
            final String[] selectionArgs = new String[]{
                    String.valueOf(0),
                    String.valueOf(System.currentTimeMillis())
            };
            // The limit is the larger of 100 and the module's configured A() value. A configured
            // 50 leaves 100 and a configured 300 gives 300. With no config the limit stays 100.
            int limit = 100;
            if (config != null && limit <= config.b().A()) {
                limit = config.b().A();
            }
            // Newest rows come first, so when more rows match than the limit allows, the oldest
            // ones wait for a later query.
            cursor = db.query(table, null, selection, selectionArgs, null, null, "start_time desc", String.valueOf(limit));
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(a_5, "query FileDbEntity, cursor.count = " + cursor.getCount());
                eventList = new ArrayList<>();
                do {
                    final FileEvent event = new FileEvent();
                    event.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    event.setModuleId(moduleId);
                    event.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    event.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                    event.setEventTime(cursor.getLong(cursor.getColumnIndex("start_time")));
                    event.retryCount = cursor.getInt(cursor.getColumnIndex("file_retry"));
                    event.fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                    event.url = cursor.getString(cursor.getColumnIndex("url"));
                    event.setDelayTime(cursor.getInt(cursor.getColumnIndex("delay_time")));
                    event.params = JsonUtil2.toMap(cursor.getString(cursor.getColumnIndex("params")));

                    eventList.add(event);
                } while (cursor.moveToNext());
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        // Returns null, not an empty list, when no row matched.
        return eventList;
    }

    @Override
    public void a(@NonNull SQLiteDatabase db, String table, int insertCount, List eventList) throws Exception {
        // Success needs both a positive insert count and a non-empty list. Anything else takes the
        // branch carrying the message "insert error".
        if (insertCount > 0 && !ArrayUtil.isEmpty(eventList)) {
            a(eventList, 1, null);
        } else {
            a(eventList, 4, "insert error");
        }
    }

    @Override
    public void a(String moduleId, boolean isManual) {
        EventFileUploader.getInstance().reportFileDataFromDB(moduleId, isManual);
    }

    @Override
    public void a(int count) throws Exception {
        // ignore
    }

    @Override
    public void a(@NonNull SQLiteDatabase db, @NonNull com.vivo.vcodeimpl.db.interf.b_2 entity, int result) throws Exception {
        final FileEvent event = (FileEvent) entity;
        // One of these reports runs for every insert, success or failure; the result value only
        // chooses which one.
        if (result > 0) {
            PCConnUtil.eventReport(event.getRid(), 1, null);
        } else {
            LogUtil.e(a_5, "insert file error!!!");
            PCConnUtil.eventReport(event.getRid(), 4, "insert error");
            EventReporter.getInstance().reportEvent(event.getModuleId(), 3, event.getEventId());
        }

        // Nothing below runs after a failed insert.
        if (result <= 0) {
            return;
        }
        // When not on Wi-Fi, or when any of the next checks fails, no upload starts and the table
        // is only pruned.
        if (!NetworkUtils.isWifi()) {
            deleteExpiredData(db, event);
            return;
        }
        if (!com.vivo.vcodeimpl.config.d_2.a()) {
            deleteExpiredData(db, event);
            return;
        }
        if (k_2.b().e() || !k_2.b().f() || !k_2.b().g()) {
            deleteExpiredData(db, event);
            return;
        }

        final ModuleConfig config = com.vivo.vcodeimpl.config.b_2.c().e(event.getModuleId());
        // A missing module config ends here without pruning, unlike the checks above and below.
        if (config == null) {
            return;
        }
        final ModuleConfig.EventConfig eventConfig = config.a(event.getEventId());
        if (eventConfig == null) {
            deleteExpiredData(db, event);
            return;
        }
        // A positive o() value takes the pruning path instead of reaching the upload check.
        if (eventConfig.o() > 0) {
            deleteExpiredData(db, event);
            return;
        }
        String module = event.getModuleId();
        final ModuleConfig moduleConfig = com.vivo.vcodeimpl.config.b_2.c().e(module);
        if (moduleConfig == null) {
            LogUtil.e(a_5, "may upload file data error, config is null");
            return;
        }
        int currCount = b(module);
        int lastUploadCount = f(module);
        // Starts an upload when b(module) minus f(module) reaches the module's A() value. For
        // example, with A() at 150, values of 250 and 100 give 150 and trigger the upload.
        if ((currCount - lastUploadCount) >= moduleConfig.b().A()) {
            LogUtil.d(a_5, "trigger upload data");
            EventFileUploader.getInstance().reportFileDataFromDB(module, false);
        }
    }

    @Override
    public void a(@NonNull String module, int count) throws Exception {
        // ignore
    }


    /**
     * Returns early without deleting when the module config is missing or when b(module) is still
     * below config.b().j(). Exceptions are logged and swallowed, and the last cursor is closed in
     * finally.
     */
    public final void deleteExpiredData(SQLiteDatabase db, FileEvent event) {
        Cursor cursor = null;
        try {
            final ModuleConfig config = com.vivo.vcodeimpl.config.b_2.c().e(event.getModuleId());
            if (config == null) {
                LogUtil.e(a_5, "may delete file data error, config is null");
                return;
            }

            String[] ids = null;
            // The count, both delete passes and the two put calls run under one lock. Other code
            // that takes the same lock therefore cannot change the tables between the count and
            // the puts.
            synchronized (c_3) {
                final String module = event.getModuleId();
                String table = ((FileDbHelper) b_4).getTableName(module);
                int curCount = b(module);
                if (curCount < config.b().j()) {
                    return;
                }
                long now = System.currentTimeMillis();
                // 15 days is 1,296,000,000 ms, which fits in an int, so the product does not
                // overflow before the cast to long.
                long deleteTimePoint = now - (long) (15 * 24 * 60 * 60 * 1000); //15天
                String[] expiredIds = null;
                String[] limitIds = null;
                // The event ids are read with the same condition just before the delete, so
                // expiredIds names the rows this delete removes.
                cursor = db.query(table, new String[]{"event_id"}, "start_time <= ? and te <> 1",
                        new String[]{String.valueOf(deleteTimePoint)}, null, null, null);
                expiredIds = readEventIds(cursor);
                int delCount = db.delete(table, "start_time <= ? and te <> 1",
                        new String[]{String.valueOf(deleteTimePoint)});
                if (delCount > 0) {
                    ids = expiredIds;
                    curCount -= delCount;
                    LogUtil.d(a_5, "del expire count = " + delCount + ", curCount = " + curCount);
                }
                // The second pass runs only if the count is still at or above the ceiling j. It
                // deletes the oldest rows by _id, taking the excess plus a tenth of the ceiling.
                // With j at 1000 and 1050 rows left, 1050 - 1000 + 100 = 150 rows go, which leaves
                // 900.
                if (curCount >= config.b().j()) {
                    final String where = "_id in (select _id from " + table +
                            " order by _id limit " + (curCount - config.b().j() + (int) (config.b().j() * 0.1)) + ")";
                    // The first cursor is closed before the variable is reused, because finally
                    // closes only the last one.
                    IoUtil.closeQuietly(cursor);
                    cursor = db.query(table, new String[]{"event_id"}, where, null, null, null, null);
                    limitIds = readEventIds(cursor);
                    delCount = db.delete(table, where, null);
                    if (delCount > 0) {
                        // ids may still be null here when the first pass deleted nothing.
                        ids = ArrayUtil.concat(ids, limitIds);
                        curCount -= delCount;
                        LogUtil.d(a_5, "delCount = " + delCount + ", curCount = " + curCount);
                    }
                }
                d.put(module, curCount);
                e.put(module, a(db, module));
            }
            // Runs outside the lock, after both passes. ids stays null when neither pass deleted
            // anything.
            EventReporter.getInstance().reportEvents(event.getModuleId(), 0, ids);
        } catch (Exception e) {
            LogUtil.e(a_5, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Returns null for a null cursor. Otherwise it sizes the array to the cursor's row count and
     * fills it in order with the non-empty event ids, so skipped rows leave null slots at the end.
     * It relies on the cursor starting before its first row, as a fresh query result does.
     */
    public final String[] readEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] eventIds = new String[cursor.getCount()];
        int i = 0;
        String eventId;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(eventId)) {
                    eventIds[i] = eventId;
                    i++;
                }
            }
        }
        return eventIds;
    }

}
