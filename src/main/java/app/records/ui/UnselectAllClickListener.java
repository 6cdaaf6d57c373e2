/*
 * Click handler that leaves edit mode on the records screen, first on the title bar and then
 * through applyEditMode on the fragment, and clears the adapter's selection when an adapter
 * exists.
 */
package app.records.ui;

import android.view.View;

import com.evmerel.theme.records.ResListFragmentRecords;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class UnselectAllClickListener implements View.OnClickListener {
    public final ResListFragmentRecords records;

    public UnselectAllClickListener(ResListFragmentRecords records) {
        this.records = records;
    }

    @Override
    public final void onClick(View v) {
        int i = ResListFragmentRecords.DEFAULT_STATE;
        ResListFragmentRecords records = this.records;
        records.titleBarView.setEditMode(false);
        ResListFragmentRecords.applyEditMode(records, false);
        ResRecyclerViewAdapter resRecyclerViewAdapter = records.mAdapter;
        if (resRecyclerViewAdapter != null) {
            // Clearing happens after edit mode is left; a null adapter skips it.
            resRecyclerViewAdapter.setRecordsUnSelectAll();
        }
    }
}
