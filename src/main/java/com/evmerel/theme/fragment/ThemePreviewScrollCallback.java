/*
 * Fades the online preview toolbar as the list scrolls, using the top scroll percentage. When
 * toolbar blur works, the blur alpha follows the value; otherwise only the title divider alpha
 * does. The bottom percentage is only passed to a logging call.
 */
package com.evmerel.theme.fragment;

import app.blur.ScrollBlurCallback;

/**
 * 在线预览页面Fragment的滚动模糊回调类
 * 处理滚动时的模糊效果
 */
public final class ThemePreviewScrollCallback implements ScrollBlurCallback {

    public final CuteThemePreviewFragment fragment;

    public ThemePreviewScrollCallback(CuteThemePreviewFragment preview) {
        fragment = preview;
    }

    @Override
    public void onScrollTopCalculated(float topPercent) {
        CuteThemePreviewFragment context = fragment;
        // The toolbar may not exist yet, and then the callback does nothing.
        if (context.toolbar != null) {
            if (context.toolbar.isBlurSuccess()) {
                context.toolbar.setVToolbarBlureAlpha(topPercent);
            } else {
                context.toolbar.setTitleDividerAlpha(topPercent);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float bottomPercent) {
        androidx.compose.material.ripple.n_2.s("onScrollBottomCalculated: bottomPercent is ", bottomPercent,
                "CuteThemePreviewFragment");
    }
}
