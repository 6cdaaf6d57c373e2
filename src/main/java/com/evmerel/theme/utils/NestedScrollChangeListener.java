/*
 * Lets one NestedScrollView scroll listener both pass each scroll event on and refresh a blur
 * effect. The event goes to ThemeUtils.exeScrollChangeListener with the stored listener object,
 * then the blur helper recomputes from the stored scroll view and anchor view.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.blur.NestedScrollViewBlur;
import app.blur.ScrollBlurCallback;

public final class NestedScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final Object listener;
    public final NestedScrollViewBlur scrollHelper;
    public final NestedScrollView scrollView;

    public final View anchorView;
    public final ScrollBlurCallback scrollCallback;


    public NestedScrollChangeListener(Object obj, NestedScrollViewBlur nestedScrollViewBlur, NestedScrollView nestedScrollView, View anchorView, ScrollBlurCallback blurCallback) {
        this.listener = obj;
        this.scrollHelper = nestedScrollViewBlur;
        this.scrollView = nestedScrollView;
        this.anchorView = anchorView;
        this.scrollCallback = blurCallback;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        ThemeUtils.exeScrollChangeListener(this.listener, nestedScrollView, i, i2, i3, i4);
        // Uses the scroll view given at construction rather than the event's view, and passes null
        // as the third argument.
        this.scrollHelper.calculateInitialBlur(this.scrollView, anchorView,null,scrollCallback);
    }
}
