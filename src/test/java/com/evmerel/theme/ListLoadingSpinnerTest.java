/*
 * Checks that the online theme list shows a spinner in its loading layout while its first request
 * waits for an answer. A fake server holds every request on a latch, the list activity is started
 * through a plain host activity, and the latch is released only in the finally block.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;
import com.torviria.widget.components.progress.VProgressBar;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListLoadingSpinnerTest {

    /**
     * While the online theme list waits for its first page, its loading layout shows a spinner (the
     * ResListLoadingLayout of the list layouts held no load_layout, progress or bottom_space, so it
     * showed nothing).
     */
    @Test
    public void onlineListShowsASpinnerWhileItLoads() throws Exception {
        // Stays at one until the checks are done, so every request blocks and the list stays in
        // its loading state.
        CountDownLatch answer = new CountDownLatch(1);
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, then answers as if released.
                Thread.currentThread().interrupt();
            }
            return "{}";
        });
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startResMainListActivity(host, 1);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().visible().get();
            // Ten 50 ms rounds let the request threads start and the main looper lay out the
            // loading view.
            ListPagingByTouchTest.idle(10);
            View loading = page.findViewById(R.id.loading_layout);
            assertEquals(View.VISIBLE, loading.getVisibility());
            View spinner = loading.findViewById(R.id.progress);
            assertTrue(spinner instanceof VProgressBar);
            assertTrue(spinner.isShown());
            // A height of zero would mean the spinner is laid out but takes no room.
            assertTrue(spinner.getHeight() > 0);
        } finally {
            // Lets the blocked requests return before the server is stopped.
            answer.countDown();
            server.stop();
        }
    }
}
