package com.evmerel.theme.widget.interspersedlist;

import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;

/**
 * Serves as both the try-use listener and the image-click listener for one holder. Each callback
 * goes straight to the holder's clickTryUseButton or clickResItem.
 */
public final class InterspersedListClickListener implements OnTryUseButtonClickListener, LRecyclerViewAdapter.OnImageClickListener {

    public final InterspersedListViewHolder holder;

    public InterspersedListClickListener(InterspersedListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTryUseButtonClick(int position,String msg) {
        holder.clickTryUseButton(position, msg);
    }

    @Override
    public void onImageClick(int firstDrawPosition, int secondDrawPosition, int position) {
        holder.clickResItem(firstDrawPosition, secondDrawPosition, position);
    }
}
