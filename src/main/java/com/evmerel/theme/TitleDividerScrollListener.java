/*
 * Nested scroll listener for ResListFirstLevelFragment that reacts only to content translation by
 * toggling the title bar divider; every other scroll event is ignored.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

public final class TitleDividerScrollListener implements NestedScrollListener {
    public final ResListFirstLevelFragment fragment;

    public TitleDividerScrollListener(ResListFirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnScrollChange(View view, int i, int i2, int i3, int i4) {
    }

    @Override
    public void OnTransContent(float f) {
        ResListFirstLevelFragment fragment = this.fragment;
        // Skipped in control centre mode or while the title input category shows; a negative
        // translation shows the divider, zero or positive hides it, e.g. -3.5 shows and 0 hides.
        if (!fragment.isControlCenterMode() && !fragment.isTitleInputCategoryShowing()) {
            VTitleBarView titleBarView = fragment.titleBarView;
            if (titleBarView == null) {
                return;
            }
            titleBarView.setTitleDividerVisibility(f < 0.0f);
        }
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
