/*
 * Flips the row's check state when an activity message card is tapped, then reports the bound
 * position to the callback. If the holder has no edit control, the tap does nothing.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class ActivityCardClickListener implements View.OnClickListener {
    public final ActivityMsgHolder holder;
    public final ItemActionCallback listener;
    public final int position;

    public ActivityCardClickListener(ActivityMsgHolder holder, ItemActionCallback l, int i) {
        this.holder = holder;
        listener = l;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (holder.editControl != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
            listener.onItemClick(position);
        }
    }
}
