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

public final class FoldIconLayoutLarge implements IconMetrics {

    /**
     * Uniform multiplier on every getter; 1.0 keeps the dp values as written.
     */
    public final float scale;

    public FoldIconLayoutLarge(float f) {
        this.scale = f;
    }

    @Override
    public float getSingleIconSize() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 56.0f);
    }

    @Override
    public float getIconSpaceHorizontal() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 37.0f);
    }

    @Override
    public float getIconSpaceVertical() {
        // The 70 dp vertical gap is the widest among these fold grids; at scale 0.5 it returns
        // half the pixels of 70 dp.
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 70.0f);
    }

    @Override
    public float getIconRadius() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 14.0f);
    }

    @Override
    public float getFoldMargin() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 33.0f);
    }

    @Override
    public float getMarginScreenHorizontal() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 44.0f);
    }

    @Override
    public float getMarginScreenTop() {
        return this.scale * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 65.0f);
    }
}
