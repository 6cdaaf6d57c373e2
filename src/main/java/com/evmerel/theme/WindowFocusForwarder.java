/*
 * Forwards window focus changes from the dialog library's listener interface to a
 * WindowFocusListener, and drops them when no listener was given.
 */
package com.evmerel.theme;

import com.torviria.widget.dialog.WindowFocusChangeListener;

// 窗口焦点转发器
public final class WindowFocusForwarder implements WindowFocusChangeListener {
    public final WindowFocusListener listener;

    public WindowFocusForwarder(WindowFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        WindowFocusListener listener = this.listener;
        if (listener != null) {
            listener.onWindowFocusChanged(focused);
        }
    }
}
