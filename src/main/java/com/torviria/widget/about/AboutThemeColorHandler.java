/*
 * Supplies the three color callbacks of VThemeIconUtils.ISystemColorRom14 for a VAboutView: a
 * light dynamic palette, a night palette and a default fallback. Each callback writes straight
 * into the view's toolbar, root and text views and reads tones through its bridge context, so
 * those fields must be set before any callback runs.
 */
package com.torviria.widget.about;

import android.graphics.drawable.ColorDrawable;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * @FileName: AboutThemeColorHandler
 * @Description: 新功色彩控件处理
 */
public final class AboutThemeColorHandler implements VThemeIconUtils.ISystemColorRom14 {

    public final VAboutView aboutView;

    public AboutThemeColorHandler(VAboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public void setMyDynamicColor() {
        aboutView.toolbar.setUseVToolbarOSBackground(false);
        aboutView.toolbar.setCustomVToolBarBackground(new ColorDrawable(VThemeIconUtils.getMyDynamicColorByType(aboutView.bridgeContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95)));
        aboutView.rootView.setBackgroundColor(VThemeIconUtils.getMyDynamicColorByType(aboutView.bridgeContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_95));
        aboutView.appNameView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(aboutView.bridgeContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10));
        int myDynamicColor = VThemeIconUtils.getMyDynamicColorByType(aboutView.bridgeContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_70);
        aboutView.appVersionView.setTextColor(myDynamicColor);
        aboutView.icpView.setTextColor(myDynamicColor);
        aboutView.copyRightView.setTextColor(myDynamicColor);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        aboutView.appNameView.setTextColor(VThemeIconUtils.getMyDynamicColorByType(aboutView.bridgeContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_99));
        int myDynamicColor = VThemeIconUtils.getMyDynamicColorByType(aboutView.bridgeContext, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_50);
        aboutView.appVersionView.setTextColor(myDynamicColor);
        aboutView.icpView.setTextColor(myDynamicColor);
        aboutView.copyRightView.setTextColor(myDynamicColor);
    }

    @Override
    public void setViewDefaultColor() {
        // The fixed background goes to root and toolbar only when all three hold: overseas, the
        // view draws its background, and no global theme is applied; otherwise nothing changes.
        if (VReflectionUtils.isOverSeas() && aboutView.drawsBackground && !aboutView.globalThemeApplied) {
            aboutView.rootView.setBackgroundColor(aboutView.bridgeContext.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5));
            aboutView.toolbar.setUseVToolbarOSBackground(false);
            aboutView.toolbar.setCustomVToolBarBackground(new ColorDrawable(aboutView.bridgeContext.getResources().getColor(R.color.torviria_vabout_background_color_rom13_5)));
        }
    }
}
