/*
 * Supplies default icon-grid dimensions. Each getter converts a fixed dp value with
 * ScreenUtils.dp2pxWithDefaultDeskIconDensity and the ThemeApp instance, then multiplies it by the
 * constructor's scale. The dp values are 64 for icon size, 50 for horizontal spacing, 80 for
 * vertical spacing, 34 for the side margin, 64 for the top margin and 16 for the radius. Values
 * are recomputed on every call.
 */
package icon.metrics;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public final class DefaultIconMetrics implements IconMetrics {

    /**
     * Multiplier for every converted value; 1 leaves the helper's output unchanged.
     */
    public final float scale;
    public DefaultIconMetrics(float scale) { this.scale = scale; }

    @Override
    public float getFoldMargin() {
        // Fixed at zero and not affected by scale.
        return 0;
    }

    @Override
    public float getSingleIconSize() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 64.0F);
    }

    @Override
    public float getIconSpaceHorizontal() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 50.0F);
        return f * scale;
    }

    @Override
    public float getIconSpaceVertical() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 80.0F);
        return f * scale;
    }

    @Override
    public float getMarginScreenHorizontal() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 34.0F);
        return f * scale;
    }

    @Override
    public float getMarginScreenTop() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 64.0F);
        return f * scale;
    }

    @Override
    public float getIconRadius() {
        float v = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 16.0F);
        return v * scale;
    }
}
