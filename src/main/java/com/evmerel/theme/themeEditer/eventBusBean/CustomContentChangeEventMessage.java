/*
 * Holds one mutable string payload, which stays null until the setter is called; neither accessor
 * checks its value.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class CustomContentChangeEventMessage {
    private String customContentChangeInfo;

    public CustomContentChangeEventMessage() {
    }

    public final String getCustomContentChangeInfo() {
        return customContentChangeInfo;
    }

    public final void setCustomContentChangeInfo(String customContentChangeInfo) {
        this.customContentChangeInfo = customContentChangeInfo;
    }
}
