/*
 * Sizes the pad wallpaper area from its width once layout gives it one. Each global-layout pass
 * tries the laid-out width, then the measured width, then a fresh unconstrained measure. A pass
 * that finds no width keeps the listener registered and counts a retry. On success, or after the
 * retries run out, the listener unregisters itself. It then sets the same height on
 * wallpaperContentLayout and wallpaperView.
 */
package com.evmerel.theme.entrance;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class PadViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SettingEntranceActivity activity;
    /**
     * Divisor in the height formula. A zero ratio yields an infinite float that the int cast
     * clamps to Integer.MAX_VALUE.
     */
    public final float ratio;
    /**
     * Passes that found no width. Three are allowed, so the fourth failing pass unregisters the
     * listener and logs the warning.
     */
    public int retryCount;


    public PadViewHeightListener(SettingEntranceActivity settingEntranceActivity, float ratio) {
        this.activity = settingEntranceActivity;
        this.ratio = ratio;
        this.retryCount = 0;
    }

    @Override
    public void onGlobalLayout() {
        SettingEntranceActivity entranceActivity = this.activity;
        int width = entranceActivity.wallpaperContentLayout.getWidth();
        if (width <= 0) {
            // getWidth() is 0 before the first layout, but a measure pass may already have set a
            // measured width.
            width = entranceActivity.wallpaperContentLayout.getMeasuredWidth();
        }
        if (width <= 0) {
            // MeasureSpec mode 0 is UNSPECIFIED, so the view reports the width its content wants
            // without a parent limit.
            entranceActivity.wallpaperContentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            width = entranceActivity.wallpaperContentLayout.getMeasuredWidth();
        }
        // Returning without removing the listener leaves it attached, so the next layout pass
        // tries again.
        if (width <= 0 && this.retryCount < 3) {
            this.retryCount++;
            n_2.x(new StringBuilder("setViewHeightWithRetry Retry getting width, attempt: "), this.retryCount, "SettingEntranceActivity");
            return;
        }
        // Removed before the height change so the relayout it triggers does not call this listener
        // again.
        entranceActivity.wallpaperContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (width > 0) {
            // For example, width 1000 with ratio 722 gives 1000 × 0.5 = 500. The int cast drops
            // any fraction.
            int contentHeight = (int) (((float) width) * (361.0f / this.ratio));
            c_2.v(x_2.s("setPadLayoutParamsFor16 updateViewHeight currentContentWidth:",  width, ";contentHeight:", contentHeight, ";mIsLand :"), entranceActivity.padLandMode, "SettingEntranceActivity");
            VViewUtils.setHeight(entranceActivity.wallpaperContentLayout, contentHeight);
            VViewUtils.setHeight(entranceActivity.wallpaperView, contentHeight);
            entranceActivity.wallpaperView.requestLayout();
            return;
        }
        ThemeLog.warn("SettingEntranceActivity", "setViewHeightWithRetry Failed to get valid width after retries");
    }
}
