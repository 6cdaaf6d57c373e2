/*
 * Starts CommonFullPreview under Robolectric, once with preview extras and once with none. It
 * checks that the activity stays open with its full_preview_images view visible, and that its
 * window carries FLAG_FULLSCREEN.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonFullPreviewTest {

    @Test
    public void fullPreviewShowsThePlaceholderScreens() {
        // The intent carries screen index 0, source 1 and tryUseBought false. isFinishing being
        // false after setup shows the activity did not close itself while starting with these
        // extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonFullPreview.class);
        intent.putExtra("current_screen_index", 0);
        intent.putExtra("from", 1);
        intent.putExtra("tryUseBought", false);
        CommonFullPreview activity = Robolectric.buildActivity(CommonFullPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.full_preview_images).getVisibility());
    }

    @Test
    public void fullPreviewHidesTheStatusBar() {
        // Each screen is as tall as the display (getDisplayMetrics), so a kept status bar cut off its foot.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonFullPreview.class);
        // This intent has no extras, so the window flag is checked on a start with defaults only.
        CommonFullPreview activity = Robolectric.buildActivity(CommonFullPreview.class, intent).setup().get();
        // FLAG_FULLSCREEN is one bit of the window's flags. Masking it and comparing with zero
        // ignores every other flag the activity sets.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
