/*
 * Click listener for an audio list row that forwards a tap to the row holder's itemClickListener.
 */
package app.attendance2;

import android.view.View;

import app.callback.ActionCallback;
import app.attendance2.AudioItemViewHolder;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public final AudioItemViewHolder holder;

    public ActionClickListener(AudioItemViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The 0 case and every other action both read holder.itemClickListener when the click
        // happens, so a listener set or cleared after construction is used; nothing runs while it
        // is null.
        switch (action) {
            case 0: {
                ActionCallback listener = holder.itemClickListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            }
            default: {
                ActionCallback listener = holder.itemClickListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            }
        }
    }
}
