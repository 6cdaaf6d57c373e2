/*
 * Dock variant with constant dp values, converted with the default-density helper and ignoring the
 * overseas flag. Its icon (64 dp), radius (16 dp) and bottom margin (58 dp) are larger than in the
 * compact, standard and wide variants.
 */
package dock;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

// 固化参数
public final class DockMetricsFixed extends DockMetrics {
    public DockMetricsFixed(float scale) {
        super(scale);
    }

    @Override
    public float getDockItemSizeInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 64);
    }

    @Override
    public float getDockItemSpaceInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 50);
    }

    @Override
    public float getIconRadiusInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 16);
    }

    @Override
    public float getMarginBottomInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 58);
    }
}
