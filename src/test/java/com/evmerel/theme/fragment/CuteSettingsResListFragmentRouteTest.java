/*
 * Holds the helper the route tests in this package use to attach a routed fragment, plus one test
 * for the settings resource list fragment. The test routes to that fragment and sets the local
 * list info for type 1 as its arguments. After hosting, it expects the title bar to read the "my
 * theme" string.
 */
package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CuteSettingsResListFragmentRouteTest {

    /**
     * Builds and sets up a bare FragmentActivity and adds the fragment to its content container.
     * commitNow makes the views exist on return, and idling the main looper runs work posted
     * during creation.
     */
    static FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opened as the theme list page opens it (not from settings), the list is titled "my themes". */
    @Test
    public void localThemeListIsTitledMyThemes() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        // The route gives the fragment no arguments, so they are set below, before host() runs its
        // lifecycle.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fragment/CuteSettingsResListFragment").navigation();
        Bundle args = new Bundle();
        args.putSerializable("res_list_info", ResListUtils.getLocalListInfo(1));
        args.putBoolean("is_from_edit_activity", false);
        fragment.setArguments(args);
        host(fragment);
        // The expected title is read from resources, so the test follows the string resource
        // rather than a hard-coded text.
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.my_theme),
                ((CuteSettingsResListFragment) fragment).mTitleBarView.getTitle().toString());
    }
}
