/*
 * Opens an online preview for category 12, resource 3001, named "Ink". It feeds the page a details
 * item with a description through updateDetailViews. It then checks that descriptionLayout is
 * visible and that actionView is gone.
 */
package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;
import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputSkinPreviewDetailsTest {

    /**
     * An input skin's details reach its preview page: the page shows the description, whose divider
     * (looked up in the description layout) an input skin hides.
     */
    @Test
    public void inputSkinDetailsShowTheDescriptionWithoutItsDivider() {
        ResPreview activity = ResPreviewTest.openOnlinePreview(12, "3001", "Ink");
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails unless the first pager fragment for category 12 is a SyriBexPreviewOnline
        // page.
        SyriBexPreviewOnline page = (SyriBexPreviewOnline) activity.pagerAdapter.getFragment(0);
        ThemeItem details = new ThemeItem();
        details.setCategory(12);
        details.setResId("3001");
        details.setPackageId("3001");
        details.setName("Ink");
        details.setDescription("Black ink");
        // The details carry the same category, id and name as the opened preview, and both false
        // flags are passed as given.
        page.updateDetailViews(details, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.descriptionLayout.getVisibility());
        assertEquals(View.GONE, page.actionView.getVisibility());
    }
}
