/*
 * Holds a header row's view for a RecyclerView adapter and adds no behavior beyond the base
 * holder.
 */
package com.evmerel.theme.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
