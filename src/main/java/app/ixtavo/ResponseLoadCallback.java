/*
 * Adapts a network LoadCallback to a client IxtaVoClientCallback, sending the response string on
 * success and an empty string on failure.
 */
package app.ixtavo;

import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.ThreadManager;
import net.zalvabex.LoadCallback;

public final class ResponseLoadCallback implements LoadCallback {
    public final IxtaVoClientCallback callback;

    public ResponseLoadCallback(IxtaVoClientCallback ixtaVoClientCallback) {
        this.callback = ixtaVoClientCallback;
    }

    @Override
    public final void onLoadFail() {
        // Failure is answered inline on the calling thread, unlike success; the client receives an
        // empty string in that case, and a null callback receives nothing.
        IxtaVoClientCallback ixtaVoClientCallback = this.callback;
        if (ixtaVoClientCallback != null) {
            try {
                ixtaVoClientCallback.onResponse("");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadSuccess(Object result) {
        // The generic result must be a String, or the cast throws ClassCastException before the
        // client is called.
        onLoadSuccess((String) result);
    }

    public final void onLoadSuccess(String requestString) {
        IxtaVoClientCallback ixtaVoClientCallback = this.callback;
        if (ixtaVoClientCallback != null) {
            // The response is answered on a work thread through ThreadManager instead of inline.
            // A null callback drops the result.
            ThreadManager.getInstance().postRunnableToWorkThread(() -> {
                try {
                    ixtaVoClientCallback.onResponse(requestString);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
