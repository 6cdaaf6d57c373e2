package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.RankInsertListItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartitionRankListTest {

    /**
     * A ranking banner's list (sub list 25, which a store page's ranking banner opens) shows the rows of its
     * ranking (its address named neither the ranking nor its batch, which the page holds), and a second ranking
     * then shows its own rows (every ranking's list was cached under its type's list key alone, and a list page
     * shows its cache before asking).
     */
    @Test
    public void rankingBannerListShowsTheRowsOfItsRanking() throws Exception {
        // the page shows the list it cached first, and the test storage outlives the run: rankings of its own,
        // their caches deleted at the end
        File cache = new File(StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 1, true) + "list/404/");
        long rank = System.currentTimeMillis();
        RequestQueue server = BasicConfigStoreTest.serve(request -> request.contains("rankId=")
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\""
                        + (request.contains("rankId=" + rank + "&") ? "Sea" : "Sky") + "\",\"category\":1,\"price\":0}]}"
                : "{}");
        RankInsertListItem ranking = new RankInsertListItem();
        ranking.setRankId(rank);
        ranking.setBatchId(3);
        ranking.setCategory(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.handleToSecondWaterFallRank(host, "Hot", "Weekly", "Today", ranking);
        String shown = RankSubListTest.firstTitle(host);
        ranking.setRankId(rank + 1);
        ResListUtils.handleToSecondWaterFallRank(host, "New", "Weekly", "Today", ranking);
        String second = RankSubListTest.firstTitle(host);
        server.stop();
        FileUtils.deleteQuietly(new File(cache, "rank" + rank + "_3"));
        FileUtils.deleteQuietly(new File(cache, "rank" + (rank + 1) + "_3"));
        assertEquals("Sea", shown);
        assertEquals("Sky", second);
    }
}
