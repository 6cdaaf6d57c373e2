/*
 * Click handler for leaving edit mode in the local list fragment: it turns off the title bar's
 * edit state, then the fragment's own, then clears every selection in the adapter.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class EditModeCancelClickListener implements View.OnClickListener {
    public final ResListFragmentLocal fragment;

    public EditModeCancelClickListener(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.titleBarView.setEditMode(false);
        this.fragment.setEditMode(false, "1");
        ResRecyclerViewAdapter aRef = this.fragment.mAdapter;
        // With no adapter yet, there is nothing to deselect, so the step is skipped.
        if (aRef != null) {
            aRef.setRecordsUnSelectAll();
        }
    }
}
