/*
 * Cancel button handler that leaves edit mode in the local resource list. It resets both the title
 * bar and the list, then clears all selections in the adapter.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;

public final class ResListEditCancelClickListener implements View.OnClickListener {
    public final CuteResListLocalFragment fragment;

    public ResListEditCancelClickListener(CuteResListLocalFragment cuteResListLocalFragment) {
        this.fragment = cuteResListLocalFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CuteResListLocalFragment cuteResListLocalFragment = this.fragment;
        cuteResListLocalFragment.mTitleBarView.setEditMode(false);
        cuteResListLocalFragment.setEditMode(false, "1");
        CuteResRecyclerViewAdapter cuteResRecyclerViewAdapter = cuteResListLocalFragment.mAdapter;
        // The adapter may not exist yet; edit mode is still left in that case.
        if (cuteResRecyclerViewAdapter != null) {
            cuteResRecyclerViewAdapter.setRecordsUnSelectAll();
        }
    }
}
