package com.evmerel.theme.crop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.bean.SelectMediaType;
import com.evmerel.theme.utils.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoCropNewPageOnPhoneTest {

    /**
     * On a phone the video crop page shows the video over the whole window, its title bar at the top and the
     * footer's button at the bottom, both over the video (the page was a flat column whose video editor took
     * the rest of the height, so the footer lay below the window). The device's initial density is given, as
     * the footer sizes its buttons by it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void videoFillsThePageUnderItsTitleBarAndFooter() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VideoCropNewActivity.class)
                .putExtra("from", 21).putExtra("videoSrcPath", "/sdcard/DCIM/clip.mp4")
                .putExtra("selected_media_type", SelectMediaType.Video.INSTANCE);
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        VideoCropNewActivity activity;
        try {
            activity = Robolectric.buildActivity(VideoCropNewActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        int window = activity.getWindow().getDecorView().getHeight();
        View video = activity.findViewById(R.id.crop_video_edit_view);
        View title = activity.findViewById(R.id.crop_title_bar);
        View foot = activity.findViewById(R.id.foot_view);
        View button = foot.findViewById(R.id.tv_center_view);
        ViewGroup root = (ViewGroup) video.getParent();
        int[] titleAt = new int[2];
        title.getLocationInWindow(titleAt);
        int[] buttonAt = new int[2];
        button.getLocationInWindow(buttonAt);
        String where = "window " + window + ", video " + video.getHeight() + ", title at " + titleAt[1] + " height "
                + title.getHeight() + ", footer height " + foot.getHeight() + ", button at " + buttonAt[1] + " height "
                + button.getHeight() + ", drawn: video " + root.indexOfChild(video) + ", title " + root.indexOfChild(title);
        assertTrue(where, video.getHeight() == window);
        assertTrue(where, titleAt[1] >= 0 && titleAt[1] < window / 2 && title.getHeight() > 0);
        assertTrue(where, buttonAt[1] > window / 2 && buttonAt[1] + button.getHeight() <= window
                && foot.getHeight() >= 40 && button.getHeight() >= 40);
        assertTrue(where, root.indexOfChild(title) > root.indexOfChild(video));
    }
}
