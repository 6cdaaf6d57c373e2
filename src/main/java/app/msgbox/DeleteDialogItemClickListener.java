/*
 * Handles a tap on a bottom toolbar item by showing the delete message dialog. The position and
 * group id are ignored, so every item opens the same dialog.
 */
package app.msgbox;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public final class DeleteDialogItemClickListener
        implements BottomToolbarUnifiedControlView.OnItemClickListener {
    public final MsgBoxActivity activity;

    public DeleteDialogItemClickListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int groupId) {
        activity.showDeleteMsgDialog();
    }
}
