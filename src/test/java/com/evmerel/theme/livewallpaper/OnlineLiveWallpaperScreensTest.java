package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineLiveWallpaperScreensTest {

    @Test
    public void onlineThumbShowsItsSetAndClosesOnLocaleChange() {
        Context context = ApplicationProvider.getApplicationContext();
        HashMap<Integer, String> setIds = new HashMap<>();
        setIds.put(0, "set1");
        Bundle bundle = new Bundle();
        bundle.putSerializable("SetIds", setIds);
        Intent intent = new Intent(context, LiveWallpaperOnlineThumb.class).putExtra("SetIds", bundle);
        Activity thumb = Robolectric.buildActivity(LiveWallpaperOnlineThumb.class, intent).setup().get();
        assertFalse(thumb.isFinishing());
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(thumb.isFinishing());
    }

    @Test
    public void onlinePreviewShowsTheChosenWallpaper() {
        ThemeItem paper = new ThemeItem();
        paper.setCategory(2);
        paper.setName("Waves");
        paper.setPackageId("pkg1");
        paper.setPackageName("com.example.waves");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OnlineLiveWallpaperPreview.class);
        intent.putExtra("position", 0);
        intent.putExtra("data", paper);
        intent.putExtra("title", "Online");
        intent.putExtra("state", "online");
        intent.putExtra("cfrom", 323);
        intent.putExtra("setId", "set1");
        Activity preview = Robolectric.buildActivity(OnlineLiveWallpaperPreview.class, intent).setup().get();
        assertFalse(preview.isFinishing());
    }
}
