/*
 * Layout state listener that reports whether split mode is active and refreshes that state.
 */
package ui.split;

import layout.responsive.LayoutStateListener;

public interface SplitStateController extends LayoutStateListener {
    boolean isSplitActive();
    void updateSplitState();
}
