package com.evmerel.theme.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.R;
import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.WallpaperPreviewUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InnerLiveWallpaperPreviewTest {

    /**
     * A built-in live wallpaper of the local list opens in the preview, which shows its picture layer and its name
     * on the page's black (the layout gave the name no colour, so it took the theme's dark text).
     */
    @Test
    public void innerLiveWallpaperPreviewShowsItsPictureLayer() throws Exception {
        ThemeItem wallpaper = new ThemeItem();
        wallpaper.setCategory(2);
        wallpaper.setIsInnerRes(true);
        wallpaper.setName("Ocean");
        wallpaper.setPackageName("com.example.ocean");
        wallpaper.setServiceName("com.example.ocean.OceanWallpaper");
        wallpaper.setInnerId(1);
        List<ThemeItem> list = new ArrayList<>();
        list.add(wallpaper);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperPreviewUtils.showWallpaperPreview(host, 0, list, ResListUtils.getLocalListInfo(2));

        Intent intent = shadowOf(host).getNextStartedActivity();
        CuteResPreview preview = Robolectric.buildActivity(CuteResPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        InnerLiveWallpaperPreviewFragment inner = null;
        for (Fragment fragment : preview.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InnerLiveWallpaperPreviewFragment) {
                inner = (InnerLiveWallpaperPreviewFragment) fragment;
            }
        }
        assertNotNull(inner);
        assertNotNull(inner.imageLayer.getMaskOneshotPreviewTop());
        TextView name = inner.rootView.findViewById(R.id.wallpaper_preview_name);
        int page = ((ColorDrawable) inner.rootView.getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(name.getCurrentTextColor(), page), page) >= 3);
    }
}
