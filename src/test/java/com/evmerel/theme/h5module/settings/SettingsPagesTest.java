/*
 * Opens each settings page the way the router does, with the caller's intent nested under the h5
 * module extra, and reads the URL its web view last loaded. It finds that web view by walking the
 * window's views. Three pages must load a bundled asset page. The open-source notices page must
 * instead show its retry view before the instructions are agreed. Opened offline after agreement,
 * it must load its page once a connectivity broadcast arrives and hide both the retry and the
 * error views.
 */
package com.evmerel.theme.h5module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /** The page as ARouter opens it: the caller's intent wrapped under the h5 module key. */
    public static String loadedUrl(Class<? extends Activity> page) {
        // The inner intent carries no extras, so each page has to work from its defaults.
        Intent inner = new Intent();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), page)
                .putExtra("h5_module_activity_arouter_intent", inner);
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        // Runs tasks the page posted to the main looper during setup, so a load posted after
        // creation is still seen.
        shadowOf(Looper.getMainLooper()).idle();
        // The page's simple name is the failure message, which shows which page closed itself on
        // the wrapped intent.
        assertFalse(page.getSimpleName(), activity.isFinishing());
        WebView web = findWebView(activity.getWindow().getDecorView());
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first walk in child order: returns the view itself if it is a WebView, else the first
     * WebView among its descendants, else null.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void collectionChecklistLoadsItsBundledPage() {
        String url = loadedUrl(CollectCheckListActivity.class);
        // The checklist and privacy pages must both carry a device query parameter; the
        // user-instructions test below does not ask for one.
        assertTrue(url, url.startsWith("file:///android_asset/") && url.contains("sharing_list") && url.contains("?device="));
    }

    @Test
    public void privacyPolicyLoadsItsBundledPage() {
        String url = loadedUrl(PrivacyPolicyActivity.class);
        assertTrue(url, url.startsWith("file:///android_asset/") && url.contains("privacy_policy") && url.contains("?device="));
    }

    @Test
    public void userInstructionsLoadItsBundledPage() {
        String url = loadedUrl(UserInstructionsActivity.class);
        assertTrue(url, url.startsWith("file:///android_asset/") && url.contains("user_instructions"));
    }

    @Test
    public void openSourceNoticesOfferARetryBeforeTheInstructionsAreAgreed() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OpenSourceActivity.class)
                .putExtra("h5_module_activity_arouter_intent", new Intent());
        Activity page = Robolectric.buildActivity(OpenSourceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // This test never runs the instruction agreement, so the web view must not have loaded
        // anything, and the retry view stands in for the page.
        assertNull(shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_retry).getVisibility());
    }

    /**
     * The open-source notices opened offline show their no-network page, and when the network comes back the page
     * loads and its words and buttons go (they stood beside the page's empty layout, which alone was hidden).
     */
    @Test
    public void openSourceNoticesDropTheirNoNetworkPageWhenTheNetworkComesBack() {
        Context app = ApplicationProvider.getApplicationContext();
        // Agrees first, unlike the test above, so the missing network is the only thing holding
        // the page back.
        new ThemeDialogManager(app, null).continueUserInstructions();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be put back; setting null makes the page see no
        // active network.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Activity page;
        try {
            page = Robolectric.buildActivity(OpenSourceActivity.class, new Intent(app, OpenSourceActivity.class)
                    .putExtra("h5_module_activity_arouter_intent", new Intent())).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.findViewById(R.id.empty_retry).isShown());
        } finally {
            // Puts the network back whether or not the offline check passed; the page learns of it
            // only through the broadcast below.
            shadowOf(network).setActiveNetworkInfo(online);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs main-looper tasks due within one second, leaving room for a reload the page delays
        // after the broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        // isShown() is false if the view or any ancestor is hidden, so these checks catch words
        // and buttons still standing beside a hidden empty layout.
        assertFalse(page.findViewById(R.id.empty_retry).isShown());
        assertFalse(page.findViewById(R.id.error_view).isShown());
    }
}
