/*
 * An event message that carries a single iconInfo string, which is null until setIconInfo assigns
 * it.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class EditerThemeIconEventMessage {
    private String iconInfo;

    public final String getIconInfo() {
        return this.iconInfo;
    }

    public final void setIconInfo(String iconInfo) {
        this.iconInfo = iconInfo;
    }
}
