/*
 * Wraps a view and a type code as a Runnable: type 0 passes the view to
 * ThemeUtils.applyEmptyViewTopMargin, and any other type passes it to
 * ListEmptyView.handlePostedView.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.widget.component.ListEmptyView;

public final class DeferredViewAction implements Runnable {
    public final int type;
    public final View view;

    public DeferredViewAction(View view, int i) {
        this.type = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ThemeUtils.applyEmptyViewTopMargin(this.view);
                return;
            default:
                ListEmptyView.handlePostedView(this.view);
        }
    }
}
