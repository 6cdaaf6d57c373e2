/*
 * Checks that the full-screen wallpaper activity finishes when started without image extras. Given
 * an image and a thumbnail URL, it stays open and adds its full-screen fragment.
 */
package com.evmerel.theme.wallpaper.local;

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
public class FullScreenPaperTest {

    @Test
    public void showsTheImageItIsGivenAndClosesWithoutOne() {
        // Only create() runs here, which is enough to reach the finish for the missing image.
        assertTrue(Robolectric.buildActivity(FullScreenPaper.class).create().get().isFinishing());

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FullScreenPaper.class)
                .putExtra("extra_image_url", "https://img.store.example/paper.jpg")
                .putExtra("extra_image_thumbUrl", "https://img.store.example/thumb.jpg");
        FullScreenPaper paper = Robolectric.buildActivity(FullScreenPaper.class, intent).setup().get();
        assertFalse(paper.isFinishing());
        // The fragment is looked up in the framework fragment manager, tagged with its class's
        // simple name.
        assertNotNull(paper.getFragmentManager().findFragmentByTag(WallpaperFullScreenFragment.class.getSimpleName()));
    }
}
