/*
 * Click handler that leaves edit mode. It returns the title bar to normal mode, restores the
 * select-all button text and the prompt title, and then exits edit mode on the activity.
 */
package app.msgbox;

import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;

public final class ExitEditClickListener implements View.OnClickListener {
    public final MsgBoxActivity activity;

    public ExitEditClickListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        // Uses the same 500 ms check on activity.createTime as the edit menu handler, so any tap
        // within 500 ms of the last accepted enter or exit is dropped.
        if (Math.abs(nowTime - activity.createTime) > 500) {
            activity.createTime = System.currentTimeMillis();
            activity.titleBarView.setEditMode(false);
            activity.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
            activity.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
            activity.exitEditMode();
        }
    }
}
