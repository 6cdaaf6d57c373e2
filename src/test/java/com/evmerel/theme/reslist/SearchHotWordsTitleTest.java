package com.evmerel.theme.reslist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ThemeDialogManager;

import app.point.ThemeSearchUtils;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot words of the search page before a word is searched. */
@RunWith(RobolectricTestRunner.class)
public class SearchHotWordsTitleTest {

    /** The hot words in the form their parser reads; the page's other requests get an empty answer. */
    private static String answer(String url) {
        if (url.contains("/search/hotword")) {
            return "{\"stat\":\"200\",\"hotWordFlag\":true,\"hotWordList\":[{\"name\":\"Dune\"},{\"name\":\"Reef\"}]}";
        }
        return "{}";
    }

    /**
     * The hot words show their title above their rows (the container held the title, and its removeAllViews
     * before the rows were added dropped it from the page).
     */
    @Test
    public void hotWordsShowTheirTitleAboveTheRows() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(answer(request.getUrl()).getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ThemeSearchUtils.startThemeSearch(host, 1, 2, "");
            ResListSearchActivity page = Robolectric.buildActivity(ResListSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            ViewGroup rows = page.findViewById(R.id.search_hotwords_layout);
            // the request runs on the app's worker threads
            for (int i = 0; i < 200 && rows.findViewById(R.id.search_hot_flowlayout) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View row = rows.findViewById(R.id.search_hot_flowlayout);
            assertTrue(row != null && row.isShown());
            View title = page.findViewById(R.id.search_hotwords_title);
            assertTrue(title.isShown());
            assertTrue(title.getHeight() > 0);
            int[] titleAt = new int[2];
            int[] rowAt = new int[2];
            title.getLocationInWindow(titleAt);
            row.getLocationInWindow(rowAt);
            assertTrue(rowAt[1] >= titleAt[1] + title.getHeight());
        } finally {
            server.stop();
        }
    }
}
