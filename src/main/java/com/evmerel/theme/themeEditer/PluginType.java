/*
 * Two plugin kinds, also exposed as a Kotlin EnumEntries list.
 */
package com.evmerel.theme.themeEditer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PluginType {
    LockScreen,
    FULL_AOD_LockScreen;

    /**
     * Built once from values() at class load, so getEntries returns this same shared list on every
     * call.
     */
    private static final EnumEntries<PluginType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PluginType> getEntries() {
        return $ENTRIES;
    }
}
