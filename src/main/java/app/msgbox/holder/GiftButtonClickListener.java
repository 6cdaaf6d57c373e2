/*
 * Click handler bound to an UpdateMsgHolder2 and a fixed adapter position; it flips the holder's
 * selection state and reports that position.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class GiftButtonClickListener implements View.OnClickListener {

    public final UpdateMsgHolder2 holder;
    public final ItemActionCallback listener;

    public final int position;

    public GiftButtonClickListener(UpdateMsgHolder2 holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A null callback skips the toggle as well, so selection never changes without a report.
        if (listener != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
            listener.onItemClick(position);
        }
    }
}
