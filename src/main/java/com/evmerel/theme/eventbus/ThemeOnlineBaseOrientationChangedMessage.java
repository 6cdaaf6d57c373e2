/*
 * Carries two flags, orientation change and fold-state change, each with a getter and a setter.
 */
package com.evmerel.theme.eventbus;

public class ThemeOnlineBaseOrientationChangedMessage {
    // 横竖屏切换
    // 折叠屏展开合拢切换
    boolean isOrientationChanged = false, isFoldSreenChanged = false;

    /**
     * Sets only the orientation flag; the fold flag stays false unless setFoldSreenChanged is
     * called afterwards.
     */
    public ThemeOnlineBaseOrientationChangedMessage(boolean isChanged) {
        this.isOrientationChanged = isChanged;
    }

    public boolean isFoldSreenChanged() {
        return isFoldSreenChanged;
    }

    public boolean isOrientationChanged() {
        return isOrientationChanged;
    }

    public void setFoldSreenChanged(boolean foldSreenChanged) {
        isFoldSreenChanged = foldSreenChanged;
    }

    public void setOrientationChanged(boolean orientationChanged) {
        isOrientationChanged = orientationChanged;
    }
}
