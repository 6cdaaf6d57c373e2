/*
 * Shrinks pages vertically and fades them as a ViewPager scrolls. transformPage picks a handler by
 * signed position: pages more than one page away get the minimum scale and alpha. Pages within
 * half a page of centre stay at full size. Between 0.5 and 1 away, size and alpha fall linearly,
 * reaching MIN_SCALE and MIN_ALPHA exactly at ±1.
 */
package com.evmerel.theme.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final String TAG = "ScalePageTransformer";

    private static final float MIN_SCALE = 0.8f; 
    
    private static final float MAX_TRANSLATIONZ = 0.2f;

    private static final float MIN_ALPHA = 0.3f; 


    /**
     * Pins off-screen pages at the floor values so they already match the edge of the ramp when
     * they scroll back in.
     */
    public void handleInvisiblePage(View view, float position) {
        view.setScaleY(MIN_SCALE);
        view.setAlpha(MIN_ALPHA);

    }

    public void handleLeftPage(View view, float position) {
        if (position <= -0.5) {
            // At position -0.75 this gives 1 - 0.25*0.2*2 = 0.9, and alpha on the next line gives
            // 1 - 0.25*0.7*2 = 0.65. At -1 they reach 0.8 and 0.3, so Math.max only guards
            // rounding.
            float scaleFactor = Math.max(MIN_SCALE, 1 - ((Math.abs(position) - 0.5f) * (1 - MIN_SCALE)) * 2);
            view.setScaleY(scaleFactor);
            float alpha = Math.max(MIN_ALPHA, 1 - ((Math.abs(position) - 0.5f) * (1 - MIN_ALPHA)) * 2);
            view.setAlpha(alpha);

        } else {
            view.setScaleY(1);
            view.setAlpha(1);
        }
    }

    public void handleRightPage(View view, float position) {
        if (position >= 0.5) {
            float scaleFactor = Math.max(MIN_SCALE, 1 - ((Math.abs(position) - 0.5f) * (1 - MIN_SCALE)) * 2);

            view.setScaleY(scaleFactor);
            float alpha = Math.max(MIN_ALPHA, 1 - ((Math.abs(position) - 0.5f) * (1 - MIN_ALPHA)) * 2);
            view.setAlpha(alpha);

        } else {
            view.setScaleY(1);
            view.setAlpha(1);
        }
    }

    @Override
    public void transformPage(View view, float position) {

        // The bounds are half-open so that 0 goes to the right-hand handler and ±1 still use the
        // ramp rather than the floor.
        if (position < -1) {
            handleInvisiblePage(view, position);
        } else if (position < 0) {
            handleLeftPage(view, position);
        } else if (position <= 1) {
            handleRightPage(view, position);
        } else {
            handleInvisiblePage(view, position);
        }
    }
}
