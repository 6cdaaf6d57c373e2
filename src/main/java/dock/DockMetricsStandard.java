/*
 * Standard dock variant with the same 62 dp icon, 15 dp radius and 25 dp margin as the compact and
 * wide variants. It differs only in spacing: 80 dp here, 40 dp in wide and 0 in compact. Values
 * use the default-density helper and ignore the overseas flag.
 */
package dock;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public final class DockMetricsStandard extends DockMetrics {
    public DockMetricsStandard(float scale) {
        super(scale);
    }

    @Override
    public float getDockItemSizeInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 62);
    }

    @Override
    public float getDockItemSpaceInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 80);
    }

    @Override
    public float getIconRadiusInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 15);
    }

    @Override
    public float getMarginBottomInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 25);
    }
}
