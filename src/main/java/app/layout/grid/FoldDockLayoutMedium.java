package app.layout.grid;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DisplayUtils;

import dock.DockMetrics;

/**
 * Dock metrics for the fold inner screen. The constructor argument is handed to DockMetrics only;
 * the getters below return unscaled conversions.
 */
public final class FoldDockLayoutMedium extends DockMetrics {
    public FoldDockLayoutMedium(float f) {
        super(f);
    }

    @Override
    public float getDockItemSizeInner() {
        return DisplayUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 54.0f);
    }

    @Override
    public float getDockItemSpaceInner() {
        return DisplayUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 20.0f);
    }

    @Override
    public float getIconRadiusInner() {
        return DisplayUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 12.0f);
    }

    @Override
    public float getMarginBottomInner() {
        return DisplayUtils.dp2pxFoldInnerScreenWithDefaultDensity(ThemeApp.getInstance(), 32.0f);
    }
}
