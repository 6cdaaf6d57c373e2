/*
 * Passes scroll-derived alpha values to a page's top and bottom bars. The top value goes to a
 * single title view and to a list of title views; the bottom value goes to a menu view, a bottom
 * navigation view and a list of bottom views. Any held view or list may be null and is then
 * skipped.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.telrirel.TelriRelView;

import java.util.ArrayList;



/**
 * The class shares its simple name with the interface it implements, so the interface is named by
 * its full package here.
 */
public final class ScrollBlurCallback implements app.blur.ScrollBlurCallback {
    public final View titleView;
    public final ArrayList<View> titleViews;
    public final TelriRelView menuView;
    public final VBottomNavigationView bottomNavView;
    public final ArrayList<View> bottomViews;

    public ScrollBlurCallback(View titleView, ArrayList<View> titleViews,
                              TelriRelView menuView, VBottomNavigationView bottomNavView,
                              ArrayList<View> bottomViews) {
        this.titleView = titleView;
        this.titleViews = titleViews;
        this.menuView = menuView;
        this.bottomNavView = bottomNavView;
        this.bottomViews = bottomViews;
    }

    @Override
    public void onScrollTopCalculated(float v) {
        // A bar whose blur succeeded takes the value as blur alpha; otherwise only its divider
        // alpha changes. A titleView that is neither VTitleBarView nor VToolbar is left untouched,
        // unlike entries in the list below.
        if (titleView != null) {
            if (titleView instanceof VTitleBarView) {
                boolean mVToolbarBlurSuccess = ((VTitleBarView) titleView).getVToolbarBlurSuccess();
                if (mVToolbarBlurSuccess) {
                    ((VTitleBarView) titleView).setVToolbarBlureAlpha(v);
                } else {
                    ((VTitleBarView) titleView).setTitleDividerAlpha(v);
                }
            } else if (titleView instanceof VToolbar) {
                boolean mVToolbarBlurSuccess = ((VToolbar) titleView).isBlurSuccess();
                if (mVToolbarBlurSuccess) {
                    ((VToolbar) titleView).setVToolbarBlureAlpha(v);
                } else {
                    ((VToolbar) titleView).setTitleDividerAlpha(v);
                }
            }
        }
        // List entries follow the same rule as titleView, but any other view type falls back to
        // VBlurUtils.setMaterialAlpha.
        if (titleViews != null && titleViews.size() > 0) {
            for (View view : titleViews) {
                if (view instanceof VTitleBarView) {
                    boolean mVToolbarBlurSuccess = ((VTitleBarView) view).getVToolbarBlurSuccess();
                    if (mVToolbarBlurSuccess) {
                        ((VTitleBarView) view).setVToolbarBlureAlpha(v);
                    } else {
                        ((VTitleBarView) view).setTitleDividerAlpha(v);
                    }
                } else if (view instanceof VToolbar) {
                    boolean mVToolbarBlurSuccess = ((VToolbar) view).isBlurSuccess();
                    if (mVToolbarBlurSuccess) {
                        ((VToolbar) view).setVToolbarBlureAlpha(v);
                    } else {
                        ((VToolbar) view).setTitleDividerAlpha(v);
                    }
                } else {
                    VBlurUtils.setMaterialAlpha(view, v);
                }
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float v) {
        // The bottom value sets the menu view's blur alpha and the navigation view's divider line
        // alpha.
        if (menuView != null) {
            menuView.setTelriRelViewBlureAlpha(v);
        }
        if (bottomNavView != null) {
            bottomNavView.setDividerLineAlpha(v);
        }
        if (bottomViews != null && bottomViews.size() > 0) {
            // Every bottom view gets the material alpha directly, without a type check.
            for (View view : bottomViews) {
                VBlurUtils.setMaterialAlpha(view, v);
            }
        }
    }
}
