/*
 * Opens the preview activity for an online item of resource type 1 and checks that the first page
 * in its pager is a ResPreviewOnline. That page must already have built its view, and the view
 * must hold the bottom button. The page is read only after the main looper is drained, because the
 * fragment's view is created by work posted to that looper.
 */
package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewOnlineRouteTest {

    /** The online preview's page (routed /BaseRich/main/ResPreviewOnline) builds its view in the preview screen. */
    @Test
    public void onlinePreviewPageBuildsItsView() throws Exception {
        ResPreview activity = ResPreviewTest.openOnlinePreview(1, "2001", "Summer");
        // Runs the posted main-thread work so the pager's fragment has gone through view creation
        // before getView() is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.pagerAdapter.getFragment(0);
        // The page's string form is the failure message, so a wrong page class names itself in the
        // report.
        assertTrue(String.valueOf(page), page instanceof ResPreviewOnline);
        View view = page.getView();
        assertNotNull(view);
        assertNotNull(view.findViewById(com.evmerel.theme.R.id.bottom_button));
    }
}
