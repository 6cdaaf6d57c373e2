/*
 * Supplies dock metrics for the fold inner screen, converting fixed dp values with
 * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity on the ThemeApp instance; the four getters
 * here return those conversions unscaled.
 */
package app.layout.grid;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

import dock.DockMetrics;

public final class FoldDockLayoutLarge extends DockMetrics {
    /**
     * The scale f is kept only by DockMetrics; none of the overrides below multiply by it.
     */
    public FoldDockLayoutLarge(float f) {
        super(f);
    }

    @Override
    public float getDockItemSizeInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 56.0f);
    }

    @Override
    public float getDockItemSpaceInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 18.0f);
    }

    @Override
    public float getIconRadiusInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 15.0f);
    }

    @Override
    public float getMarginBottomInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 47.0f);
    }
}
