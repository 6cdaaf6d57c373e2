/*
 * Gives a view a G2 rounded-rect outline that covers its full width and height at the fixed
 * radius.
 */
package com.torviria.widget.vgearseekbar;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.core.utils.G2CornerUtil;

/**
 * Concrete ViewOutlineProvider that creates a G2 rounded-rect outline.
 */
public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundRectOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The size is read from the view on each call, so every recompute uses the current bounds.
        G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, view.getWidth(), view.getHeight(), radius, view);
    }
}
