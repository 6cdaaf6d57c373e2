/*
 * When run, decides whether the adapter's list footer is shown. It shows when hasFootView is set,
 * or when the list can scroll either way and the last visible position is within the real item
 * count; otherwise it is hidden.
 */
package com.evmerel.theme.adapter;

import android.view.View;

public final class FooterUpdateTask implements Runnable {
    public final CuteResRecyclerViewAdapter adapter;

    public FooterUpdateTask(CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter) {
        this.adapter = cuteResRecyclerViewAdapter;
    }

    @Override
    public void run() {
        CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = this.adapter;
        CuteResRecyclerViewAdapter.FooterState footerState;
        boolean canScroll = cuteResRecyclerViewAdapter.recyclerView.canScrollVertically(1) || cuteResRecyclerViewAdapter.recyclerView.canScrollVertically(-1);
        boolean lastVisibleInRange = cuteResRecyclerViewAdapter.getLastVisiblePosition(false) <= cuteResRecyclerViewAdapter.getRealItemCount();
        if (!cuteResRecyclerViewAdapter.hasFootView && (!canScroll || !lastVisibleInRange)) {
            footerState = CuteResRecyclerViewAdapter.FooterState.HIDE;
        } else {
            footerState = CuteResRecyclerViewAdapter.FooterState.SHOW;
        }
        cuteResRecyclerViewAdapter.footerState = footerState;
        if (cuteResRecyclerViewAdapter.footerState == CuteResRecyclerViewAdapter.FooterState.SHOW) {
            cuteResRecyclerViewAdapter.showFootView(cuteResRecyclerViewAdapter.fromSetting);
        } else if (cuteResRecyclerViewAdapter.resType != 10) {
            cuteResRecyclerViewAdapter.removeFooterView();
            View view = cuteResRecyclerViewAdapter.footTextPayedView;
            if (view != null) {
                view.setVisibility(0);
            }
        }
    }
}
