/*
 * Gives desktop icon grid measurements in pixels: each getter converts its own fixed dp value with
 * ScreenUtils.dp2pxWithDefaultDeskIconDensity on the ThemeApp instance and multiplies the result
 * by the scale set at construction. Nothing is stored but the scale, so every call converts again.
 */
package app.layout.grid;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

import icon.metrics.IconMetrics;

/**
 * 桌面密度对应的图标间隔
 */
public final class DeskDensityIconLayout implements IconMetrics {

    /**
     * Multiplier on every converted value; at 0.5 the 56 dp icon size yields half the pixels that
     * 56 dp converts to, and the margins shrink by the same factor.
     */
    public final float scale;

    public DeskDensityIconLayout(float f) {
        scale = f;
    }

    @Override
    public float getSingleIconSize() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 56.0f);
    }

    @Override
    public float getIconSpaceHorizontal() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 24.0f);
    }

    @Override
    public float getIconSpaceVertical() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 36.0f);
    }

    @Override
    public float getIconRadius() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 15.0f);
    }

    @Override
    public float getFoldMargin() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 24.0f);
    }

    @Override
    public float getMarginScreenHorizontal() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 36.0f);
    }

    @Override
    public float getMarginScreenTop() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 73.0f);
    }
}
