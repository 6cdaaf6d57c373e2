/*
 * Checks the locale parts of resource-list request addresses. The first test launches an online
 * list activity against a local fake server and records the first resource-center address it asks
 * for. The second builds a list address directly under a Turkish default locale. Both switch
 * address encoding off so the query can be read as plain text. Both put every static and
 * preference they touch back in finally blocks, since the tests share one JVM.
 */
package app.resdb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPreferenceUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestLanguageTest {

    /**
     * An online list's resource-center request names the language as the language tag of the
     * default resource match_language ("en"), not as the words "Match language" (a space in the
     * address).
     */
    @Test
    public void onlineListRequestSendsALanguageTag() throws Exception {
        // With encoding off the query stays readable, so contains can find the lang parameter.
        ResUriUtils2.ENCODE_ENABLE = false;
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // The list may write its layout cache here, and the finally block deletes it.
        File cached = new File(StorageManagerWrapper.getInstance().getLocalResourceCachePath(13, false) + "layout");
        List<String> asked = new CopyOnWriteArrayList<>();
        // The fake server answers every request with an empty JSON object and keeps only
        // resource-center addresses. A copy-on-write list is used because the handler may run off
        // the test thread.
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            if (url.contains("/resource/center/")) {
                asked.add(url);
            }
            return "{}";
        });
        try {
            Robolectric.buildActivity(ResListActivity.class,
                    new Intent("com.vivo.action.theme.onlinebehavior").setClass(app, ResListActivity.class)).setup();
            // Blocks until at least one resource-center request has been recorded.
            ListPagingByTouchTest.await(() -> !asked.isEmpty());
        } finally {
            server.stop();
            cached.delete();
            ResUriUtils2.ENCODE_ENABLE = true;
            ScreenUtils.maxSupportResolution = null;
        }
        // The tag must sit between two ampersands, so lang is neither the last parameter nor
        // followed by more text.
        assertTrue(asked.get(0), asked.get(0).contains("&lang=en&"));
    }

    /**
     * Overseas, with no region property, the list request's country code comes from the network's lower-case ISO
     * code; in Turkish the default-locale upper case made "it" into "İT", which the server cannot read.
     */
    @Test
    public void overseasListRequestSendsAnAsciiCountryCodeInTurkish() {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // The network's ISO code is the only country source left, since the stored code is emptied
        // and the generated flag cleared just below.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("it");
        SharedPreferenceUtil.putString(app, "countryCodeKey", "");
        SharedPreferenceUtil.putBoolean(app, "has_generate_country_code", false);
        ResUriUtils2 uris = ResUriUtils2.getInstance();
        // The singleton's overseas flag and the default locale are saved so the finally block can
        // restore them for later tests.
        boolean overseas = uris.overseas;
        Locale locale = Locale.getDefault();
        ResUriUtils2.ENCODE_ENABLE = false;
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        uris.overseas = true;
        // Only the default locale changes and the network code stays lower-case it, so the
        // expected IT can come only from a locale-independent upper case.
        Locale.setDefault(new Locale("tr", "TR"));
        String url;
        try {
            url = uris.getMainResourceListUri(1, 20, app.getPackageName(), "1.0", 1, 1, null, null, null);
        } finally {
            Locale.setDefault(locale);
            uris.overseas = overseas;
            ResUriUtils2.ENCODE_ENABLE = true;
            ScreenUtils.maxSupportResolution = null;
            // Both country preferences go back to the values set before the call, so no stored
            // code reaches another test.
            SharedPreferenceUtil.putString(app, "countryCodeKey", "");
            SharedPreferenceUtil.putBoolean(app, "has_generate_country_code", false);
        }
        assertTrue(url, url.contains("&countrycode=IT"));
    }
}
