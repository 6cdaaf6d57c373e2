/*
 * Compact dock variant with a 62 dp icon, a 15 dp radius and a 25 dp bottom margin. Values are
 * converted with the default-density helper, and there is no overseas branch.
 */
package dock;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public final class DockMetricsCompact extends DockMetrics {
    public DockMetricsCompact(float scale) {
        super(scale);
    }

    @Override
    public float getDockItemSizeInner() {
        return ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 62);
    }

    @Override
    public float getDockItemSpaceInner() {
        // Zero spacing stays zero after getDockItemSpace multiplies it by any scale.
        return 0f;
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
