package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockScreenLiveWallpaperTest {

    /**
     * The apply menus of the live wallpaper previews offer the lock screen for every lock style
     * (the resource's black list of lock style ids is empty), here lock styles 1 and 2.
     */
    @Test
    public void liveWallpapersMayGoOnTheLockScreenOfEveryLockStyle() {
        Context context = ApplicationProvider.getApplicationContext();
        for (int lockStyle = 1; lockStyle <= 2; lockStyle++) {
            Settings.System.putInt(context.getContentResolver(), "lock_screen_theme_id", lockStyle);
            assertTrue(app.init.LiveWallpaperHelper.supportSettingAsLockscreen(context));
            assertTrue(app.wallpaper.video.LiveWallpaperHelper.supportSettingAsLockscreen(context));
            assertTrue(LiveWallpaperUtils.supportSettingAsLockscreen(context));
        }
    }
}
