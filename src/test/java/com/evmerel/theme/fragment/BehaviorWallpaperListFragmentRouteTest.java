/*
 * Checks that routing to the behavior wallpaper list fragment with a ResListInfo bundle gives a
 * page that keeps the info it was passed. The page must also show the passed title in its title
 * bar and give its recycler view both an adapter and a layout manager.
 */
package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperListFragmentRouteTest {

    /**
     * Opened as the online list opens it for behavior wallpaper (resType 13, new page, with a back
     * button and the behavior wallpaper title), the page shows that title over its wallpaper list.
     */
    @Test
    public void behaviorWallpaperListShowsItsTitleAndList() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        // The title is read from resources and also placed in the info, so the title-bar assertion
        // compares against exactly the string handed in.
        String title = ApplicationProvider.getApplicationContext().getString(R.string.behavior_wallpaper);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 13;
        info.listType = 2;
        info.useNewPage = true;
        info.showBack = true;
        info.title = title;
        Bundle args = new Bundle();
        // The argument key here is "resListInfo", unlike the "res_list_info" key the Cute
        // fragments read.
        args.putSerializable("resListInfo", info);
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/BizBehaviorWallpaper/BehaviorWallpaperListFragment").with(args).navigation();
        assertTrue(fragment instanceof BehaviorWallpaperListFragment);
        // The returned activity is not used; the call is needed only so the lifecycle builds the
        // title bar and list.
        CuteSettingsResListFragmentRouteTest.host(fragment);
        BehaviorWallpaperListFragment page = (BehaviorWallpaperListFragment) fragment;
        // This shows the fragment took its ResListInfo from the routed arguments rather than from
        // a default.
        assertEquals(13, page.resListInfo.resType);
        assertEquals(title, page.titleBarView.getTitle().toString());
        // Non-null adapter and layout manager show the list was set up while the view was created.
        assertNotNull(page.recyclerView.getAdapter());
        assertNotNull(page.recyclerView.getLayoutManager());
    }
}
