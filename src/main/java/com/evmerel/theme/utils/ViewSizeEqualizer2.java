/*
 * Gives three views the same size, using the largest width and the largest height among them. It
 * does nothing if any view has zero height or if all three heights already match, so differing
 * widths alone never trigger a resize.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.torviria.core.utils.VViewUtils;

public final class ViewSizeEqualizer2 implements Runnable {
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public ViewSizeEqualizer2(View viewA, View viewB, View viewC) {
        firstView = viewA;
        secondView = viewB;
        thirdView = viewC;
    }

    @Override
    public void run() {
        View view = firstView;
        int viewAW = view.getWidth();
        int viewAH = view.getHeight();

        View sView = secondView;
        int viewBW = sView.getWidth();
        int viewBH = sView.getHeight();

        View tView = thirdView;
        int viewCW = tView.getWidth();
        int viewCH = tView.getHeight();

        if (viewAH == 0 || viewBH == 0 || viewCH == 0) {
            ThemeLog.w("ViewUtils", "height is 0.");
        } else if (viewAH == viewCH && viewAH == viewBH) {
            ThemeLog.w("ViewUtils", "height is equal.");
        } else {
            // Example: sizes 100x40, 80x60 and 120x50 all become 120x60; the width and height
            // maxima may come from different views.
            int maxW = Math.max(Math.max(viewAW, viewBW), viewCW);
            int maxH = Math.max(Math.max(viewAH, viewBH), viewCH);

            VViewUtils.setWidth(view, maxW);
            VViewUtils.setHeight(view, maxH);
            VViewUtils.setWidth(sView, maxW);
            VViewUtils.setHeight(sView, maxH);
            VViewUtils.setWidth(tView, maxW);
            VViewUtils.setHeight(tView, maxH);
        }


    }

}
