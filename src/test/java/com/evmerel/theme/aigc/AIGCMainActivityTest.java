/*
 * Opens the main page through its action intent, limited to the app's own package, with the
 * activity set up and made visible, then drains the main looper so posted layout work has run. The
 * one test reads the page's fields: the empty view, the image adapter and both recycler views. It
 * then measures, through rowTop, where the first row of each list lands in the window.
 */
package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AIGCMainActivityTest {

    @Test
    public void aigcActionOpensThePainterWithItsStyleRows() throws Exception {
        // The action and package name match how the page is opened from outside, but buildActivity
        // is still given the activity class directly.
        Intent intent = new Intent("com.vivo.action.theme.aigc")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        AIGCMainActivity activity = Robolectric.buildActivity(AIGCMainActivity.class, intent).setup().visible().get();
        // Without draining the main looper, layout may not have run yet and the recycler views
        // could still have no child rows.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.emptyView.getParent());
        // Before agreement the page shows its three placeholder styles in each list, laid out as rows.
        assertEquals(3, activity.imageAdapter.getItemCount());
        assertTrue(activity.imageRecyclerView.getChildCount() > 0);
        assertTrue(activity.textRecyclerView.getChildCount() > 0);
        // The first row of each list lies on screen, within the window's height.
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        assertTrue(Math.max(rowTop(activity.imageRecyclerView.getChildAt(0)),
                rowTop(activity.textRecyclerView.getChildAt(0))) < windowHeight);
    }

    /**
     * getLocationInWindow fills x at index 0 and y at index 1, so this returns the view's top in
     * window coordinates.
     */
    private static int rowTop(View row) {
        int[] location = new int[2];
        row.getLocationInWindow(location);
        return location[1];
    }
}
