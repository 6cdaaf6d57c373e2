/*
 * Holds one static list of ThemeItem, initially empty, shared across the process.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public abstract class SharedListHolder {
    public static final ArrayList<ThemeItem> sharedList = new ArrayList<>();

    static {
        new ArrayList<>();
    }
}
