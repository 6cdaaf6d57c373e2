/*
 * One-shot layout listener on the style list. It shows the fragment's top divider only while the
 * list can still scroll up and the bottom divider only while it can scroll down, then unregisters
 * itself, so it acts after a single layout pass.
 */
package com.evmerel.theme.splash;

import android.view.ViewTreeObserver;

public final class ScrollArrowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final UserStyleFragment fragment;

    public ScrollArrowLayoutListener(UserStyleFragment userStyleFragment) {
        this.fragment = userStyleFragment;
    }

    @Override
    public void onGlobalLayout() {
        UserStyleFragment userStyleFragment = this.fragment;
        userStyleFragment.topLine.setVisibility(!userStyleFragment.styleList.canScrollVertically(-1) ? 8 : 0);
        userStyleFragment.bottomLine.setVisibility(!userStyleFragment.styleList.canScrollVertically(1) ? 8 : 0);
        userStyleFragment.styleList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
