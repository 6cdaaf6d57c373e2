package com.evmerel.theme.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.WallpaperPreviewUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuteResOneShotPreviewTest {

    /**
     * The preview menu item of a built-in interactive live wallpaper (the live wallpaper package's items are
     * downloaded and name their preview mode) shows its interaction preview in the page's full-screen layer
     * (the fragment went to a container that no layout had, which threw).
     */
    @Test
    public void previewMenuShowsTheInteractionPreviewOfAnInteractiveWallpaper() throws Exception {
        ThemeItem wallpaper = new ThemeItem();
        wallpaper.setCategory(2);
        wallpaper.setIsInnerRes(true);
        wallpaper.setFlagDownload(true);
        wallpaper.setName("Ocean");
        wallpaper.setPackageName("com.example.ocean");
        wallpaper.setServiceName("com.example.ocean.OceanWallpaper");
        wallpaper.setInnerId(1);
        wallpaper.getOneShotExtra().previewMode = "interaction";
        List<ThemeItem> list = new ArrayList<>();
        list.add(wallpaper);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperPreviewUtils.showWallpaperPreview(host, 0, list, ResListUtils.getLocalListInfo(2));
        Intent intent = shadowOf(host).getNextStartedActivity();
        CuteResPreview preview = Robolectric.buildActivity(CuteResPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        preview.lastResumeTime = System.currentTimeMillis() - 1000;
        DeviceInfo2.lastClickTime = 0;
        CommonUtils2.lastClickTime = 0;
        preview.titleBarView.findViewById(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.getSupportFragmentManager().findFragmentById(com.evmerel.theme.R.id.full_preview_layout)
                instanceof LiveWallpaperInteractionPreviewFragment);
    }
}
