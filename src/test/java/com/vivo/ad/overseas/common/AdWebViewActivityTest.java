/*
 * Opens the ad landing page the way SDK callers do and checks that its web view loads the
 * requested URL.
 */
package com.vivo.ad.overseas.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vivo.ad.overseas.base.VivoMobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewActivityTest {

    @Test
    public void adLandingPageLoadsTheUrlItIsOpenedWith() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the start request is only recorded on the host, so the test takes the
        // intent and builds the activity itself.
        VivoMobileAds.openAdWebView(host, "https://ad.store.example/landing");
        Intent started = shadowOf(host).getNextStartedActivity();
        // Building from the recorded intent gives the page the same extras that openAdWebView put
        // in.
        AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        // The content frame's first child is the page's root layout, and the root's first child is
        // taken as the WebView.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://ad.store.example/landing", shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
    }
}
