/*
 * Stores browsing history rows in the browsing_history table and reads them back grouped by day.
 * It is a lazily created singleton around one BrowsingHistoryDatabase. Inserts and multi-deletes
 * run on a worker thread, while queries and single deletes run on the caller's thread. Each
 * operation opens its own database handle and closes it afterwards, and errors are logged rather
 * than thrown.
 */
package browsinghistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.browsinghistory.BrowsingHistoryDatabase;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CloseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class BrowsingHistoryManager {
    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance.
     */
    public static volatile BrowsingHistoryManager instance;
    public BrowsingHistoryDatabase historyDatabase = null;

    public BrowsingHistoryManager(Context context) {
        historyDatabase = new BrowsingHistoryDatabase(context);
    }

    /**
     * The context only matters on the first call, and a null context falls back to ThemeApp. Later
     * calls return the existing instance and ignore the argument.
     */
    public static BrowsingHistoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BrowsingHistoryManager.class) {
                if (instance == null) {
                    if (context == null) {
                        context = ThemeApp.getInstance();
                    }
                    instance = new BrowsingHistoryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Two times count as the same when they format to the same string. With "dd", the same day
     * number in different months matches, which is why queryHistoryData also checks "MM".
     */
    public final boolean isSameDate(String format, long d1, long d2) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date dat1 = new Date(d1);
        Date dat2 = new Date(d2);
        if (sdf.format(dat1).equals(sdf.format(dat2))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns at once and does the work on a worker thread. A null argument is ignored.
     */
    public void insertHistory(ContentValues values) {
        if (values == null) {
            return;
        }
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = historyDatabase.getWritableDatabase();
                    String resId = values.getAsString("resId");

                    // Removing an existing row for this resId first means re-browsing an item
                    // replaces its row instead of duplicating it.
                    if (hasHistoryRecord(resId, db)) {
                        db.delete("browsing_history", "resId= ?", new String[] {resId});
                    }
                    // 达到 200 条上限时先删除一条记录
                    if (countHistory(db) >= 200) {
                        // The subquery has no ORDER BY, so the rows removed are those of whichever
                        // resId SQLite returns first. Example: 200 rows become 199, and the insert
                        // brings the count back to 200.
                        String s = "delete from browsing_history WHERE resId IN (select resId from browsing_history limit 1)";
                        db.execSQL(s);
                    }

                    db.insert("browsing_history", "", values);
                } catch (Exception e) {
                    ThemeLog.i("BrowsingHistoryDatabaseUtils", "insertHistory: " + e.getMessage());
                } finally {
                    if (db != null) {
                        CloseUtils.closeSilently(db);
                    }
                }
            }
        });
    }

    /**
     * Returns true when at least one row has this resId.
     */
    private boolean hasHistoryRecord(String resId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from browsing_history where resId= ?", new String[] {resId});
        boolean querySize = cursor.moveToNext();
        ThemeLog.i("BrowsingHistoryDatabaseUtils", "querySize: " + querySize);
        CloseUtils.closeSilently(cursor);
        return querySize;

    }

    /**
     * Every row is selected just to read the cursor's count.
     */
    private int countHistory(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from browsing_history", new String[0]);
        int count = cursor.getCount();
        ThemeLog.i("BrowsingHistoryDatabaseUtils", "querySize: " + count);
        CloseUtils.closeSilently(cursor);
        return count;
    }

    /**
     * Runs on the caller's thread and returns rows newest first. The LinkedHashMap keeps its day
     * groups in first-seen order, so the newest group comes first. On an exception, the map holds
     * whatever was added before it.
     */
    public LinkedHashMap<String, List<ThemeItem>> queryHistoryData() {
        LinkedHashMap<String, List<ThemeItem>> historyMap = new LinkedHashMap<>(200);

        SQLiteDatabase db = null;
        try {
            db = historyDatabase.getReadableDatabase();
            String sql = "select * from browsing_history ORDER BY browsing_time DESC ";
            Cursor cursor = db.rawQuery(sql, new String[0]);
            long currentTimeMillis = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                ThemeItem themeItem = new ThemeItem();

                // browsing_time is read as a string and parsed into milliseconds.
                long browsing_time = NumberUtils.parseLong(cursor.getString(cursor.getColumnIndex("browsing_time")));
                String resId = cursor.getString(cursor.getColumnIndex("resId"));
                // packageId is read only when the column exists.
                if (cursor.getColumnIndex("packageId") != -1) {
                    themeItem.setPackageId(cursor.getString(cursor.getColumnIndex("packageId")));
                }

                int category = cursor.getInt(cursor.getColumnIndex("category"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int prePrice = cursor.getInt(cursor.getColumnIndex("prePrice"));
                int price = cursor.getInt(cursor.getColumnIndex("price"));
                String thumbPath = cursor.getString(cursor.getColumnIndex("thumbPath"));

                themeItem.setResId(resId);
                themeItem.setCategory(category);
                themeItem.setName(name);
                themeItem.setPrePrice(String.valueOf(prePrice));
                themeItem.setPrice(String.valueOf(price));
                themeItem.setThumbnail(thumbPath);

                // Rows dated after the current time are skipped.
                if (browsing_time > currentTimeMillis) {
                    continue;
                }
                String key;
                // Keys are built as follows. A different year gives "yyyy/MM/dd". The same year,
                // month and day gives the localized today label. Any other same-year time gives
                // "MM/dd".
                boolean sameYear = isSameDate("yyyy", currentTimeMillis, browsing_time);
                if (!sameYear) {
                    key = new SimpleDateFormat("yyyy/MM/dd").format(new Date(browsing_time));
                } else {
                    boolean sameMonth = isSameDate("MM", currentTimeMillis, browsing_time);
                    boolean sameDay = isSameDate("dd", currentTimeMillis, browsing_time);
                    if (sameMonth && sameDay) {
                        key = ThemeApp.getInstance().getResources().getString(R.string.browsing_history_today);
                    } else {
                        key = new SimpleDateFormat("MM/dd").format(new Date(browsing_time));
                    }
                }
                // A new list is made the first time a key appears; later rows with that key are
                // appended to it.
                List<ThemeItem> themeItemList = historyMap.get(key);
                if (themeItemList == null || themeItemList.size() == 0) {
                    themeItemList = new ArrayList<>();
                    themeItemList.add(themeItem);
                    historyMap.put(key, themeItemList);
                } else {
                    themeItemList.add(themeItem);
                }
            }
            CloseUtils.closeSilently(cursor);
        } catch (Exception e) {
            ThemeLog.i("BrowsingHistoryDatabaseUtils", "queryHistoryData: " + e.getMessage());
        } finally {
            if (db != null) {
                CloseUtils.closeSilently(db);
            }
        }
        return historyMap;
    }

    /**
     * Runs synchronously. A null or empty resId is ignored, and every row with that resId is
     * removed.
     */
    public void deleteSingleHistory(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = historyDatabase.getWritableDatabase();
            String where = "resId= ?";
            String[] objArr = {resId};
            db.delete("browsing_history", where, objArr);
        } catch (Exception e) {
            ThemeLog.i("BrowsingHistoryDatabaseUtils", "deleteSingleHistory: " + e.getMessage());
        } finally {
            if (db != null) {
                CloseUtils.closeSilently(db);
            }
        }
    }

    /**
     * An empty list returns at once; otherwise each id is deleted in its own statement on a worker
     * thread. An exception stops the deletes for any remaining ids.
     */
    public void deleteMoreHistory(List<String> resIds) {
        if (resIds.size() == 0) {
            return;
        }
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = historyDatabase.getWritableDatabase();
                    for (int i = 0; i < resIds.size(); i++) {
                        String where = "resId= ?";
                        String[] objArr = {resIds.get(i)};
                        db.delete("browsing_history", where, objArr);
                    }
                } catch (Exception e) {
                    ThemeLog.i("BrowsingHistoryDatabaseUtils", "deleteMoreHistory: " + e.getMessage());
                } finally {
                    if (db != null) {
                        CloseUtils.closeSilently(db);
                    }
                }
            }
        });
    }

}
