package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OnlineListPriceLabelsTest {

    /** The theme list's layout and its one page, in the forms the layout and list parsers read. */
    private static String answer(String url) {
        if (url.contains("/layout/")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"labels\"}]}}";
        }
        if (url.contains("/resource/list")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":300,\"prePrice\":500},"
                    + "{\"resId\":\"r2\",\"packageId\":\"p2\",\"name\":\"Sky\",\"category\":1,\"price\":0}]}";
        }
        return "{}";
    }

    private ResListActivity page;
    private View sea;
    private View sky;

    /** Opens the online theme list as its tab does; waits until the rows are laid out and their price labels filled. */
    private void openThemeList() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own (the
        // grid then has its three columns, where one column of full-size rows would show the first row alone).
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(OnlineListPriceLabelsTest::answer);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startResMainListActivity(host, 1);
            page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
            RecyclerView list = page.findViewById(R.id.recyclerview);
            // the layout and the list requests run on the app's worker threads, and the labels fill after the rows
            for (int i = 0; i < 100 && (sea == null || sky == null || sky.getHeight() == 0
                    || ((TextView) sea.findViewById(R.id.item_text_discount)).length() == 0); i++) {
                ListPagingByTouchTest.idle(1);
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView title = list.getChildAt(c).findViewById(R.id.item_title);
                    if (title != null && "Sea".contentEquals(title.getText())) {
                        sea = list.getChildAt(c);
                    } else if (title != null && "Sky".contentEquals(title.getText())) {
                        sky = list.getChildAt(c);
                    }
                }
            }
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            // the list page caches its rows, which a later page of the same list key reads first
            FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/process/0/list/404/labels"));
        }
    }

    private static int[] at(View v, View row) {
        int[] a = new int[2];
        int[] r = new int[2];
        v.getLocationInWindow(a);
        row.getLocationInWindow(r);
        return new int[] {a[0] - r[0], a[1] - r[1]};
    }

    /**
     * The online theme list shows a free theme's free label and a discounted theme's discount (the rows'
     * price layout lacked both labels, so a free theme showed no price at all), readable on the page's plain
     * background (online_list_background_color was a grey as light as the labels' blue, contrast 1.03).
     */
    @Test
    public void rowsShowTheFreeAndDiscountLabels() throws Exception {
        openThemeList();
        assertEquals("Limited-time discount: 6", ((TextView) sea.findViewById(R.id.item_text_discount)).getText().toString());
        TextView free = sky.findViewById(R.id.item_text_free_label);
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.payment_free_limit), free.getText().toString());
        int background = ((ColorDrawable) page.resLayoutView.getBackground()).getColor();
        assertTrue(Integer.toHexString(background), ColorUtils.calculateContrast(free.getCurrentTextColor(), background) >= 3);
    }

    /**
     * On a phone a theme row (ResItemLayout) shows its cover at the 9:16 ratio the row gives its benchmark view,
     * with the name below it and the free label after the price (the row's children had no constraints: the cover
     * was 1 px high and the name, the price and the label lay over each other at the cover's top).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void themeRowShowsItsCoverAboveItsNameAndPrice() throws Exception {
        openThemeList();
        View row = sky;
        assertNotNull(row);
        View cover = row.findViewById(R.id.item_preview);
        assertEquals(row.getWidth(), cover.getWidth());
        assertEquals(row.getWidth() * 16 / 9, cover.getHeight(), 1);
        View title = row.findViewById(R.id.item_title);
        assertTrue(at(title, row)[1] >= at(cover, row)[1] + cover.getHeight());
        View price = row.findViewById(R.id.price_view1);
        View label = row.findViewById(R.id.item_text_free_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertTrue(at(label, row)[0] >= at(price, row)[0] + price.getWidth());
    }
}
