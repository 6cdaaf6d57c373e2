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
public class CommentPageBarsTest {

    /**
     * The comment page shows its title bar at the top and its write-comment button at the bottom, over the
     * list (the page's layout stacked them below the list, out of the window).
     */
    @Test
    public void titleBarAndWriteButtonShowOverTheList() {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("6001");
        item.setName("theme");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommentActivity.class).putExtra("themeItem", item);
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View window = page.getWindow().getDecorView();
        assertEquals(0, page.titleBar.getTop());
        assertTrue(page.titleBar.getHeight() > 0);
        View footer = page.footView;
        assertTrue(footer.getHeight() > 0);
        assertTrue(footer.getTop() >= page.titleBar.getBottom() && footer.getBottom() <= window.getHeight());
        assertTrue(page.writeButton.isShown());
    }
}
