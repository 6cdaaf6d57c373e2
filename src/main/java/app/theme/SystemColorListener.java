package app.theme;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.smartrefresh.internal.ClassicsAbstract;

/**
 * Every callback copies L into M first, so M is reset no matter which colour source wins; only O
 * differs between callbacks.
 */
public final class SystemColorListener implements VThemeIconUtils.ISystemColorRom14 {
    public final ClassicsAbstract refreshHeader;

    public SystemColorListener(ClassicsAbstract refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        refreshHeader.M = refreshHeader.L;
        // Day mode takes index 2 of the system palette, so colors needs at least three entries.
        refreshHeader.O = colors[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        refreshHeader.M = refreshHeader.L;
        // Night mode takes index 1, so colors needs at least two entries.
        refreshHeader.O = colors[1];
    }

    @Override
    public void setViewDefaultColor() {
        refreshHeader.M = refreshHeader.L;
        refreshHeader.O = refreshHeader.N;
    }

    @Override
    public void setSystemColorRom13AndLess(float systemColorDepth) {
        // The depth value is ignored; older systems always get the default colour.
        setViewDefaultColor();
    }

    @Override
    public void setMyDynamicColor() {
        refreshHeader.M = refreshHeader.L;
        refreshHeader.O = VThemeIconUtils.getMyDynamicColorByType(refreshHeader.u,VThemeIconUtils.MY_PRIMARY,VThemeIconUtils.MY_INDEX_40);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        refreshHeader.M = refreshHeader.L;
        refreshHeader.O = VThemeIconUtils.getMyDynamicColorByType(refreshHeader.u,VThemeIconUtils.MY_PRIMARY,VThemeIconUtils.MY_INDEX_80);
    }
}
