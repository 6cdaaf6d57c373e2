/*
 * A variant of the split template whose second-pane range depends on the width class and is
 * recomputed on every call instead of cached. For class 8 the minimum leaves room for two
 * minimum-width panes below the large-width threshold.
 */
package com.vivo.rxui.view.splitview.impl;

import android.view.View;

import com.vivo.responsivecore.DeviceInfo;
import layout.responsive.ScreenBreakpoints;

public class DefaultTriadSplitPriorityTemplate extends DefaultSplitPriorityTemplate {

    public DefaultTriadSplitPriorityTemplate(View view, DeviceInfo deviceInfo) {
        super(view, deviceInfo);
    }

    @Override
    public float[] getInitialSecondRange(int widthClass) {
        // The array has two slots, because getPriorityConfig reads only the MIN and MAX entries of
        // the second range.
        float[] ret = new float[2];
        if (widthClass == 4) {
            ret[CACHE_INDEX_MIN] =
                    ScreenBreakpoints.smallWidthThreshold - ScreenBreakpoints.toPixels(MIN_PANE_WIDTH);
            ret[CACHE_INDEX_MAX] = Integer.MAX_VALUE;
        } else if (widthClass == 8) {
            ret[CACHE_INDEX_MIN] = ScreenBreakpoints.largeWidthThreshold
                    - ScreenBreakpoints.toPixels(MIN_PANE_WIDTH) * 2;
            ret[CACHE_INDEX_MAX] = Integer.MAX_VALUE;
        } else {
            ret[CACHE_INDEX_MIN] = -1;
            ret[CACHE_INDEX_MAX] = -1;
        }
        return ret;
    }
}
