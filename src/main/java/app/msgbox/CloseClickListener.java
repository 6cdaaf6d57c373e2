/*
 * Click handler that closes the message box screen by finishing the activity it was given.
 */
package app.msgbox;

import android.view.View;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final MsgBoxActivity activity;

    public CloseClickListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
