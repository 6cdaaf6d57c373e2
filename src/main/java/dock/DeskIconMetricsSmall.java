/*
 * Supplies the small desk-icon layout values in pixels, converted from dp with ScreenUtils'
 * desk-icon density helper and chosen by the overseas flag fixed in DockMetrics. The base class
 * applies scale to each value.
 */
package dock;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

/** 小尺寸桌面图标 */
public final class DeskIconMetricsSmall extends DockMetrics {
    public DeskIconMetricsSmall(float scale) {
        super(scale);
    }

    @Override
    public float getDockItemSizeInner() {
        if (overseas) {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 60);
        } else {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 50);
        }
    }

    @Override
    public float getDockItemSpaceInner() {
        // Spacing is narrower overseas here, 12 dp against 17 dp. This is the opposite of the
        // large variant, where overseas spacing is 28 dp against 20 dp, while the small variant's
        // size, radius and margin still grow overseas.
        if (overseas) {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 12);
        } else {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 17);
        }
    }

    @Override
    public float getIconRadiusInner() {
        if (overseas) {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 12.5f);
        } else {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 11);
        }
    }

    @Override
    public float getMarginBottomInner() {
        if (overseas) {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 46);
        } else {
            return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 31);
        }
    }
}
