/*
 * Menu item handler that enters edit mode on the records screen, first on the title bar and then
 * through applyEditMode on the fragment, and reports browse button code 1.
 */
package app.records.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.records.ResListFragmentRecords;

public final class EditModeMenuListener implements OnMenuItemClickListener {
    public final ResListFragmentRecords records;

    public EditModeMenuListener(ResListFragmentRecords records) {
        this.records = records;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int i = ResListFragmentRecords.DEFAULT_STATE;
        ResListFragmentRecords records = this.records;
        records.titleBarView.setEditMode(true);
        ResListFragmentRecords.applyEditMode(records, true);
        VivoDataReporter.getInstance().reportBrowseBtnClick(1);
        // Returning true marks the menu click as consumed.
        return true;
    }
}
