/*
 * A ViewPager that asks ThemeUtils.isPointerIndexInvalid about each event before intercepting. If
 * the check is true it declines; otherwise it defers to normal ViewPager logic.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.utils.ThemeUtils;

/**
 * 拦截触摸事件前先检查触点索引是否有效的ViewPager
 *
 */
public class LiveWallpaperViewPaper extends ViewPager {
    private static final String TAG = "LiveWallpaperViewPaper";

    public LiveWallpaperViewPaper(@NonNull Context context) {
        this(context, null);
    }

    public LiveWallpaperViewPaper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the event to the children instead of passing it to the
        // ViewPager's drag handling.
        if (ThemeUtils.isPointerIndexInvalid(this, ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
