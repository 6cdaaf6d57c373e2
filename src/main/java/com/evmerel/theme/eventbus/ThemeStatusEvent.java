/*
 * Wraps one ThemeItem, reachable both as a public field and through a getter.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.theme.common.ThemeItem;

public class ThemeStatusEvent {
    public ThemeItem themeItem;

    public ThemeStatusEvent(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    public ThemeItem getThemeItem() {
        return themeItem;
    }
}
