package insets;

import android.view.View;
import android.view.WindowInsets;

import app.grid.GridDelegate;

/**
 * Installed by GridDelegate on the grid's view (type 1): records whether the window has a display
 * cutout and, when that changes, binds the default grid rule again so the cutout insets are
 * applied or dropped. The insets are passed on unconsumed.
 */
public final class GridInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int type;
    public final GridDelegate delegate;

    public GridInsetsListener(int type, GridDelegate delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        boolean cutout = insets.getDisplayCutout() != null;
        if (cutout != delegate.mIsDisplayCutout) {
            delegate.mIsDisplayCutout = cutout;
            delegate.bindGridRule(delegate.mDefaultGridRule);
        }
        return view.onApplyWindowInsets(insets);
    }
}
