package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.R;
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
public class CutePreviewActivitiesTest {
    static { org.robolectric.shadows.ShadowLog.stream = System.out; } //J2DEBUG

    @Before
    public void registerRoutes() throws Exception {
        RouteTables.registerAll();
    }

    private static ThemeItem wallpaper() {
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("2001");
        item.setName("paper");
        return item;
    }

    @Test
    public void wallpaperPreviewPagesTheSharedList() {
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(wallpaper());
        items.add(wallpaper());
        BigDataTransferHelper.mWallpaperListToPreviewData = items;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CuteResPreview.class);
        intent.putExtra("info", new ResListUtils.ResListInfo());
        intent.putExtra("pos", 0);
        intent.putExtra("fromLocal", true);
        intent.putExtra("category", 9);
        CuteResPreview activity = Robolectric.buildActivity(CuteResPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        ViewPager2 pager = activity.findViewById(R.id.wallpaper_viewpaper);
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void fullPreviewWithoutAnItemCloses() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CuteResFullPreview.class);
        assertTrue(Robolectric.buildActivity(CuteResFullPreview.class, intent).setup().get().isFinishing());
    }
}
