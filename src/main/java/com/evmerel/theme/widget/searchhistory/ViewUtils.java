/*
 * Static view helpers for the search-history widgets: setting a view's top margin, reflectively
 * calling setNightMode(0) on a view while night mode is on, fading a color's alpha by a fraction,
 * and tinting a drawable resource with that faded color and applying it as a view background.
 * setViewDrawable clamps the fraction and then relies on getAlphaColor, while the other helpers
 * stand alone.
 */
package com.evmerel.theme.widget.searchhistory;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VResUtils;

import java.lang.reflect.Method;

public class ViewUtils {
    private static final String TAG = "vSearchHistory_ViewUtils";

    /**
     * Sets the view's top margin to offset; its layout params must be margin params.
     */
    public static void applyTopOffset(View view, int offset) {
        // The cast throws ClassCastException if the parent gave the view non-margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = offset;
        // Re-assigning the params is what makes the view pick up the changed margin on the next
        // layout.
        view.setLayoutParams(params);
    }

    /**
     * 夜间模式下，通过反射调用 View#setNightMode(0) 适配该view的暗色模式
     *
     * @param view     需要指定设置暗色模式的view
     */
    public static void adaptNightModeForView(View view) {
        // A null view and day mode both skip the reflective call, so the view is left as it is.
        boolean checkNightMode = view != null && VNightModeUtils.isNightMode(view.getContext());
        if (checkNightMode) {
            try {
                Class<?> clazz = Class.forName("android.view.View");
                // Lookup or invocation failures, such as the method being absent on the running
                // platform, are caught and only logged.
                Method method = clazz.getMethod("setNightMode", int.class);
                method.invoke(view, 0);
            } catch (Exception e) {
                VLogUtils.e(TAG, "adaptNightMode error:" + e.getMessage());
            }
        } else {
            VLogUtils.d(TAG+" adaptNightModeForView view is null or notnight mode");
        }
    }



    /**
     * 按比例降低颜色的alpha值，RGB保持不变
     */
    public static int getAlphaColor(@ColorInt int color,float alpha) {
        // Shifting binds tighter than OR, so the scaled alpha byte replaces the top 8 bits while
        // RGB is kept. For example, 0xFF112233 with alpha 0.25 gives 255 × 0.75 = 191.25,
        // truncated to 191 (0xBF), so the result is 0xBF112233.
        return  (int) (Color.alpha(color) * (1 - alpha)) << 24 | color & 0x00FFFFFF;
    }



    /**
     * 配置view的Color和AlphaColor
     *
     * @param origin  源view,为null时直接返回
     * @param originDrawableId 源view的背景，
     * @param color 原color
     * @param alpha 颜色alpha值降低的比例（范围 0f~1f，超出范围会被截断）
     */
    public static void setViewDrawable(View origin,@DrawableRes int originDrawableId,@ColorInt int color, float alpha) {
        if (origin == null) {
            VLogUtils.d(TAG+" setImageViewDrawable origin is null or alpha is error need in (0f ~ 1f)");
            return;
        }
        Drawable deleteBgDrawable = VResUtils.getDrawable(origin.getContext(), originDrawableId);
        if (deleteBgDrawable == null) {
            VLogUtils.d(TAG+" setImageViewDrawable deleteBgDrawable is null");
            return;
        }
        // Clamping keeps the fade factor within 0..1. An input of 1.5 becomes 1, which yields a
        // fully transparent tint.
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 1 ? 1 : alpha;
        // SRC_ATOP paints the tint only over the drawable's existing pixels, so the background
        // keeps its shape and takes the faded color.
        deleteBgDrawable.setColorFilter(getAlphaColor(color,alpha), PorterDuff.Mode.SRC_ATOP);
        origin.setBackground(deleteBgDrawable);
    }



}
