package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A store theme's custom apply-range sheet lists its parts one under the other. */
@RunWith(RobolectricTestRunner.class)
public class CustomMashUpSheetTest {

    @Test
    public void applyRangeSheetListsThePartsOneUnderTheOther() throws Exception {
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(
                ImmersionResPreviewRouteTest.theme(false), new Intent());
        // the footer's custom mash-up button
        page.onClickCustomMashUp(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup parts = ShadowDialog.getLatestDialog().findViewById(R.id.container_custom_mash_up);
        // lock screen, desktop, icons
        assertEquals(3, parts.getChildCount());
        for (int i = 1; i < parts.getChildCount(); i++) {
            assertTrue(parts.getChildAt(i).getTop() >= parts.getChildAt(i - 1).getBottom());
        }
    }
}
