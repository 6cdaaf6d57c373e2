/*
 * Takes theme colors for a dot indicator through the ISystemColorRom14 callbacks. The day and
 * night callbacks each read one neutral dynamic color and derive three colors from it by changing
 * only its alpha byte. The selected and unselected colors go into static fields shared by every
 * indicator, while the background color is set on this indicator alone. Nothing is invalidated
 * here, so the new colors appear on the next draw, and the default-color callback does nothing.
 */
package app.indicator.listener;

import android.content.Context;
import android.graphics.Color;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.pageindicator.VPageIndicatorImp;

public final class IndicatorColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VPageIndicatorImp indicator;

    public IndicatorColorListener(VPageIndicatorImp vPageIndicator) {
        this.indicator = vPageIndicator;
    }

    @Override
    public final void setMyDynamicColor() {
        VLogUtils.e("vpageindicator_6.0.2.2", "updateTyleColor setMyDynamicColor ");
        VPageIndicatorImp vPageIndicator = this.indicator;
        Context context = vPageIndicator.getContext();
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        // (int)(alpha * factor) << 24 builds a new alpha byte, and 16777215 (0xFFFFFF) keeps the
        // RGB. For an opaque color (alpha 255) this gives 153 for selected, 76 for unselected
        // (76.5 truncated) and 12 for the background (12.75 truncated).
        VPageIndicatorImp.globalSelectedColor = ((int) (Color.alpha(myDynamicColorByType) * 0.6f) << 24) | (16777215 & myDynamicColorByType);
        VPageIndicatorImp.globalUnselectedColor = ((int) (Color.alpha(myDynamicColorByType) * 0.3f) << 24) | (16777215 & myDynamicColorByType);
        vPageIndicator.backgroundColor = ((int) (Color.alpha(myDynamicColorByType) * 0.05f) << 24) | (16777215 & myDynamicColorByType);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        VLogUtils.e("vpageindicator_6.0.2.2", "updateTyleColor setMyDynamicColorNightMode ");
        VPageIndicatorImp vPageIndicator = this.indicator;
        Context context = vPageIndicator.getContext();
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        // At night the selected color keeps the dynamic color's own alpha; for an opaque color the
        // unselected alpha is 114 (114.75 truncated) and the background alpha is 51.
        VPageIndicatorImp.globalSelectedColor = myDynamicColorByType;
        VPageIndicatorImp.globalUnselectedColor = ((int) (Color.alpha(myDynamicColorByType) * 0.45f) << 24) | (16777215 & myDynamicColorByType);
        vPageIndicator.backgroundColor = ((int) (Color.alpha(myDynamicColorByType) * 0.2f) << 24) | (16777215 & myDynamicColorByType);
    }

    @Override
    public final void setViewDefaultColor() {
    }
}
