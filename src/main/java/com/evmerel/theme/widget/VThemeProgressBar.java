/*
 * A VProgressBar that logs attach and detach and, on detach, calls release, which stops the repeat
 * animation through closeRepeat. closeRepeat and stop are each wrapped so that any Exception is
 * logged through ThemeLog.e instead of propagating, which keeps such a failure from escaping
 * onDetachedFromWindow. The three shorter constructors chain to the four-argument one, passing
 * null attrs and zero styles as defaults. filterBreakPoint returns false for any input.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.components.progress.VProgressBar;

import app.grid.ResponsiveState;

public class VThemeProgressBar extends VProgressBar {

    private static final String TAG = "VThemeProgressBar";
    private LifecycleOwner mLifecycleOwner;

    public VThemeProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public VThemeProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VThemeProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VThemeProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean filterBreakPoint(int[] breakPoints, Configuration newConfig, ResponsiveState globalResponsiveState, Object dependencyData) {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeLog.d(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeLog.d(TAG, "onDetachedFromWindow");
        // release runs after super.onDetachedFromWindow, so the animation is closed once the
        // superclass has finished its own detach handling.
        release();
    }

    /**
     * 释放动画资源
     */
    public void release() {
        // 安全关闭动画
        safelyCloseRepeat();
        ThemeLog.d(TAG, "release completed");
    }

    /**
     * 安全地关闭动画
     */
    public void safelyCloseRepeat() {
        try {
            closeRepeat();
        } catch (Exception e) {
            ThemeLog.e(TAG, "safelyCloseRepeat error ", e);
        }
    }

    /**
     * 安全地停止动画
     */
    public void safelyStop() {
        // Nothing in this class calls safelyStop; it gives stop() the same catch-and-log guard
        // that safelyCloseRepeat gives closeRepeat.
        try {
            stop();
        } catch (Exception e) {
            ThemeLog.e(TAG, "safelyStop error ", e);
        }
    }
}
