/*
 * Supplies icon layout metrics for a second pad desktop grid, each read from its own dimension
 * resources and multiplied by the scale given at construction. The fold margin is a fixed zero
 * that the scale does not touch.
 */
package pad.layout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.themeEditer.R;

import icon.metrics.IconMetrics;

public final class PadDesktop65Metrics implements IconMetrics {
    /**
     * Multiplier for every resource-based value; 1.0 keeps resource sizes unchanged.
     */
    public final float scale;

    public PadDesktop65Metrics(float f) {
        this.scale = f;
    }

    /**
     * Reads the dimension in pixels through Resources.getDimension on every call, so it follows
     * the current configuration. Example: a 16 px dimension with scale 0.5 returns 8.
     */
    public final float scaleDimen(int i) {
        return ThemeApp.getInstance().getResources().getDimension(i) * this.scale;
    }

    @Override
    public float getFoldMargin() {
        return 0.0f;
    }

    @Override
    public float getIconRadius() {
        return scaleDimen(R.dimen.pad_desktop_65_icon_radius);
    }

    @Override
    public float getIconSpaceHorizontal() {
        return scaleDimen(R.dimen.pad_desktop_65_icon_space_horizontal);
    }

    @Override
    public float getIconSpaceVertical() {
        return scaleDimen(R.dimen.pad_desktop_65_icon_space_vertical);
    }

    @Override
    public float getMarginScreenHorizontal() {
        return scaleDimen(R.dimen.pad_desktop_65_margin_screen_horizontal);
    }

    @Override
    public float getMarginScreenTop() {
        return scaleDimen(R.dimen.pad_desktop_65_margin_screen_top);
    }

    @Override
    public float getSingleIconSize() {
        return scaleDimen(R.dimen.pad_desktop_65_single_icon_size);
    }
}
