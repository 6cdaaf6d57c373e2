package com.evmerel.theme.wallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaper2.WallpaperHelper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApplyFlagTest {

    /**
     * The applied-wallpaper flags that the wallpaper pages set are the system settings that
     * WallpaperHelper reads, and the other way round.
     */
    @Test
    public void appliedFlagsAreSharedWithWallpaperHelper() {
        Context context = ApplicationProvider.getApplicationContext();
        PaperUtils.setWallApplyFlag(context, "/data/theme/wallpaper/sea.jpg");
        assertEquals("/data/theme/wallpaper/sea.jpg", WallpaperHelper.getDesktopWallpaperPath(context));

        WallpaperHelper.setLockApplyFlag(context, "/data/theme/wallpaper/hill.jpg");
        assertEquals("/data/theme/wallpaper/hill.jpg", PaperUtils.getLockApplyFlag(context));
    }

    /** Going back to a still lock screen wallpaper clears the live type that WallpaperHelper set. */
    @Test
    public void revertToStillWallpaperClearsTheLiveLockType() {
        Context context = ApplicationProvider.getApplicationContext();
        WallpaperHelper.revertLockToLiveWallpaper(context);
        assertTrue(PaperUtils.isLockIsUsingLivewallpaper(context));
        LiveWallpaperUtils.revertStillWallpaper(context);
        assertFalse(PaperUtils.isLockIsUsingLivewallpaper(context));
    }

    /** A negative lock screen theme id in the settings means scene unlock. */
    @Test
    public void negativeLockScreenThemeIdIsSceneUnlock() {
        Context context = ApplicationProvider.getApplicationContext();
        GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", -3);
        PaperUtils.checkIfUsingSceneUnlock(context);
        assertTrue(PaperUtils.isUsingSceneUnlock());
        GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", 0);
        PaperUtils.checkIfUsingSceneUnlock(context);
    }
}
