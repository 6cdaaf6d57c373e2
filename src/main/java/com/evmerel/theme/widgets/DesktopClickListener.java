/*
 * Forwards each click on its view to LittleWidgetApplyBottomWindow.handleApplyClick for the window
 * it holds, tagging the request "desktop".
 */
package com.evmerel.theme.widgets;

import android.view.View;

public final class DesktopClickListener implements View.OnClickListener {

    public final LittleWidgetApplyBottomWindow widgetWindow;

    public DesktopClickListener(LittleWidgetApplyBottomWindow widgetWindow) {
        this.widgetWindow = widgetWindow;
    }

    @Override
    public void onClick(View view) {
        LittleWidgetApplyBottomWindow.handleApplyClick(widgetWindow, "desktop");
    }
}
