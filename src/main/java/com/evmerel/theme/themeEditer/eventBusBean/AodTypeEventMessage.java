/*
 * An event message holding one boxed aodType that starts at -1 and can be set to null.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

public final class AodTypeEventMessage {
    private Integer aodType = -1;

    public final Integer getAodType() {
        return this.aodType;
    }

    public final void setAodType(Integer aodType) {
        this.aodType = aodType;
    }
}
