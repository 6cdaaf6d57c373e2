package com.evmerel.theme.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishCommentTitleBarTest {

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * The write-comment page shows its title bar (back and submit) at the top, above the score row and the
     * text box (the page's layout put it below them, in the middle of the window).
     */
    @Test
    public void titleBarShowsAboveTheScoreAndText() {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("6001");
        item.setName("theme");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PublishCommentActivity.class).putExtra("themeItem", item);
        PublishCommentActivity page = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, top(page.toolbar));
        assertTrue(page.toolbar.getHeight() > 0);
        assertTrue(top(page.ratingBar) >= page.toolbar.getHeight());
        assertTrue(top(page.commentEditText) >= page.toolbar.getHeight());
    }
}
