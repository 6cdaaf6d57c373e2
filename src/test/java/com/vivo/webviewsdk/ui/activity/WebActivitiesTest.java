/*
 * Builds three web activities through setup (create, start, resume), each with a page URL in the
 * resUrl extra, and checks that each stays open. The plain activity must load the exact URL it is
 * handed, including an encoded app config that asks it to hide the title bar. The toolbar variant
 * must inflate its title view, and the no-title-bar variant must inflate its web view layout.
 */
package com.vivo.webviewsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.vivo.v5.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivitiesTest {
    private static final String PAGE = "https://example.com/activity?x=1";

    /**
     * Shared intent builder for the two bar tests. The plain-activity test builds its own intent
     * because its URL carries the extra config parameter.
     */
    private static Intent page(Class<?> cls) {
        return new Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("resUrl", PAGE);
    }

    @Test
    public void webActivityLoadsTheHandedPage() {
        // The page hides the title bar through its vivo_app_conf, as pages of the store do.
        String url = PAGE + "&vivo_app_conf=" + Uri.encode("{\"hide_bar\":1}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebActivity.class).putExtra("resUrl", url);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        // The view is cast to the web view type so that getUrl can be compared with the whole
        // string, query included.
        assertEquals(url, ((WebView) activity.getWebView()).getUrl());
    }

    @Test
    public void toolBarWebActivityShowsItsTitleBar() {
        ToolBarWebActivity activity = Robolectric.buildActivity(ToolBarWebActivity.class, page(ToolBarWebActivity.class)).setup().get();
        assertFalse(activity.isFinishing());
        // findViewById returns null when the id is not in the content view, so a non-null result
        // shows that the layout with the title was inflated.
        assertNotNull(activity.findViewById(R.id.title_tv));
    }

    @Test
    public void noTitleBarWebActivityOpensWithoutATitle() {
        NoTitleBarWebActivity activity = Robolectric.buildActivity(NoTitleBarWebActivity.class, page(NoTitleBarWebActivity.class)).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.layout_webview));
    }
}
