/*
 * Robolectric tests that build a one-row page adapter, pass a click through
 * ThemeListFragmentHelper.onImageClick and check what the activity that the click starts carries.
 * Each test first runs the same setup: a ThemeDialogManager's continueUserInstructionsIm, an
 * isViewTimeLimitClick call and a Theme activity launched through ThemeLauncherTest. The first
 * test reads the H5 page address out of an intent nested in the started intent. The second reads
 * the ResListInfo that the list activity receives.
 */
package themelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android framework and the shadows that shadowOf returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeListRingMenuTest {

    /**
     * A ring page in the recommend page's menu row opens with its source and 1-based place under
     * the keys the H5 pages read ("st" and "idx", as BaseHtmlActivity.addKuYinParams writes them).
     */
    @Test
    public void recommendMenuRingLinkCarriesSourceAndPlaceAsStAndIdx() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // Robolectric treats a permission as denied until it is granted, so READ_PHONE_STATE is
        // granted before the click.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ThemeUtils.isViewTimeLimitClick(0, "none");
        Theme theme = ThemeLauncherTest.launch().get();
        ViewItemVo ring = new ViewItemVo();
        ring.setCategory(6);
        ring.setContentType(3);
        // The address already has a query ("a=1"), so st and idx must be added next to an existing
        // parameter for the later getQueryParameter calls to find them.
        ring.setContentDestination("https://ring.example/page?a=1");
        ArrayList<ViewItemVo> menu = new ArrayList<>();
        menu.add(ring);
        HicComponentBannerVo row = new HicComponentBannerVo();
        row.setType(4);
        row.setList(menu);
        ArrayList<ComponentVo> rows = new ArrayList<>();
        rows.add(row);
        // setCompList puts the single row at adapter position 0, which is the position the click
        // below names.
        NewPageRecyclerViewAdapter adapter = new NewPageRecyclerViewAdapter(new RecyclerView(theme), 13, 1);
        adapter.setCompList(rows);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.listType = 5;
        // Clearing the queue of started activities means awaitStartedActivity can only return the
        // activity that the click starts.
        shadowOf(app).clearNextStartedActivities();

        // The ring is item 0 of the row's list, and the test expects idx "1" because the place is
        // counted from 1.
        new ThemeListFragmentHelper(null).onImageClick(theme, adapter, 0, 0, 0, info, null, null);

        // The activity that starts gets the H5 page's own intent as a parcelable extra, and that
        // inner intent holds the page address as the string extra "loadUrl".
        Intent page = RoutesTest.awaitStartedActivity(app).getParcelableExtra("h5_module_activity_arouter_intent");
        Uri url = Uri.parse(page.getStringExtra("loadUrl"));
        assertEquals("menu", url.getQueryParameter("st"));
        assertEquals("1", url.getQueryParameter("idx"));
    }

    /**
     * A ranking's "more" opens its list with the ids of the ranking's first three items, so the list
     * request keeps them at its head.
     */
    @Test
    public void rankingMoreOpensListWithTheRankingsIds() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ThemeUtils.isViewTimeLimitClick(0, "none");
        Theme theme = ThemeLauncherTest.launch().get();
        RankingListComponentVo rank = new RankingListComponentVo();
        rank.setCategory(1);
        rank.setRedirectType(1);
        // The redirect id 936401 does not appear in the expected ids, so the test shows the ids
        // come from resList and not from the redirect target.
        rank.setRedirectId(936401);
        rank.resList = new ArrayList<>();
        // The ranking has only two items, so the "first three" in the Javadoc yields both ids.
        for (String id : new String[] {"936411", "936412"}) {
            ThemeItem item = new ThemeItem();
            item.setResId(id);
            rank.resList.add(item);
        }
        ArrayList<ComponentVo> rows = new ArrayList<>();
        rows.add(rank);
        NewPageRecyclerViewAdapter adapter = new NewPageRecyclerViewAdapter(new RecyclerView(theme), 13, 1);
        adapter.setCompList(rows);
        // Unlike the first test, this one clears and awaits the activities started by the Theme
        // activity, not by the application.
        shadowOf(theme).clearNextStartedActivities();

        new ThemeListFragmentHelper(null).onImageClick(theme, adapter, 0, 0, 3, new ResListUtils.ResListInfo(), null, null);

        Intent list = RoutesTest.awaitStartedActivity(theme);
        // The ids are joined with a comma, keep resList order and have no spaces: 936411 then
        // 936412 gives "936411,936412".
        assertEquals("936411,936412", ((ResListUtils.ResListInfo) list.getSerializableExtra("info")).ids);
    }
}
