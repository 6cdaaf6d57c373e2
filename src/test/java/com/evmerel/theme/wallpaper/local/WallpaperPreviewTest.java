package com.evmerel.theme.wallpaper.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest {

    @Test
    public void statusBarEntryPreviewsTheWallpaperItCarries() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("6001");
        item.setPackageId("6001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WallpaperPreview.class)
                .putExtra("started_by", "status_bar").putExtra("ThemeItem", item);
        WallpaperPreview activity = Robolectric.buildActivity(WallpaperPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.wallpaper_viewpaper)).getAdapter().getCount());
        // its share button's service, which ARouter hands in at the start
        assertNotNull(activity.mShareService);
    }
}
