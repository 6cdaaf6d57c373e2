package com.vivo.widget.toolbar;

/**
 * Stands in for the vendor menu bar's item-click callback: told the order of the clicked item.
 */
public interface ItemClickListener {
    void onItemClick(int order);
}
