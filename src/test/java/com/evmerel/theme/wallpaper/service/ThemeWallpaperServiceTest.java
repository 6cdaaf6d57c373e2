/*
 * Robolectric test that creates ThemeWallpaperService, binds it with an empty intent and checks
 * that the returned binder reports the wallpaper AIDL interface descriptor.
 */
package com.evmerel.theme.wallpaper.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeWallpaperServiceTest {

    @Test
    public void boundServiceHandsOutTheWallpaperBinder() throws Exception {
        ThemeWallpaperService service = Robolectric.buildService(ThemeWallpaperService.class).create().get();
        // The empty intent carries no action or extras, so the same binder is expected whatever
        // the caller sends.
        IBinder binder = service.onBind(new Intent());
        assertEquals("com.evmerel.theme.wallpaper.IBbkWallpaperInterface", binder.getInterfaceDescriptor());
    }
}
