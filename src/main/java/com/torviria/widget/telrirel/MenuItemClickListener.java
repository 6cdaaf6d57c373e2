/*
 * Handles a tap on a menu item by updating the menu view's selection for the item and then
 * notifying the menu view's item listener twice, first with the item's order and then with the
 * item itself.
 */
package com.torviria.widget.telrirel;

import android.view.View;

import telrirel.internal.MenuItem2;

public class MenuItemClickListener implements View.OnClickListener {

    public final TelriRelView.TelriRelViewHolder menuHolder;
    public final MenuItem2 menuItem;

    public MenuItemClickListener(TelriRelView.TelriRelViewHolder menuHolder, MenuItem2 menuItem) {
        this.menuHolder = menuHolder;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        // Runs even when no listener is set or the item is null.
        TelriRelView.updateSelection(menuHolder.menuView, menuItem);
        TelriRelView menuView = menuHolder.menuView;
        MenuItem2 item = this.menuItem;
        TelriRelView.OnMenuItemListener listener = menuView.itemClickListener;
        if (listener != null && item != null) {
            listener.onItemClick(item.order);
            menuView.itemClickListener.onItemClick(item);
        }
    }

}
