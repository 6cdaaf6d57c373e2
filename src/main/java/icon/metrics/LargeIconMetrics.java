/*
 * Supplies large-layout icon dimensions. Each getter converts a fixed dp value with
 * ScreenUtils.dp2pxWithDefaultDeskIconDensity and the ThemeApp instance, then multiplies it by the
 * scale set at construction. The dp values are 60 for icon size, 12 for horizontal spacing, 44 for
 * vertical spacing, 22 for the side margin, 68 for the top margin and 16.5 for the radius. Nothing
 * is stored between calls.
 */
package icon.metrics;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public final class LargeIconMetrics implements IconMetrics {
    /**
     * Multiplier on every converted value; for example, 2 doubles the helper's result for 60 dp.
     */
    public final float scale;
    public LargeIconMetrics(float scale) { this.scale = scale;  }

    @Override
    public float getFoldMargin() {
        // Stays zero regardless of scale.
        return 0;
    }

    @Override
    public float getSingleIconSize() {
        float size = 60.0F;
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), size);
    }

    @Override
    public float getIconSpaceHorizontal() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 12.0F);
        return f * scale;
    }

    @Override
    public float getIconSpaceVertical() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 44.0F);
        return f * scale;
    }

    @Override
    public float getMarginScreenHorizontal() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 22.0F);
        return f * scale;
    }

    @Override
    public float getMarginScreenTop() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 68.0F);
        return f * scale;
    }

    @Override
    public float getIconRadius() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 16.5F);
        return f * scale;
    }
}
