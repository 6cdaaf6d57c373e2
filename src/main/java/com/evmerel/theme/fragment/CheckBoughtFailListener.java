/*
 * Animation callback for the bottom toolbar of the local resource list: the fragment's delete
 * window stops taking clicks while the toolbar animates and takes them again when the animation
 * ends.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public final class CheckBoughtFailListener implements BottomToolbarUnifiedControlView.AnimationCallBack {
    public final CuteResListLocalFragment fragment;

    public CheckBoughtFailListener(CuteResListLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        this.fragment.mDeleteWindow.setClickable(false);
    }

    @Override
    public void onEnd() {
        this.fragment.mDeleteWindow.setClickable(true);
    }
}
