/*
 * Nested-scroll listener for the local resource list that reacts only to content translation: it
 * shows the title bar divider while the content offset is negative and hides it otherwise. The
 * other scroll callbacks are left empty.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;

public final class LocalFragmentScrollListener implements com.vivo.springkit.nestedScroll.NestedScrollListener {

    public final ResListFragmentLocal fragment;

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnScrollChange(View view, int i7, int i8, int i9, int i10) {
    }

    @Override
    public void OnUserInterruptScroll() {
    }

    public LocalFragmentScrollListener(ResListFragmentLocal resListFragmentLocal) {
        this.fragment = resListFragmentLocal;
    }

    @Override
    public void OnTransContent(float y) {
        ResListFragmentLocal resListFragmentLocal = this.fragment;
        // While loading, or while the input category title is showing, the divider is left
        // unchanged.
        if (resListFragmentLocal.isLoading || resListFragmentLocal.isTitleInputCategoryShowing()) {
            return;
        }
        VTitleBarView titleBarView = resListFragmentLocal.titleBarView;
        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(y < 0.0f);
        }
    }
}
