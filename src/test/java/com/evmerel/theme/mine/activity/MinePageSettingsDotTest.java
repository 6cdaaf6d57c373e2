package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MinePageSettingsDotTest {

    /** The drawables in the overlay of the mine page's settings entry (menu item 2). */
    static int dotsOnSettings(Object page) {
        Object toolbar = ReflectionHelpers.getField(page, "toolbar");
        SparseArray<View> items = ReflectionHelpers.getField(toolbar, "menuItems");
        Object overlayGroup = ReflectionHelpers.getField(items.get(2).getOverlay(), "mOverlayViewGroup");
        List<?> drawables = ReflectionHelpers.getField(overlayGroup, "mDrawables");
        return drawables == null ? 0 : drawables.size();
    }

    /**
     * A pending app update puts a dot on the settings entry; once a check finds no newer version the dot goes at the
     * next resume (each resume attached another dot and the clear detached only the last, so the earlier ones stayed).
     */
    @Test
    public void settingsDotGoesOnceNoUpdateIsPending() {
        settingsDotGoes(false);
    }

    /** The same on a fold's mine page. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void foldSettingsDotGoesOnceNoUpdateIsPending() {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            settingsDotGoes(true);
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    private static void settingsDotGoes(boolean fold) {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        SharedPrefUtils.putStringSPValue("manager_version_num", "99.0");
        try {
            ActivityController<LocalActivity> page = LocalActivityTest.openMinePage();
            page.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            Object mine = fold ? page.get().localFragmentForFold : page.get().localFragment;
            assertTrue(dotsOnSettings(mine) > 0);

            SharedPrefUtils.putStringSPValue("manager_version_num", ""); // a check found no newer version
            page.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, dotsOnSettings(mine));
        } finally {
            SharedPrefUtils.putStringSPValue("manager_version_num", "");
        }
    }
}
