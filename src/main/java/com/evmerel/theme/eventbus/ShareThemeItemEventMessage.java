/*
 * Wraps a single ThemeItem, fixed at construction and exposed through a getter, next to a public
 * data-type constant.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.theme.common.ThemeItem;

public class ShareThemeItemEventMessage {
    private ThemeItem themeItem;

    public static final int DATA_TYPE_LOCAL_THEME = 17;

    public ShareThemeItemEventMessage(ThemeItem paramThemeItem) {
        themeItem = paramThemeItem;
    }

    public ThemeItem getThemeItem() {
        return themeItem;
    }
}
