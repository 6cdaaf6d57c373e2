/*
 * Wraps a toolbar click listener so that a click first closes the menu's active search, and the
 * click is passed on only when closeActiveSearch returns true. A wrapper that wraps another
 * wrapper calls it directly, so nested wrappers run the check once rather than once per layer.
 */
package app.toolbar;

import android.view.View;

import androidx.appcompat.widget.VActionMenuViewInternal;

import com.torviria.widget.toolbar.VToolbar;

public final class ToolbarClickWrapper implements View.OnClickListener {
    private final View.OnClickListener originalListener;
    private final VToolbar toolbar;

    public ToolbarClickWrapper(VToolbar vToolbar, View.OnClickListener originalClickListener) {
        this.originalListener = originalClickListener;
        this.toolbar = vToolbar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (originalListener instanceof ToolbarClickWrapper) {
            originalListener.onClick(v);
            return;
        }

        // getMenuLayout must return a VActionMenuViewInternal, or this cast throws.
        VActionMenuViewInternal vActionMenuViewInternal = (VActionMenuViewInternal) toolbar.getMenuLayout();

        boolean closed = vActionMenuViewInternal.closeActiveSearch();
        if (!closed) {
            return;
        }

        if (originalListener == null) {
            return;
        }

        originalListener.onClick(v);
    }
}
