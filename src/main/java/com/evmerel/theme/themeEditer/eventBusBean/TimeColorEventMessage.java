/*
 * An event message holding a single timeColorInfo string, which is null until setTimeColorInfo is
 * called.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class TimeColorEventMessage {
    private String timeColorInfo;

    public final String getTimeColorInfo() {
        return this.timeColorInfo;
    }

    public final void setTimeColorInfo(String timeColorInfo) {
        this.timeColorInfo = timeColorInfo;
    }
}
