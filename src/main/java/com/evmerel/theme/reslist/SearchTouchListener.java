/*
 * Leaves search-history delete mode at the start of each touch gesture on the bound view, using
 * pageIndex2 as a once-per-gesture flag.
 */
package com.evmerel.theme.reslist;

import android.view.MotionEvent;
import android.view.View;

import com.torviria.widget.searchhistory.VSearchHistoryView;

public final class SearchTouchListener implements View.OnTouchListener {
    public final ResListFragmentSearch fragment;

    public SearchTouchListener(ResListFragmentSearch resListFragmentSearch) {
        this.fragment = resListFragmentSearch;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ResListFragmentSearch resListFragmentSearch = this.fragment;
        // A pageIndex2 of 0 means this gesture has not yet left delete mode; the increment stops
        // repeats until ACTION_UP.
        if (resListFragmentSearch.pageIndex2 == 0) {
            VSearchHistoryView vSearchHistoryView = resListFragmentSearch.searchHistoryView;
            if (vSearchHistoryView != null) {
                vSearchHistoryView.exitDeleteAllModes();
            }
            resListFragmentSearch.pageIndex2++;
        }
        // Action 1 is ACTION_UP, which resets the flag for the next gesture.
        if (motionEvent.getAction() != 1) {
            return false;
        }
        resListFragmentSearch.pageIndex2 = 0;
        // Both paths return false, so the view still handles the touch.
        return false;
    }
}
