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

public final class FoldIconLayoutCompact implements IconMetrics {

    /**
     * Uniform multiplier on every getter; 1.0 keeps the dp values as written.
     */
    public final float scale;

    public FoldIconLayoutCompact(float f) {
        this.scale = f;
    }

    @Override
    public float getSingleIconSize() {
        // At scale 0.5 this returns half the pixels that 52 dp converts to.
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 52.0f);
    }

    @Override
    public float getIconSpaceHorizontal() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 12.0f);
    }

    @Override
    public float getIconSpaceVertical() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 40.0f);
    }

    @Override
    public float getIconRadius() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 15.0f);
    }

    @Override
    public float getFoldMargin() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 16.0f);
    }

    @Override
    public float getMarginScreenHorizontal() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 30.0f);
    }

    @Override
    public float getMarginScreenTop() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 73.0f);
    }
}
