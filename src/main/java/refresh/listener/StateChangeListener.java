/*
 * Callback for a refresh layout's state changes, receiving the layout together with its previous
 * and new refresh states.
 */
package refresh.listener;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.api.RefreshLayoutState;

public interface StateChangeListener {
    void onStateChanged(RefreshLayoutState refreshLayoutState, RefreshState oldState, RefreshState newState);
}
