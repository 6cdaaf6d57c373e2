/*
 * Checks under Robolectric that the live wallpaper preview stays open after onCreate and has its
 * player view. It is started with a video path and a first-frame picture path in its intent.
 */
package com.evmerel.theme.livewallpaper.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResLiveWallpaperPreviewActivityTest {

    @Test
    public void previewShowsThePlayerForTheGivenVideo() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResLiveWallpaperPreviewActivity.class)
                .putExtra("live_path", "/sdcard/live.mp4")
                .putExtra("first_frame_live_path", "/sdcard/live.jpg");
        // Only create() runs, so the check covers what onCreate alone builds; start and resume
        // never run.
        ResLiveWallpaperPreviewActivity preview = Robolectric.buildActivity(ResLiveWallpaperPreviewActivity.class, intent).create().get();
        assertFalse(preview.isFinishing());
        assertNotNull(preview.findViewById(R.id.exoplayView));
    }
}
