/*
 * Listens to the nested-scroll spring of the local resource list and drives only the title bar
 * divider from the content translation; every other callback here does nothing.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.vivo.springkit.nestedScroll.c_2;

public final class CuteResListLocalScrollListener implements c_2 {
    public final CuteResListLocalFragment fragment;

    public CuteResListLocalScrollListener(CuteResListLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void OnTransContent(float transContent) {
        // While the fragment already marks the divider as visible, scrolling does not change it.
        if (!fragment.isDividingLineVisible) {
            VTitleBarView titleBarView = fragment.mTitleBarView;
            if (titleBarView != null) {
                // The divider shows only while the translation is below zero: -12.5 shows it,
                // while 0 or any positive value hides it.
                titleBarView.setTitleDividerVisibility(transContent < 0.0F);
            }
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
