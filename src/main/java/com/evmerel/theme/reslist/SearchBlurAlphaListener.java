/*
 * Applies a tab bar blur alpha in one of two ways. When the custom tab layout is visible and the
 * divider exists, the alpha goes straight to the sub tab divider. Otherwise a DispatchRunnable for
 * the main tab layout is posted to the app handler.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.torviria.widget.tabs.VTabLayoutWithIcon;

import app.theme.dispatch.DispatchRunnable;
import app.tabs.anim.BlurAlphaCallback;

/**
 * tab布局透明度监听器
 */
public final class SearchBlurAlphaListener implements BlurAlphaCallback {
    public final ResListSearchContainerFragment container;

    public SearchBlurAlphaListener(ResListSearchContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onBlurAlpha(Float alpha) {
        VTabLayoutWithIcon tabLayout = container.tabTitleBar.getBaseVPageTabLayoutWithIcon();
        View divider = container.tabTitleBar.getSubTabLayoutDivider();
        if (container.customTabLayout != null
                && container.customTabLayout.getVisibility() == View.VISIBLE &&
                divider != null) {
            divider.setAlpha(alpha);
        } else {
            if (tabLayout != null) {
                // The runnable runs 50 ms later; if there is no tab layout, the alpha is dropped.
                ThemeApp.getInstance()
                        .getHandler()
                        .postDelayed(new DispatchRunnable(this, tabLayout, alpha, 12), 50);
            }
        }
    }
}
