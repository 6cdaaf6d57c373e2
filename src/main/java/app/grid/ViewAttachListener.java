/*
 * Attach-state listener for a GridDelegate: attaching the view calls
 * GridDelegate.cacheDefaultIndents for the delegate, and detaching removes the delegate's
 * mAttachListener from its view; both type values run the same code.
 */
package app.grid;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final int type;
    public final GridDelegate delegate;

    public ViewAttachListener(GridDelegate gridDelegate, int type) {
        this.type = type;
        this.delegate = gridDelegate;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        int type = this.type;
        GridDelegate gridDelegate = this.delegate;
        switch (type) {
            case 0:
                GridDelegate.cacheDefaultIndents(gridDelegate);
                return;
            default:
                GridDelegate.cacheDefaultIndents(gridDelegate);
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int type = this.type;
        GridDelegate gridDelegate = this.delegate;
        switch (type) {
            case 0:
                // Removes whatever listener mAttachListener holds, so this object stops receiving
                // callbacks only if it is that listener.
                gridDelegate.mView.removeOnAttachStateChangeListener(gridDelegate.mAttachListener);
                return;
            default:
                gridDelegate.mView.removeOnAttachStateChangeListener(gridDelegate.mAttachListener);
                return;
        }
    }
}
