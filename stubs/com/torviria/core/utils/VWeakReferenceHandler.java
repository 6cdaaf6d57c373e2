// Stands in for the UI core's VWeakReferenceHandler (vendor library that no registry serves): a main-thread handler that holds its receiver weakly.
package com.torviria.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class VWeakReferenceHandler extends Handler {

    /** The receiver of the handler's messages. */
    public interface IHandlerMessage {
        void processMessage(Message msg);
    }

    private final WeakReference<IHandlerMessage> receiver;

    private VWeakReferenceHandler(IHandlerMessage receiver) {
        super(Looper.getMainLooper());
        this.receiver = new WeakReference<>(receiver);
    }

    public static VWeakReferenceHandler get(boolean mainThread, boolean weak, IHandlerMessage receiver) {
        return new VWeakReferenceHandler(receiver);
    }

    /** Sends an empty message after delayMillis, first removing pending ones of that what where replace is set. */
    public void sendEmptyMsgDelayed(int what, long delayMillis, boolean replace) {
        if (replace) {
            removeMessages(what);
        }
        sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandlerMessage r = receiver.get();
        if (r != null) {
            r.processMessage(msg);
        }
    }
}
