package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperClassNamesTest {

    /** The wallpaper classes, in the form the class list parser reads. */
    private static final String CLASSES = "{\"stat\":\"200\",\"resList\":["
            + "{\"sortId\":\"c1\",\"sortTitle\":\"Cats\",\"sortImg\":\"http://img.example/c.png\"},"
            + "{\"sortId\":\"c2\",\"sortTitle\":\"Dogs\",\"sortImg\":\"http://img.example/d.png\"}]}";

    /**
     * The wallpaper class page (a store item of content type 4 for wallpapers) shows each class's name (its row
     * was a horizontal union of the page's views, where the first full-width image left the name no width).
     */
    @Test
    public void wallpaperClassRowsShowTheirNames() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/wallpaper/cates") ? CLASSES : "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.doClickWork(host, 4, "0", "Classes", 9, null, false, 0, "", 0);
        ResClassActivity page = Robolectric.buildActivity(ResClassActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = page.findViewById(R.id.list);
        // the class request runs on the app's worker threads
        for (int i = 0; i < 100 && grid.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.stop();
        TextView name = grid.getChildAt(0).findViewById(R.id.item_title);
        assertEquals("Cats", name.getText().toString());
        assertTrue(name.getWidth() > 0 && name.getHeight() > 0);
    }
}
