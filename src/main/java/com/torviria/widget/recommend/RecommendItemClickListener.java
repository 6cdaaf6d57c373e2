/*
 * Click listener bound to a single recommendation item that forwards each click, with that item,
 * to the callback held by its adapter.
 */
package com.torviria.widget.recommend;

import android.view.View;

import recommend.RecommendAdapter;
import recommend.RecommendClickListener;
import recommend.RecommendItem;

public class RecommendItemClickListener implements View.OnClickListener {
    public final RecommendItem item;
    public final RecommendAdapter adapter;

    public RecommendItemClickListener(RecommendAdapter adapter, RecommendItem recommendInfo) {
        this.adapter = adapter;
        this.item = recommendInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The callback is read at click time, so one set after construction is used; when it is
        // null the click does nothing.
        RecommendClickListener itemClickCallback = this.adapter.listener;
        if (itemClickCallback != null) {
            itemClickCallback.recommendClickCallback(this.item);
        }
    }
}
