/*
 * Shows or hides the title bar divider from the scroll view's overscroll translation. Only
 * OnTransContent has a body, and it acts only while the scroll view sits at its top offset, so the
 * divider follows the pull or stretch at the edge.
 */
package com.evmerel.theme.entrance;

import android.annotation.SuppressLint;
import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

public final class TitleBarScrollListener implements NestedScrollListener {

    public final SettingEntranceActivity activity;

    public TitleBarScrollListener(SettingEntranceActivity entranceActivity) {
        this.activity = entranceActivity;
    }

    /**
     * The fling, scroll-change and interrupt callbacks are left empty, so only content translation
     * affects the divider.
     */
    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void OnTransContent(float translation) {
        SettingEntranceActivity entranceActivity = this.activity;
        // Above the top only. Once content is scrolled, the translation is ignored here.
        if (entranceActivity.scrollView.computeVerticalScrollOffset() <= 0) {
            VTitleBarView vTitleBarView = entranceActivity.getVTitleBarView();
            if (vTitleBarView != null) {
                // A negative translation shows the divider, and zero or positive hides it. A
                // missing title bar is skipped.
                vTitleBarView.setTitleDividerVisibility(translation < 0.0f);
            }
        }
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
