package com.evmerel.theme.livewallpaper.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LocalLiveWallpaperPreviewOnPhoneTest {

    /**
     * On a phone an installed live wallpaper's preview shows its Apply button in the bottom bar at the bottom
     * of the window, over the wallpaper's preview (the button lay at the top of the page, under the preview
     * container and the indicator, both drawn over the whole page).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void applyButtonShowsAtTheBottomOverThePreview() {
        LocalLiveWallpaperPreview preview = LocalLiveWallpaperPreviewTest.openInstalledWallpaper();
        shadowOf(Looper.getMainLooper()).idle();
        int window = preview.getWindow().getDecorView().getHeight();
        View stage = preview.findViewById(R.id.video_play_layout);
        View button = preview.findViewById(R.id.control).findViewById(R.id.tv_left_view);
        ViewGroup root = (ViewGroup) stage.getParent();
        View bar = button;
        while (bar.getParent() != root) {
            bar = (View) bar.getParent();
        }
        int[] at = new int[2];
        button.getLocationInWindow(at);
        StringBuilder over = new StringBuilder();
        for (int i = root.indexOfChild(bar) + 1; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child.isShown() && child.getTop() < at[1] + button.getHeight() && child.getBottom() > at[1]) {
                over.append(child);
            }
        }
        String where = "window " + window + ", button at " + at[1] + " height " + button.getHeight() + ", drawn: bar "
                + root.indexOfChild(bar) + ", preview " + root.indexOfChild(stage) + ", over the button: " + over;
        assertTrue(where, at[1] > window / 2 && at[1] + button.getHeight() <= window && button.getHeight() > 0);
        assertTrue(where, root.indexOfChild(bar) > root.indexOfChild(stage) && over.length() == 0);
    }
}
