/*
 * Maps theme color callbacks onto the tab layout's indicator color. The day and night variants
 * pick fixed indexes from the supplied array. The older-ROM path uses a global primary color, and
 * the default restores the layout's own indicator color.
 */
package app.tabs;

import app.dalletec.ThemeIconUtils2;

import com.torviria.widget.tabs.VTabLayout;

public class TabLayoutColorListener implements ThemeIconUtils2.ThemeIconCallback {
    public final VTabLayout tabLayout;

    public TabLayoutColorListener(VTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // Needs at least three entries; index 2 is used in day mode, while night mode uses index
        // 1.
        this.tabLayout.updateIndicatorColor(colors[2]);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        this.tabLayout.updateIndicatorColor(colors[1]);
    }

    @Override
    public void setSystemColorRom13AndLess(float oritation) {
        // Initialization runs first so that sPrimaryColor is populated before it is read.
        ThemeIconUtils2.initListeners();
        int primaryColor = ThemeIconUtils2.sPrimaryColor;
        // -1 means no primary color, in which case the indicator keeps its current color.
        if (primaryColor != -1) {
            this.tabLayout.updateIndicatorColor(primaryColor);
        }
    }

    @Override
    public void setViewDefaultColor() {
        this.tabLayout.updateIndicatorColor(this.tabLayout.indicatorColor);
    }
}
