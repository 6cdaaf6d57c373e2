/*
 * Performs a programmatic click on a menu item's anchor view when run, so the click can be posted
 * and happen later.
 */
package com.torviria.widget.telrirel;

public class PerformClickRunnable implements Runnable {

    public final talralin.MenuViewHolder itemHolder;

    public PerformClickRunnable(talralin.MenuAdapter menuHolder, talralin.MenuViewHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void run() {
        itemHolder.anchorView.performClick();
    }

}
