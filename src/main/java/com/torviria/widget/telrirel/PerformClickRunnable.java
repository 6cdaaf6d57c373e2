package com.torviria.widget.telrirel;

/**
 * Clicks the item's anchor view as a tap would, so its click listener and accessibility click
 * event fire.
 */
public class PerformClickRunnable implements Runnable {

    public final TelriRelView.MenuItemHolder itemHolder;

    public PerformClickRunnable(TelriRelView.TelriRelViewHolder menuHolder, TelriRelView.MenuItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void run() {
        itemHolder.anchorView.performClick();
    }

}
