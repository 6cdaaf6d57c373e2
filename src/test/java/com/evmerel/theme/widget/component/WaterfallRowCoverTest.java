/*
 * Builds a one-row NewPageRecyclerViewAdapter in a single-column grid, forces a measure and layout
 * so the row is bound, and checks the row's cover and price text. assertCoverShown does this setup
 * for any resource type and returns the list, which the ring test reuses to push a download update
 * to the bound row and lay it out again.
 */
package com.evmerel.theme.widget.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WaterfallRowCoverTest {

    /**
     * A waterfall (display type 1) row of a component list shows its cover with the item's price:
     * a theme row, an input skin row (its own waterfall layouts), and the font, widget and icon
     * rows (the cover behind their ViewStub).
     */
    @Test
    public void waterfallRowShowsItsCover() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each value serves as both the adapter's resource type and the item's category, with a
        // fresh list per value.
        for (int resType : new int[] {1, 12, 17, 4, 16, 18}) {
            assertCoverShown(activity, resType);
        }
    }

    /**
     * A ring waterfall row (item_ring) takes the download refresh that follows its full bind:
     * the holder's updateDownloadState uses the row's cover.
     */
    @Test
    public void ringWaterfallRowTakesADownloadRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper binds the row in full first, so the update below is the refresh that follows
        // that bind.
        RecyclerView list = assertCoverShown(activity, 6);
        NewPageRecyclerViewAdapter adapter = (NewPageRecyclerViewAdapter) list.getAdapter();
        ThemeItem item = (ThemeItem) adapter.getCompList().get(0);
        // The bound item is changed in place and marked downloading before it is handed back to
        // the adapter.
        item.setPackageId("h257-ring");
        item.setFlagDownloading(true);
        adapter.updateDownloadInfo(item);
        // A second measure and layout lets the refresh reach the row before it is inspected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        View cover = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_assembly);
        assertEquals(View.GONE, cover.findViewById(R.id.item_layout).getVisibility());
    }

    private static RecyclerView assertCoverShown(Activity activity, int resType) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 1));
        NewPageRecyclerViewAdapter adapter = new NewPageRecyclerViewAdapter(list, resType, 0);
        adapter.setResListInfo(new ResListUtils.ResListInfo());
        ThemeItem item = new ThemeItem();
        item.setCategory(resType);
        item.setDisplayType(1);
        item.setName("Blue");
        // A price of -1 is what the assertion below expects to be shown as the default_prize text.
        item.setPrice("-1");
        // Left raw so it can go to setCompList whatever its element type; the ring test casts the
        // element back to ThemeItem.
        ArrayList list1 = new ArrayList<>();
        list1.add(item);
        adapter.setCompList(list1);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An exact 1000 by 2000 measure and layout make the grid bind position 0 at once, without
        // waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        // findViewByPosition gives null for a position not laid out, so this depends on the layout
        // above.
        View row = list.getLayoutManager().findViewByPosition(0);
        View cover = row.findViewById(R.id.item_assembly);
        assertNotNull(cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(activity.getString(R.string.default_prize),
                ((TextView) cover.findViewById(R.id.item_text_price)).getText().toString());
        return list;
    }
}
