/*
 * An event message that carries one textDepthLayoutInfo string. The string is null until
 * setTextDepthLayoutInfo assigns it.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class TextDepthLayoutEventMessage {
    private String textDepthLayoutInfo;

    public final String getTextDepthLayoutInfo() {
        return this.textDepthLayoutInfo;
    }

    public final void setTextDepthLayoutInfo(String textDepthLayoutInfo) {
        this.textDepthLayoutInfo = textDepthLayoutInfo;
    }
}
