package com.evmerel.theme.apply;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.CommonUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FlipOuterFontScaleLocaleTest {

    /** The system's activity manager as on a device: it answers its configuration (the host's answers null). */
    @Implements(className = "android.app.ActivityManagerNative", isInAndroidSdk = false)
    public static class ShadowAmnWithConfiguration {
        @Implementation
        protected static android.app.IActivityManager getDefault() {
            return (android.app.IActivityManager) Proxy.newProxyInstance(FlipOuterFontScaleLocaleTest.class.getClassLoader(),
                    new Class<?>[] {android.app.IActivityManager.class},
                    (proxy, method, args) -> "getConfiguration".equals(method.getName()) ? new Configuration() : null);
        }
    }

    /**
     * On a flip phone a font change also steps the outer screen's scale ("secondary_font_scale"). It was rounded by
     * formatting it with the phone's language and reading it back as an English decimal: in German "1,10001" read as 0,
     * so the outer screen's font scale was written as 0.
     */
    @Test
    @Config(qualifiers = "de-rDE", shadows = ShadowAmnWithConfiguration.class)
    public void fontChangeKeepsTheOuterScreenScaleInAGermanPhone() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", true);
        try {
            Context context = ApplicationProvider.getApplicationContext();
            Settings.System.putFloat(context.getContentResolver(), "secondary_font_scale", 1.1f);
            ApplyThemeHelper.getInstance().fontConfigChanged(true, context);
            assertEquals(1.10001f, Settings.System.getFloat(context.getContentResolver(), "secondary_font_scale", -1f), 1e-6f);
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", false);
            Locale.setDefault(before);
        }
    }
}
