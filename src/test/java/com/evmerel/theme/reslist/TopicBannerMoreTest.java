/*
 * Serves a store layout holding two topic banners, opens the topic list the way a tap does, and
 * checks that each banner's visible "more" link shows the app's "more" string. Only layout
 * requests get content; every other request gets an empty object. Because the layout arrives on
 * worker threads, the test keeps advancing the main looper and rescanning the window until two
 * links turn up, then compares them.
 */
package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicBannerMoreTest {

    /** The list's layout holds a one-row topic banner (view type 12) and a three-picture one (13), each with a set to open. */
    private static String answer(String request) {
        if (request.contains("/layout/layout")) {
            // Both banners reuse this one-item list, so each has an entry to open.
            String item = "\"list\":[{\"resId\":\"r3\",\"packageId\":\"p3\",\"name\":\"Moon\",\"category\":1,\"price\":0}]";
            // Three views in layout order: a type-1 view, then the two banners; only the banners'
            // links are expected.
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":9,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"77\"},"
                    + "{\"viewType\":12,\"category\":1,\"contentId\":\"7\",\"title\":\"One\"," + item + "},"
                    + "{\"viewType\":13,\"category\":1,\"contentId\":\"8\",\"title\":\"Two\"," + item + "}]}}";
        }
        return "{}";
    }

    /** The topic banners' "more" links show their word (the layouts gave them none, and the code sets none). */
    @Test
    public void topicBannersMoreLinksShowTheirWord() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(TopicBannerMoreTest::answer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host starts the list activity through the app's own click handler, and the next line
        // builds that activity from the started intent.
        ResListUtils.doClickWork(host, 1, "L7", "Topics", 1, null, false, 0, "", 0);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        List<String> words = new ArrayList<>();
        // the layout request runs on the app's worker threads
        for (int i = 0; i < 100 && words.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The list is rebuilt on each round, so a link already seen is not counted twice; the
            // loop ends at two links or after 100 rounds of about 50 ms.
            words.clear();
            collectMoreLinks(page.getWindow().getDecorView(), words);
        }
        server.stop();
        String more = app.getString(R.string.str_more);
        // Exactly two links, in view-tree order, each with the same word.
        assertEquals(List.of(more, more), words);
    }

    /**
     * Walks the view tree depth-first from the given view, adding the text of each view with the
     * "more" id that is itself visible; its parents' visibility is not checked.
     */
    private static void collectMoreLinks(View view, List<String> words) {
        if (view.getId() == R.id.more && view.getVisibility() == View.VISIBLE) {
            words.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                collectMoreLinks(((ViewGroup) view).getChildAt(c), words);
            }
        }
    }
}
