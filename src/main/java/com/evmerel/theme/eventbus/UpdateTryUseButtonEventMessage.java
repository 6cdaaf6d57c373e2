/*
 * Message wrapping a single ThemeItem that is set once in the constructor and exposed only through
 * getItem.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.theme.common.ThemeItem;

public class UpdateTryUseButtonEventMessage {

    private ThemeItem mThemeItem;

    public UpdateTryUseButtonEventMessage(ThemeItem themeItem) {
        this.mThemeItem = themeItem;
    }

    public ThemeItem getItem() {
        return mThemeItem;
    }
}
