/*
 * Relays a click on a common view holder of the content-location adapter. The constructor fixes
 * the adapter, both holders, position, section, bean and type, and onClick passes them with the
 * clicked view to the adapter's static onCommonViewHolderClick.
 */
package com.evmerel.theme.aigc.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AIGenerateCommonClickListener implements View.OnClickListener {
    public final AITextGenerateContentLocationAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final AITextGenerateContentLocationAdapter.AIGenerateCommonViewHolder commonViewHolder;
    public final int position;
    public final int section;
    public final AITextGenerateBean bean;
    public final int type;

    public AIGenerateCommonClickListener(AITextGenerateContentLocationAdapter adapter, RecyclerView.ViewHolder holder, AITextGenerateContentLocationAdapter.AIGenerateCommonViewHolder commonViewHolder, int position, int section, AITextGenerateBean bean, int type) {
        this.adapter = adapter;
        this.holder = holder;
        this.commonViewHolder = commonViewHolder;
        this.position = position;
        this.section = section;
        this.bean = bean;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // The position passed is the one captured when the listener was built, not one read from
        // the holder at click time.
        AITextGenerateContentLocationAdapter.onCommonViewHolderClick(this.adapter, this.holder, this.commonViewHolder, this.position, this.section, this.bean, this.type, v);
    }
}
