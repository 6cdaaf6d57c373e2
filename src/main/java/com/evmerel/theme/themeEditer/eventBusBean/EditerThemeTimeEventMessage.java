/*
 * An event message that carries one timeStyleInfo string, null until setTimeStyleInfo is called.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class EditerThemeTimeEventMessage {
    private String timeStyleInfo;

    public final String getTimeStyleInfo() {
        return this.timeStyleInfo;
    }

    public final void setTimeStyleInfo(String timeStyleInfo) {
        this.timeStyleInfo = timeStyleInfo;
    }
}
