/*
 * Runs one of several delayed actions on the search container, chosen by the action code given at
 * construction. Code 0 clears restoreFocus, 1 focuses the search box, and 2 focuses it and shows
 * the soft keyboard. Any other code re-reads the navigation bar state and recomputes its height
 * only when that state has changed.
 */
package com.evmerel.theme.reslist;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evmerel.theme.utils.NavBarManager;

public final class SearchContainerDelayedTask implements Runnable {
    public final int action;
    public final ResListSearchContainerFragment fragment;

    public SearchContainerDelayedTask(ResListSearchContainerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        ResListSearchContainerFragment fragment = this.fragment;
        switch (i) {
            case 0:
                int defaultState = ResListFragmentSearch.DEFAULT_STATE;
                fragment.restoreFocus = false;
                break;
            case 1:
                fragment.mSearchEditText.requestFocus();
                break;
            case 2:
                fragment.mSearchEditText.requestFocus();
                Context context = fragment.mSearchEditText.getContext();
                if (context != null) {
                    // The keyboard is requested only when the input method already treats the
                    // search box as its active view. Otherwise only the focus request takes
                    // effect.
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                    if (inputMethodManager.isActive(fragment.mSearchEditText)) {
                        inputMethodManager.showSoftInput(fragment.mSearchEditText, 0);
                    }
                }
                break;
            default:
                NavBarManager navBarManager = fragment.mNavBarMonitor;
                if (navBarManager != null) {
                    boolean navBarOn = navBarManager.getNavBarOn();
                    // mNavBarOn caches the last state seen, so runs with no change skip the
                    // recomputation. It is updated only after the height has been reinitialized.
                    if (fragment.mNavBarOn != navBarOn) {
                        fragment.mNavBarMonitor.againInitNavBarHeight();
                        fragment.mNavBarOn = navBarOn;
                    }
                }
        }
    }
}
