/*
 * Supplies dock metrics for the fold inner screen, converting fixed dp values with
 * ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity on the ThemeApp instance; the four getters
 * here return those conversions unscaled.
 */
package app.layout.grid;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

import dock.DockMetrics;

public final class FoldDockLayoutMedium extends DockMetrics {
    /**
     * The scale f is kept only by DockMetrics; none of the overrides below multiply by it.
     */
    public FoldDockLayoutMedium(float f) {
        super(f);
    }

    @Override
    public float getDockItemSizeInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 54.0f);
    }

    @Override
    public float getDockItemSpaceInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 20.0f);
    }

    @Override
    public float getIconRadiusInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 12.0f);
    }

    @Override
    public float getMarginBottomInner() {
        return ScreenUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 32.0f);
    }
}
