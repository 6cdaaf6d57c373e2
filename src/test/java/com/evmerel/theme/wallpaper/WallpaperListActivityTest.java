package com.evmerel.theme.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListActivityTest {

    @Test
    public void wallpaperListOpensOnTheWallpaperTab() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WallpaperListActivity.class);
        Activity activity = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
