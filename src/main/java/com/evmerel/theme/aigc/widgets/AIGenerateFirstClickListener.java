/*
 * Relays a click on a first view holder of the content-location adapter. The constructor fixes the
 * adapter, both holders, position, section, column, type and bean, and onClick passes them with
 * the clicked view to the adapter's static onFirstViewHolderClick.
 */
package com.evmerel.theme.aigc.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AIGenerateFirstClickListener implements View.OnClickListener {
    public final AITextGenerateContentLocationAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final AITextGenerateContentLocationAdapter.AIGenerateFirstViewHolder firstViewHolder;
    public final int position;
    public final int section;
    public final int column;
    public final int type;
    public final AITextGenerateBean bean;

    public AIGenerateFirstClickListener(AITextGenerateContentLocationAdapter adapter, RecyclerView.ViewHolder holder, AITextGenerateContentLocationAdapter.AIGenerateFirstViewHolder firstViewHolder, int position, int section, int column, int type, AITextGenerateBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.firstViewHolder = firstViewHolder;
        this.position = position;
        this.section = section;
        this.column = column;
        this.type = type;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        // Arguments go in the order column, type, then bean, unlike the common listener's bean
        // then type, and the position is the one captured at construction.
        AITextGenerateContentLocationAdapter.onFirstViewHolderClick(this.adapter, this.holder, this.firstViewHolder, this.position, this.section, this.column, this.type, this.bean, v);
    }
}
