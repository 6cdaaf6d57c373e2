/*
 * Callback contract for deleting or updating one local item and for reloading local data.
 */
package com.evmerel.theme.utils;

public interface LocalItemListener {
    void handleItemDelete(int i, String str);

    void handleItemUpdate(int i, String str);

    void loadLocalData();
}
