/*
 * Sends every click to handleApplyClick on the held window with the type "smart_desktop", just
 * like the desktop listener but with a different tag.
 */
package com.evmerel.theme.widgets;

import android.view.View;

public final class SmartDesktopClickListener implements View.OnClickListener {

    public final LittleWidgetApplyBottomWindow widgetWindow;

    public SmartDesktopClickListener(LittleWidgetApplyBottomWindow widgetWindow) {
        this.widgetWindow = widgetWindow;
    }

    @Override
    public void onClick(View view) {
        LittleWidgetApplyBottomWindow.handleApplyClick(widgetWindow, "smart_desktop");
    }
}
