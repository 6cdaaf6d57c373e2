package com.evmerel.theme.behavior.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;

import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperPreviewTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; } //J2DEBUG

    @Before
    public void registerRoutes() throws Exception {
        RouteTables.registerAll();
    }

    @Test
    public void previewPagesTheSharedBehaviorList() {
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setResId("5001");
        item.setPackageId("pkg5001");
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(item);
        BigDataTransferHelper.mBehaviorWallpaperListToPreviewData = items;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BehaviorWallpaperPreview.class);
        intent.putExtra("info", new ResListUtils.ResListInfo());
        intent.putExtra("pos", 0);
        BehaviorWallpaperPreview activity = Robolectric.buildActivity(BehaviorWallpaperPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.mViewPager.getAdapter().getCount());
    }
}
