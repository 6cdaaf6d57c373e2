/*
 * Supplies dock metrics for the fold inner screen, converting fixed dp values with
 * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity on the ThemeApp instance; the four getters
 * here return those conversions unscaled.
 */
package app.layout.grid;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

import dock.DockMetrics;

public final class FoldDockLayoutMini extends DockMetrics {
    /**
     * The scale f is kept only by DockMetrics; none of the overrides below multiply by it.
     */
    public FoldDockLayoutMini(float f) {
        super(f);
    }

    @Override
    public float getDockItemSizeInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 56.0f);
    }

    @Override
    public float getDockItemSpaceInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 44.0f);
    }

    @Override
    public float getIconRadiusInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 14.0f);
    }

    @Override
    public float getMarginBottomInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 36.0f);
    }
}
