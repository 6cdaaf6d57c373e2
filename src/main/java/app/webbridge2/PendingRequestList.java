/*
 * Keeps a list of requests waiting to be resent and drives it from a Handler on the supplied
 * looper. enqueue adds a request, replacing an equal one, and posts a message 2 due in 30 seconds
 * that drops the request if it is still listed. Message 1 resends every listed request under 30
 * seconds old and then empties the list. The list is shared between callers of enqueue and the
 * handler thread, so every access locks on it.
 */
package app.webbridge2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import app.daltetra.AiLog;

import java.util.ArrayList;

public final class PendingRequestList implements Handler.Callback {
    public final ArrayList pending = new ArrayList();
    public final Handler handler;

    public PendingRequestList(Looper looper) {
        this.handler = new Handler(looper, this);
    }

    /**
     * Equality here is PendingRequest.equals, so a request with the same type and request body
     * replaces the older entry and moves to the end of the list.
     */
    public final void enqueue(Object obj, RetryRequest request) {
        PendingRequest pendingRequest = new PendingRequest(obj, request);
        AiLog.debugTagged("PendingList", "addPending");
        synchronized (this.pending) {
            if (this.pending.contains(pendingRequest)) {
                this.pending.remove(pendingRequest);
                this.handler.removeMessages(2, pendingRequest);
            }
            this.pending.add(pendingRequest);
        }
        this.handler.sendMessageDelayed(this.handler.obtainMessage(2, pendingRequest), 30000L);
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            // Retry every pending request that has not yet timed out.
            synchronized (this.pending) {
                AiLog.debugTagged("PendingList", "handle pending size " + this.pending.size());
                for (int i = 0; i < this.pending.size(); i++) {
                    PendingRequest pendingRequest = (PendingRequest) this.pending.get(i);
                    this.handler.removeMessages(2, pendingRequest);
                    // Age is measured from when the PendingRequest was constructed. An entry older
                    // than 30000 ms is skipped, and the clear below drops it along with the resent
                    // ones.
                    if (System.currentTimeMillis() - pendingRequest.createdAt > 30000) {
                        AiLog.debugTagged("PendingList", "request timeout, ignore");
                    } else {
                        RetryRequest request = pendingRequest.request;
                        request.sender.send(request.request, request.type);
                        AiLog.debugTagged("PendingList", "retry connect " + pendingRequest);
                    }
                }
                this.pending.clear();
            }
            AiLog.debugTagged("PendingList", "handle pending end");
        } else if (what == 2) {
            Object obj = message.obj;
            if (obj == null) {
                return true;
            }
            PendingRequest timedOut = (PendingRequest) obj;
            synchronized (this.pending) {
                // A timeout for an entry that was already retried and cleared finds nothing and is
                // ignored.
                if (!this.pending.contains(timedOut)) {
                    return true;
                }
                AiLog.debugTagged("PendingList", "request timeout, remove");
                this.pending.remove(timedOut);
            }
        }
        return true;
    }
}
