/*
 * Holds one mutable string payload, which stays null until the setter is called; neither accessor
 * checks its value.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class CustomTextChangeEventMessage {
    private String customTextChangeInfo;

    public CustomTextChangeEventMessage() {
    }

    public final String getCustomTextChangeInfo() {
        return customTextChangeInfo;
    }

    public final void setCustomTextChangeInfo(String customTextChangeInfo) {
        this.customTextChangeInfo = customTextChangeInfo;
    }
}
