/*
 * Routes a long click to the image generation adapter's static long-click handler when mode is 0,
 * and to the text generation adapter's handler for any other mode. It returns that handler's
 * boolean, which tells Android whether the long click was consumed.
 */
package com.evmerel.theme.aigc.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final /* synthetic */ class AdapterLongClickListener implements View.OnLongClickListener {
    public final /* synthetic */ Object adapter;
    public final /* synthetic */ Object holder;
    public final /* synthetic */ int mode;
    public final /* synthetic */ RecyclerView.ViewHolder viewHolder;

    public /* synthetic */ AdapterLongClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        // The first view holder argument is stored in holder and later cast to the adapter's own
        // AIGenerateViewHolder type. The second argument is stored in viewHolder and passed on
        // without a cast.
        this.holder = viewHolder;
        this.viewHolder = viewHolder2;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0:
                return AIImageGenerateAdapter.onItemLongClick(
                        (AIImageGenerateAdapter) this.adapter,
                        (AIImageGenerateAdapter.AIGenerateViewHolder) this.holder,
                        this.viewHolder,
                        v);

            // Every mode other than 0 lands here, so an unexpected mode is handled by the text
            // adapter path.
            default:
                return AITextGenerateAdapter.onItemLongClick(
                        (AITextGenerateAdapter) adapter,
                        (AITextGenerateAdapter.AIGenerateViewHolder) this.holder,
                        viewHolder,
                        v);

        }
    }
}
