/*
 * Makes the local list fragment's toolbar unclickable while a bottom toolbar animation runs and
 * clickable again when it ends, so taps do not land mid-animation.
 */
package com.evmerel.theme;

import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

// 本地列表动画回调
public final class LocalListAnimationCallback implements BottomToolbarUnifiedControlView.AnimationCallBack {

    public final ResListFragmentLocal fragment;

    public LocalListAnimationCallback(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd() {
        this.fragment.toolbarView.setClickable(true);
    }

    @Override
    public void onStart() {
        this.fragment.toolbarView.setClickable(false);
    }
}
