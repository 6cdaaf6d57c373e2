package app.refresh.api;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * What a refresh layout lets its header and footer do to it: they move or animate its offset and
 * change its state through this.
 */
public interface RefreshLayoutController {

    RefreshLayoutState getRefreshLayout();

    /** Moves header, footer and content to the offset; with changeState the state follows it. */
    RefreshLayoutController moveSpinner(int spinner, boolean changeState);

    /** Animates the offset to the value, or returns null when it is there already. */
    ValueAnimator animateOffset(int spinner);

    void applyRefreshState(RefreshState state);
}
