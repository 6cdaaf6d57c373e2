/*
 * Keeps the records screen's toolbar and title bar in step with the adapter's selection, and
 * leaves edit mode once the list is empty. SelectAllToggleListener reads back the left button
 * label set here to choose between selecting and clearing all, so both must use the same string
 * resources.
 */
package app.records.ui;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.records.ResListFragmentRecords;
import com.evmerel.theme.recyclerview.RecordSelectionListener;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;

import java.util.ArrayList;

public final class RecordSelectionCallback implements RecordSelectionListener {
    public final ResListFragmentRecords records;

    public RecordSelectionCallback(ResListFragmentRecords records) {
        this.records = records;
    }

    @Override
    public final void onRecordSelectChange(ArrayList<ThemeItem> allItems) {
        ResListFragmentRecords records = this.records;
        // A null or empty selection skips to the reset at the end of this method.
        if (allItems != null && allItems.size() > 0) {
            int i = ResListFragmentRecords.DEFAULT_STATE;
            records.getClass();
            // Toolbar items are enabled only when countItemsWithResId finds at least one item, so
            // a non-empty selection whose count is 0 still disables them.
            if (ResListFragmentRecords.countItemsWithResId(allItems) > 0) {
                records.setToolbarItemEnabled(true);
            } else {
                records.setToolbarItemEnabled(false);
            }
            ResRecyclerViewAdapter adapter = records.mAdapter;
            // Labels are left as they are when the adapter or title bar is null; the title shows
            // the same count used above, for example 3 for three counted items.
            if (adapter != null && records.titleBarView != null) {
                if (adapter.isSelectAll()) {
                    records.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_unselectall));
                } else {
                    records.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
                }
                records.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectedItems, Integer.valueOf(ResListFragmentRecords.countItemsWithResId(allItems))));
                return;
            }
            return;
        }
        int i2 = ResListFragmentRecords.DEFAULT_STATE;
        records.setToolbarItemEnabled(false);
        if (records.titleBarView != null) {
            records.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
            records.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
        }
    }

    @Override
    public final void updateEmptyLayout(ArrayList<ThemeItem> itemList) {
        // Only an empty or null list resets the screen: edit mode is left on the title bar before
        // the fragment, the same order EditModeMenuListener uses to enter it.
        if (itemList == null || itemList.size() == 0) {
            int i = ResListFragmentRecords.DEFAULT_STATE;
            ResListFragmentRecords records = this.records;
            records.titleBarView.setEditMode(false);
            records.titleBarView.getMenuItem(1, false);
            records.updateList(itemList);
            ResListFragmentRecords.applyEditMode(records, false);
            records.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
        }
    }
}
