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
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartitionRankListTest {

    /**
     * A ranking banner's list (sub list 25, which a store page's ranking banner opens) shows the rows of its
     * ranking (its address named neither the ranking nor its batch, which the page holds).
     */
    @Test
    public void rankingBannerListShowsTheRowsOfItsRanking() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // the page shows the list it cached first, under its type's list key alone (a theme search reads it too),
        // and the test storage outlives the run: the test starts and ends with no cache
        File cache = new File(StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 1, true) + "list/404/0");
        cache.delete();
        long rank = System.currentTimeMillis();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(((request.getUrl() + "?"
                + (request.getBody() == null ? "" : new String(request.getBody(), StandardCharsets.UTF_8))).contains("rankId=" + rank)
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0}]}"
                : "{}").getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        RankInsertListItem ranking = new RankInsertListItem();
        ranking.setRankId(rank);
        ranking.setBatchId(3);
        ranking.setCategory(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.handleToSecondWaterFallRank(host, "Hot", "Weekly", "Today", ranking);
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
        cache.delete();
        assertEquals("Sea", shown);
    }
}
