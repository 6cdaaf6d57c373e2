/*
 * Orders non-official items before official ones. Items with the same official flag compare equal,
 * so a stable sort keeps their relative order. A null on either side also compares as equal.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;

import java.util.Comparator;

public final class ThemeItemOfficialComparator implements Comparator<ThemeItem> {

    @Override
    public int compare(ThemeItem item1, ThemeItem item2) {
        // Non-official items sort before official ones
        if (item1 == null || item2 == null) {
            return 0;
        }
        if (item1.isOfficial() == item2.isOfficial()) {
            return 0;
        }
        if (item1.isOfficial() && !item2.isOfficial()) {
            return 1;
        }
        if (!item1.isOfficial() && item2.isOfficial()) {
            return -1;
        }

        return 0;
    }
}
