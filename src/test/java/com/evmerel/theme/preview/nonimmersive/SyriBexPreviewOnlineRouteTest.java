/*
 * Opens the online preview for resource type 12 and checks that the pager's first page is a
 * SyriBexPreviewOnline with its view built and a bottom button in it. Its banner indicator must be
 * hidden, which the test takes as the sign of a single-picture banner. The main looper is drained
 * first so the fragment's view exists when it is read.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyriBexPreviewOnlineRouteTest {

    /** An input skin (type 12) is previewed by the input skin's page, which builds its view with a single-picture banner. */
    @Test
    public void inputSkinPreviewPageBuildsItsView() {
        // Same helper as the type 1 test; only the type, id and name differ, and the type is what
        // leads to a different page class.
        ResPreview activity = ResPreviewTest.openOnlinePreview(12, "3001", "Ink");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.pagerAdapter.getFragment(0);
        assertTrue(String.valueOf(page), page instanceof SyriBexPreviewOnline);
        View view = page.getView();
        assertNotNull(view);
        assertNotNull(view.findViewById(com.evmerel.theme.R.id.bottom_button));
        // The cast relies on the instanceof assertion above having passed. A hidden indicator
        // (GONE, not INVISIBLE) is expected when the banner has only one picture.
        assertEquals(View.GONE, ((SyriBexPreviewOnline) page).bannerIndicator.getVisibility());
    }
}
