/*
 * Nested-scroll listener for the settings resource list. It reacts only to content translation,
 * which it uses to show or hide the title bar divider; the other callbacks are empty.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;

public final class SettingsScrollListener implements com.vivo.springkit.nestedScroll.c_2 {
    public final CuteSettingsResListFragment fragment;

    public SettingsScrollListener(CuteSettingsResListFragment cuteSettingsResListFragment) {
        this.fragment = cuteSettingsResListFragment;
    }

    @Override
    public void OnFlingOverScrollStart() {
    }

    @Override
    public void OnScrollChange(View view, int i, int i2, int i3, int i4) {
    }

    @Override
    public void OnTransContent(float f) {
        VTitleBarView vTitleBarView;
        CuteSettingsResListFragment cuteSettingsResListFragment = this.fragment;
        if (cuteSettingsResListFragment.isDividingLineVisible || (vTitleBarView = cuteSettingsResListFragment.mTitleBarView) == null) {
            return;
        }
        // The divider shows while the translation is negative and hides at 0 or above; for
        // example, -12.5 shows it and 3 hides it. Nothing changes when isDividingLineVisible is
        // set or there is no title bar.
        vTitleBarView.setTitleDividerVisibility(f < 0.0f);
    }

    @Override
    public void OnFlingOverScrollEnd() {
    }

    @Override
    public void OnUserInterruptScroll() {
    }
}
