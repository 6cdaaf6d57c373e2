package app.theme.wallpaper2;

import android.app.Activity;

import account2.DialogUtils;

/**
 * Shows the "flip style max" tip; posted when the flip style count has reached its limit.
 */
public class FlipMaxTipRunnable implements Runnable {

    public final Activity activity;

    public FlipMaxTipRunnable(StaticWallpaperMenuHelper helper, Activity activity) {
        this.activity = activity;
    }

    /**
     * Posted to the app handler from the menu click, and no crop screen opens in that case.
     */
    @Override
    public void run() {
        DialogUtils.showFlipStyleMaxTip(activity);
    }
}
