/*
 * Holds one album page. It gives the page's RecyclerView a horizontal LinearLayoutManager and an
 * ExposeScrollListener2 that shares that manager. It also keeps the last reported visible range,
 * which the listener reads and updates. The adapter reference supplies the context and the target
 * for reportExpose.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

public final class HorizontalListHolder extends BaseItemViewHolder {

    public final AlbumListAdapter adapter;
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    public final RecyclerView recyclerView;

    public HorizontalListHolder(AlbumListAdapter albumListAdapter, View view) {
        super(view);
        // -1 means nothing has been reported yet, so the listener reports the full visible range
        // at its first idle state.
        this.lastVisiblePosition = -1;
        this.firstVisiblePosition = -1;
        this.adapter = albumListAdapter;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(albumListAdapter.context);
        // 0 is LinearLayoutManager.HORIZONTAL.
        linearLayoutManager.setOrientation(0);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dailt_recyclerview);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new ExposeScrollListener2(this, linearLayoutManager));
    }
}
