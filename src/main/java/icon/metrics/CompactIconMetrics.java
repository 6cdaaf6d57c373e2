/*
 * Supplies compact icon-grid dimensions. Each getter passes a fixed dp value through
 * ScreenUtils.dp2pxWithDefaultDeskIconDensity with the ThemeApp instance, then multiplies the
 * result by the scale given at construction. The dp values are 62 for icon size, 20 for both
 * spacings, 26 for the side margin, 61 for the top margin and 15 for the corner radius. Nothing is
 * cached, so every call converts again.
 */
package icon.metrics;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public final class CompactIconMetrics implements IconMetrics {
    /**
     * Multiplier applied to every converted value. For example, 0.5 halves whatever the helper
     * returns for 62 dp.
     */
    public final float scale;
    public CompactIconMetrics(float scale) { this.scale = scale; }

    @Override
    public float getFoldMargin() {
        // Ignores scale and is fixed at zero.
        return 0;
    }

    @Override
    public float getSingleIconSize() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 62);
    }

    @Override
    public float getIconSpaceHorizontal() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 20.0F);
        return f * scale;
    }

    @Override
    public float getIconSpaceVertical() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 20.0F);
        return f * scale;
    }

    @Override
    public float getMarginScreenHorizontal() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 26.0F);
        return f * scale;
    }

    @Override
    public float getMarginScreenTop() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 61.0F);
        return f * scale;
    }

    @Override
    public float getIconRadius() {
        float radius = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 15.0F);
        return radius * scale;
    }
}
