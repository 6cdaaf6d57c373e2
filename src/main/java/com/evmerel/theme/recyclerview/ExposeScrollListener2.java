/*
 * Reports theme exposure for one album's horizontal list when scrolling comes to rest. The last
 * reported visible range is kept in the holder's firstVisiblePosition and lastVisiblePosition, and
 * each new report covers the side that was revealed. HorizontalListHolder creates this listener
 * with the same LinearLayoutManager it installs. The holder's endPosition is passed to
 * reportExpose as the album index.
 */
package com.evmerel.theme.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ExposeScrollListener2 extends RecyclerView.OnScrollListener {

    public final HorizontalListHolder holder;
    public final LinearLayoutManager layoutManager;

    public ExposeScrollListener2(HorizontalListHolder horizontalListHolder, LinearLayoutManager linearLayoutManager) {
        this.holder = horizontalListHolder;
        this.layoutManager = linearLayoutManager;
    }

    // Once scrolling stops, reports the items that have newly come into view.
    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // 0 is SCROLL_STATE_IDLE; dragging and settling states are ignored.
        if (i == 0) {
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            int iFindFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int iFindLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            HorizontalListHolder horizontalListHolder = this.holder;
            int i2 = horizontalListHolder.lastVisiblePosition;
            // Both are -1 only before the first report, as the holder starts that way, so the
            // whole visible range is reported.
            if (i2 == -1 && horizontalListHolder.firstVisiblePosition == -1) {
                horizontalListHolder.lastVisiblePosition = iFindLastVisibleItemPosition;
                horizontalListHolder.firstVisiblePosition = iFindFirstVisibleItemPosition;
                AlbumListAdapter.reportExpose(horizontalListHolder.adapter, iFindFirstVisibleItemPosition, iFindLastVisibleItemPosition, horizontalListHolder.endPosition);
                return;
            }
            // Scrolled toward the end: report from the old last to the new last, so 0..3 to 2..5
            // reports 3..5, including the old last item. Otherwise report from the new first to
            // the old first: 2..5 back to 0..3 reports 0..2, and an unchanged 0..3 reports only
            // 0..0.
            if (i2 < iFindLastVisibleItemPosition) {
                AlbumListAdapter.reportExpose(horizontalListHolder.adapter, horizontalListHolder.lastVisiblePosition, iFindLastVisibleItemPosition, horizontalListHolder.endPosition);
            } else {
                AlbumListAdapter.reportExpose(horizontalListHolder.adapter, iFindFirstVisibleItemPosition, horizontalListHolder.firstVisiblePosition, horizontalListHolder.endPosition);
            }
            // Stores the range as the baseline for the next idle state.
            horizontalListHolder.lastVisiblePosition = iFindLastVisibleItemPosition;
            horizontalListHolder.firstVisiblePosition = iFindFirstVisibleItemPosition;
        }
    }
}
