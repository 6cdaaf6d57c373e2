/*
 * Opens the point task page with a URL and title, then checks the toolbar title, that the toolbar
 * sits above the web container, and that its back button closes the page.
 */
package com.vivo.galvezo.core.business.outermedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.galvezo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointTaskActivityTest {

    @Test
    public void taskPageShowsItsTitleAndClosesFromTheToolbar() {
        // The page reads "openUrl" and "title" from these extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PointTaskActivity.class)
                .putExtra("openUrl", "https://point.store.example/task")
                .putExtra("title", "Tasks");
        PointTaskActivity page = Robolectric.buildActivity(PointTaskActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        // The toolbar title comes from the "title" extra.
        assertEquals("Tasks", String.valueOf(page.toolbar.getTitleViewText()));
        // the toolbar stands above the page's web view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Heights and positions are read after the idle, once layout has run.
        View web = page.findViewById(R.id.lly_webView_contain);
        // A toolbar with some height whose bottom is at or above the container's top does not
        // overlap the web content.
        assertTrue(page.toolbar.getHeight() > 0 && page.toolbar.getBottom() <= web.getTop());
        // The toolbar's navigation button must finish the page.
        page.toolbar.getNavButtonView().performClick();
        assertTrue(page.isFinishing());
    }
}
