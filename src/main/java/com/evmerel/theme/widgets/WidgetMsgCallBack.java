/*
 * Listener for generated widget messages and for apply-button clicks, whose boolean result goes
 * back to the caller.
 */
package com.evmerel.theme.widgets;

public interface WidgetMsgCallBack {

    void onWidgetMsgGenerated(String widgetID, String event, String packageName);

    boolean onclickApplyWidgetButton(String type);
}
