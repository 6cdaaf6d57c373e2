/*
 * Serves three free themes to the collected-themes list from a local request queue, opens that
 * list, and flags every row downloaded. It taps the first row to get its preview request, returns
 * a result listing that theme as uncollected, and waits until its row is gone. It then
 * long-presses the second row and checks that the opened preview carries u2. The finally block
 * stops the server, restores the grid density and deletes the list caches on disk.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CollectListLongPressTest {

    /**
     * Scans only the RecyclerView's attached children for an item_title equal to name. It returns
     * null when no such row is laid out, which is how a removed row is detected.
     */
    private static View row(RecyclerView list, String name) {
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView title = list.getChildAt(c).findViewById(R.id.item_title);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(c);
            }
        }
        return null;
    }

    /**
     * On the collected-themes list, after a theme uncollected in its preview leaves the list, a long press on a
     * downloaded theme below it opens that theme, as a tap does (the long press read the row's bind-time place, so
     * it opened the theme after it).
     */
    @Test
    public void longPressAfterAnUncollectOpensThePressedTheme() throws Exception {
        // Fixes the grid density at 160 dpi for the layout, and sets it back to -1 in the finally
        // block.
        app.grid.GridSystemFactory.defaultDensityDpi = 160;
        // Only URLs containing subListType=16 get the three items; every other request gets a bare
        // success answer.
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("subListType=16")
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":["
                + "{\"resId\":\"u1\",\"packageId\":\"u1\",\"name\":\"One\",\"category\":1,\"price\":0},"
                + "{\"resId\":\"u2\",\"packageId\":\"u2\",\"name\":\"Two\",\"category\":1,\"price\":0},"
                + "{\"resId\":\"u3\",\"packageId\":\"u3\",\"name\":\"Three\",\"category\":1,\"price\":0}]}"
                : "{\"stat\":\"200\"}");
        try {
            Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startCollectListActivity(mine, 1, 1);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
            RecyclerView list = page.findViewById(R.id.recyclerview);
            // Row Three being attached means all three served items are listed.
            ListPagingByTouchTest.await(() -> row(list, "Three") != null);
            ResRecyclerViewAdapter adapter = (ResRecyclerViewAdapter) list.getAdapter();
            // The long press under test acts on downloaded themes, so every item is flagged
            // downloaded.
            for (ThemeItem item : adapter.getThemeList()) {
                item.setFlagDownload(true);
            }

            // Zeroing the last click time lets the first tap pass the list's click debounce.
            com.evmerel.theme.utils.DeviceInfo2.lastClickTime = 0;
            row(list, "One").performClick();
            ShadowActivity.IntentForResult preview = shadowOf(page).getNextStartedActivityForResult();
            Intent back = new Intent().putStringArrayListExtra("cancelList", new ArrayList<>(List.of("u1")));
            // RESULT_OK with cancelList holding u1 tells the page that u1 was uncollected in its
            // preview, so the page drops that row.
            shadowOf(page).receiveResult(preview.intent, Activity.RESULT_OK, back);
            ListPagingByTouchTest.await(() -> row(list, "One") == null);
            // One more idle after the row disappears lets the adapter finish its changes before
            // the long press.
            ListPagingByTouchTest.idle(1);

            Thread.sleep(600); // the list drops a second tap within 500 ms of the first
            row(list, "Two").performLongClick();
            // The page starts the preview for a result, so the intent is read from the for-result
            // queue.
            Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals("u2", ((ThemeItem) opened.getSerializableExtra("themeItem")).getResId());
        } finally {
            server.stop();
            app.grid.GridSystemFactory.defaultDensityDpi = -1;
            // Deletes both cache folders so a later collect list does not read these stored
            // answers first.
            for (String res : new String[] {".Theme", ".Font"}) {
                FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/" + res + "/cache/online/process/0/list/1003"));
            }
        }
    }
}
