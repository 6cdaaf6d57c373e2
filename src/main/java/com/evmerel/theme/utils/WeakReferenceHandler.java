/*
 * Handler that forwards each message to a MessageHandler2 held only through a weak reference, so
 * queued messages do not keep the owner alive. Messages that arrive after the owner has been
 * collected, or after release, are dropped.
 */
package com.evmerel.theme.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakReferenceHandler extends Handler {
    public WeakReference ownerRef;

    @Override
    public void handleMessage(Message msg) {
        MessageHandler2 messageHandler2;
        WeakReference weakReference = this.ownerRef;
        if (weakReference != null && (messageHandler2 = (MessageHandler2) weakReference.get()) != null) {
            messageHandler2.handleMessage(msg);
        }
    }

    /**
     * Clears and drops the reference so later messages are ignored. Messages already queued remain
     * in the queue but reach no one.
     */
    public void release() {
        WeakReference weakReference = this.ownerRef;
        if (weakReference != null) {
            weakReference.clear();
            this.ownerRef = null;
        }
    }

    /**
     * Without a Looper argument, the Handler binds to the calling thread's Looper.
     */
    public WeakReferenceHandler(MessageHandler2 messageHandler2) {
        this.ownerRef = new WeakReference(messageHandler2);
    }

    public WeakReferenceHandler(MessageHandler2 messageHandler2, Looper looper) {
        super(looper);
        this.ownerRef = new WeakReference(messageHandler2);
    }
}
