package com.evmerel.theme.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the recommend lists, where items are deleted: a removed item fades out and the
 * items after it slide up into its place. Callers set the remove and change durations.
 */
public class ItemDeleteAnimation extends DefaultItemAnimator {
    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Changed items are redrawn in place instead of cross-fading a second holder.
        return true;
    }
}
