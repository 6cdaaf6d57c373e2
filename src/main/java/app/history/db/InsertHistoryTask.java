/*
 * Adds one browsing history row on whichever thread runs it. It first removes any row with the
 * same resId and then trims the table so it holds at most 200 rows. Errors are logged and the
 * database is closed in every case.
 */
package app.history.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

public final class InsertHistoryTask implements Runnable {

    public final BrowsingHistoryManager manager;

    public final ContentValues values;

    public InsertHistoryTask(BrowsingHistoryManager m, ContentValues v) {
        this.manager = m;
        this.values = v;
    }

    @Override
    public final void run() {
        ContentValues values2 = this.values;
        BrowsingHistoryManager manager2 = this.manager;
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = manager2.database.getWritableDatabase();
            String resId = values2.getAsString("resId");
            // Removing the existing row makes a repeat visit replace its earlier entry instead of
            // adding a second one.
            if (BrowsingHistoryManager.containsResId(manager2, resId, sQLiteDatabase)) {
                sQLiteDatabase.delete("browsing_history", "resId= ?", new String[]{resId});
            }
            // Checked after the duplicate removal, so a revisit at 200 rows drops to 199 and skips
            // the trim. With 200 distinct rows and a new id, one resId is deleted and the insert
            // brings the count back to 200.
            if (BrowsingHistoryManager.countHistory(manager2, sQLiteDatabase) >= 200) {
                // Deletes every row that shares the resId of whichever row SQLite returns first
                // for this unordered subquery.
                sQLiteDatabase.execSQL("delete from browsing_history WHERE resId IN (select resId from browsing_history limit 1)");
            }
            sQLiteDatabase.insert("browsing_history", "", values2);
        } catch (Exception exc) {
            ThemeLog.i("BrowsingHistoryDatabaseUtils", "insertHistory: " + exc.getMessage());
        } finally {
            if (sQLiteDatabase != null) {
                VivoIoUtils.closeSilently(sQLiteDatabase);
            }
        }
    }
}
