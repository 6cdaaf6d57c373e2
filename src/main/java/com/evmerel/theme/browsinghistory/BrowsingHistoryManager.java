/*
 * Stores the browsing history of theme resources in the browsing_history table of a
 * BrowsingHistoryDatabase and reads it back grouped by day. One lazily created shared instance
 * owns the database helper, and every operation opens a database handle and closes it in a finally
 * block. insertHistory and deleteMoreHistory wrap their work in Runnables handed to
 * ThreadPoolManager, while deleteSingleHistory and queryHistoryData run on the calling thread.
 * Inserts keep one row per resId and hold the table near 200 rows. queryHistoryData builds
 * ThemeItem lists keyed by a date label, and errors anywhere are logged and swallowed, so callers
 * get no failure signal.
 */
package com.evmerel.theme.browsinghistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class BrowsingHistoryManager {
    /**
     * Shared instance, created at most once inside getInstance under the class lock.
     */
    private static BrowsingHistoryManager instance;
    private BrowsingHistoryDatabase database = null;
    private static String TAG = "BrowsingHistoryDatabaseUtils";

    private BrowsingHistoryManager(Context context) {
        database = new BrowsingHistoryDatabase(context);
    }

    public static BrowsingHistoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BrowsingHistoryManager.class) {
                if (instance == null) {
                    // A null context falls back to the application instance; once the instance
                    // exists, any context passed on later calls is ignored.
                    context = context == null ? ThemeApp.getInstance() : context;
                    instance = new BrowsingHistoryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 插入一条资源的浏览历史
     * @param values 浏览记录
     */
    public void insertHistory(ContentValues values) {
        // A null values set is dropped before any work is queued.
        if (values == null) {
            return ;
        }
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = database.getWritableDatabase();
                    // The row key comes from the "resId" entry; deleting an existing row first
                    // keeps one row per resource, so revisiting a resource replaces its old record
                    // and browsing time.
                    String resId = values.getAsString("resId");
                    if (hasHistory(resId, db)) {
                        db.delete("browsing_history", "resId= ?", new String[]{resId});
                    }
                    // With 200 or more rows, one row is deleted before the insert, so a full table
                    // goes from 200 to 199 and back to 200. The subquery has no ORDER BY, so the
                    // removed row is whichever one SQLite returns first.
                    if (queryCount(db) >= 200) {
                        db.execSQL("delete from browsing_history WHERE resId IN (select resId from browsing_history limit 1)");
                    }
                    db.insert("browsing_history", "", values);
                } catch (Exception e) {
                    ThemeLog.i(TAG, "insertHistory: " + e.getMessage());
                }finally {
                    if (db != null) {
                        VivoIoUtils.closeSilently(db);
                    }
                }
            }
        });
    }

    /**
     * 删除多条浏览历史
     */
    public void deleteMoreHistory(List<String> resIds) {
        // An empty list returns before anything is queued.
        if (resIds.size() == 0) {
            return;
        }
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = null;
                try {
                    db = database.getWritableDatabase();
                    // Each id is deleted in its own statement with no enclosing transaction, so an
                    // exception stops the loop and leaves earlier deletions in place.
                    for (int i = 0; i < resIds.size(); i++) {
                        db.delete("browsing_history", "resId= ?", new String[]{resIds.get(i)});
                    }
                } catch (Exception e) {
                    ThemeLog.i(TAG, "deleteMoreHistory: " + e.getMessage());
                }
                finally {
                    if (db != null) {
                        VivoIoUtils.closeSilently(db);
                    }
                }
            }
        });
    }

    /**
     * 删除一条资源的浏览记录
     */
    public void deleteSingleHistory(String resId) {
        // Null or empty ids are ignored; unlike the other writers, this delete runs synchronously
        // on the caller's thread.
        if (TextUtils.isEmpty(resId)){
            return;
        }
        SQLiteDatabase db = null;

        try {
            db = database.getWritableDatabase();
            db.delete("browsing_history", "resId= ?", new String[]{resId});
        }catch (Exception e) {
            ThemeLog.i(TAG, "deleteSingleHistory: " + e.getMessage());
        }finally {
            if (db != null) {
                VivoIoUtils.closeSilently(db);
            }
        }
    }

    public LinkedHashMap<String, List<ThemeItem>> queryHistoryData() {
        // LinkedHashMap keeps labels in first-seen order, and rows arrive newest first, so both
        // the groups and the items within each group come out newest first. The initial capacity
        // matches the 200-row cap.
        LinkedHashMap<String, List<ThemeItem>> lihistory2 = new LinkedHashMap<String, List<ThemeItem>>(200);

        SQLiteDatabase db = null;
        try {
            db = database.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from browsing_history" + " ORDER BY " + "browsing_time DESC ", new String[]{});
            // 按照时间分组
            long now = System.currentTimeMillis();
            // Each row's browsing_time text is parsed as a long millisecond value; a parse failure
            // jumps to the catch and returns only the groups built so far.
            while (cursor.moveToNext()) {
                //十三位时间戳
                long browsingTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("browsing_time")));
                String resId = cursor.getString(cursor.getColumnIndex("resId"));
                int category = cursor.getInt(cursor.getColumnIndex("category"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int prePrice = cursor.getInt(cursor.getColumnIndex("prePrice"));
                int price = cursor.getInt(cursor.getColumnIndex("price"));
                String thumbPath = cursor.getString(cursor.getColumnIndex("thumbPath"));
                ThemeItem createTheme = new ThemeItem();
                createTheme.setResId(resId);
                createTheme.setCategory(category);
                createTheme.setName(name);
                // Prices are read as integers and stored on the item as decimal strings; for
                // example, 300 becomes "300".
                createTheme.setPrePrice(String.valueOf(prePrice));
                createTheme.setPrice(String.valueOf(price));
                createTheme.setThumbnail(thumbPath);
                // Rows timestamped after now are skipped and appear in no group.
                if (browsingTime <= now) {
                    String date = "";
                    // A different year gives a yyyy/MM/dd label, the same year with a different
                    // month or day gives MM/dd, and the same day gives the localized
                    // browsing_history_today string. All formatting uses the default locale and
                    // time zone.
                    if (!isSameFormattedDate("yyyy", now, browsingTime)) {
                        date = formatDate("yyyy/MM/dd", browsingTime);
                    } else if (!isSameFormattedDate("MM", now, browsingTime) || !isSameFormattedDate("dd", now, browsingTime)) {
                        date = formatDate("MM/dd", browsingTime);
                    } else {
                        date = ThemeApp.getInstance().getResources().getString(R.string.browsing_history_today);
                    }
                    // An item joins the list already stored under its label, or it starts a new
                    // list.
                    List<ThemeItem> themeItemArrayList = lihistory2.get(date);

                    if (themeItemArrayList == null || themeItemArrayList.size()==0 ) {
                        List<ThemeItem> li = new ArrayList<ThemeItem>();
                        li.add(createTheme);
                        lihistory2.put(date, li);
                    } else {
                        themeItemArrayList.add(createTheme);
                    }
                }
            }
            VivoIoUtils.closeSilently(cursor);
        }catch (Exception e) {
            ThemeLog.i(TAG, "queryHistoryData: " + e.getMessage());
        }finally {
            if (db != null) {
                VivoIoUtils.closeSilently(db);
            }
        }

        // The map is empty when the table has no rows or the query fails before the first row.
        return lihistory2;
    }



    /**
     * 按指定格式格式化时间戳
     */
    private static String formatDate(String format, long time) {
        // Each call builds its own SimpleDateFormat, so no formatter instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    /**
     * Compares two timestamps only on the fields the pattern prints. With "dd" alone, the 5th of
     * two different months counts as equal, which is why the caller also checks year and month.
     */
    private static boolean isSameFormattedDate(String format, long firstDate, long secondDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date1 = new Date(firstDate);
        Date date2 = new Date(secondDate);
        // 格式化日期为字符串
        String str1 = sdf.format(date1);
        String str2 = sdf.format(date2);
        // 比较格式化后的日期字符串
        return str1.equals(str2);
    }

    // 查询该资源是否已有浏览记录
    private static boolean hasHistory(String resId, SQLiteDatabase db) {
        // Only existence matters: moveToNext returns true when at least one row matches the resId.
        Cursor query = db.rawQuery("select * from browsing_history where resId= ?", new String[]{resId});
        boolean exists = query.moveToNext();
        ThemeLog.i(TAG, "querySize: " + exists);
        VivoIoUtils.closeSilently(query);
        return exists;
    }

    // 查询浏览记录总数
    private static int queryCount(SQLiteDatabase db) {
        // Counts rows by running a select * query and reading the cursor's getCount.
        Cursor query = db.rawQuery("select * from browsing_history" , new String[]{});
        int querySize = query.getCount();
        ThemeLog.i(TAG, "querySize: " + querySize);
        VivoIoUtils.closeSilently(query);
        return querySize;
    }

}
