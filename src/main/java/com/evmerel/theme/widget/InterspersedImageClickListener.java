/*
 * Passes image clicks to a RecyclerView holder, casting the holder by the index fixed at
 * construction. 0 expects a LocalReferralStreamListViewHolder, and any other value expects an
 * InterspersedListViewHolder.
 */
package com.evmerel.theme.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder;

import image.ImageClickListener;

public final class InterspersedImageClickListener implements ImageClickListener {
    public final int index;
    public final RecyclerView.ViewHolder holder;

    public InterspersedImageClickListener(RecyclerView.ViewHolder holder, int index) {
        super();
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onImageClick(int position, int imageIndex, int clickType) {
        int index = this.index;
        RecyclerView.ViewHolder holder = this.holder;
        switch (index) {
            case 0: {
                ((LocalReferralStreamListViewHolder) holder).onImageClick(position, imageIndex, clickType);
                return;
            }
            // Position, image index and click type go through unchanged, here to clickResItem; a
            // holder of the wrong type throws ClassCastException.
            default: {
                ((InterspersedListViewHolder) holder).clickResItem(position, imageIndex, clickType);
            }
        }
    }
}
