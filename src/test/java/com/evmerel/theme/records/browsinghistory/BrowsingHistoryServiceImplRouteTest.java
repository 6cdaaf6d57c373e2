/*
 * Tests the browsing history service obtained from ARouter. An inserted row is written on the work
 * executor and then read back, and deleting by resource id removes it. Because the write is
 * asynchronous, the test takes the executor's completed-task count before inserting. It then waits
 * until that count grows and the pool has no active or queued task. resIds flattens the
 * day-grouped query result into one list of ids.
 */
package com.evmerel.theme.records.browsinghistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.services.commercialize.BrowsingHistoryService;
import com.evmerel.theme.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import app.history.db.BrowsingHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryServiceImplRouteTest {

    /** A viewed item is written to the browsing history (off the main thread), and deleting it removes it. */
    @Test
    public void insertedEntryIsListedAndDeleted() throws Exception {
        // Clearing the singleton makes the next getInstance build a fresh manager instead of
        // reusing one left by an earlier test.
        BrowsingHistoryManager.instance = null;
        BrowsingHistoryService service = ARouter.getInstance().navigation(BrowsingHistoryService.class);
        ContentValues values = new ContentValues();
        values.put("browsing_time", String.valueOf(System.currentTimeMillis() - 1000));
        values.put("resId", "res-42");
        values.put("category", 1);
        values.put("name", "Sea");
        ThreadPoolExecutor work = ThreadManager.getInstance().workExecutor;
        // Snapshot before the insert; a count above it shows at least one task, the write, has
        // finished.
        long done = work.getCompletedTaskCount();
        service.insertHistory(values);
        // The write runs on the work thread; the history is read once it is done.
        for (int i = 0; i < 300 && (work.getCompletedTaskCount() == done || work.getActiveCount() > 0 || !work.getQueue().isEmpty()); i++) {
            // Up to 300 rounds of 10 ms; all three conditions must clear before the read.
            Thread.sleep(10);
        }
        assertEquals(List.of("res-42"), resIds());
        service.deleteSingleHistory("res-42");
        // Checked at once with no wait, so this expects the single delete to have taken effect by
        // the time it returns.
        assertTrue(resIds().isEmpty());
    }

    static List<String> resIds() {
        List<String> ids = new ArrayList<>();
        // Walks every day's list in the map's iteration order and collects each item's resource
        // id.
        for (Map.Entry<String, List<ThemeItem>> day : BrowsingHistoryManager.getInstance(null).queryHistoryData().entrySet()) {
            for (ThemeItem item : day.getValue()) {
                ids.add(item.getResId());
            }
        }
        return ids;
    }
}
