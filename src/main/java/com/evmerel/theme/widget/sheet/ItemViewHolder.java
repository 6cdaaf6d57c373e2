/*
 * Plain holder for the VListContent rows that RecyclerAdapter builds for TYPE_ITEM.
 */
package com.evmerel.theme.widget.sheet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
