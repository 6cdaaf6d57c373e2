/*
 * Forwards a click to the holder with both the captured item view and the clicked view: mode 0
 * calls onMoreClick and any other mode calls onTitleClick.
 */
package com.evmerel.theme.widget.interspersedlist;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
    public final int mode;
    public final InterspersedListViewHolder holder;
    public final View itemView;

    public HolderClickListener(InterspersedListViewHolder holder, View itemView, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View it) {
        int mode = this.mode;
        View itemView = this.itemView;
        InterspersedListViewHolder holder = this.holder;
        // Any mode other than 0, including negative values, is treated as a title click.
        switch (mode) {
            case 0:
                holder.onMoreClick(itemView, it);
                return;
            default:
                holder.onTitleClick(itemView, it);
                return;
        }
    }
}
