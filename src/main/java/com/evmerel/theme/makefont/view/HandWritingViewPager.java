/*
 * A ViewPager that can't be swiped: both touch handlers return false, so pages change only when
 * code sets them, and page scrolls use FixedDurationScroller.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import makefont.handwriting.FixedDurationScroller;

public class HandWritingViewPager extends ViewPager {
    public HandWritingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reflection swaps ViewPager's private scroller for one built with ViewPager's own static
        // interpolator. If a field lookup fails, the error is printed and the default scroller
        // stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field interpolatorfield = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorfield.setAccessible(true);
            mScroller.set(this, new FixedDurationScroller(getContext(), (Interpolator) interpolatorfield.get(null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
