package com.evmerel.theme.themeEditer.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePhotoSwitchVideoViewTest {

    private LivePhotoSwitchVideoView showSwitch(Activity activity) {
        LivePhotoSwitchVideoView switchView = new LivePhotoSwitchVideoView(activity);
        activity.setContentView(switchView);
        shadowOf(Looper.getMainLooper()).idle();
        return switchView;
    }

    /** A wallpaper without video puts the switch in its still state, drawn by the switch's own animation. */
    @Test
    public void switchWithoutVideoLoadsItsOffAnimation() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivePhotoSwitchVideoView switchView = showSwitch(activity);

        switchView.setVideoEnable(false);
        // Lottie parses on its own thread and hands the result (or the failure) to the main looper.
        for (int i = 0; i < 100 && switchView.getComposition() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(switchView.getComposition());
    }

    /** A tap on the switch of a wallpaper that allows no video but a cover edit shows the tip it names. */
    @Test
    public void switchWithoutVideoShowsTheCoverTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivePhotoSwitchVideoView switchView = showSwitch(activity);
        switchView.setSupportEditCover(true);
        switchView.setVideoEnable(false);
        shadowOf(Looper.getMainLooper()).idle();

        LivePhotoSwitchVideoView.onSwitchClicked(activity, switchView, switchView);
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow tip = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
    }
}
