/*
 * An event message that carries one aodInfo string, which stays null until setAodInfo assigns it.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class UnlockChangeAodFollowEventMessage {
    private String aodInfo;

    public final String getAodInfo() {
        return this.aodInfo;
    }

    public final void setAodInfo(String aodInfo) {
        this.aodInfo = aodInfo;
    }
}
