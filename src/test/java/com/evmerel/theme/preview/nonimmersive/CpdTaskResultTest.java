/*
 * Opens an online preview of theme 2001 and posts a successful TaskResult for the page's resource
 * on the default EventBus. It checks that the page then marks its item paid, sets its right to
 * "own" and shows its exchange sheet.
 */
package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cpd.TaskResult;

@RunWith(RobolectricTestRunner.class)
public class CpdTaskResultTest {

    /**
     * The CPD layout posts a finished free-get task as TaskResult; the online preview
     * takes it, marks its resource owned and paid, and opens the exchange sheet.
     */
    @Test
    public void finishedCpdTaskMarksThePreviewedResourcePaid() throws Exception {
        ResPreview activity = ResPreviewTest.openOnlinePreview(1, "2001", "Summer");
        shadowOf(Looper.getMainLooper()).idle();
        ResPreviewOnline page = (ResPreviewOnline) activity.pagerAdapter.getFragment(0);
        assertNotNull(page.themeItem);
        // The page's resId is set from its loaded item, and the event below carries that same
        // value, so the event names the resource the page shows.
        page.resId = page.themeItem.getResId();

        TaskResult event = new TaskResult();
        event.setResId(page.resId);
        event.setTaskSuccess(true);
        EventBus.getDefault().post(event);
        // Idling runs the main-looper work queued by the post before the checks read the item and
        // the sheet.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.themeItem.getHasPayed());
        assertEquals("own", page.themeItem.getRight());
        assertTrue(page.exchangeSheetDialog.isShowing());
    }
}
