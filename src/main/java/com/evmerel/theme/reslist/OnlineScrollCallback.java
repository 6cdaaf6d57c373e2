/*
 * Receives the top blur alpha computed while the online list scrolls and passes it on. It stores
 * the alpha on the fragment and has the resource list service update the container's blur using
 * the fragment's input and blur flags. While the input title shows, it also applies the alpha to
 * the input category title.
 */
package com.evmerel.theme.reslist;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.service.ResListFragmentService;

import app.blur.ScrollBlurCallback;

public final class OnlineScrollCallback implements ScrollBlurCallback {
    public final ResListFragmentOnline fragment;
    /** 资源列表服务 */
    public final ResListFragmentService service;

    public final Fragment containerFragment;

    public OnlineScrollCallback(ResListFragmentOnline fragment,
                         ResListFragmentService service,
                         Fragment containerFragment) {
        this.fragment = fragment;
        this.service = service;
        this.containerFragment = containerFragment;
    }

    @Override
    public void onScrollTopCalculated(float topAlpha) {
        fragment.lastScrollY = topAlpha;
        boolean isInTitleInputMode = fragment.inputCategoryFlag;
        // Blur counts as enabled when the input category title is showing or the fragment is in
        // control center mode.
        boolean isBlurEnabled = fragment.isTitleInputCategoryShowing()
                || fragment.isControlCenterMode();
        service.updateBlurViewAlphaForOnline(containerFragment, topAlpha, isInTitleInputMode, isBlurEnabled);
        if (fragment.inputTitleShowing) {
            fragment.setBlurAlpha(fragment.inputCategoryTitle, fragment.lastScrollY, fragment.inputCategoryFlag);
        }
    }

    @Override
    public void onScrollBottomCalculated(float overScrollAlpha) {
        // 不做处理
    }
}
