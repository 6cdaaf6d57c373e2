/*
 * Event carrying one ThemeItem fixed by the constructor; there is no setter, so receivers can only
 * read it.
 */
package com.evmerel.theme.eventbus;

import com.evmerel.theme.common.ThemeItem;

/*
 * @Description 授权成功事件
 */
public class AuthorizeThemeEvent {
    //授权的主题
    private ThemeItem themeItem;

    public AuthorizeThemeEvent(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    public ThemeItem getThemeItem() {
        return themeItem;
    }
}
