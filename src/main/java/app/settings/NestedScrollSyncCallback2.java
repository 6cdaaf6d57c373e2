/*
 * Forwards nested-scroll events to a RecyclerViewScrollBlur helper. Translation is applied only
 * while the first list is at its top, and a toolbar divider is toggled by the direction of the
 * translation. Two lists are held: recyclerView is checked for upward scrolling, and recyclerView2
 * is passed to the blur update on scroll changes. Overscroll and interrupt events are ignored.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;

public final class NestedScrollSyncCallback2 implements NestedScrollListener {
    public final NestedScrollLayout nestedScrollLayout;
    public final ScrollBlurCallback scrollCallback;
    public final VRecyclerView recyclerView;
    public final VTitleBarView titleBar;
    /**
     * May be null; the divider update is then skipped while the blur still runs.
     */
    public final VToolbar toolbar;
    public final VRecyclerView recyclerView2;
    public final RecyclerViewScrollBlur scrollHelper;

    public NestedScrollSyncCallback2(VRecyclerView recyclerView,
                                     VToolbar toolbar,
                                     NestedScrollLayout nestedScrollLayout,
                                     RecyclerViewScrollBlur scrollHelper,
                                     TitleBarAlphaListener2 scrollCallback,
                                     VRecyclerView recyclerView2,
                                     VTitleBarView titleBar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.nestedScrollLayout = nestedScrollLayout;
        this.scrollHelper = scrollHelper;
        this.scrollCallback = scrollCallback;
        this.recyclerView2 = recyclerView2;
        this.titleBar = titleBar;
    }

    @Override
    public void OnTransContent(float transY) {
        // canScrollVertically(-1) is false only when the list cannot scroll further up, that is,
        // at its top. Translations arriving while the list is scrolled down are dropped entirely.
        if (!recyclerView.canScrollVertically(-1)) {
            if (toolbar != null) {
                // A negative translation shows the divider, and zero or a positive value hides it;
                // for example, transY -5 shows it and 0 hides it.
                toolbar.setTitleDividerVisibility(transY < 0);
            }
            int contentBottomPadding = nestedScrollLayout.getChildBottomPadding();
            scrollHelper.applyScrollBlur(transY, contentBottomPadding, scrollCallback);
        }
    }

    @Override
    public void OnFlingOverScrollStart() { }

    @Override
    public void OnFlingOverScrollEnd() { }

    @Override
    public void OnUserInterruptScroll() { }

    @Override
    public void OnScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The blur update uses recyclerView2 rather than the list checked in OnTransContent.
        scrollHelper.updateBlur(recyclerView2, titleBar, null, scrollCallback);
    }
}
