/*
 * Common parent of ResAdapter's holders, keeping the inflated root as itemRoot so binding can
 * attach click and accessibility handling to it.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View itemRoot;

    public BaseViewHolder(ResAdapter resAdapter, View view) {
        super(view);
        this.itemRoot = view;
    }
}
