package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenWritingPageTest {

    /**
     * The screen-writing font page (page type 104) on a phone: the title bar at the top over the character list, the
     * make button at the bottom (the page's layout stacked all of them at the top of the window, the button over the
     * title bar).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void titleBarAtTheTopAndMakeButtonAtTheBottom() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MakeFontMainActivity.class)
                .putExtra("pageType", 104);
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenWritingFragment screen = (ScreenWritingFragment) page.currentFragment;
        int window = page.getWindow().getDecorView().getHeight();
        assertEquals(0, top(screen.toolbar));
        assertTrue(screen.toolbar.getHeight() > 0);
        assertTrue(screen.recyclerView.getHeight() > window / 2);
        View button = screen.footerButton;
        assertTrue(top(button) + " of " + window, top(button) > window / 2 && top(button) + button.getHeight() <= window
                && button.getHeight() > 0);
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
