/*
 * Generic row tap handler for a CheckableCardHolder. It flips the holder's edit control when one
 * exists and reports the bound position when a callback is set. Each of the two steps is skipped
 * on its own null.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class ToggleClickListener implements View.OnClickListener {
    public final CheckableCardHolder holder;
    public final ItemActionCallback listener;
    public final int position;

    public ToggleClickListener(CheckableCardHolder holder, ItemActionCallback l, int i) {
        this.holder = holder;
        listener = l;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (holder.editControl != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
        }
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
