package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticWallpaperFootViewTest {

    /**
     * While a wallpaper downloads, the footer's main button shows how far the download is, and offers to pause it
     * (its text read "Paused 40", as if the download had stopped, with no percent sign).
     */
    @Test
    public void downloadingFooterShowsProgress() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        StaticWallpaperFootView foot = new StaticWallpaperFootView(host);
        foot.setFootState(StaticWallpaperFootView.FOOT_VIEW_DOWNLOADING, 0, 40);
        View button = foot.findViewById(R.id.tv_center_view);
        assertTrue(button instanceof ProgressAnimButton);
        assertEquals(40, ((ProgressAnimButton) button).getProgress());
        assertEquals("Pause (40%)", ((android.widget.TextView) button).getText().toString());
    }
}
