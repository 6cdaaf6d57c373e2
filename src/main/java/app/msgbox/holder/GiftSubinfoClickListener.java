/*
 * Click handler on an UpdateMsgHolder2 that flips the holder's selection state and reports the
 * adapter position fixed at construction.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class GiftSubinfoClickListener implements View.OnClickListener {
    public final UpdateMsgHolder2 holder;
    public final ItemActionCallback listener;

    public final int position;

    public GiftSubinfoClickListener(UpdateMsgHolder2 holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The guard covers only the edit control; listener must be non-null whenever an edit
        // control exists.
        if (holder.editControl != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
            listener.onItemClick(position);
        }
    }
}
