/*
 * Forwards a click on a common-type item of the text content location adapter to that adapter's
 * static onCommonItemClick. It passes the captured adapter, both holders, two indices and the
 * clicked view. The indices are fixed at construction, so a rebound view needs a fresh listener to
 * report its new position.
 */
package com.evmerel.theme.aigc.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final /* synthetic */ class LocationClickListener implements View.OnClickListener {
    public final /* synthetic */ AITextGenerateContentLocationAdapter adapter;
    public final /* synthetic */ int index;
    public final /* synthetic */ AITextGenerateContentLocationAdapter.AIGenerateCommonViewHolder commonHolder;
    public final /* synthetic */ RecyclerView.ViewHolder holder;
    public final /* synthetic */ int subIndex;

    public /* synthetic */ LocationClickListener(AITextGenerateContentLocationAdapter aITextGenerateContentLocationAdapter, RecyclerView.ViewHolder viewHolder, AITextGenerateContentLocationAdapter.AIGenerateCommonViewHolder commonHolder, int index, int subIndex) {
        this.adapter = aITextGenerateContentLocationAdapter;
        this.holder = viewHolder;
        this.commonHolder = commonHolder;
        this.index = index;
        this.subIndex = subIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The plain holder comes before the common holder, and index before subIndex, matching the
        // constructor's order.
        AITextGenerateContentLocationAdapter.onCommonItemClick(this.adapter, this.holder, this.commonHolder, this.index, this.subIndex, view);
    }
}
