/*
 * Menu item handler that switches the message box into edit mode. It puts the title bar in edit
 * mode, enters edit mode on the activity and reports the click.
 */
package app.msgbox;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;

public final class EditMenuItemClickListener implements OnMenuItemClickListener {
    public final MsgBoxActivity activity;

    public EditMenuItemClickListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        long nowTime = System.currentTimeMillis();
        // The debounce is shared with the exit handler through activity.createTime. A tap within
        // 500 ms of the last accepted one is dropped; for example, a tap 300 ms later is ignored.
        if (Math.abs(nowTime - activity.createTime) > 500) {
            activity.createTime = System.currentTimeMillis();
            activity.titleBarView.setEditMode(true);
            MsgBoxActivity.enterEditMode(activity);
            DataGatherManager.getInstance().reportBrowseBtnClick(1);
        }
        // The click counts as consumed even when it is debounced.
        return true;
    }
}
