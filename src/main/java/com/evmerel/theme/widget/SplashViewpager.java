/*
 * Wraps ViewPager so that swiping is off until setScrollble(true) is called: both touch handlers
 * pass events to ViewPager only while the flag is set, and otherwise report the event as not
 * handled.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class SplashViewpager extends ViewPager {
    private static final String TAG = "SplashViewpager";

    /**
     * Starts false, so a newly created pager ignores touch paging.
     */
    private boolean isCanScroll = false;

    public SplashViewpager(@NonNull Context context) {
        super(context);
    }

    public SplashViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any exception from ViewPager while handling the event is caught and reported as not
        // handled.
        try {
            if (isCanScroll) {
                return super.onInterceptTouchEvent(ev);
            }
            return false;
        }catch (Exception e) {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (isCanScroll) {
                return super.onTouchEvent(ev);
            }
            return false;
        }catch (Exception e) {
            return false;
        }

    }

    public void setScrollble(boolean canScroll) {
        this.isCanScroll =  canScroll;
    }
}
