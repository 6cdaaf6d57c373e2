package app.msgbox.holder;

import android.view.View;

import app.msgbox.ItemActionCallback;

/**
 * A tap on a picture card's see-more text: flips the card's edit check box, then reports the position.
 */
public final class EffectAnimatorListener implements View.OnClickListener {
    public final PictureMsgHolder holder;
    public final ItemActionCallback listener;
    public final int position;

    public EffectAnimatorListener(PictureMsgHolder holder, ItemActionCallback l, int i) {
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
