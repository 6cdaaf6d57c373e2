/*
 * Runs deferred work on a dot indicator, with the kind fixed at construction choosing the job.
 * Kind 0 refreshes the theme colors and layout direction and redraws only when one of them
 * changed. Kind 1 clears a long-press state that is still set. The one-argument constructor is
 * shorthand for kind 1. Both kinds read and write the indicator's fields directly and call
 * invalidate, so they belong on the view's UI thread.
 */
package app.indicator.listener;

import android.view.View;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.pageindicator.VPageIndicatorImp;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

/**
 * Deferred work on a dot indicator view. Kind 0 is a config change and 1 the long-click exit
 * check, the two kinds created.
 */
public final class IndicatorConfigRunnable implements Runnable {
    /**
     * Unlike view, kind is not final, so it can be reassigned after construction.
     */
    public int kind;
    public final View view;

    public IndicatorConfigRunnable(View view, int i8) {
        this.kind = i8;
        this.view = view;
    }

    // Long-click exit check for a page indicator.
    public IndicatorConfigRunnable(VPageIndicatorImp vPageIndicator) {
        this(vPageIndicator, 1);
    }

    @Override
    public final void run() {
        int i8 = this.kind;
        View view = this.view;
        switch (i8) {
            case 0:
                VPageIndicatorImp vPageIndicatorImp = (VPageIndicatorImp) view;
                // updateThemeColors reports whether the colors changed. Only then are the shared
                // selected and unselected colors logged in hex and the view redrawn.
                if (vPageIndicatorImp.updateThemeColors()) {
                    StringBuilder sb2 = new StringBuilder("onConfigurationChanged : ");
                    PluginUtils.appendHexInt(VPageIndicatorImp.globalSelectedColor, sb2, " , ");
                    VLogUtils.d(sb2.append(Integer.toHexString(VPageIndicatorImp.globalUnselectedColor)).toString());
                    vPageIndicatorImp.invalidate();
                }
                boolean isRtl = VDisplayUtils.isRtl();
                // The cached isRtl is compared with the current direction from VDisplayUtils, so a
                // configuration change that keeps the same direction causes no extra redraw.
                if (vPageIndicatorImp.isRtl != isRtl) {
                    VLogUtils.d("onConfigurationChanged isRtl : " + vPageIndicatorImp.isRtl + " to " + isRtl);
                    vPageIndicatorImp.isRtl = isRtl;
                    vPageIndicatorImp.invalidate();
                    return;
                }
                return;
            case 1:
                VPageIndicatorImp vPageIndicatorImp2 = (VPageIndicatorImp) view;
                VLogUtils.i("vpageindicator_6.0.2.2", "CheckLongClickExit : " + vPageIndicatorImp2.isLongPressed);
                // The flag is cleared and the view redrawn only when a long press is still
                // recorded; otherwise the check just logs.
                if (vPageIndicatorImp2.isLongPressed) {
                    vPageIndicatorImp2.isLongPressed = false;
                    vPageIndicatorImp2.invalidate();
                    return;
                }
                return;
        }
    }
}
