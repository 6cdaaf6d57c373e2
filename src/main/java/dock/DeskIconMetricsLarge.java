/*
 * Supplies the large desk-icon layout values in pixels. Each value is picked by the overseas flag
 * that DockMetrics reads once at construction, then converted from dp with ScreenUtils' desk-icon
 * density helper. The base class multiplies each raw value by scale, so these getters return
 * unscaled values.
 */
package dock;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

/** 大尺寸桌面图标 */
public final class DeskIconMetricsLarge extends DockMetrics {
    public DeskIconMetricsLarge(float scale) {
        super(scale);
    }

    @Override
    public float getDockItemSizeInner() {
        // Every getter here branches on the same flag. For example, the size is 62 dp overseas
        // versus 54 dp otherwise, and with scale 1.5 getDockItemSize returns the converted 62 dp
        // times 1.5.
        if (overseas) {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 62);
        } else {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 54);
        }
    }

    @Override
    public float getDockItemSpaceInner() {
        if (overseas) {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 28);
        } else {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 20);
        }
    }

    @Override
    public float getIconRadiusInner() {
        if (overseas) {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 17.5f);
        } else {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 12);
        }
    }

    @Override
    public float getMarginBottomInner() {
        if (overseas) {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 44);
        } else {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 32);
        }
    }
}
