/*
 * Click handler that toggles edit mode. It leaves edit mode when the activity's isEditMode flag is
 * set and enters it otherwise.
 */
package app.msgbox;

import android.view.View;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;

public final class EditToggleClickListener implements View.OnClickListener {
    public final MsgBoxActivity activity;

    public EditToggleClickListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isEditMode) {
            activity.exitEditMode();
        } else {
            MsgBoxActivity.enterEditMode(activity);
        }
    }
}
