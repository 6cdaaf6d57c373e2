/*
 * Event announcing that widget apply states were removed, either for one item or for all, as given
 * by the type constants; the type-only constructor leaves item null.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.common.ThemeItem;

public class WidgetApplyStatusRemoveEvent {
    public static final int TYPE_APPLY_STATUS_REMOVE = 1;
    public static final int TYPE_APPLY_STATUS_REMOVE_ALL = 2;
    public ThemeItem item;
    public int eventType;

    public WidgetApplyStatusRemoveEvent(int eventType) {
        this.eventType = eventType;
    }

    public WidgetApplyStatusRemoveEvent(ThemeItem item, int eventType) {
        this.item = item;
        this.eventType = eventType;
    }
}
