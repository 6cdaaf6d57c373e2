package com.evmerel.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.activity.CuteResPreviewTest;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.torviria.widget.dialog.VDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MobileDataDialogTest {

    /**
     * On mobile data, continuing a paused download in the immersive preview asks first: Cancel leaves the item
     * unbooked, "Download later using WLAN" books it. The preview's callback had the two the other way round.
     */
    @Test
    public void cancelBooksNothingAndLaterOnWlanBooks() {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ThemeDialogManager.overseasFlag = false;
        ThemeItem paper = new ThemeItem();
        paper.setCategory(9);
        paper.setPackageId("27101");
        paper.setResId("27102");
        paper.setName("Dune");
        paper.setDownloadUrl("http://example.com/27102.jpg");
        Intent open = new Intent(app, ImmersionResPreviewActivity.class)
                .putExtra("resType", 9).putExtra("listType", 1).putExtra("themeItem", paper);
        ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, open).setup().get();
        ImmersionResBasePreview preview = (ImmersionResBasePreview) activity.getCurrentFragment();
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            preview.onClickContinueDownloadEvents();
            ((VDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(button == DialogInterface.BUTTON_NEUTRAL || !preview.themeItem.isBookingDownload());
        }
        assertTrue(preview.themeItem.isBookingDownload());
    }

    /** The same for the wallpaper preview's update on mobile data (its menu's update entry). */
    @Test
    public void wallpaperUpdateCancelBooksNothingAndLaterOnWlanBooks() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeDialogManager.overseasFlag = false;
        CuteResPreview preview = CuteResPreviewTest.openFromLocalList(CuteResPreviewTest.innerLiveWallpaper("com.example.ocean"));
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            assertFalse(preview.canUpdateWallpaper(true));
            ((VDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(button == DialogInterface.BUTTON_NEUTRAL || !preview.getCurPaper().isBookingDownload());
        }
        assertTrue(preview.getCurPaper().isBookingDownload());
    }
}
