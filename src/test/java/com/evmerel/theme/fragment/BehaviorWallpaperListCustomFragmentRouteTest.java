/*
 * Checks under Robolectric that the behavior wallpaper custom fragment, reached through its
 * ARouter path with a ResListInfo and a selector whose from is 7, uses a DeskTopWallpaperSelector
 * as its delegate. It also checks that the delegate finishes the host activity once the selector's
 * state listener gets state 5. The fragment is attached with the shared host helper, and the
 * listener is then called directly, with no user action.
 */
package com.evmerel.theme.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.themeeditor.DeskTopWallpaperSelector;
import app.themeeditor.SelectorState;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperListCustomFragmentRouteTest {

    /**
     * Opened to pick the desktop's behavior wallpaper, the page selects through the desktop
     * selector and closes its screen once the selector reports the pick done.
     */
    @Test
    public void desktopPickClosesTheScreenWhenDone() {
        // Called before the fragment is routed or hosted, as the other route tests here do; keep
        // it ahead of navigation.
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 13;
        info.listType = 2;
        info.useNewPage = true;
        ResListSelectorCustomized customized = new ResListSelectorCustomized();
        customized.setFrom(7);
        Bundle args = new Bundle();
        // The keys "resListInfo" and "customized" have to match the names the fragment reads its
        // arguments under, or the page opens without them.
        args.putSerializable("resListInfo", info);
        args.putParcelable("customized", customized);
        // navigation() returns an Object, so the instanceof check below is what proves this path
        // resolves to the expected class.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/BizBehaviorWallpaper/BehaviorWallpaperListCustomFragment").with(args).navigation();
        assertTrue(fragment instanceof BehaviorWallpaperListCustomFragment);
        // host() runs the fragment's lifecycle and idles the main looper, so the delegate is set
        // before it is checked.
        FragmentActivity host = CuteSettingsResListFragmentRouteTest.host(fragment);
        BehaviorWallpaperListCustomFragment page = (BehaviorWallpaperListCustomFragment) fragment;
        assertTrue(page.customizedDelegate instanceof DeskTopWallpaperSelector);
        // The host is not finishing yet, so the later assertion shows the state change finished it
        // and setup did not.
        assertFalse(host.isFinishing());

        // A SelectorState built by hand stands for the selector's report, so no real wallpaper
        // pick is needed.
        SelectorState done = new SelectorState();
        done.state = 5;
        ((WallpaperSelectorBase) page.customizedDelegate).stateListener.onState(done);
        assertTrue(host.isFinishing());
    }
}
