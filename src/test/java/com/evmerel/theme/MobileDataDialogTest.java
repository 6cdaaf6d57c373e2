package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;

import livewallpaper.LiveWallpaperUtil;

import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.activity.CuteResPreviewTest;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThreadManager;
import com.torviria.widget.dialog.VDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MobileDataDialogTest {

    /**
     * A device opens the preview in a fresh process. The tests' JVM keeps the app's thread pools, whose threads
     * may still wait on earlier tests' requests, so the preview's own start-up loads ran late, over the taps.
     */
    @Before
    public void freshProcess() {
        ThreadManager.instance = null;
    }

    /**
     * On mobile data, continuing a paused download in the immersive preview asks first: Cancel leaves the item
     * unbooked, "Download later using WLAN" books it. The preview's callback had the two the other way round.
     */
    @Test
    public void cancelBooksNothingAndLaterOnWlanBooks() throws InterruptedException {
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
        VivoDeviceThemeApp.awaitAppPoolsIdle();
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            preview.onClickContinueDownloadEvents();
            ((VDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // the button's own answer: the booked download's later start (which fails here, with no server) is not
            // the dialog's
            assertEquals("booked after button " + button, button == DialogInterface.BUTTON_NEUTRAL,
                    preview.themeItem.isBookingDownload());
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    /** The same for the video wallpaper page's "preview needs the download" dialog, whose Download asks first. */
    @Test
    public void videoPreviewDownloadCancelBooksNothingAndLaterOnWlanBooks() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeDialogManager.overseasFlag = false;
        ArrayList<ThemeItem> items = new ArrayList<>();
        ThemeItem item = new ThemeItem();
        item.setCategory(2);
        item.setResId("31001");
        item.setPackageId("31001");
        items.add(item);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, 0, items, null, 2);
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ResVideoFragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResVideoFragment) page = (ResVideoFragment) fragment;
        }
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            page.startOneShotPreview();
            ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ((VDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(button == DialogInterface.BUTTON_NEUTRAL || !page.themeItem.isBookingDownload());
        }
        assertTrue(page.themeItem.isBookingDownload());
    }
}
