package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;

import java.util.ArrayList;

import livewallpaper.LiveWallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResVideoDetailActivityTest {

    @Test
    public void listScreenHandsItsWallpapersToTheDetailPager() {
        Application app = ApplicationProvider.getApplicationContext();
        // The wallpaper music service belongs to the online live wallpaper app, which is not installed here.
        shadowOf(app).declareActionUnbindable("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_SETMUSIC");
        ArrayList<ThemeItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setResId("res" + i);
            items.add(item);
        }
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperUtil.startResVideoPreview(list, new ResListUtils.ResListInfo(), null,
                new DataGatherUtils.DataGatherInfo(), 0, 1, items, null, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ResVideoDetailActivity.class.getName(), started.getComponent().getClassName());

        ResVideoDetailActivity detail = Robolectric.buildActivity(ResVideoDetailActivity.class, started).setup().get();
        assertFalse(detail.isFinishing());
        assertEquals(2, detail.mPagerAdapter.getItemCount());
    }
}
