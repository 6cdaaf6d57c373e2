/*
 * Supplies small-layout icon dimensions. Each getter converts a fixed dp value with
 * ScreenUtils.dp2pxWithDefaultDeskIconDensity and the ThemeApp instance, then multiplies it by the
 * constructor's scale. The dp values are 50 for icon size, 17 for both spacings, 21 for the side
 * margin, 57 for the top margin and 11 for the radius. Results are recomputed on each call.
 */
package icon.metrics;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public final class SmallIconMetrics implements IconMetrics {
    /**
     * Multiplier applied after conversion; 0.8 yields 80 percent of the helper's output.
     */
    public final float scale;
    public SmallIconMetrics(float scale) { this.scale = scale; }

    @Override
    public float getFoldMargin() {
        // Zero whatever the scale.
        return 0;
    }

    @Override
    public float getSingleIconSize() {
        float size = 50.0F;
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), size);
    }

    @Override
    public float getIconSpaceHorizontal() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 17.0F);
        return f * scale;
    }

    @Override
    public float getIconSpaceVertical() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 17.0F);
        return f * scale;
    }

    @Override
    public float getMarginScreenHorizontal() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 21.0F);
        return f * scale;
    }

    @Override
    public float getMarginScreenTop() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 57.0F);
        return f * scale;
    }

    @Override
    public float getIconRadius() {
        float f = ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 11.0F);
        return f * scale;
    }
}
