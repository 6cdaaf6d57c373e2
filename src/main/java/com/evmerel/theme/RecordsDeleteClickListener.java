/*
 * Delete action of the confirmation dialog: it deletes the adapter's selected records when there
 * is an adapter, then starts the delete media and reports code 3.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ResListUtils;

public class RecordsDeleteClickListener implements View.OnClickListener {
    public final ResListFragmentRecords records;
    public RecordsDeleteClickListener(ResListFragmentRecords records) {
        this.records = records;
    }
    public void onClick(View view) {
        ResRecyclerViewAdapter adapter = records.mAdapter;
        if (adapter != null) {
            adapter.deleteSelectRecords();
        }
        // These two calls run even when there is no adapter.
        ResListUtils.startPlayDeleteMedia(records.getContext());
        VivoDataReporter.getInstance().reportBrowseBtnClick(3);
    }
}
