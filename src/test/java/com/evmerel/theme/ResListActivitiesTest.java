package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResListActivitiesTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; } //J2DEBUG

    @Before
    public void registerRoutes() throws Exception {
        RouteTables.registerAll();
    }

    private static Intent started() {
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void browseRecordsListAddsItsListFragment() {
        ResListUtils.startBrowseRecordsActivity(ApplicationProvider.getApplicationContext());
        ResListActivity activity = Robolectric.buildActivity(ResListActivity.class, started()).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("1006"));
    }

    @Test
    public void labelListOpensAsResAuthorAndLabelActivity() {
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        info.title = "label";
        info.listType = 2;
        info.subListType = 13;
        info.subListTypeValue = "label";
        info.showBack = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startLabelOrAuthorResListActivity(host, info);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ResAuthorAndLabelActivity.class.getName(), intent.getComponent().getClassName());
        ResAuthorAndLabelActivity activity = Robolectric.buildActivity(ResAuthorAndLabelActivity.class, intent).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("2"));
    }

    @Test
    public void localLiveWallpaperListOpensAsCuteResListActivity() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CuteResListActivity.class);
        ResListUtils.ResListInfo info = ResListUtils.getLocalListInfo(2);
        intent.putExtra("local", true);
        info.titleResId = R.string.live_wallpaper;
        info.listType = 1;
        info.resType = 2;
        info.subListType = 27;
        intent.putExtra("info", info);
        CuteResListActivity activity = Robolectric.buildActivity(CuteResListActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("2"));
    }

    @Test
    public void classPageShowsItsGridForTheResourceType() {
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startResClassActivity(host, item);
        ResClassActivity activity = Robolectric.buildActivity(ResClassActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = activity.findViewById(R.id.list);
        assertNotNull(grid.getAdapter());
    }

    @Test
    public void searchWithoutInfoHostsTheSearchContainer() {
        ResListSearchActivity activity = Robolectric.buildActivity(ResListSearchActivity.class).setup().get();
        Fragment content = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(content instanceof ResListSearchContainerFragment);
    }

    @Test
    public void collectMenuRowOpensTheCollectedThemes() {
        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        activity.findViewById(R.id.theme_b).performClick();
        Intent intent = started();
        assertEquals(ResListActivity.class.getName(), intent.getComponent().getClassName());
        ResListUtils.ResListInfo info = (ResListUtils.ResListInfo) intent.getSerializableExtra("info");
        assertEquals(16, info.subListType);
        assertEquals(1, info.resType);
    }

    @Test
    public void livePreviewClosesOnATapOnThePlayer() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResLiveWallpaperPreviewActivity.class);
        intent.putExtra("live_path", "/sdcard/live.mp4");
        ResLiveWallpaperPreviewActivity activity = Robolectric.buildActivity(ResLiveWallpaperPreviewActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.exoplayView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void localPreviewActionOpensThePreviewPager() {
        Intent intent = new Intent("com.vivo.action.theme.localpreview");
        intent.setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        intent.putExtra("resId", "1001");
        intent.putExtra("packageId", "pkg1001");
        intent.putExtra("name", "theme");
        intent.putExtra("resType", 1);
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.res_viewpaper);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
