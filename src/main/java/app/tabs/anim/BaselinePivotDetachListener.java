/*
 * Cleans up a TextBaselinePivotListener when its text view leaves the window before that pre-draw
 * listener has removed itself. Nothing happens on attach.
 */
package app.tabs.anim;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/// Detach-listener that removes the baseline-pivot pre-draw listener from the text
// view once the view is detached.
public final class BaselinePivotDetachListener implements View.OnAttachStateChangeListener {
    public final TextView textView;
    public final ViewTreeObserver.OnPreDrawListener preDrawListener;

    public BaselinePivotDetachListener(TextView textView2, TextBaselinePivotListener textBaselinePivotListener) {
        this.textView = textView2;
        this.preDrawListener = textBaselinePivotListener;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // Unregisters itself first, so a later attach and detach cycle does not run this cleanup
        // again.
        this.textView.removeOnAttachStateChangeListener(this);
        // Removing a listener from a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, hence the isAlive check.
        if (this.textView.getViewTreeObserver() != null && this.textView.getViewTreeObserver().isAlive()) {
            this.textView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        }
    }
}
