package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResPreviewTest {

    @Test
    public void onlinePreviewLinkPagesTheResourceItNames() throws Exception {
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName())
                .putExtra("resType", 1).putExtra("resId", "2001").putExtra("packageId", "2001").putExtra("name", "Summer");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("2001", activity.resThemeItems.get(0).getResId());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.res_viewpaper)).getAdapter().getCount());
    }
}
