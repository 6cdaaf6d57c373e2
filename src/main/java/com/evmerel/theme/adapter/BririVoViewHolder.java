/*
 * Minimal RecyclerView holder that only wraps the given view, with no fields or binding logic.
 */
package com.evmerel.theme.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BririVoViewHolder extends RecyclerView.ViewHolder {

    public BririVoViewHolder(View itemView) {
        super(itemView);
    }
}
