package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.grid.GridSystemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /**
     * The online theme list shows a free theme's free label and a discounted theme's discount (the rows'
     * price layout lacked both labels, so a free theme showed no price at all), readable on the page's plain
     * background (online_list_background_color was a grey as light as the labels' blue, contrast 1.03).
     */
    @Test
    public void rowsShowTheFreeAndDiscountLabels() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own (the
        // grid then has its three columns, where one column of full-size rows would show the first row alone).
        GridSystemFactory.defaultDensityDpi = 160;
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(answer(request.getUrl()).getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startResMainListActivity(host, 1);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        View sea = null;
        View sky = null;
        // the layout and the list requests run on the app's worker threads, and the labels fill after the rows
        for (int i = 0; i < 100 && (sea == null || sky == null
                || ((TextView) sea.findViewById(R.id.item_text_discount)).length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView title = list.getChildAt(c).findViewById(R.id.item_title);
                if (title != null && "Sea".contentEquals(title.getText())) {
                    sea = list.getChildAt(c);
                } else if (title != null && "Sky".contentEquals(title.getText())) {
                    sky = list.getChildAt(c);
                }
            }
        }
        server.stop();
        GridSystemFactory.defaultDensityDpi = -1;
        assertEquals("Res limit discounts 6", ((TextView) sea.findViewById(R.id.item_text_discount)).getText().toString());
        TextView free = sky.findViewById(R.id.item_text_free_label);
        assertEquals(app.getString(R.string.payment_free_limit), free.getText().toString());
        int background = ((ColorDrawable) page.resLayoutView.getBackground()).getColor();
        assertTrue(Integer.toHexString(background), ColorUtils.calculateContrast(free.getCurrentTextColor(), background) >= 3);
    }
}
