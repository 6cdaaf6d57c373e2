package com.evmerel.theme.reslist;

import static com.evmerel.theme.reslist.ResListContainerFragmentRouteTest.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResListContainerFragmentOnlineRouteTest {

    /** The online container shows one tab per resource type and opens on the online list of the first. */
    @Test
    public void onlineContainerOpensOnTheOnlineListOfItsFirstTab() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ResListContainerFragmentOnline container = (ResListContainerFragmentOnline) ARouter.getInstance()
                .build("/BaseModule/ResListContainerFragmentOnline").navigation();
        container.resListInfo.tabList.add(tab(9, R.string.wallpaper));
        container.resListInfo.tabList.add(tab(2, R.string.live_wallpaper));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, container).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // the pager makes its pages when laid out
        assertEquals(2, container.pagerAdapter.getCount());
        assertEquals(9, ((ResListFragmentOnline) container.pagerAdapter.getInstantFragment(0)).resListInfo.resType);
    }
}
