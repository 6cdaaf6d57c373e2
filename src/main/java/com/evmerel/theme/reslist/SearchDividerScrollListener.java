/*
 * Turns the search list's vertical scroll offset into a 0–1 divider visibility that reaches 1
 * after 16 dp of scrolling.
 */
package com.evmerel.theme.reslist;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VPixelUtils;

public final class SearchDividerScrollListener extends RecyclerView.OnScrollListener {

    public final ResListSearchContainerFragment fragment;

    public SearchDividerScrollListener(ResListSearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int offsetY = recyclerView.computeVerticalScrollOffset();
        // Rounded to two decimals: with 16 dp at 48 px, an offset of 24 px gives 0.5, and anything
        // past 48 px gives 1.
        float percentage = offsetY <= VPixelUtils.dp2Px(16.0f)
                ? (float) (Math.round((float) Math.abs(offsetY) / VPixelUtils.dp2Px(16.0f) * 100.0) / 100.0)
                : 1;
        percentage = Math.min(percentage, 1);
        fragment.setVThemeDividerVisibility(percentage, true);
    }
}
