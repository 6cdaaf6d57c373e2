/*
 * Runs when a record deletion is confirmed: removes the adapter's selected records, plays the
 * delete media and reports browse button code 3.
 */
package app.records.ui;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.records.ResListFragmentRecords;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.ResListUtils;

public final class DeleteRecordsClickListener implements View.OnClickListener {
    public final ResListFragmentRecords records;

    public DeleteRecordsClickListener(ResListFragmentRecords records) {
        this.records = records;
    }

    @Override
    public final void onClick(View v) {
        int i = ResListFragmentRecords.DEFAULT_STATE;
        ResListFragment resListFragmentRecords = this.records;
        ResRecyclerViewAdapter resRecyclerViewAdapter = resListFragmentRecords.mAdapter;
        if (resRecyclerViewAdapter != null) {
            // With no adapter nothing is deleted, but the media and the report below still run.
            resRecyclerViewAdapter.deleteSelectRecords();
        }
        ResListUtils.startPlayDeleteMedia(resListFragmentRecords.context);
        // Codes 1 and 2 are reported by EditModeMenuListener and RecordsItemClickListener, so 3
        // marks the confirmed delete.
        VivoDataReporter.getInstance().reportBrowseBtnClick(3);
    }
}
