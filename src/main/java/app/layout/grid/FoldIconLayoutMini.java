/*
 * Supplies icon grid measurements for the fold inner screen in pixels: each getter converts a
 * fixed dp value through ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity on the ThemeApp
 * instance and multiplies by the scale given at construction. Unlike the fold dock metrics, every
 * value here, margins included, follows the scale.
 */
package app.layout.grid;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

import icon.metrics.IconMetrics;

public final class FoldIconLayoutMini implements IconMetrics {

    /**
     * Uniform multiplier on every getter; 1.0 keeps the dp values as written.
     */
    public final float scale;

    public FoldIconLayoutMini(float f) {
        this.scale = f;
    }

    @Override
    public float getSingleIconSize() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 44.0f);
    }

    @Override
    public float getIconSpaceHorizontal() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 12.0f);
    }

    @Override
    public float getIconSpaceVertical() {
        // Matches the 12 dp horizontal gap, so rows and columns stay equally spaced at any scale.
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 12.0f);
    }

    @Override
    public float getIconRadius() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 10.0f);
    }

    @Override
    public float getFoldMargin() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 16.0f);
    }

    @Override
    public float getMarginScreenHorizontal() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 35.0f);
    }

    @Override
    public float getMarginScreenTop() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 63.0f);
    }
}
