/*
 * Applies theme colour callbacks from VThemeIconUtils to a ClassicsAbstract refresh header by
 * writing its public mTextColor and mAccentColor fields directly.
 */
package app.theme;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.smartrefresh.internal.ClassicsAbstract;

/**
 * Every callback resets the text colour to its default first; only the accent colour
 * differs between callbacks.
 */
public final class SystemColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final ClassicsAbstract refreshHeader;

    public SystemColorListener(ClassicsAbstract refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        refreshHeader.mTextColor = refreshHeader.mDefaultTextColor;
        // Day mode takes the accent from index 2 of the palette and night mode from index 1, so
        // the array needs at least three entries or two entries respectively.
        refreshHeader.mAccentColor = colors[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        refreshHeader.mTextColor = refreshHeader.mDefaultTextColor;
        refreshHeader.mAccentColor = colors[1];
    }

    @Override
    public void setViewDefaultColor() {
        refreshHeader.mTextColor = refreshHeader.mDefaultTextColor;
        refreshHeader.mAccentColor = refreshHeader.mDefaultAccentColor;
    }

    @Override
    public void setSystemColorRom13AndLess(float systemColorDepth) {
        // Ignores the colour depth and falls back to the header's default text and accent colours.
        setViewDefaultColor();
    }

    @Override
    public void setMyDynamicColor() {
        refreshHeader.mTextColor = refreshHeader.mDefaultTextColor;
        // Reads the accent from the header's context, passing MY_PRIMARY with MY_INDEX_40 here and
        // MY_INDEX_80 in the night-mode variant below.
        refreshHeader.mAccentColor = VThemeIconUtils.getMyDynamicColorByType(refreshHeader.mContext,VThemeIconUtils.MY_PRIMARY,VThemeIconUtils.MY_INDEX_40);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        refreshHeader.mTextColor = refreshHeader.mDefaultTextColor;
        refreshHeader.mAccentColor = VThemeIconUtils.getMyDynamicColorByType(refreshHeader.mContext,VThemeIconUtils.MY_PRIMARY,VThemeIconUtils.MY_INDEX_80);
    }
}
