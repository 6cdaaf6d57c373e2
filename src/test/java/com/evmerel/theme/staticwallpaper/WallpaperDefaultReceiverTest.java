/*
 * Stores a value in the "desktop_wallpaper" system setting and sends the CBS_UPDATE_RES broadcast.
 * It then checks that the app's receiver overwrote the setting with "defalut_wallpaper", spelled
 * as the code stores it.
 */
package com.evmerel.theme.staticwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDefaultReceiverTest {

    @Test
    public void resourceUpdateBroadcastMarksTheDefaultWallpaperApplied() {
        Application app = ApplicationProvider.getApplicationContext();
        Settings.System.putString(app.getContentResolver(), "desktop_wallpaper", "paper_12");
        app.sendBroadcast(new Intent("vivo.intent.action.CBS_UPDATE_RES"));
        // Under Robolectric sendBroadcast only queues delivery; idling the main looper runs the
        // receiver before the setting is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("defalut_wallpaper", Settings.System.getString(app.getContentResolver(), "desktop_wallpaper"));
    }
}
