// Stands in for the UI core's ViewPropertyUtils (vendor library that no registry serves): null-safe view property helpers.
package com.torviria.core.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewPropertyUtils {

    /** Back to the plain state: opaque, unscaled, not offset. */
    public static void applyDefaultStyle(View view) {
        if (view != null) {
            view.setAlpha(1f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setTranslationX(0f);
        }
    }

    public static float getAlpha(View view) {
        return view != null ? view.getAlpha() : 0f;
    }

    public static boolean isEnabled(View view) {
        return view != null && view.isEnabled();
    }

    public static boolean isVisible(View view) {
        return VViewUtils.isVisibility(view);
    }

    public static void setAlpha(View view, float alpha) {
        VViewUtils.setViewAlpha(view, alpha);
    }

    public static void setScale(View view, float scale) {
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    public static void setHorizontalOffset(View view, int offset) {
        if (view != null) {
            view.setTranslationX(offset);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        VViewUtils.setEnabled(view, enabled);
    }

    public static void setVisibility(View view, int visibility) {
        VViewUtils.setVisibility(view, visibility);
    }

    public static void setContentDescription(View view, CharSequence description) {
        VViewUtils.setContentDescription(view, description);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        VViewUtils.setOnClickListener(view, listener);
    }

    public static Object getTag(View view, int key) {
        return view != null ? view.getTag(key) : null;
    }

    public static void setTag(View view, int key, Object tag) {
        if (view != null) {
            view.setTag(key, tag);
        }
    }

    public static void setWidth(View view, int width) {
        VViewUtils.setWidth(view, width);
    }

    public static void setHeight(View view, int height) {
        VViewUtils.setHeight(view, height);
    }

    public static void setMarginTop(View view, int margin) {
        VViewUtils.setMarginTop(view, margin);
    }

    public static void setMarginBottom(View view, int margin) {
        VViewUtils.setMarginBottom(view, margin);
    }

    public static void setMarginStartEnd(View view, int start, int end) {
        VViewUtils.setMarginStartEnd(view, start, end);
    }

    public static void setHorizontalMargin(View view, int margin) {
        VViewUtils.setMarginStartEnd(view, margin, margin);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        return VViewUtils.tintDrawableColor(drawable, tint, mode);
    }
}
