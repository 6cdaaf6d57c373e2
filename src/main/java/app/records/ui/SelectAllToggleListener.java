/*
 * Toggles selection on the records screen from the title bar's left button, using its current
 * label as the state.
 */
package app.records.ui;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.records.ResListFragmentRecords;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

public final class SelectAllToggleListener implements View.OnClickListener {
    public final ResListFragmentRecords records;

    public SelectAllToggleListener(ResListFragmentRecords records) {
        this.records = records;
    }

    @Override
    public final void onClick(View v) {
        int i = ResListFragmentRecords.DEFAULT_STATE;
        ResListFragment fragment = this.records;
        // A label equal to the select-all string selects every record, and any other label clears
        // the selection; with a null adapter nothing happens. RecordSelectionCallback sets that
        // label.
        if (TextUtils.equals(fragment.titleBarView.getLeftButtonText(), ThemeApp.getInstance().getString(R.string.msgbox_selectall))) {
            ResRecyclerViewAdapter resRecyclerViewAdapter = fragment.mAdapter;
            if (resRecyclerViewAdapter != null) {
                resRecyclerViewAdapter.setRecordsSelectAll();
                return;
            }
            return;
        }
        ResRecyclerViewAdapter resRecyclerViewAdapter2 = fragment.mAdapter;
        if (resRecyclerViewAdapter2 != null) {
            resRecyclerViewAdapter2.setRecordsUnSelectAll();
        }
    }
}
