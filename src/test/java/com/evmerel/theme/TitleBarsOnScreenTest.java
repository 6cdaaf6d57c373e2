package com.evmerel.theme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.activity.CuteResFullPreview;
import com.evmerel.theme.attendance.CustomAudioActivity;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.OnlineLiveWallpaperPreview;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Pages whose title bar or buttons stood below the window (a flat column in which an earlier view
 * took the page's height) or under a spare view: their buttons take a real tap.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarsOnScreenTest {

    private static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    private static <T extends Activity> T start(Class<T> page, Intent intent) {
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A touch at the middle of the view, dispatched from the window as the screen delivers it. */
    private static void tap(Activity page, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        DeviceInfo2.lastClickTime = 0;
        CommonUtils2.lastClickTime = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customAudioCancelTakesATap() {
        CustomAudioActivity page = start(CustomAudioActivity.class, new Intent(context(), CustomAudioActivity.class));
        tap(page, ((VTitleBarView) page.findViewById(R.id.vivo_titleview)).getLeftButton());
        assertTrue(page.isFinishing());
    }

    /** The page brings its toolbar to the front, which in the column moved it below the rest. */
    @Test
    public void inputSkinEnabledPromptBackTakesATap() {
        EnableSuccessPromptActivity page = start(EnableSuccessPromptActivity.class,
                new Intent(context(), EnableSuccessPromptActivity.class).putExtra("resId", "res1"));
        tap(page, page.toolbar.getNavButtonView());
        assertTrue(page.isFinishing());
    }
}
