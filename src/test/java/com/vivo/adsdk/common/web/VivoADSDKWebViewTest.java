/*
 * Starts the SDK ad web page with and without an ad model and checks that it closes when no ad is
 * given and otherwise loads the URL from its extra.
 */
package com.vivo.adsdk.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.adsdk.common.model.ADModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoADSDKWebViewTest {

    @Test
    public void adPageLoadsItsWebUrlAndClosesWithoutAnAd() {
        Intent bare = new Intent(ApplicationProvider.getApplicationContext(), VivoADSDKWebView.class)
                .putExtra("com.vivo.adsdk.ikey.WEB_URL", "https://ad.store.example/page");
        // Only create() runs, so the page must finish from onCreate when the "ad_model" extra is
        // missing.
        assertTrue(Robolectric.buildActivity(VivoADSDKWebView.class, bare).create().get().isFinishing());

        // Copies the bare intent and adds only the model, so the ad is the only difference between
        // the two cases.
        Intent intent = new Intent(bare).putExtra("ad_model", new ADModel());
        VivoADSDKWebView page = Robolectric.buildActivity(VivoADSDKWebView.class, intent).create().get();
        assertFalse(page.isFinishing());
        // The WebView is found by its "vWebView" tag anywhere under the decor view, not by its
        // position in the layout.
        WebView web = page.getWindow().getDecorView().findViewWithTag("vWebView");
        assertEquals("https://ad.store.example/page", shadowOf(web).getLastLoadedUrl());
    }
}
