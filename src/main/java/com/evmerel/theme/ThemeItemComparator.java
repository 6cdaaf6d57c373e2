/*
 * Orders theme items into two groups only, keeping no order inside either group; null items fall
 * in the first group.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;

import java.util.Comparator;

public final class ThemeItemComparator implements Comparator<ThemeItem> {
    // Built-in items that are not night-pear wallpapers sort after all others.
    @Override
    public int compare(ThemeItem item1, ThemeItem item2) {
        boolean innerResWallpaper1 = isInnerResWallpaper(item1);
        boolean innerResWallpaper2 = isInnerResWallpaper(item2);

        // Traced: inner against not-inner gives 1, not-inner against inner gives -1, and two items
        // of the same group give 0.
        return (!innerResWallpaper1 || innerResWallpaper2)
                ? ((innerResWallpaper1 || innerResWallpaper2) && (!isInnerResWallpaper(item1) || !isInnerResWallpaper(item2)))
                ? -1
                : 0
                : 1;
    }

    public static boolean isInnerResWallpaper(ThemeItem item) {
        if (item != null) {
            // Needs both the built-in flag and a night-pear value of exactly 0.
            return item.getIsInnerRes() && item.getIsNightPearWallpaper() == 0;
        } else {
            return false;
        }
    }
}
