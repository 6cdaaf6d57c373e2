/*
 * Flips the AI font holder's selection state when its action button is tapped, then reports the
 * position captured at bind time; neither editControl nor listener is null-checked, so both must
 * be set.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class AiFontButtonClickListener implements View.OnClickListener {
    public final AiFontMsgHolder holder;
    public final ItemActionCallback listener;
    public final int position;

    public AiFontButtonClickListener(AiFontMsgHolder holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.editControl.setChecked(!holder.editControl.isChecked());
        listener.onItemClick(position);
    }
}
