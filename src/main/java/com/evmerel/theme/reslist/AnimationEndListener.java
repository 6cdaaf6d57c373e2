/*
 * Runs when the search fragment's animation ends: it shows the history page unless skipAnimation
 * is set, then clears that flag so it suppresses only one animation end.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.utils.AnimationEndListener2;

public final class AnimationEndListener implements AnimationEndListener2 {
    public final ResListFragmentSearch fragment;
    public AnimationEndListener(ResListFragmentSearch fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onAnimationEnd() {
        ResListFragmentSearch fragment = this.fragment;
        if (!fragment.skipAnimation) {
            fragment.showHistoryPage();
        }
        fragment.skipAnimation = false;
    }
}
