/*
 * Supplies dock sizes for a pad layout, each read from a dimension resource in pixels on every
 * call. Unlike the pad desktop metrics, these getters apply no scale here; the scale only goes to
 * the DockMetrics constructor.
 */
package pad.layout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.themeEditer.R;

import dock.DockMetrics;

public final class PadDockMetrics extends DockMetrics {
    public PadDockMetrics(float f) {
        super(f);
    }

    @Override
    public float getDockItemSizeInner() {
        // Returned as the raw resource value, without multiplying by the constructor's scale.
        int dimension = R.dimen.pad_dock_item_size;
        return ThemeApp.getInstance().getResources().getDimension(dimension);
    }

    @Override
    public float getDockItemSpaceInner() {
        int dimension = R.dimen.pad_dock_item_space;
        return ThemeApp.getInstance().getResources().getDimension(dimension);
    }

    @Override
    public float getIconRadiusInner() {
        int dimension = R.dimen.pad_dock_icon_radius;
        return ThemeApp.getInstance().getResources().getDimension(dimension);
    }

    @Override
    public float getMarginBottomInner() {
        int dimension = R.dimen.pad_dock_margin_bottom;
        return ThemeApp.getInstance().getResources().getDimension(dimension);
    }
}
