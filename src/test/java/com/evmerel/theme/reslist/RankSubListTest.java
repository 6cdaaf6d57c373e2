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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankSubListTest {

    /**
     * A store item that opens a ranking's sub list (content type 18) shows that ranking's rows (its list's
     * address named no ranking, only the preview resource that these lists never have).
     */
    @Test
    public void rankSubListShowsTheRowsOfItsRanking() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // the page shows the list it cached first, and the test storage outlives the run: a ranking of its own
        String rank = "rank" + System.currentTimeMillis();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(((request.getUrl() + "?"
                + (request.getBody() == null ? "" : new String(request.getBody(), StandardCharsets.UTF_8))).contains("subListTypeValue=" + rank)
                ? "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0}]}}"
                : "{}").getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.doClickWork(host, 18, rank, "Hot", 1, null, false, 0, "", 0);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        String shown = null;
        // the list request runs on the app's worker threads
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int c = 0; c < list.getChildCount() && shown == null; c++) {
                TextView title = list.getChildAt(c).findViewById(R.id.item_title);
                shown = title == null ? null : title.getText().toString();
            }
        }
        server.stop();
        assertEquals("Sea", shown);
    }
}
