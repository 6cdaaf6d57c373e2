package com.evmerel.theme.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        ThemeItem wallpaper = CuteResPreviewTest.innerLiveWallpaper("com.example.ocean");
        wallpaper.setFlagDownload(true);
        wallpaper.getOneShotExtra().previewMode = "interaction";
        CuteResPreview preview = CuteResPreviewTest.openFromLocalList(wallpaper);

        preview.lastResumeTime = System.currentTimeMillis() - 1000;
        DeviceInfo2.lastClickTime = 0;
        CommonUtils2.lastClickTime = 0;
        preview.titleBarView.findViewById(102).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.getSupportFragmentManager().findFragmentById(com.evmerel.theme.R.id.full_preview_layout)
                instanceof LiveWallpaperInteractionPreviewFragment);
    }
}
