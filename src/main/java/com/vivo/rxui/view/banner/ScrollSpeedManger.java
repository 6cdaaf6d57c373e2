/*
 * A LinearLayoutManager that replaces the default smooth scroll with a horizontal step of one item
 * width. The step is driven by a spring interpolator, and its duration comes from the spring's own
 * settle estimate.
 */
package com.vivo.rxui.view.banner;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;

import app.animation.dynamic.SpringForce;
import anim.spring.SpringReverseInterpolator;

public class ScrollSpeedManger extends LinearLayoutManager {

    public ScrollSpeedManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        int viewWidth = 0;
        // The step is the first visible item's measured width plus its left and right decoration
        // insets. Example: a 300 px item with 12 px on each side gives 324.
        RecyclerView.LayoutManager layoutmanger = recyclerView.getLayoutManager();
        if (layoutmanger instanceof LinearLayoutManager) {
            View targetView = layoutmanger.findViewByPosition(((LinearLayoutManager) layoutmanger).findFirstVisibleItemPosition());
            if (targetView != null) {
                int leftMargin = layoutmanger.getLeftDecorationWidth(targetView);
                int rightMargin = layoutmanger.getRightDecorationWidth(targetView);
                viewWidth = targetView.getMeasuredWidth() + leftMargin + rightMargin;
            }
        }
        // With no visible item, or a zero width, no scroll happens.
        if (viewWidth == 0) {
            return;
        }
        // In right-to-left layouts the distance is negated, so the scroll runs in the layout's
        // forward direction.
        if (VViewUtils.isRtl()) {
            viewWidth = -viewWidth;
        }
        // spring interpolator with default state, then tuned for a one-page scroll
        SpringReverseInterpolator springReverseInterpolator = new SpringReverseInterpolator();
        springReverseInterpolator.minValue = -Float.MAX_VALUE;
        springReverseInterpolator.pendingVelocityLimit = Float.MAX_VALUE;
        springReverseInterpolator.state = new SpringForce.MassState();
        // A 0.7 s response without bounce.
        (springReverseInterpolator.model = new SpringForce()).configureType1(0.7f, 0f);
        // The spring runs over the unit range 0 to 1, which matches the 0-to-1 fraction an
        // Interpolator returns.
        springReverseInterpolator.startValue = 0f;
        springReverseInterpolator.endValue = 1f;
        springReverseInterpolator.duration = springReverseInterpolator.estimateDuration();
        // The int cast truncates the estimate to whole milliseconds, the unit smoothScrollBy
        // takes.
        final int duration = (int) (springReverseInterpolator.duration + 0f);
        // A dy of 0 keeps the scroll purely horizontal.
        recyclerView.smoothScrollBy(viewWidth, 0, springReverseInterpolator, duration);
    }

}
