/*
 * An event message that carries one int selectThemeType, which reads as 0 until setSelectThemeType
 * assigns another value.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class ThemeChangeCollocationEventMessage {
    private int selectThemeType;

    public final int getSelectThemeType() {
        return this.selectThemeType;
    }

    public final void setSelectThemeType(int selectThemeType) {
        this.selectThemeType = selectThemeType;
    }
}
