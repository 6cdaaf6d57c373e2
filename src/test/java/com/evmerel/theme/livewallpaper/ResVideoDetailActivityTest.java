package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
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
}
