/*
 * Handles each scroll change in two steps. It first forwards the event to
 * ThemeUtils.exeScrollChangeListener together with the stored scrollTarget. It then asks
 * ScrollViewScrollBlur to update the blur for the stored scroll view, anchor view and bottom
 * navigation, all of which are fixed at construction.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.widget.ScrollView;


import app.blur.ScrollViewScrollBlur;

import com.torviria.widget.navigation.VBottomNavigationView;

public final class ScrollViewChangeListenerV2 implements View.OnScrollChangeListener {
    /**
     * Passed through unchanged to ThemeUtils.exeScrollChangeListener, which decides how to use it;
     * its type is not narrowed here.
     */
    public final Object scrollTarget;
    public final ScrollViewScrollBlur scrollHelper;
    public final ScrollView scrollView;
    public final View anchorView;
    public final com.torviria.widget.navigation.VBottomNavigationView bottomNavigation;
    public final ScrollBlurCallback scrollState;

    public ScrollViewChangeListenerV2(Object scrollTarget, ScrollViewScrollBlur viewScrollBlur,
                                      ScrollView scrollView, View view, com.torviria.widget.navigation.VBottomNavigationView vBottomNavigationView,
                                      ScrollBlurCallback scrollState) {
        this.scrollTarget = scrollTarget;
        scrollHelper = viewScrollBlur;
        this.scrollView = scrollView;
        anchorView = view;
        bottomNavigation = vBottomNavigationView;
        this.scrollState = scrollState;

    }


    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Forwarding happens before the blur update, so any state it changes is already in place
        // when the blur is recomputed.
        ThemeUtils.exeScrollChangeListener(scrollTarget, view, scrollX, scrollY, oldScrollX, oldScrollY);
        VBottomNavigationView bottomNav = bottomNavigation;
        ScrollBlurCallback state = scrollState;
        ScrollViewScrollBlur viewScrollBlur = scrollHelper;

        // Uses the stored scrollView, not the view passed to this callback, so the blur follows
        // that view wherever the listener is attached.
        viewScrollBlur.updateScrollBlur(scrollView, anchorView, bottomNav, state);
    }
}
