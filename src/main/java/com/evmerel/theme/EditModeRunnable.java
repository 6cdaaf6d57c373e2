/*
 * Deferred task that turns on edit mode in a local resource list fragment, but only while that
 * fragment's updateSuspended flag is set. It then hands the adapter one of two selection records
 * held by the fragment, chosen by the list's resource type.
 */
package com.evmerel.theme;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class EditModeRunnable implements Runnable {
    public final ResListFragmentLocal fragment;

    public EditModeRunnable(ResListFragmentLocal resListFragmentLocal) {
        this.fragment = resListFragmentLocal;
    }

    @Override
    public final void run() {
        ResListFragmentLocal resListFragmentLocal = this.fragment;
        if (resListFragmentLocal.updateSuspended) {
            resListFragmentLocal.setEditMode(true, "1");
            ResRecyclerViewAdapter resRecyclerViewAdapter = resListFragmentLocal.mAdapter;
            if (resRecyclerViewAdapter != null) {
                int i = resListFragmentLocal.resListInfo.resType;
                // Only types 12 and 17 hand a selection record to the adapter. Any other type, or
                // a null adapter, gets no selection record.
                if (i == 12) {
                    resRecyclerViewAdapter.setRecordsSelect(resListFragmentLocal.recordsSelect);
                } else if (i == 17) {
                    resRecyclerViewAdapter.setRecordsSelect(resListFragmentLocal.recordsSelectType17);
                }
            }
        }
    }
}
