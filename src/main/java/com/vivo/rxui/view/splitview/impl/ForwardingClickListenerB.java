/*
 * Wraps a click listener and passes each click on to it when one is set. A null listener makes
 * every click do nothing.
 */
package com.vivo.rxui.view.splitview.impl;

import android.view.View;

public final class ForwardingClickListenerB implements View.OnClickListener {
    public final int type;
    public final View.OnClickListener listener;

    public ForwardingClickListenerB(View.OnClickListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The stored type selects a branch, but both branches run identical forwarding code.
        switch (this.type) {
            case 0:
                View.OnClickListener onClickListener = this.listener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            default:
                View.OnClickListener onClickListener2 = this.listener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                    return;
                }
                return;
        }
    }
}
