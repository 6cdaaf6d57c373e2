/*
 * Finishes a delete of selected local records. It deletes the selected records through the
 * adapter, leaves edit mode with the code "1", clears every selection, dismisses the confirm
 * dialog and drops any pending handler messages with code 4000. The steps run in that order.
 */
package com.evmerel.theme;

import android.app.Dialog;
import android.os.Handler;

import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class DeleteLocalRecordsTask implements Runnable {
    public final ResListFragmentLocal fragment;

    public DeleteLocalRecordsTask(ResListFragmentLocal fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ResListFragmentLocal fragment = this.fragment;
        fragment.mAdapter.deleteSelectLocalRecords();
        fragment.setEditMode(false, "1");
        ResRecyclerViewAdapter resRecyclerViewAdapter = fragment.mAdapter;
        if (resRecyclerViewAdapter != null) {
            resRecyclerViewAdapter.setRecordsUnSelectAll();
        }
        Dialog deleteConfirmDialog = fragment.deleteDialog;
        if (deleteConfirmDialog != null) {
            deleteConfirmDialog.dismiss();
        }
        Handler handler = fragment.handler;
        if (handler != null) {
            // Only messages with code 4000 are removed; other messages queued on the fragment's
            // handler stay.
            handler.removeMessages(4000);
        }
    }
}
