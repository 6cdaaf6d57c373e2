/*
 * Stores MediaPlayingInfo statistics in a SQLite table named media_playing_info, one row per first
 * play time. saveMediaPlayingInfo looks that time up and then updates the matching row or inserts
 * a new one, and deletes also match on the time. Each write runs in its own transaction, and
 * failures are logged and swallowed, so callers get no signal that a write did not happen. Column
 * names come from the MediaPlayingInfo constants, except the duration column, which is named
 * inline.
 */
package com.vivo.playersdk.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mediabase.LogEx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaDatabaseHelper extends SQLiteOpenHelper {
    private CopyOnWriteArrayList<MediaPlayingInfo> playingInfos;

    protected MediaDatabaseHelper() {
        super(null, null, 0, null);
    }

    /**
     * Drops any existing table first, so every path that calls this discards all stored rows.
     */
    private void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS media_playing_info");
        sqLiteDatabase.execSQL("CREATE TABLE media_playing_info" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "first_play_time BIGINT, " +
                "auto_loading_count INTEGET, " +
                "auto_loading_interval INTEGET, " +
                "seek_loading_count INTEGET, " +
                "seek_loading_interval INTEGET, " +
                "playing_duration BIGINT);");
    }

    private void insertMediaPlayingInfo(long time, int count, int interval, int count2, int interval2, long duration) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            // endTransaction in finally commits only when setTransactionSuccessful was reached, so
            // an exception rolls the insert back.
            sqLiteDatabase.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaPlayingInfo.FIRST_PLAY_TIME, Long.valueOf(time));
                contentValues.put(MediaPlayingInfo.AUTO_LOADING_COUNT, Integer.valueOf(count));
                contentValues.put(MediaPlayingInfo.AUTO_LOADING_INTERVAL, Integer.valueOf(interval));
                contentValues.put(MediaPlayingInfo.SEEK_LOADING_COUNT, Integer.valueOf(count2));
                contentValues.put(MediaPlayingInfo.SEEK_LOADING_INTERVAL, Integer.valueOf(interval2));
                contentValues.put("playing_duration", Long.valueOf(duration));
                sqLiteDatabase.insert("media_playing_info", null, contentValues);
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                LogEx.w("MediaDatabaseHelper", "addMediaPlayingInfo failed, exception=" + e.getMessage());
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    private void updateMediaPlayingInfo(long time, int count, int interval, int count2, int interval2, long duration) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase != null) {
            sqLiteDatabase.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaPlayingInfo.FIRST_PLAY_TIME, Long.valueOf(time));
                contentValues.put(MediaPlayingInfo.AUTO_LOADING_COUNT, Integer.valueOf(count));
                contentValues.put(MediaPlayingInfo.AUTO_LOADING_INTERVAL, Integer.valueOf(interval));
                contentValues.put(MediaPlayingInfo.SEEK_LOADING_COUNT, Integer.valueOf(count2));
                contentValues.put(MediaPlayingInfo.SEEK_LOADING_INTERVAL, Integer.valueOf(interval2));
                contentValues.put("playing_duration", Long.valueOf(duration));
                // Every row with the same first play time is rewritten, not just one.
                sqLiteDatabase.update("media_playing_info", contentValues,
                        MediaPlayingInfo.FIRST_PLAY_TIME + " = ?", new String[]{Long.toString(time)});
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                LogEx.w("MediaDatabaseHelper", "updateMediaPlayingInfo failed, exception=" + e.getMessage());
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int mOldVersion, int mNewVersion) {
        // Downgrade rebuilds the table empty, while onUpgrade leaves schema and data as they are.
        createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int mOldVersion, int mNewVersion) {
    }

    /**
     * Reads every field from info, so a null info throws here instead of being skipped.
     */
    public void saveMediaPlayingInfo(MediaPlayingInfo info) {
        addOrUpdateMediaPlayingInfo(info.mFirstPlayTime,
                info.mAutoLoadingCount, info.mAutoLoadingInterval,
                info.mSeekLoadingCount, info.mSeekLoadingInterval,
                info.mPlayingDuration);
    }

    private void addOrUpdateMediaPlayingInfo(long time, int count, int interval, int count2, int interval2, long duration) {
        // The lookup uses the readable handle and no transaction. The chosen update or insert then
        // opens its own writable transaction.
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        if (null == sqLiteDatabase) {
            return;
        }
        Cursor cursor = null;
        try {
            // A null projection returns all columns in table order, which puts _id in column 0 for
            // the check below. The limit of 10 does not change the result, since only the first
            // row is read.
            cursor = sqLiteDatabase.query("media_playing_info", null,
                    MediaPlayingInfo.FIRST_PLAY_TIME + " = ?", new String[]{"" + time}, null, null, null, "10");
            // an existing row has a positive _id in column 0
            if (cursor != null && cursor.moveToFirst() && cursor.getLong(0) > 0) {
                updateMediaPlayingInfo(time, count, interval, count2, interval2, duration);
            } else {
                insertMediaPlayingInfo(time, count, interval, count2, interval2, duration);
            }
        } catch (Exception e) {
            // Query errors are logged, and in that case neither update nor insert runs.
            LogEx.w("MediaDatabaseHelper", "addMediaInfoIntoDatabase failed, exception=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void deleteMediaPlayingInfo(long time) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (null == sqLiteDatabase) {
            return;
        }
        sqLiteDatabase.beginTransaction();
        try {
            // Removes all rows for that time. A time with no row deletes nothing and still
            // commits.
            sqLiteDatabase.delete("media_playing_info", MediaPlayingInfo.FIRST_PLAY_TIME + " = ? ", new String[]{"" + time});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LogEx.w("MediaDatabaseHelper", "deleteMediaInfoByKey failed, exception=" + e.getMessage());
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    public void deleteMediaPlayingInfo(MediaPlayingInfo info) {
        // Null is ignored.
        if (info != null) {
            deleteMediaPlayingInfo(info.mFirstPlayTime);
        }
    }

    public void clearPlayingInfos() {
        if (playingInfos != null) {
            playingInfos.clear();
        }
    }

    public List<MediaPlayingInfo> getPlayingInfos() {
        // May return null, because the field is private and this class only clears it.
        return playingInfos;
    }
}
