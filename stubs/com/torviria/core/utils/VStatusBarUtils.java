// Stands in for the UI core's VStatusBarUtils (vendor library that no registry serves): the status bar height from the framework dimension.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

public class VStatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : VPixelUtils.dp2Px(context, 24.0f);
    }
}
