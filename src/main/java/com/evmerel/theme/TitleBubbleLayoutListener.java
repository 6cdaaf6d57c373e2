/*
 * One-shot layout listener: on the first global layout it detaches itself from the title's tree
 * observer, then shows the title bubble only if the input category title is fully visible.
 */
package com.evmerel.theme;

import android.view.ViewTreeObserver;

import com.evmerel.theme.utils.ThemeUtils;

public final class TitleBubbleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResListFragment fragment;

    public TitleBubbleLayoutListener(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        ResListFragment other = this.fragment;
        other.inputCategoryTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if(ThemeUtils.isViewFullyVisible(other.inputCategoryTitle))
            other.showTitleBubble();
    }
}
