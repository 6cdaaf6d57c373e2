/*
 * Keeps the search list's top padding equal to the title view's current height and records that
 * height in titleLayoutMode. When asked, it also scrolls the list back by the change in height.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.utils.VViewUtils;

public final class PaddingAdjustRunnable implements Runnable {
    public final ResListFragmentSearch fragment;
    public final TitleViewLayout titleView;
    public final boolean adjustScroll;

    public PaddingAdjustRunnable(ResListFragmentSearch instance, TitleViewLayout titleViewLayout, boolean adjustScroll) {
        this.fragment = instance;
        this.titleView = titleViewLayout;
        this.adjustScroll = adjustScroll;
    }

    @Override
    public final void run() {
        ResListFragmentSearch fragment = this.fragment;
        int paddingTop = fragment.recyclerView.getPaddingTop();
        fragment.titleLayoutMode = titleView.getHeight();
        // Example: an old padding of 100 and a title height of 160 give i = 60, so the padding
        // becomes 160 and the list scrolls by -60.
        int i = fragment.titleLayoutMode - paddingTop;
        View view = fragment.recyclerView;
        VViewUtils.setPaddingRelative(view, view.getPaddingStart(), fragment.titleLayoutMode, fragment.recyclerView.getPaddingEnd(), fragment.recyclerView.getPaddingBottom());
        // The scroll is skipped when the height did not change or when resType is 100.
        if (adjustScroll && i != 0 && fragment.resListInfo.resType != 100) {
            fragment.recyclerView.scrollBy(0, -i);
        }
    }
}
