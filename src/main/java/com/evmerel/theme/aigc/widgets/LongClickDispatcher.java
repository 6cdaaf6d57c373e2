/*
 * Long-click listener that stores an adapter, two view holders and a kind. On a long click it
 * hands them to the matching adapter's static onItemLongClick and returns that result as whether
 * the click was consumed.
 */
package com.evmerel.theme.aigc.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards a long click to the image adapter (kind 0) or the text adapter (any other kind).
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final AIBaseGenerateAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final RecyclerView.ViewHolder itemHolder;

    public LongClickDispatcher(AIBaseGenerateAdapter adapter, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder itemHolder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.itemHolder = itemHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // kind must agree with the adapter and holder types passed in; otherwise the casts throw
        // ClassCastException when the long click happens.
        switch (kind) {
            default: return AITextGenerateAdapter.onItemLongClick((AITextGenerateAdapter)adapter, (AITextGenerateAdapter.AIGenerateViewHolder)itemHolder, viewHolder, view);
            case 0:
                return AIImageGenerateAdapter.onItemLongClick((AIImageGenerateAdapter)adapter, (AIImageGenerateAdapter.AIGenerateViewHolder)itemHolder, viewHolder, view);
        }
    }
}
