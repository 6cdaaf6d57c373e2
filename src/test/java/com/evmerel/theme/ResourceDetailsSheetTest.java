package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResourceDetailsSheetTest {

    /** The user has agreed; the details button of a store theme's preview opens the details sheet, whose layout's root the sheet takes as a RelativeLayout. */
    @Test
    public void detailsButtonOpensTheDetailsSheet() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Fragment page = ImmersionResPreviewRouteTest.previewPage(ImmersionResPreviewRouteTest.theme(false), new Intent());
        page.getView().findViewById(R.id.tv_details_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(sheet.findViewById(R.id.details_View).getParent().getParent() instanceof ResourceDetailsPopUpWindow);
    }

    /** The details sheet's download count steps to millions where thousands would round to 1000: 999,600 reads as a million does, "1M" (it read "1000K"). */
    @Test
    public void downloadCountThatRoundsToAThousandThousandsReadsInMillions() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem theme = ImmersionResPreviewRouteTest.theme(false);
        theme.setDownloads("999600");
        // its own ids: another test's cached details of the shared theme (the cache is keyed by package id) have no count
        theme.setResId("999601");
        theme.setPackageId("pkg999601");
        Fragment page = ImmersionResPreviewRouteTest.previewPage(theme, new Intent());
        page.getView().findViewById(R.id.tv_details_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_count);
        assertEquals(PriceFormatUtils.getDownloadNum(1_000_000, ThemeUtils.sLocale) + " downloads", count.getText().toString());
    }
}
