/*
 * Wraps a pre-draw listener so that it runs at most once. On its first pre-draw the wrapper
 * unregisters itself, forwards to the delegate, and lets the frame draw.
 */
package app.dalletec;

import android.view.View;
import android.view.ViewTreeObserver;

public class SelfRemovingPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final View view;
    public final ViewTreeObserver.OnPreDrawListener delegate;


    public SelfRemovingPreDrawListener(View view, ViewTreeObserver.OnPreDrawListener delegate) {
        this.view = view;
        this.delegate = delegate;
    }

    @Override
    public boolean onPreDraw() {
        // The observer is looked up from the view at call time. Removing a listener from an
        // observer that is no longer alive throws, which is why the isAlive check comes first.
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        }
        if (delegate != null) {
            delegate.onPreDraw();
        }
        // The delegate's return value is ignored and true is returned, so this frame is never
        // cancelled.
        return true;
    }
}
