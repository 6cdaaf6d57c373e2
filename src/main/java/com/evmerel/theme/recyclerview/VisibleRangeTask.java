/*
 * Reports exposure for what a RecyclerView shows: when run, it reads the first and last visible
 * positions and passes them, with the stored position, to AlbumListAdapter.reportExpose.
 */
package com.evmerel.theme.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class VisibleRangeTask implements Runnable {
    public final int position;
    public final AlbumListAdapter adapter;
    public final RecyclerView recyclerView;

    public VisibleRangeTask(AlbumListAdapter adapter , RecyclerView recyclerView , int position) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        // The layout manager must be a LinearLayoutManager or the cast throws; with nothing
        // visible, both find calls return RecyclerView.NO_POSITION.
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int endVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        AlbumListAdapter.reportExpose(adapter, firstVisibleItemPosition , endVisibleItemPosition , position);
    }
}
