package com.evmerel.theme.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout parameter helpers for views whose margins come from dimension resources.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * Sets the view's top margin to the dimension resource, resolved against the view's current
     * configuration. Views without margin layout params are left unchanged.
     */
    public static void setMarginTopDimen(View view, int dimenRes) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = view.getResources().getDimensionPixelSize(dimenRes);
        view.setLayoutParams(params);
    }
}
