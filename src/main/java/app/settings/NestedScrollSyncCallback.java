/*
 * Forwards nested-scroll events from a NestedScrollLayout to a RecyclerViewScrollBlur helper. This
 * keeps the title bar blur in step with both the layout's content translation and the list's
 * scroll. Overscroll and interrupt events are ignored. The callback given to the helper is a
 * TitleBarAlphaListener, which applies the computed alpha to the title bar.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class NestedScrollSyncCallback implements NestedScrollListener {
    public final NestedScrollLayout nestedScrollLayout;
    /**
     * Declared as the interface, but the constructor accepts only a TitleBarAlphaListener.
     */
    public final ScrollBlurCallback scrollCallback;
    public final VRecyclerView recyclerView;
    public final VTitleBarView titleBar;
    public final RecyclerViewScrollBlur scrollHelper;

    public NestedScrollSyncCallback(NestedScrollLayout nestedScrollLayout,
                                    RecyclerViewScrollBlur scrollHelper,
                                    TitleBarAlphaListener scrollCallback,
                                    VRecyclerView recyclerView,
                                    VTitleBarView titleBar) {
        this.nestedScrollLayout = nestedScrollLayout;
        this.scrollHelper = scrollHelper;
        this.scrollCallback = scrollCallback;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    public void OnTransContent(float transY) {
        int contentBottomPadding = nestedScrollLayout.getChildBottomPadding();
        // The bottom padding is read on each translation event, so padding changes made after
        // construction are used.
        scrollHelper.applyScrollBlur(transY, contentBottomPadding, scrollCallback);
    }

    @Override
    public void OnFlingOverScrollStart() { }

    @Override
    public void OnFlingOverScrollEnd() { }

    @Override
    public void OnUserInterruptScroll() { }

    @Override
    public void OnScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The view and scroll offsets are ignored. Only the stored list and title bar go to the
        // helper.
        scrollHelper.updateBlur(recyclerView, titleBar, null, scrollCallback);
    }
}
