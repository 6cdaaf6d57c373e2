package com.vivo.rxui.view.banner;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class ScaleInTransformer implements ViewPager2.PageTransformer {

    /** Where a page's vertical pivot sits while it is scaled: its centre or its bottom edge. */
    public enum ScaleYPointPosition {
        CENTERN, BOTTOM
    }

    public static final float DEFAULT_MIN_SCALE = 0.85f;

    public float minScale = DEFAULT_MIN_SCALE;

    public float pivotFactor = 0.5f;

    public ScaleInTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    public final ViewPager2 getViewPager(@NonNull View view) {
        ViewParent viewPager2 = view.getParent().getParent();
        if (viewPager2 instanceof ViewPager2 && view.getParent() instanceof RecyclerView) {
            return (ViewPager2) viewPager2;
        } else {
            throw new IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.");
        }
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        view.setPivotY(height / 2);
        view.setPivotX(width / 2);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setPivotX(width);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // item moving to left
                float scaleFactor = (1 + position) * (1 - minScale) + minScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // center view position moving to left
                view.setPivotX(width * (pivotFactor + (-position) * pivotFactor));
            } else {
                float scaleFactor = (1 - position) * (1 - minScale) + minScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // center view position moving to right
                view.setPivotX(width * ((1 - position) * pivotFactor));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }
}
