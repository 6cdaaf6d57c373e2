/*
 * Click handler that forwards a view click to the item click callback held by an audio item view
 * holder. The field is read at click time, so a callback set after construction is still used.
 */
package app.attendance;

import android.view.View;

import app.callback.ActionCallback;
import app.attendance2.AudioItemViewHolder;

/**
 * 点击后执行持有者的回调
 */
public final class CallbackClickListener implements View.OnClickListener{
    public final int kind;

    public final AudioItemViewHolder owner;

    public CallbackClickListener(AudioItemViewHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 and every other kind end in the same call, and a null callback makes the click do
        // nothing.
        switch (kind) {
            case 0:
                ActionCallback listener = owner.itemClickListener;
                if (listener != null) {
                    listener.invoke();
                    return;
                }

                break;
            default:
                ActionCallback listener2 = owner.itemClickListener;
                if (listener2 != null) {
                    listener2.invoke();
                }
        }
    }
}
