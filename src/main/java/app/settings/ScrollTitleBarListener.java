/*
 * Nested-scroll listener that drives a title bar's blur and divider from scroll events. It uses
 * the recycler view, blur helper, callback and layout given at construction. OnScrollChange
 * recomputes the blur from the list position. OnTransContent uses the translation offset and the
 * layout's child bottom padding. Unlike PersonalInfoScrollListener, it applies the offset at any
 * list position, and it requires a non-null helper and layout.
 */
package app.settings;

import android.view.View;

import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import com.evmerel.theme.os.common.VTitleBarView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

public final class ScrollTitleBarListener implements com.vivo.springkit.nestedScroll.c_2 {
    public final ScrollBlurCallback callback;
    public final VRecyclerView recyclerView;
    public final RecyclerViewScrollBlur scrollHelper;
    public final NestedScrollLayout scrollLayout;
    public final VTitleBarView titleBar;

    public ScrollTitleBarListener(VTitleBarView vTitleBarView, NestedScrollLayout nestedScrollLayout, RecyclerViewScrollBlur recyclerViewScrollBlur, ScrollBlurCallback titleBarBlurCallback, VRecyclerView vRecyclerView) {
        this.titleBar = vTitleBarView;
        this.scrollLayout = nestedScrollLayout;
        this.scrollHelper = recyclerViewScrollBlur;
        this.callback = titleBarBlurCallback;
        this.recyclerView = vRecyclerView;
    }

    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnFlingOverScrollEnd() {
    }

    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnFlingOverScrollStart() {
    }

    /**
     * Passes the title bar where PersonalInfoScrollListener passes a toolbar, with the same null
     * third argument and the stored callback.
     */
    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ScrollBlurCallback callback = this.callback;
        RecyclerViewScrollBlur recyclerViewScrollBlur = this.scrollHelper;
        VRecyclerView recyclerView = this.recyclerView;
        VTitleBarView titleBarView = this.titleBar;
        recyclerViewScrollBlur.updateBlur(recyclerView, titleBarView, null, callback);
    }

    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnTransContent(float offset) {
        // A negative offset shows the divider; zero or a positive offset hides it. A null title
        // bar skips only this step.
        if (this.titleBar != null) {
            this.titleBar.setTitleDividerVisibility(offset < 0.0f);
        }
        int childBottomPadding = this.scrollLayout.getChildBottomPadding();
        // The blur is applied whatever the list's scroll position, unlike the top-only check in
        // PersonalInfoScrollListener.
        this.scrollHelper.applyScrollBlur(offset, childBottomPadding, this.callback);
    }

    @Override // com.vivo.springkit.nestedScroll.c_2
    public final void OnUserInterruptScroll() {
    }
}
