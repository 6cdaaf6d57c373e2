package com.evmerel.theme.h5module.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5NightModeScriptTest {

    /**
     * The page loads res/raw/night.txt as a javascript: URL and then calls one of its functions by
     * name; a script that does not declare it makes every such call a ReferenceError on the page.
     */
    @Test
    public void nightScriptDeclaresTheFunctionThePageCalls() {
        WebView web = new WebView(ApplicationProvider.getApplicationContext());
        H5NightModeUtils.loadNightCss(web);
        String loaded = shadowOf(web).getLastLoadedUrl();
        String call = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(String.valueOf(loaded), loaded != null && loaded.startsWith("javascript:"));
        assertTrue(String.valueOf(call), call != null && call.startsWith("javascript:") && call.endsWith("()"));
        String name = call.substring("javascript:".length(), call.length() - 2);
        assertTrue(loaded, loaded.contains("function " + name + "("));
    }
}
