/*
 * Wide dock variant whose 40 dp spacing falls between standard's 80 dp and compact's zero. It
 * shares the 62 dp icon, 15 dp radius and 25 dp margin, uses the default-density helper and
 * ignores the overseas flag.
 */
package dock;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public final class DockMetricsWide extends DockMetrics {
    public DockMetricsWide(float scale) {
        super(scale);
    }

    @Override
    public float getDockItemSizeInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 62);
    }

    @Override
    public float getDockItemSpaceInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 40);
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
