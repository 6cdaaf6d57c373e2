/*
 * Applies blur alpha values, computed from the scroll position, to the views above and below the
 * scrolling content. The top value goes to the optional listener, the single top view and each
 * view in topViews. The bottom value goes to the menu view and each view in bottomViews. Title
 * bars and toolbars use their own blur setters; other views get VBlurUtils.setMaterialAlpha. Every
 * reference may be null, and each null one is skipped.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.os.common.VTitleBarView;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.telrirel.TelriRelView;

import java.util.ArrayList;
import java.util.Iterator;

import app.blur.ScrollBlurCallback;

public final class ScrollBlurListener implements ScrollBlurCallback {
    public final ThemeUtils.BlurAlphaListener blurChangeListener;
    /**
     * Raw lists whose elements are cast to View, so they must hold only views.
     */
    public final ArrayList bottomViews;
    public final TelriRelView menuView;
    public final View topView;
    public final ArrayList topViews;

    public ScrollBlurListener(ThemeUtils.BlurAlphaListener blurChangeListener, View view, ArrayList arrayList, TelriRelView telriRelView, ArrayList arrayList2) {
        this.blurChangeListener = blurChangeListener;
        this.topView = view;
        this.topViews = arrayList;
        this.menuView = telriRelView;
        this.bottomViews = arrayList2;
    }

    @Override // app.blur.ScrollBlurCallback
    public void onScrollTopCalculated(float alpha) {
        // The listener hears the alpha first, before any view is changed.
        ThemeUtils.BlurAlphaListener blurChangeListener = this.blurChangeListener;
        if (blurChangeListener != null) {
            blurChangeListener.onAblurChange(alpha);
        }
        View view = this.topView;
        if (view != null) {
            // A single top view that is neither a VTitleBarView nor a VToolbar is left unchanged;
            // only list members fall back to setMaterialAlpha.
            if (view instanceof VTitleBarView) {
                ((VTitleBarView) view).setVToolbarBlureAlpha(alpha);
            } else if (view instanceof VToolbar) {
                ((VToolbar) view).setVToolbarBlureAlpha(alpha);
            }
        }
        ArrayList arrayList = this.topViews;
        // An empty or null list ends the method, after the listener and the single top view have
        // already been updated.
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        Iterator it = this.topViews.iterator();
        while (it.hasNext()) {
            View view2 = (View) it.next();
            if (view2 instanceof VTitleBarView) {
                ((VTitleBarView) view2).setVToolbarBlureAlpha(alpha);
            } else if (view2 instanceof VToolbar) {
                ((VToolbar) view2).setVToolbarBlureAlpha(alpha);
            } else {
                VBlurUtils.setMaterialAlpha(view2, alpha);
            }
        }
    }

    @Override // app.blur.ScrollBlurCallback
    public void onScrollBottomCalculated(float alpha) {
        // The menu view is updated before the list, even when the list is null or empty.
        TelriRelView telriRelView = this.menuView;
        if (telriRelView != null) {
            telriRelView.setTelriRelViewBlureAlpha(alpha);
        }
        ArrayList arrayList = this.bottomViews;
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        Iterator it = this.bottomViews.iterator();
        while (it.hasNext()) {
            VBlurUtils.setMaterialAlpha((View) it.next(), alpha);
        }
    }
}
