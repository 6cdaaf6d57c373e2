/*
 * Callbacks for removing an item, optionally by list position, and for favoriting one.
 */
package com.evmerel.theme.feedback;

import com.evmerel.theme.common.ThemeItem;

public interface ItemActionListener {
    void onItemRemove(ThemeItem item, int clickPos, int notifactionId);
    void onItemRemove(ThemeItem item);
    void onItemFavorite(ThemeItem item);



}
