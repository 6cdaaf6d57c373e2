/*
 * Window-insets listener that pads its view to the navigation bar insets and can make the
 * navigation bar transparent. Left and right padding always follow the insets, and top padding is
 * applied only when applyTopPadding is set. Bottom padding is applied only when a three-button bar
 * or launcher taskbar is showing and needNavigation is set. On non-overseas devices with neither
 * bar showing, the window's bar is made transparent so content draws behind the gesture area. The
 * insets are returned unconsumed, so child views still receive them.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VNavigationBarUtils;

public final class CustomLogicListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final Activity activity;
    public final boolean needNavigation, applyTopPadding;

    public CustomLogicListener(Activity activity, boolean needNavigation, boolean applyTopPadding) {
        this.activity = activity;
        this.needNavigation = needNavigation;
        this.applyTopPadding = applyTopPadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        if(navigationBars != null){
            int paddingBottom = 0;
            boolean isThreeBtnNavBarStyle = false, isTaskBarVisible = false;
            Activity activity2 = this.activity;
            // With an invalid activity both flags stay false and the bottom padding stays 0; the
            // colour block below is also skipped because it checks validity again.
            if(ContextUtils2.isContextValid(activity2)) {
                isThreeBtnNavBarStyle = VNavigationBarUtils.isNavigationBarShowV2(activity2);
                isTaskBarVisible = NavBarManager.getLauncherTaskBarShow(activity2);
                // Logs the navigation bar state
                StringBuilder sb_soft = com.vivo.wallet.pay.plugin.model.PluginUtils.buildBooleanPairString("isThreeBtnNavBarStyle = ",
                        isThreeBtnNavBarStyle, " , isLauncherTaskBarVisible = ", isTaskBarVisible,
                        " , needNavigation = ");
                androidx.profileinstaller.c_2.v(sb_soft, needNavigation, "AndroidNewFeatureAdapterUtils");
                // Example: a 126 px bottom inset with a three-button bar and needNavigation true
                // gives paddingBottom 126. Under gesture navigation with no taskbar it stays 0 and
                // content extends under the bar.
                if ((isThreeBtnNavBarStyle || isTaskBarVisible) && needNavigation) {
                    paddingBottom = navigationBars.bottom;
                }
            }
            com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("paddingBottom = ", paddingBottom, "AndroidNewFeatureAdapterUtils");

            v.setPadding(navigationBars.left, applyTopPadding ? navigationBars.top : 0, navigationBars.right, paddingBottom);

            if(!DeviceTypeUtils.isOverseas() && ContextUtils2.isContextValid(activity)){
                Window window = activity.getWindow();
                if(window != null && !isThreeBtnNavBarStyle && !isTaskBarVisible){
                    try {
                        // setNavigationBarContrastEnforced exists only from API 29. Turning it off
                        // stops the system from drawing a contrast scrim over the transparent bar.
                        if(Build.VERSION.SDK_INT >= 29){
                            window.setNavigationBarContrastEnforced(false);
                        }
                        window.setNavigationBarColor(Color.TRANSPARENT);
                    } catch (Exception e){
                        androidx.compose.material.ripple.n_2.w("updateNarBarColor err : ", e, "AndroidNewFeatureAdapterUtils");
                    }
                }
            }
        }
        return insets;
    }
}
