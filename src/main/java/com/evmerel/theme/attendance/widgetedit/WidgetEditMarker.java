package com.evmerel.theme.attendance.widgetedit;

/**
 * WidgetEditMarker
 * Told by the widget edit dialog when an edit has been applied.
 */
public interface WidgetEditMarker {
    void onApplySuccess(boolean isBackgroundEdit, boolean hasEditingSrc);
}
