/*
 * Deletes a batch of browsing history rows by resId on whichever thread runs it, using the
 * manager's database helper, and closes the database afterwards.
 */
package app.history.db;

import android.database.sqlite.SQLiteDatabase;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.util.List;

public final class DeleteMoreHistoryTask implements Runnable {

    public final BrowsingHistoryManager manager;

    /**
     * Kept as passed in, so changes the caller makes to the list before run executes change which
     * ids get deleted.
     */
    public final List<String> resIds;


    public DeleteMoreHistoryTask(BrowsingHistoryManager browsingHistoryManager, List<String> list) {
        this.manager = browsingHistoryManager;
        this.resIds = list;
    }

    @Override
    public final void run() {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.manager.database.getWritableDatabase();
            // Runs one delete statement per id with no transaction. An exception stops the loop
            // and is only logged, and the rows already deleted stay deleted.
            for (int i = 0; i < this.resIds.size(); i++) {
                sQLiteDatabase.delete("browsing_history", "resId= ?", new String[]{this.resIds.get(i)});
            }
        } catch (Exception e2) {
            ThemeLog.i("BrowsingHistoryDatabaseUtils", "deleteMoreHistory: " + e2.getMessage());
        } finally {
            if (sQLiteDatabase != null) {
                VivoIoUtils.closeSilently(sQLiteDatabase);
            }
        }
    }
}
