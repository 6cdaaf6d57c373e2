/*
 * Declares a contract for scanning local resources and exposing a map of ThemeItem values keyed by
 * string.
 */
package com.evmerel.theme.base;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public interface IResLocalScan {
    HashMap<String, ThemeItem> getResItemMaps();
    void scanLocalRes();
}
