/*
 * Robolectric test that opens LivewallpaperFullPreview and checks that a click on its image_below
 * view finishes the activity.
 */
package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs under a plain Application instead of the app's own application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivewallpaperFullPreviewTest {

    @Test
    public void tappingThePreviewClosesIt() {
        Activity preview = Robolectric.buildActivity(LivewallpaperFullPreview.class).setup().get();
        preview.findViewById(R.id.image_below).performClick();
        assertTrue(preview.isFinishing());
    }
}
