/*
 * Handles the bottom toolbar item for the records list. It counts the selected records that have a
 * res id and, if there is at least one, asks for confirmation. The dialog's Delete button runs
 * RecordsDeleteClickListener and its Cancel button runs RecordsNoOpClickListener. The click is
 * reported with code 2 whether or not a dialog appears.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public class RecordsBottomToolbarItemClickListener implements BottomToolbarUnifiedControlView.OnItemClickListener {
    public final ResListFragmentRecords records;
    public RecordsBottomToolbarItemClickListener(ResListFragmentRecords records) {
        this.records = records;
    }
    public void onItemClick(int position, int parentPosition) {
        // Without an adapter the count stays 0 and no dialog is shown.
        int selectCount = 0;
        boolean isSelectAll = false;
        int count = ResListFragmentRecords.mDefault;
        if (records.mAdapter != null) {
            selectCount = records.countItemsWithResId(records.mAdapter.getRecordsSelectList());
            isSelectAll = records.mAdapter.isSelectAll();
        }
        String message = "";
        if (selectCount != 0) {
            // Select-all is checked before the count, so it wins even with one record. For
            // example, 3 selected without select-all gives the plural text, with 3 as both the
            // quantity and the format argument.
            if (isSelectAll) {
                message = records.mContext.getString(R.string.del_records_all_tips);
            } else if (selectCount == 1) {
                message = records.mContext.getString(R.string.del_records_single_tips);
            } else {
                message = records.mContext.getResources().getQuantityString(R.plurals.del_records_more_tips_os_4_0, selectCount, Integer.valueOf(selectCount));
            }
            RecordsNoOpClickListener cancelListener = new RecordsNoOpClickListener(records);
            RecordsDeleteClickListener deleteListener = new RecordsDeleteClickListener(records);
            // A failure while building or showing the dialog is logged, and the report below still
            // runs.
            try {
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, records.getActivity(), -3).setMessage(message).setPositiveButton(R.string.delete, new DialogActionClickListener(deleteListener, 0)).setNegativeButton(R.string.cancel, new ClickForwardDialogListener(records, cancelListener)).create().show();
            } catch (Exception e) {
                ThemeLog.e("ResListFragmentHistory", "showDelRecordsDialog error", e);
            }
        }
        VivoDataReporter.getInstance().reportBrowseBtnClick(2);
    }
}
