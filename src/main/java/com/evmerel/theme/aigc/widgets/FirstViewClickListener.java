/*
 * Forwards a click on a first-type item of the text content location adapter to that adapter's
 * static onFirstItemClick. It passes the adapter, both holders, four indices and the clicked view.
 * All values are final and captured when the listener is created, so a reused item view keeps the
 * old indices until a new listener is set on it.
 */
package com.evmerel.theme.aigc.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final /* synthetic */ class FirstViewClickListener implements View.OnClickListener {
    public final /* synthetic */ AITextGenerateContentLocationAdapter adapter;
    public final /* synthetic */ AITextGenerateContentLocationAdapter.AIGenerateFirstViewHolder firstHolder;
    public final /* synthetic */ RecyclerView.ViewHolder holder;
    public final /* synthetic */ int index;
    public final /* synthetic */ int innerIndex;
    public final /* synthetic */ int innerSubIndex;
    public final /* synthetic */ int subIndex;

    /**
     * The four indices are stored and forwarded in the same order: index, subIndex, innerIndex,
     * innerSubIndex. Swapping arguments here shifts which position the handler acts on.
     */
    public /* synthetic */ FirstViewClickListener(AITextGenerateContentLocationAdapter aITextGenerateContentLocationAdapter, RecyclerView.ViewHolder viewHolder, AITextGenerateContentLocationAdapter.AIGenerateFirstViewHolder firstViewHolder, int index, int subIndex, int innerIndex, int innerSubIndex) {
        this.adapter = aITextGenerateContentLocationAdapter;
        this.holder = viewHolder;
        this.firstHolder = firstViewHolder;
        this.index = index;
        this.subIndex = subIndex;
        this.innerIndex = innerIndex;
        this.innerSubIndex = innerSubIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AITextGenerateContentLocationAdapter.onFirstItemClick(this.adapter, this.holder, this.firstHolder, this.index, this.subIndex, this.innerIndex, this.innerSubIndex, view);
    }
}
