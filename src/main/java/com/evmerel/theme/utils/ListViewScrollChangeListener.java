/*
 * Listens for scroll changes on a view and does two things, in this order, on every change. It
 * first forwards the change to ThemeUtils.exeScrollChangeListener together with the stored
 * scrollTarget, then asks the blur helper to update the blur for the stored list and view.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.widget.ListView;

import app.blur.ListViewScrollBlur;
import app.blur.ScrollBlurCallback;

/**
 * 列表滚动
 */
public final class ListViewScrollChangeListener implements View.OnScrollChangeListener {
    @Override
    public void onScrollChange(View scrolledView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ThemeUtils.exeScrollChangeListener(this.scrollTarget, scrolledView, scrollX, scrollY, oldScrollX, oldScrollY);
        // The third argument is always null from this listener.
        this.helper.updateScrollBlur(this.listView, this.view, null, this.callback);
    }

    /**
     * This value is passed through to ThemeUtils unchanged and is never read here.
     */
    public final Object scrollTarget;
    public final ListViewScrollBlur helper;
    public final ListView listView;
    public final View view;
    public final ScrollBlurCallback callback;

    public ListViewScrollChangeListener(Object scrollTarget, ListViewScrollBlur helper, ListView listView, View view, ScrollBlurListener callback) {
        this.scrollTarget = scrollTarget;
        this.helper = helper;
        this.listView = listView;
        this.view = view;
        this.callback = callback;
    }
}
