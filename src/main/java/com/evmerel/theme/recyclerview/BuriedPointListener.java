/*
 * Callback taking an int and a ThemeItem, registered on AlbumListAdapter through
 * setOnClickItemBuriedPoint.
 */
package com.evmerel.theme.recyclerview;

import com.evmerel.theme.common.ThemeItem;

public interface BuriedPointListener {
    void buriedPoint(int i, ThemeItem themeItem);
}
