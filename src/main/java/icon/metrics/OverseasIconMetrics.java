/*
 * Supplies icon dimensions that depend on the region flag. The constructor reads
 * DeviceTypeUtils.isOverseas() once. Spacing, margins and radius each pick one of two dp values
 * from that flag, convert it with ScreenUtils.dp2pxWithDefaultDeskIconDensity and multiply by
 * scale. Icon size is always 62 dp scaled, and the fold margin is always zero.
 */
package icon.metrics;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;

public final class OverseasIconMetrics implements IconMetrics {
    public final float scale;
    /**
     * Cached region flag, so a later change in what isOverseas returns does not affect this
     * instance.
     */
    public final boolean overseas;

    public OverseasIconMetrics(float scale) {
        this.scale = scale;
        overseas = DeviceTypeUtils.isOverseas();
    }

    @Override
    public float getFoldMargin() {
        return 0;
    }

    @Override
    public float getSingleIconSize() {
        return scale * ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), 62);
    }

    @Override
    public float getIconSpaceHorizontal() {
        // For example, when overseas is true, 28 dp is converted and then scaled; otherwise 20 dp
        // is used.
        float f = overseas ? 28.0F :
                20.0F;
        return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), f) * scale;
    }

    @Override
    public float getIconSpaceVertical() {
        // 42 dp when overseas, 36 dp otherwise.
        float f = overseas ? 42.0F :
                36.0F;
        return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), f) * scale;
    }

    @Override
    public float getMarginScreenHorizontal() {
        // 30 dp when overseas, 26 dp otherwise.
        float f = overseas ? 30.0F :
                26.0F;
        return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), f) * scale;

    }

    @Override
    public float getMarginScreenTop() {
        // 68 dp when overseas, 65 dp otherwise.
        float f = overseas ? 68.0F :
                65.0F;
        return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), f) * scale;
    }

    @Override
    public float getIconRadius() {
        // 17.5 dp when overseas, 13 dp otherwise.
        float f = overseas ? 17.5F :
                13.0F;
        return ScreenUtils.dp2pxWithDefaultDeskIconDensity(ThemeApp.getInstance(), f) * scale;
    }
}
