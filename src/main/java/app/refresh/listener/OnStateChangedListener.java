/*
 * Callback that receives the refresh layout holder and two RefreshState values when the layout's
 * refresh state changes.
 */
package app.refresh.listener;

import com.torviria.widget.smartrefresh.constant.RefreshState;

import app.refresh.legacy.RefreshLayoutHolder;

public interface OnStateChangedListener {
    void onStateChanged(RefreshLayoutHolder refreshLayoutHolder, RefreshState refreshState, RefreshState refreshState2);
}
