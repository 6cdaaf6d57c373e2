/*
 * Colors a number page indicator from the theme through ISystemColorRom14. The day and night
 * callbacks each pass one neutral dynamic color (index 10 by day, 90 at night) unchanged to
 * setIndicatorColor. The default callback falls back to the view's configured color resource.
 * Unlike the dot indicator's listener, it writes no shared static state and affects only the
 * indicator it was built for.
 */
package app.indicator.listener;

import android.content.Context;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.pageindicator.VPageIndicatorNumber;

public final class NumberColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final VPageIndicatorNumber indicator;

    public NumberColorListener(VPageIndicatorNumber vPageIndicatorNumber) {
        this.indicator = vPageIndicatorNumber;
    }

    @Override
    public final void setMyDynamicColor() {
        VPageIndicatorNumber vPageIndicatorNumber = this.indicator;
        Context context = vPageIndicatorNumber.getContext();
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        int i8 = VPageIndicatorNumber.sState;
        vPageIndicatorNumber.setIndicatorColor(myDynamicColorByType);
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        VPageIndicatorNumber vPageIndicatorNumber = this.indicator;
        Context context = vPageIndicatorNumber.getContext();
        int myDynamicColorByType = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
        int i8 = VPageIndicatorNumber.sState;
        vPageIndicatorNumber.setIndicatorColor(myDynamicColorByType);
    }

    @Override
    public final void setViewDefaultColor() {
        VPageIndicatorNumber vPageIndicatorNumber = this.indicator;
        int i8 = vPageIndicatorNumber.colorResId;
        // -1 means no default color resource was configured.
        if (i8 != -1) {
            // The resource is resolved against the context that getContextOf returns for the
            // indicator.
            vPageIndicatorNumber.setIndicatorColor(VResUtils.getColor(VPageIndicatorNumber.getContextOf(vPageIndicatorNumber), i8));
        }
    }
}
