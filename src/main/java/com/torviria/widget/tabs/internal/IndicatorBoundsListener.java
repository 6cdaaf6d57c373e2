/*
 * Animator update callback that moves the tab layout's selected-indicator drawable toward the
 * rectangle of endView on each frame. It takes lastLeft and lastRight from the sliding indicator
 * as the start edges and asks IndicatorRectHelper for the target rectangle. It writes new left and
 * right bounds while keeping top and bottom, then notifies the layout and schedules a redraw.
 * Frames are ignored while animateScroll is set.
 */
package com.torviria.widget.tabs.internal;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.collection.x_2;
import androidx.core.view.ViewCompat;

public final class IndicatorBoundsListener implements ValueAnimator.AnimatorUpdateListener {

    public final VTabLayoutInternal.SlidingTabIndicator indicator;
    public final View startView;
    public final View endView;

    public IndicatorBoundsListener(VTabLayoutInternal.SlidingTabIndicator indicator, View startView, View endView) {
        this.indicator = indicator;
        this.startView = startView;
        this.endView = endView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // When animateScroll is true, the whole frame is skipped, including the invalidate call.
        if (!indicator.animateScroll) {
            final float fraction = valueAnimator.getAnimatedFraction();
            VTabLayoutInternal tabLayout = indicator.tabLayout;
            // Only startView is checked for a usable width, but the target rectangle is measured
            // from endView.
            if (startView == null || startView.getWidth() <= 0) {
                // No valid size, move the indicator out of view horizontally
                tabLayout.selectedIndicator.setBounds(-1, tabLayout.selectedIndicator.getBounds().top, -1, tabLayout.selectedIndicator.getBounds().bottom);
            } else {
                // Interpolate the indicator edges from the last position toward the target tab
                int lastLeft = indicator.lastLeft;
                int lastRight = indicator.lastRight;
                Drawable selectedIndicator = tabLayout.selectedIndicator;
                // A negative scale makes IndicatorRectHelper use the tab's content width unscaled,
                // clamped to at least 24dp and centered on the tab. A null endView yields an empty
                // rectangle, so the edges head toward zero.
                RectF targetRect = IndicatorRectHelper.getIndicatorRect(tabLayout, endView, -1.0F);
                int targetLeft = (int) targetRect.left;
                // Each edge is computed by x_2.b from the animated fraction, the gap from the last
                // edge to the target edge, and the last edge itself.
                selectedIndicator.setBounds(x_2.b(fraction, targetLeft - lastLeft, lastLeft), selectedIndicator.getBounds().top,
                        x_2.b(fraction, (int) targetRect.right - lastRight, lastRight), selectedIndicator.getBounds().bottom);
                VTabLayoutInternal.onIndicatorBoundsUpdated(tabLayout);
            }
            // Both branches end here, so even the hidden case schedules a redraw on the next
            // frame.
            ViewCompat.postInvalidateOnAnimation(indicator);
        }
    }
}
