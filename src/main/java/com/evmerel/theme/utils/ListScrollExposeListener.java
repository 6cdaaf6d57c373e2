/*
 * Scroll listener that, on each scroll change, first forwards the event and its owner to
 * ThemeUtils.exeScrollChangeListener. It then asks the ListViewScrollBlur helper to update the
 * blur for the list relative to the anchor view, reporting through the stored callback. All five
 * collaborators are fixed at construction.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.widget.ListView;

import app.blur.ListViewScrollBlur;


public final class ListScrollExposeListener implements View.OnScrollChangeListener {

    public final Object owner;
    public final ListViewScrollBlur exposeHelper;
    public final ListView listView;
    public final View anchorView;
    public final ScrollBlurCallback exposeCallback;

    public ListScrollExposeListener(Object owner, ListViewScrollBlur exposeHelper, ListView listView, View anchorView, ScrollBlurCallback exposeCallback) {
        this.owner = owner;
        this.exposeHelper = exposeHelper;
        this.listView = listView;
        this.anchorView = anchorView;
        this.exposeCallback = exposeCallback;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ThemeUtils.exeScrollChangeListener(owner, v, scrollX, scrollY, oldScrollX, oldScrollY);
        ScrollBlurCallback scrollBlurCallback = this.exposeCallback;
        // The third argument passed to the blur helper is null on every call.
        exposeHelper.updateScrollBlur(listView, anchorView, null, scrollBlurCallback);
    }
}
