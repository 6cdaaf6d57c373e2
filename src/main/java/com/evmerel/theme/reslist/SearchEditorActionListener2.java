/*
 * Starts a search from the keyboard on the IME send or search action, or on an Enter key-down. It
 * first flags the current search page to reset its label tab selection, then runs the container's
 * performSearch.
 */
package com.evmerel.theme.reslist;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final ResListSearchContainerFragment fragment;

    public SearchEditorActionListener2(ResListSearchContainerFragment resListSearchContainerFragment) {
        this.fragment = resListSearchContainerFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME send/search action, or Enter key pressed down
        if (actionId == 4 || actionId == 3 || event != null && event.getKeyCode() == 66 && event.getAction() == 0) {
            ResListSearchContainerFragment resListSearchContainerFragment = this.fragment;
            if (resListSearchContainerFragment.currentFragment instanceof ResListFragmentSearch) {
                ((ResListFragmentSearch) resListSearchContainerFragment.currentFragment).setResetTabSelect(true);
            }
            int defaultIndex = ResListSearchContainerFragment.DEFAULT_INDEX;
            resListSearchContainerFragment.performSearch(actionId, event);
            // Returning true consumes the action, and any other action or key event is left to
            // default handling.
            return true;
        }
        return false;
    }
}
