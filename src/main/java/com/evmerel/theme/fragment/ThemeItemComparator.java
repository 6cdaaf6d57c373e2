/*
 * Comparator that ranks ThemeItems by the single isInnerResWallpaper test, so items failing that
 * test sort first. With a stable sort such as List.sort, items of the same rank keep their input
 * order.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ThemeItem;

import java.util.Comparator;

/* Sorts built-in wallpapers that are not night-pear wallpapers after the others. */
public final class ThemeItemComparator implements Comparator<ThemeItem> {
    public ThemeItemComparator() {
    }

    @Override
    public int compare(ThemeItem item1, ThemeItem item2) {
        // Returns 1, -1 or 0; e.g. inner against non-inner gives 1, the reverse gives -1, and two
        // of the same kind give 0.
        if (isInnerResWallpaper(item1) && !isInnerResWallpaper(item2)) {
            return 1;
        }
        if (!isInnerResWallpaper(item1) && !isInnerResWallpaper(item2)
                || isInnerResWallpaper(item1) && isInnerResWallpaper(item2)) {
            return 0;
        }
        return -1;
    }

    public static boolean isInnerResWallpaper(ThemeItem wallpaperItem) {
        // True only for a non-null item marked as an inner resource whose night-pear value is
        // exactly 0; a null item counts as not inner.
        if (wallpaperItem == null || !wallpaperItem.getIsInnerRes() || wallpaperItem.getIsNightPearWallpaper() != 0) {
            return false;
        }
        return true;
    }
}
