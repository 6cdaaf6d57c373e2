package com.evmerel.theme.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSizeBigTest {

    @Test
    public void fontSizePageOpensFromSettingsSearch() {
        Intent intent = new Intent("com.vivo.action.theme.fontsizebig").setPackage("com.evmerel.theme");
        assertEquals(FontSizeBig.class.getName(), ApplicationProvider.getApplicationContext().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        FontSizeBig page = Robolectric.buildActivity(FontSizeBig.class, intent).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(android.view.View.VISIBLE, page.seekBar.getVisibility());
    }
}
