package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.grid.GridSystemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutListSetIdTest {

    /** The banner's layout names its list by set id 55; the store answers that set's rows only when asked by it. */
    private static String answer(String request) {
        if (request.contains("/layout/layout")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":9,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"55\"}]}}";
        }
        if (request.contains("setId=55")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0},"
                    + "{\"resId\":\"r2\",\"packageId\":\"p2\",\"name\":\"Sky\",\"category\":1,\"price\":0}]}";
        }
        return "{}";
    }

    /**
     * A banner that opens a list (content type 1 with a layout id) shows the rows of the set its layout names
     * (the list address was a guessed constant, so the page asked a bare address with no set id or index).
     */
    @Test
    public void bannerListShowsTheRowsOfItsLayoutsSet() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own (the
        // grid then has its three columns, where one column of full-size rows would show the first row alone).
        GridSystemFactory.defaultDensityDpi = 160;
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(answer(request.getUrl() + "?"
                + (request.getBody() == null ? "" : new String(request.getBody(), StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.doClickWork(host, 1, "L1", "Spring", 1, null, false, 0, "", 0);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        // the layout and the list requests run on the app's worker threads
        for (int i = 0; i < 100 && titles.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            titles.clear();
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView title = list.getChildAt(c).findViewById(R.id.item_title);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
        }
        server.stop();
        GridSystemFactory.defaultDensityDpi = -1;
        assertEquals(List.of("Sea", "Sky"), titles);
    }
}
