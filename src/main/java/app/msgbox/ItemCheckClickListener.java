/*
 * List item click handler. It logs the position with its checked state and, only in edit mode,
 * refreshes the selection title and redraws the rows.
 */
package app.msgbox;

import android.view.View;
import android.widget.AdapterView;

import app.format.TextHelper;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.utils.ThemeLog;

public final class ItemCheckClickListener implements AdapterView.OnItemClickListener {
    public final MsgBoxActivity activity;

    public ItemCheckClickListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ThemeLog.d("MsgBoxActivity", TextHelper.newBuilderWithInt("onItemClick pos:", position, ",isChecked:")
                .append(activity.msgListView.isItemChecked(position)).toString());
        // The checked state read above is already updated by the list before this listener is
        // called. Outside edit mode a click only logs.
        if (activity.isEditMode) {
            activity.updateSelectionTitle();
            activity.msgAdapter.notifyDataSetChanged();
        }
    }
}
