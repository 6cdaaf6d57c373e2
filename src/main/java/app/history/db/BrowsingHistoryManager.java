/*
 * Stores and reads a browsing history kept in the SQLite table browsing_history through one lazily
 * created BrowsingHistoryDatabase. Inserts and multi-row deletes are wrapped in InsertHistoryTask
 * and DeleteMoreHistoryTask and posted to the ThreadManager work thread. Single deletes and
 * queryHistoryData run on the caller's thread. The static helpers containsResId and countHistory
 * take an already opened database, so the insert task can check and trim rows on its own
 * connection. queryHistoryData turns rows into ThemeItem objects grouped under date labels, newest
 * first.
 */
package app.history.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.records.browsinghistory.BrowsingHistoryDatabase;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Manager for SQL database
 */

public final class BrowsingHistoryManager {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built manager from
     * any thread.
     */
    public volatile static BrowsingHistoryManager instance = null;

    /**
     * Helper shared with both task classes, which read this field directly; getInstance sets it
     * once when it creates the singleton.
     */
    public BrowsingHistoryDatabase database = null;

    /**
     * Returns true when at least one row has the given resId, and closes the cursor before
     * returning.
     */
    public static boolean containsResId(BrowsingHistoryManager browsingHistoryManager, String str, SQLiteDatabase sQLiteDatabase) {
        Cursor rawQuery = sQLiteDatabase.rawQuery("select * from browsing_history where resId= ?", new String[]{str});
        boolean moveToNext = rawQuery.moveToNext();
        ThemeLog.i("BrowsingHistoryDatabaseUtils", "querySize: " + moveToNext);
        VivoIoUtils.closeSilently(rawQuery);
        return moveToNext;
    }

    /**
     * Counts rows by running a full select and taking the cursor count, so the cost grows with the
     * table, which InsertHistoryTask trims to 200 rows.
     */
    public static int countHistory(BrowsingHistoryManager browsingHistoryManager, SQLiteDatabase sQLiteDatabase) {
        Cursor rawQuery = sQLiteDatabase.rawQuery("select * from browsing_history", new String[0]);
        int count = rawQuery.getCount();
        ThemeLog.i("BrowsingHistoryDatabaseUtils", "querySize: " + count);
        VivoIoUtils.closeSilently(rawQuery);
        return count;
    }

    /**
     * Formats both millisecond times with the same pattern in the default time zone and compares
     * the text. "yyyy" therefore tests for the same year, while "MM" or "dd" alone tests only that
     * field, whatever the year.
     */
    public static boolean isSameDateFormatted(String str, long j, long j2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str);
        Date date = new Date(j);
        Date date2 = new Date(j2);
        return simpleDateFormat.format(date).equals(simpleDateFormat.format(date2));
    }

    /**
     * Creates the singleton on the first call only; later calls return it and ignore their
     * context. A null context falls back to the application instance.
     */
    public static BrowsingHistoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BrowsingHistoryManager.class) {
                if (instance == null) {
                    if (context == null) {
                        context = ThemeApp.getInstance();
                    }
                    BrowsingHistoryManager browsingHistoryManager = new BrowsingHistoryManager();
                    browsingHistoryManager.database = null;
                    browsingHistoryManager.database = new BrowsingHistoryDatabase(context);
                    instance = browsingHistoryManager;
                }
            }
        }
        return instance;
    }

    /**
     * Ignores an empty list and otherwise deletes on the work thread, so the rows may still be
     * present right after this returns. A null list throws here.
     */
    public final void deleteMoreHistory(List<String> list) {
        if (list.size() != 0) {
            ThreadManager.getInstance().postRunnableToWorkThread(new DeleteMoreHistoryTask(this, list));
        }
    }

    /**
     * Deletes on the caller's thread. A null or empty id does nothing, errors are logged and
     * swallowed, and the database is closed on every path.
     */
    public final void deleteSingleHistory(String str) {
        SQLiteDatabase sQLiteDatabase = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                sQLiteDatabase = this.database.getWritableDatabase();
                sQLiteDatabase.delete("browsing_history", "resId= ?", new String[]{str});
            } catch (Exception e) {
                ThemeLog.i("BrowsingHistoryDatabaseUtils", "deleteSingleHistory: " + e.getMessage());
            } catch (Throwable th) {
                if (sQLiteDatabase != null) {
                    VivoIoUtils.closeSilently(sQLiteDatabase);
                }
                throw th;
            }
            if (sQLiteDatabase != null) {
                VivoIoUtils.closeSilently(sQLiteDatabase);
            }
        }
    }

    /**
     * Null values are ignored; the duplicate removal, the trimming and the insert all happen later
     * on the work thread.
     */
    public final void insertHistory(ContentValues contentValues) {
        if (contentValues != null) {
            ThreadManager.getInstance().postRunnableToWorkThread(new InsertHistoryTask(this, contentValues));
        }
    }

    /**
     * Returns the groups keyed by label in insertion order. Rows come sorted by browsing_time
     * descending, so the most recent group comes first and each list is newest first. After an
     * error the map holds whatever was grouped before it, possibly nothing.
     */
    public final LinkedHashMap<String, List<ThemeItem>> queryHistoryData() {
        String name;
        // The initial capacity matches the 200-row cap kept by InsertHistoryTask.
        LinkedHashMap<String, List<ThemeItem>> linkedHashMap = new LinkedHashMap<>(200);
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.database.getReadableDatabase();
            Cursor rawQuery = sQLiteDatabase.rawQuery("select * from browsing_history ORDER BY browsing_time DESC ", new String[0]);
            // Read once, so every row is labelled against the same current time.
            long currentTimeMillis = System.currentTimeMillis();
            while (rawQuery.moveToNext()) {
                ThemeItem themeItem = new ThemeItem();
                long parseLong = NumberUtils.parseLong(rawQuery.getString(rawQuery.getColumnIndex("browsing_time")));
                String string = rawQuery.getString(rawQuery.getColumnIndex("resId"));
                // Optional columns are read only when the cursor has them, because getColumnIndex
                // returns -1 for a missing column.
                if (rawQuery.getColumnIndex("packageId") != -1) {
                    themeItem.setPackageId(rawQuery.getString(rawQuery.getColumnIndex("packageId")));
                }
                int i = rawQuery.getInt(rawQuery.getColumnIndex("category"));
                String string2 = rawQuery.getString(rawQuery.getColumnIndex("name"));
                // Prices are read as integers and turned into strings for ThemeItem.
                String valueOf = String.valueOf(rawQuery.getInt(rawQuery.getColumnIndex("prePrice")));
                String valueOf2 = String.valueOf(rawQuery.getInt(rawQuery.getColumnIndex("price")));
                String string3 = rawQuery.getString(rawQuery.getColumnIndex("thumbPath"));
                int columnIndex = rawQuery.getColumnIndex("colorInterval");
                if (columnIndex != -1) {
                    themeItem.setColorInterval(rawQuery.getString(columnIndex));
                }
                themeItem.setIconBackground(rawQuery.getString(rawQuery.getColumnIndex("firstFramePreview")));
                themeItem.setResId(string);
                themeItem.setCategory(i);
                themeItem.setName(string2);
                themeItem.setPrePrice(valueOf);
                themeItem.setPrice(valueOf2);
                themeItem.setThumbnail(string3);
                // Rows stamped later than now are skipped and appear in no group.
                if (parseLong > currentTimeMillis) {
                    continue;
                } else {
                    // A row from another year gets a yyyy/MM/dd label. A row from the same year
                    // with the same month and day gets the localized today string. Any other day
                    // this year gets an MM/dd label, so a row from earlier this month lands under
                    // its own month/day label.
                    if (!isSameDateFormatted("yyyy", currentTimeMillis, parseLong)) {
                        name = new SimpleDateFormat("yyyy/MM/dd").format(new Date(parseLong));
                    } else if (isSameDateFormatted("MM", currentTimeMillis, parseLong) && isSameDateFormatted("dd", currentTimeMillis, parseLong)) {
                        name = ThemeApp.getInstance().getResources().getString(R.string.browsing_history_today);
                    } else {
                        name = new SimpleDateFormat("MM/dd").format(new Date(parseLong));
                    }
                    // Rows with the same label share one list. The empty-list branch would replace
                    // a list, but every list is created holding one item.
                    List list = linkedHashMap.get(name);
                    if (list == null || list.size() == 0) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(themeItem);
                        linkedHashMap.put(name, arrayList);
                    } else {
                        list.add(themeItem);
                    }
                }
            }
            VivoIoUtils.closeSilently(rawQuery);
        } catch (Exception e) {
            ThemeLog.i("BrowsingHistoryDatabaseUtils", "queryHistoryData: " + e.getMessage());
        } finally {
            if (sQLiteDatabase != null) {
                VivoIoUtils.closeSilently(sQLiteDatabase);
            }
        }
        return linkedHashMap;
    }

}
