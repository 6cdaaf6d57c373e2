package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.utils.VViewUtils;

/**
 * Posted once the container's title layout is measured: the list gets its height as top padding.
 * With blur the list scrolls under the title, so it is also scrolled back to keep its first item
 * in view.
 */
public final class TitleViewPaddingRunnable implements Runnable {
    public final ResListFragmentOnline fragment;
    public final TitleViewLayout titleViewLayout;

    public TitleViewPaddingRunnable(ResListFragmentOnline fragment, TitleViewLayout titleViewLayout) {
        this.fragment = fragment;
        this.titleViewLayout = titleViewLayout;
    }

    @Override
    public void run() {
        int titleOffset = titleViewLayout.getMeasuredHeight();
        View view = fragment.recyclerView;
        VViewUtils.setPaddingRelative(view, view.getPaddingStart(), titleOffset, view.getPaddingEnd(), view.getPaddingBottom());
        if (CommonUtils2.getInstance().isEnableBlur(fragment.getContext())) {
            fragment.recyclerView.scrollBy(0, -titleOffset);
        }
    }
}
