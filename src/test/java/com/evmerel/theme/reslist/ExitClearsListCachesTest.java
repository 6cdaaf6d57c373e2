/*
 * Checks that leaving the app clears the official list a visit cached. A served store answers the
 * layout request with one list view naming set 77, and answers that set's request with whatever
 * rows the static field holds at that moment. The test opens the list, changes the rows, launches
 * and destroys the launcher, then opens the list again and expects the second count to follow the
 * new rows.
 */
package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitClearsListCachesTest {

    /**
     * Read by answer when each set request arrives, so swapping it between visits changes what the
     * store returns.
     */
    private static String rows;

    private static String answer(String request) {
        if (request.contains("/layout/layout")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":9,\"category\":105,\"views\":[{\"viewType\":1,\"category\":105,\"contentId\":\"77\"}]}}";
        }
        if (request.contains("setId=77")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[" + rows + "]}";
        }
        // Any other request gets an empty object.
        return "{}";
    }

    /**
     * For example, row("o1", "Sea") gives resId "o1" and packageId "po1", with category 105 and
     * price 0.
     */
    private static String row(String id, String name) {
        return "{\"resId\":\"" + id + "\",\"packageId\":\"p" + id + "\",\"name\":\"" + name + "\",\"category\":105,\"price\":0}";
    }

    /**
     * Opens the list through a click with content type 1 and layout id "L1", then builds the
     * ResListActivity that click started.
     */
    private static int openList(Activity host) throws InterruptedException {
        ResListUtils.doClickWork(host, 1, "L1", "Official", 105, null, false, 0, "", 0);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The requests answer asynchronously, so the count is read only after a title has been
        // laid out.
        ListPagingByTouchTest.await(() -> !ListPagingByTouchTest.titles(list).isEmpty());
        int rows = ListPagingByTouchTest.titles(list).size();
        page.finish();
        return rows;
    }

    /**
     * The app's exit (and its next start) clears the lists a visit cached, so the official list asks the store again
     * (its first page is read from the process cache while one is there).
     */
    @Test
    public void officialListAsksAgainAfterTheAppIsLeft() throws Exception {
        // A set density gives the grid its columns, so both first-visit rows are laid out and
        // counted.
        GridSystemFactory.defaultDensityDpi = 160;
        // Deleted at the end so a later run does not start from these cached rows.
        File official = new File(StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 105, true));
        RequestQueue server = BasicConfigStoreTest.serve(ExitClearsListCachesTest::answer);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            rows = row("o1", "Sea") + "," + row("o2", "Sky");
            assertEquals(2, openList(host));
            // Launching and destroying the launcher stands for leaving the app; the idle lets its
            // clearing finish.
            ThemeLauncherTest.launch().destroy();
            ListPagingByTouchTest.idle(10);
            rows = row("o3", "Moon");
            // the store now has one theme in that set
            assertEquals(1, openList(host));
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            FileUtils.deleteDirectory(official);
        }
    }
}
