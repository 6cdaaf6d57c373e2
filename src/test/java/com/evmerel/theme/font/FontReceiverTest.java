package com.evmerel.theme.font;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontReceiverTest {

    @Test
    public void bootWithoutTheDefaultFontFileResetsTheCurrentFont() {
        Application app = ApplicationProvider.getApplicationContext();
        SettingsHelper.putInt(app, "cur_font_type", 3);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SettingsHelper.getInt(app, "cur_font_type", -1));
    }
}
