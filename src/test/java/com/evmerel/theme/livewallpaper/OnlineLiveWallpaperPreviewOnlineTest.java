package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineLiveWallpaperPreviewOnlineTest {

    /**
     * With the user's agreement (online), the live wallpaper preview shows its preview fragment in its content
     * container (the container was a plain View, so the fragment's attach threw on opening).
     */
    @Test
    public void onlinePreviewShowsItsPreviewFragment() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        ThemeItem paper = new ThemeItem();
        paper.setCategory(2);
        paper.setName("Waves");
        paper.setPackageId("pkg1");
        paper.setPackageName("com.example.waves");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OnlineLiveWallpaperPreview.class)
                .putExtra("position", 0).putExtra("data", paper).putExtra("title", "Online").putExtra("state", "online")
                .putExtra("cfrom", 323).putExtra("setId", "set1");
        Activity preview = Robolectric.buildActivity(OnlineLiveWallpaperPreview.class, intent).setup().get();
        assertFalse(preview.isFinishing());
        assertTrue(preview.getFragmentManager().findFragmentById(R.id.id_content) instanceof OnlineLiveWallpaperPreviewFragment);
    }
}
