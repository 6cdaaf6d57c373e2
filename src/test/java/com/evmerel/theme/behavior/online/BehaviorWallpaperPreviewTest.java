package com.evmerel.theme.behavior.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperPreviewTest {

    @Test
    public void statusBarEntryPreviewsTheBehaviorWallpaperItCarries() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setResId("7001");
        item.setPackageId("7001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BehaviorWallpaperPreview.class)
                .putExtra("started_by", "status_bar").putExtra("ThemeItem", item);
        BehaviorWallpaperPreview activity = Robolectric.buildActivity(BehaviorWallpaperPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.mViewPager.getAdapter().getCount());
    }
}
