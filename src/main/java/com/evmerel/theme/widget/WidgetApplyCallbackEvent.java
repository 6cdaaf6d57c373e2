/*
 * Event carrying the resource id of a widget apply result, set once at construction.
 */
package com.evmerel.theme.widget;

public class WidgetApplyCallbackEvent {
    private String resId;

    public WidgetApplyCallbackEvent(String resId) {
        this.resId = resId;
    }

    public String getResId() {
        return resId;
    }
}
