/*
 * Launches the preview activity for a built-in theme item with Robolectric, lets queued
 * main-thread work finish, then checks that the first pager page is a local preview fragment whose
 * view exists and whose picture pager is shown.
 */
package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;
import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewLocalRouteTest {

    /** A built-in theme's preview page (routed /BaseRich/main/ResPreviewLocal) builds its view and shows its picture pager. */
    @Test
    public void builtInThemePreviewPageBuildsItsView() throws Exception {
        ThemeItem item = ResPreviewTest.theme("inner-1");
        item.setName("Classic");
        item.setIsInnerRes(true);
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, ResPreviewTest.previewOf(item)).setup().get();
        // Running the idle main looper lets work posted during setup finish before the page is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.pagerAdapter.getFragment(0);
        // The fragment's string form is the failure message, so a wrong page type names the class
        // that was actually found.
        assertTrue(String.valueOf(page), page instanceof ResPreviewLocal);
        assertNotNull(page.getView());
        assertEquals(View.VISIBLE, ((ResPreviewLocal) page).viewPager.getVisibility());
    }
}
