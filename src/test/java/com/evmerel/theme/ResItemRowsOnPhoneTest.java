package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource rows (ResItemLayout) of the online lists, laid out on a phone. */
@RunWith(RobolectricTestRunner.class)
public class ResItemRowsOnPhoneTest {

    private static String answer(String url) {
        if (url.contains("/layout/")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"rows\"}]}}";
        }
        if (url.contains("/resource/list")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"w1\",\"packageId\":\"q1\",\"name\":\"Dune\",\"category\":1,\"price\":0},"
                    + "{\"resId\":\"w2\",\"packageId\":\"q2\",\"name\":\"Reef\",\"category\":1,\"price\":0}]}";
        }
        return "{}";
    }

    private static int[] at(View v, View row) {
        int[] a = new int[2];
        int[] r = new int[2];
        v.getLocationInWindow(a);
        row.getLocationInWindow(r);
        return new int[] {a[0] - r[0], a[1] - r[1]};
    }

    /**
     * A theme row shows its cover at the 9:16 ratio the row gives its benchmark view, with the name below it and
     * the free label after the price (the row's children had no constraints: the cover was 1 px high and the name,
     * the price and the label lay over each other at the cover's top).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void themeRowShowsItsCoverAboveItsNameAndPrice() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own.
        GridSystemFactory.defaultDensityDpi = 160;
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(answer(request.getUrl()).getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        View row = null;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startResMainListActivity(host, 1);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
            // the layout and list requests run on the app's worker threads
            for (int i = 0; i < 100 && row == null; i++) {
                ListPagingByTouchTest.idle(1);
                RecyclerView list = page.findViewById(R.id.recyclerview);
                for (int c = 0; list != null && c < list.getChildCount(); c++) {
                    TextView title = list.getChildAt(c).findViewById(R.id.item_title);
                    if (title != null && title.length() > 0 && list.getChildAt(c).getHeight() > 0) {
                        row = list.getChildAt(c);
                    }
                }
            }
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            // the list page caches its rows, which a later page of the same list key reads first
            FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/process/0/list/404/rows"));
        }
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
