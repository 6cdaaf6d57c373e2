package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.ResClassActivity;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankSubListTest {

    /** Opens the list page the host started; gives the title its list shows first, once it shows one. */
    static String firstTitle(Activity host) throws InterruptedException {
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
        return shown;
    }

    /**
     * A store item that opens a ranking's sub list (content type 18) shows that ranking's rows (its list's
     * address named no ranking, only the preview resource that these lists never have).
     */
    @Test
    public void rankSubListShowsTheRowsOfItsRanking() throws Exception {
        // the page shows the list it cached first, and the test storage outlives the run: a ranking of its own
        String rank = "rank" + System.currentTimeMillis();
        RequestQueue server = BasicConfigStoreTest.serve(request -> request.contains("subListTypeValue=" + rank)
                ? "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0}]}}"
                : "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.doClickWork(host, 18, rank, "Hot", 1, null, false, 0, "", 0);
        String shown = firstTitle(host);
        server.stop();
        assertEquals("Sea", shown);
    }

    /**
     * A ranking link (themereslist, jumptype=rank) to the paid ranking, its tab row hidden as the link asks by
     * default, shows the paid ranking (the link built the three ranking tabs, so the hidden row opened on its
     * first tab, the latest ranking, or on whatever tab a list page opened last).
     */
    @Test
    public void rankLinkWithHiddenTabsShowsItsRanking() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(request -> request.contains("subListType=12&")
                ? "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\""
                        + (request.contains("subListTypeValue=3&") ? "Paid" : "Other") + "\",\"category\":1,\"price\":0}]}}"
                : "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("themereslist://list?jumptype=rank&restype=1&title=Ranks&ranktype=3"));
        // as the coupon page hands on a store link
        JumpWorkHelper.getInstance().handleIntent(host, link);
        JumpWorkHelper.getInstance().doJumpWork(link, host);
        JumpWorkHelper.getInstance().resetJumpType();
        String shown = firstTitle(host);
        server.stop();
        assertEquals("Paid", shown);
    }

    /**
     * The entry icons over a main list (its layout's topic entries, view type 8) open what their content types
     * name, as every other store link reads them (5 a ranking, 4 a class grid): the ranking entry opened the class
     * grid and the class entry the ranking page.
     */
    @Test
    public void entryIconsOpenTheRankingAndTheClassGrid() throws Exception {
        String list = "entries" + System.currentTimeMillis();
        RequestQueue server = BasicConfigStoreTest.serve(request -> request.contains("/layout/")
                ? "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\""
                        + list + "\"},{\"viewType\":8,\"category\":1,\"contentType\":5,\"title\":\"Ranks\"},"
                        + "{\"viewType\":8,\"category\":1,\"contentType\":4,\"title\":\"Classes\"}]}}"
                : request.contains(list)
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0}]}"
                : "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startResMainListActivity(host, 1);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        ArrayList<View> ranks = new ArrayList<>();
        ArrayList<View> classes = new ArrayList<>();
        for (int i = 0; i < 100 && (ranks.isEmpty() || classes.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            page.getWindow().getDecorView().findViewsWithText(ranks, "Ranks", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            page.getWindow().getDecorView().findViewsWithText(classes, "Classes", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        server.stop();
        ranks.get(0).performClick();
        Intent ranking = shadowOf(page).getNextStartedActivity();
        classes.get(0).performClick();
        assertEquals(ResListActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(12, ((ResListUtils.ResListInfo) ranking.getSerializableExtra("info")).subListType);
        assertEquals(ResClassActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A wallpaper class whose id is a ranking's value ("1") shows the class's rows (both lists keep their pages
     * under one cfrom and the value alone, and show that cache before asking, so the class showed the ranking).
     */
    @Test
    public void wallpaperClassDoesNotShowTheRankingOfItsId() throws Exception {
        File lists = new File(StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 9, true) + "list/");
        FileUtils.deleteQuietly(lists);
        RequestQueue server = BasicConfigStoreTest.serve(request -> request.contains("subListTypeValue=1&")
                ? "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\""
                        + (request.contains("subListType=11&") ? "Class" : "Ranking") + "\",\"category\":9,\"price\":0}]}}"
                : "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.doClickWork(host, 5, "1", "Ranks", 9, null, false, 0, "", 0);
        String ranking = firstTitle(host);
        ResListUtils.doClickWork(host, 4, "1", "Sea", 9, null, false, 0, "", 0);
        String shown = firstTitle(host);
        server.stop();
        FileUtils.deleteQuietly(lists);
        assertEquals("Ranking", ranking);
        assertEquals("Class", shown);
    }
}
