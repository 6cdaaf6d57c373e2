/*
 * Turns AppBarLayout offset callbacks into three coarse states. Subclasses are notified through
 * onStateChanged only when the state changes, and the last reported state is kept in currentState.
 */
package com.evmerel.theme.utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first partial offset fires nothing, while a first offset of 0 reports
     * EXPANDED.
     */
    public State currentState = State.IDLE;

    //偏移量发生变化：verticalOffset范围在0到-mAppBarLayout.getTotalScrollRange()
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                // onStateChanged runs before currentState is updated, so inside it currentState
                // still holds the previous state.
                onStateChanged(appBarLayout, State.EXPANDED);
                currentState = State.EXPANDED;
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
                currentState = State.COLLAPSED;
            }
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
                currentState = State.IDLE;
            }
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
