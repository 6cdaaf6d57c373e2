package com.torviria.widget.recommend;

import android.view.View;

import app.recommend.RecommendInfo;

/**
 * Looks up the callback on the adapter at click time rather than storing it. A null callback means
 * the click is ignored.
 */
public class RecommendItemClickListener implements View.OnClickListener {
    public final RecommendInfo item;
    public final VRecommendView.RecommendAdapter adapter;

    public RecommendItemClickListener(VRecommendView.RecommendAdapter adapter, RecommendInfo recommendInfo) {
        this.adapter = adapter;
        this.item = recommendInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        VRecommendView.ItemClickCallback itemClickCallback = this.adapter.itemClickCallback;
        if (itemClickCallback != null) {
            itemClickCallback.recommendClickCallback(this.item);
        }
    }
}
