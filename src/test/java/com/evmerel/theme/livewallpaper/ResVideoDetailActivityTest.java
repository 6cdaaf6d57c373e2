package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import livewallpaper.LiveWallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResVideoDetailActivityTest {

    @Test
    public void videoPreviewPagesTheListItWasOpenedWith() throws Exception {
        ArrayList<ThemeItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setResId("30" + i);
            item.setPackageId("30" + i);
            items.add(item);
        }
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, 1, items, null, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        ViewPager2 pager = activity.findViewById(R.id.livepage_viewpager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // the pages' share button's service, which ARouter hands in as each page is made
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ResVideoFragment) {
                assertNotNull(ReflectionHelpers.getField(page, "mShareService"));
            }
        }
    }

    /**
     * Back while a downloaded interactive wallpaper's interaction preview (its title bar's preview item) shows
     * closes that preview and stays on the detail page, as the preview's own close does (it closed the page).
     */
    @Test
    public void backClosesTheInteractionPreviewFirst() {
        ThemeItem item = new ThemeItem();
        item.setCategory(2);
        item.setResId("310");
        item.setPackageId("310");
        item.setPackageName("com.example.ocean");
        item.setServiceName("com.example.ocean.OceanWallpaper");
        item.setFlagDownload(true);
        item.getOneShotExtra().previewMode = "interaction";
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(item);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, 0, items, null, 2);
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        CommonUtils2.lastClickTime = 0;
        activity.getCurrentFragment().titleBarView.findViewById(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof LiveWallpaperInteractionPreviewFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof LiveWallpaperInteractionPreviewFragment);
    }
}
