/*
 * Handles a tap on a gift card: it flips the GiftMsgHolder's selection state and reports the
 * position captured when updateView ran.
 */
package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

public final class GiftCardClickListener implements View.OnClickListener {
    public final GiftMsgHolder holder;
    public final ItemActionCallback listener;
    public final int position;

    public GiftCardClickListener(GiftMsgHolder holder, ItemActionCallback listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Without a callback the selection is left untouched.
        if (listener != null) {
            holder.editControl.setChecked(!holder.editControl.isChecked());
            listener.onItemClick(position);
        }
    }
}
