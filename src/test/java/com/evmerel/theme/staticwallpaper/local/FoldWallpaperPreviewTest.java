package com.evmerel.theme.staticwallpaper.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.staticwallpaper.R;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoldWallpaperPreviewTest {

    @Test
    public void localListEntryPreviewsItsInnerWallpapers() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("6001");
        item.setPackageId("6001");
        item.setIsInnerRes(true);
        BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(List.of(item));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FoldWallpaperPreview.class)
                .putExtra("fromLocal", true).putExtra("innerSize", 1);
        FoldWallpaperPreview activity = Robolectric.buildActivity(FoldWallpaperPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.wallpaper_viewpaper)).getAdapter().getCount());
    }

    @Test
    public void leavingFullScreenOnADownloadedItemShowsTheTitleBarsRightButton() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("6002");
        item.setPackageId("6002");
        BigDataTransferHelper.mWallpaperListToPreviewData = new ArrayList<>(List.of(item));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FoldWallpaperPreview.class)
                .putExtra("fromLocal", true);
        FoldWallpaperPreview activity = Robolectric.buildActivity(FoldWallpaperPreview.class, intent).setup().get();
        activity.gotoFullScreenPreview();
        activity.gotoFullScreenPreview();
        assertEquals(View.VISIBLE, activity.titleView.getRightButton().getVisibility());
    }
}
