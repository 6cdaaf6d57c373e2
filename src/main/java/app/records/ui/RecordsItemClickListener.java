/*
 * Handles a bottom toolbar tap on the records screen by asking for confirmation before deleting
 * the selected records. It counts the selected items and picks a dialog title. It then wires the
 * positive button to DeleteRecordsClickListener and the negative one to
 * DeleteDialogCancelListener, so the delete itself happens only when the user confirms.
 */
package app.records.ui;

import com.evmerel.theme.ConfirmDialogClickListener;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.records.ResListFragmentRecords;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public final class RecordsItemClickListener implements BottomToolbarUnifiedControlView.OnItemClickListener {
    public final ResListFragmentRecords records;

    public RecordsItemClickListener(ResListFragmentRecords records) {
        this.records = records;
    }

    @Override
    public final void onItemClick(int position, int containerId) {
        // Repeated taps within FastClickUtil's window are dropped entirely, including the report
        // at the end.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        int i = ResListFragmentRecords.DEFAULT_STATE;
        ResListFragmentRecords resListFragmentRecords = this.records;
        ResRecyclerViewAdapter resRecyclerViewAdapter = resListFragmentRecords.mAdapter;
        int selectedCount = 0;
        boolean selectAll = false;
        if (resRecyclerViewAdapter != null) {
            selectedCount = ResListFragmentRecords.countItemsWithResId(resRecyclerViewAdapter.getRecordsSelectList());
            selectAll = resListFragmentRecords.mAdapter.isSelectAll();
        }
        // With nothing counted no dialog is shown, but browse button code 2 is still reported.
        if (selectedCount != 0) {
            // Select-all takes precedence over the count, so a single item selected as all gets
            // the all-records text; otherwise 1 gives the single text and, for example, 4 gives
            // the plural string formatted with 4.
            String title = selectAll ? resListFragmentRecords.context.getString(R.string.del_records_all_tips) : selectedCount == 1 ? resListFragmentRecords.context.getString(R.string.del_records_single_tips) : resListFragmentRecords.context.getResources().getQuantityString(R.plurals.del_records_more_tips_os_4_0, selectedCount, Integer.valueOf(selectedCount));
            EmptyClickListener emptyClickListener = new EmptyClickListener();
            DeleteRecordsClickListener deleteRecordsClickListener = new DeleteRecordsClickListener(resListFragmentRecords);
            try {
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, resListFragmentRecords.getActivity(), -3).setTitle(title).setPositiveButton(R.string.delete, new ConfirmDialogClickListener(2, deleteRecordsClickListener)).setNegativeButton(R.string.cancel, new DeleteDialogCancelListener(emptyClickListener)).create().setCancelOnSlideDown(false).show();
            } catch (Exception e) {
                ThemeLog.e("ResListFragmentHistory", "showDelRecordsDialog error", e);
            }
        }
        VivoDataReporter.getInstance().reportBrowseBtnClick(2);
    }
}
