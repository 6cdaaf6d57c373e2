/*
 * Groups ThemeItem entries with an enabled flag and a count; a new bundle is disabled, with count
 * 1 and an empty list.
 */
package com.evmerel.theme.makefont.info;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public final class ThemeItemBundle {
    public boolean enabled;
    public int count;
    public ArrayList<ThemeItem> items;

    public ThemeItemBundle() {
        enabled = false;
        count = 1;
        items = new ArrayList<ThemeItem>();
    }
}
