/*
 * Keeps a personal_info_history SQLite table behind a lazily created singleton that wraps one
 * PersonalInfoHistoryDatabase helper. The oldest get_time in the table is cached in MMKV under
 * "oldest_time": queryOldestTime reads it from the table and stores it, deletePInfoHistory
 * refreshes it after pruning, and hasEarlierInfo trusts the cache unless it is not positive.
 * Inserts are posted to ThreadManager, while reads and deletes run on the caller's thread and
 * close the database handle when done. Each method logs and swallows exceptions, returning 0 or
 * doing nothing on failure.
 */
package personalinfo.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.settings.database.PersonalInfoHistoryDatabase;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.VivoIoUtils;

import comment.DispatchRunnable;

public final class PInfoHistoryStore {
    /**
     * Set once by getInstance; volatile so the double-checked lock hands other threads a fully
     * built store.
     */
    public static volatile PInfoHistoryStore instance;
    /** 数据库工具类. */
    public final PersonalInfoHistoryDatabase database;

    public PInfoHistoryStore(ThemeApp themeApp) {
        database = new PersonalInfoHistoryDatabase(themeApp);
    }

    /** 获取实例对象. */
    public static PInfoHistoryStore getInstance() {
        if (instance == null) {
            synchronized (PInfoHistoryStore.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a store.
                if (instance == null) {
                    instance = new PInfoHistoryStore(ThemeApp.getInstance());
                }
            }
        }
        return instance;
    }

    public final long queryOldestTime() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        long infoTime = 0;
        try {
            final String sql = "SELECT * FROM personal_info_history ORDER BY get_time ASC LIMIT 1";
            db = database.getReadableDatabase();
            cursor = db.rawQuery(sql, null);
            // An empty table gives no first row, so the method falls through to return 0 and
            // leaves the cache unwritten.
            if (cursor.moveToFirst()) {
                infoTime = cursor.getLong(cursor.getColumnIndexOrThrow("get_time"));
                ThemeLog.d("PersonalInfoHistoryDatabaseUtils", "queryOldestTime: infoTime = " + infoTime);
                MmkvUtils.putLongValue("oldest_time", infoTime);
                return infoTime;
            }
        } catch (Exception e) {
            ThemeLog.e("PersonalInfoHistoryDatabaseUtils", "queryInfoCountByType: " + e.getMessage());
        } finally {
            if (db != null) {
                VivoIoUtils.closeSilently(db);
            }
        }
        return 0;
    }

    /**
     * 删除一定时间之前的数据
     *
     * @param beforeTime 删除的时间点， 时间只紧保留此时间点之后的数据
     */
    public void deletePInfoHistory(long beforeTime) {
        // A zero or negative cut-off deletes nothing and leaves the cached oldest time untouched.
        if (beforeTime <= 0) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = database.getWritableDatabase();
            String deleteClause = "get_time < ?";
            String[] deleteArgs = new String[]{String.valueOf(beforeTime)};
            int rowsDeleted = db.delete("personal_info_history", deleteClause, deleteArgs);
            ThemeLog.d("PersonalInfoHistoryDatabaseUtils", "deletePInfoHistory success, num = " + rowsDeleted);
            // Refreshes the cache after pruning; if every row was deleted this stores 0, which
            // hasEarlierInfo treats as unknown and re-queries.
            long infoTime = queryOldestTime();
            MmkvUtils.putLongValue("oldest_time", infoTime);
        } catch (Exception e) {
            ThemeLog.e("PersonalInfoHistoryDatabaseUtils", "deletePInfoHistory: " + e.getMessage());
        } finally {
            if (db != null) {

                VivoIoUtils.closeSilently(db);
            }
        }
    }

    /**
     * 判断是否存在一定时间之前的历史数据
     *
     * @param beforeTime 判断时间
     * @return true：存在
     * false：不存在
     */
    public boolean hasEarlierInfo(long beforeTime) {
        // The default of -1 marks a value never stored; for example, a cached 1000 with beforeTime
        // 2000 returns true without opening the database.
        long infoTime = MmkvUtils.getLongValue("oldest_time", -1);
        if (infoTime > 0) {
            if (infoTime < beforeTime) {
                return true;
            }
        } else {
            // A non-positive cache falls back to the table, which also rewrites the cache when a
            // row exists.
            infoTime = queryOldestTime();
            if (infoTime > 0 && infoTime < beforeTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * 插入历史数据
     *
     * @param values 历史数据键值对
     */
    public void insertPInfoHistory(ContentValues values) {
        if (values == null) {
            return;
        }
        // 在后台线程中插入数据
        ThreadManager.getInstance().postRunnable(new DispatchRunnable(29, this, values));

    }

    /**
     * 查询一段时间内特定类型的数据数量
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @param type      查询的类型
     * @return 数量统计结果
     */
    public int queryInfoCountByType(long beginTime, long endTime, int type) {
        SQLiteDatabase db = null;
        try {
            db = database.getWritableDatabase();
            // Both time bounds are exclusive, so with bounds 100 and 200 only rows whose get_time
            // is 101 to 199 are counted.
            String sql = "select * from personal_info_history where get_time> ? and get_time< ? and get_type= ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(beginTime),
                    String.valueOf(endTime), String.valueOf(type)});
            if (cursor != null) {
                // The result is the number of matched rows, not a COUNT query.
                int count = cursor.getCount();
                ThemeLog.d("PersonalInfoHistoryDatabaseUtils", "queryInfoCountByType " + "type: " + type + "--count:" + count);
                return count;
            }
        } catch (Exception e) {
            ThemeLog.i("PersonalInfoHistoryDatabaseUtils", "queryInfoCountByType: " + e.getMessage());
        } finally {
            if (db != null) {
                VivoIoUtils.closeSilently(db);
            }
        }
        return 0;
    }
}
