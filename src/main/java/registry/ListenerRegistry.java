/*
 * When a request reports it has finished, drops that request from the listener list and cancels
 * it.
 */
package registry;

import java.util.ArrayList;

import request.BaseRequest;
import request.ResultCallback;

public final class ListenerRegistry implements ResultCallback {

    public final ArrayList listeners = new ArrayList<>();

    @Override
    public final void onFinished(BaseRequest request) {
        synchronized (this.listeners) {
            // Removal and cancel both run under the list's lock, and cancel runs even when the
            // request was not in the list.
            this.listeners.remove(request);
            if (request != null) {
                request.cancel();
            }
        }
    }
}
