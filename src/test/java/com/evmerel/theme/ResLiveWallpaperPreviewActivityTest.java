/*
 * The test opens ResLiveWallpaperPreviewActivity with a video path and a first-frame image path
 * and checks three things. The activity must be declared in the manifest, it must stay open after
 * setup, and it must finish once its player view is clicked.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResLiveWallpaperPreviewActivityTest {

    /** The top-folder preview (the manifest's, which nothing in the code starts) plays the given video and closes on a tap on it. */
    @Test
    public void tapOnThePlayingVideoClosesThePreview() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResLiveWallpaperPreviewActivity.class)
                .putExtra("live_path", "/sdcard/live.mp4")
                .putExtra("first_frame_live_path", "/sdcard/live.jpg");
        // resolveActivity returns null when no manifest entry matches the explicit component, so
        // this line fails if the activity is undeclared.
        assertNotNull(ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(intent, 0));
        ResLiveWallpaperPreviewActivity preview = Robolectric.buildActivity(ResLiveWallpaperPreviewActivity.class, intent).setup().get();
        assertFalse(preview.isFinishing());
        // The click goes to the player view itself, not to a separate close control.
        preview.findViewById(R.id.exoplayView).performClick();
        assertTrue(preview.isFinishing());
    }
}
