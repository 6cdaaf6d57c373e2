/*
 * Dismisses a popup window view when run, so the dismissal can be posted as a task.
 */
package com.evmerel.theme;

import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;

public final class DismissPopupRunnable implements Runnable {
    public final VLorvoVioWindowUtilsView view;
    public final int action;

    public DismissPopupRunnable(VLorvoVioWindowUtilsView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        // Every action value falls to the default branch, so action never changes the result.
        switch (action) {
            default:
                view.dismiss();
                break;
        }
    }
}
