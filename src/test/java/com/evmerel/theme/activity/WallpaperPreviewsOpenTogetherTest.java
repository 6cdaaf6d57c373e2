package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewsOpenTogetherTest {

    private static CuteResPreview openLink(String resId) {
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra("resType", 9).putExtra("resId", resId).putExtra("name", "Sea");
        return Robolectric.buildActivity(CuteResPreview.class, intent).setup().get();
    }

    /**
     * A second wallpaper link opens its preview over the first: each preview watches the app's bottom data
     * with an observer of its own (the data outlives both).
     */
    @Test
    public void secondWallpaperLinkOpensOverTheFirstPreview() {
        CuteResPreview first = openLink("4001");
        CuteResPreview second = openLink("4002");
        assertFalse(first.isFinishing());
        assertFalse(second.isFinishing());
        assertEquals("4002", second.previewList.get(0).getResId());
    }
}
