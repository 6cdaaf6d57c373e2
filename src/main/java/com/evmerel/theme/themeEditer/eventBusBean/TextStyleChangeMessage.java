/*
 * An event message that carries one textStyleChangeInfo string. The string stays null until
 * setTextStyleChangeInfo is called.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class TextStyleChangeMessage {
    private String textStyleChangeInfo;

    public final String getTextStyleChangeInfo() {
        return this.textStyleChangeInfo;
    }

    public final void setTextStyleChangeInfo(String textStyleChangeInfo) {
        this.textStyleChangeInfo = textStyleChangeInfo;
    }
}
