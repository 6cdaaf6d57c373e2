/*
 * Opens an online preview screen and checks what the preview service finds from one of its
 * fragments.
 */
package com.evmerel.theme.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewServiceImplRouteTest {

    /** For a preview screen's page the preview service finds the page's basic info row (in its header) and its screen; for another fragment, none. */
    @Test
    public void serviceFindsThePreviewPagesInfoRowAndScreen() throws Exception {
        ResPreview activity = ResPreviewTest.openOnlinePreview(1, "2001", "Summer");
        // Idling the main looper lets the pager create its fragments before page 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.pagerAdapter.getFragment(0);
        // The failure message prints the page, to show which fragment took its place.
        assertTrue(String.valueOf(page), page instanceof ResPreviewOnline);
        ResPreviewService service = ARouter.getInstance().navigation(ResPreviewService.class);
        View info = service.getBasicInfoLayout(page);
        assertNotNull(info);
        View header = ((ResPreviewOnline) page).headerLayout;
        // The walk climbs parents from the info row until it reaches the header; if it reaches the
        // root first, the null parent fails the assertion before the next step.
        for (View v = info; v != header; v = (View) v.getParent()) {
            assertNotNull("info row outside the page's header", v.getParent());
        }
        assertSame(activity, service.getResPreviewActvitiy(page));
        // A fragment outside a preview screen gives null.
        assertNull(service.getBasicInfoLayout(new Fragment()));
    }
}
