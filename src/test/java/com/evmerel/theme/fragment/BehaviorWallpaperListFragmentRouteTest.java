package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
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
public class BehaviorWallpaperListFragmentRouteTest {

    static FragmentActivity host(Object fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, (androidx.fragment.app.Fragment) fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The behavior wallpaper list lays its items out in one column, with pull-to-refresh turned off. */
    @Test
    public void listIsOneColumnWithoutRefresh() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        BehaviorWallpaperListFragment fragment = (BehaviorWallpaperListFragment) ARouter.getInstance()
                .build("/BizBehaviorWallpaper/BehaviorWallpaperListFragment").navigation();
        host(fragment);
        assertNotNull(fragment.getView());
        assertSame(fragment.layoutManager, fragment.recyclerView.getLayoutManager());
        assertEquals(1, fragment.layoutManager.getSpanCount());
        assertEquals(false, fragment.refreshLayout.isEnableRefresh());
    }
}
