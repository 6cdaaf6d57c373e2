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
public class CuteResPreviewTest {

    @Test
    public void onlinePreviewLinkPreviewsTheWallpaperItNames() throws Exception {
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra("resType", 9).putExtra("resId", "4001").putExtra("name", "Sea");
        CuteResPreview activity = Robolectric.buildActivity(CuteResPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.previewList.size());
        assertEquals("4001", activity.previewList.get(0).getResId());
    }
}
