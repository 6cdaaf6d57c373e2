/*
 * Message carrying one ThemeItem, passed to the constructor and read back through getItem; it has
 * no setter.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.theme.common.ThemeItem;

public class UpdateRingStatusEventMessage {
    private ThemeItem mThemeItem;

    public UpdateRingStatusEventMessage(ThemeItem themeItem) {
        this.mThemeItem = themeItem;
    }

    public ThemeItem getItem() {
        return mThemeItem;
    }
}
