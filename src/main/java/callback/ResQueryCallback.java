package callback;

import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;

import java.lang.ref.WeakReference;

/**
 * Receives the answer to a detail query of the resource platform and hands the JSON to the
 * preview page that asked. The page is held weakly, so a closed page is not kept alive by a
 * pending query; an answer for a collected page is dropped.
 */
public class ResQueryCallback extends IxtaVoClientCallback.ClientCallbackStub {
    /** A page that parses the detail answer. */
    public interface Listener {
        void queryOfficialThemeDetail(String response);
    }

    public final WeakReference<Listener> listenerRef;

    public ResQueryCallback(Listener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onResponse(String response) throws RemoteException {
        Listener listener = listenerRef.get();
        if (listener != null) {
            listener.queryOfficialThemeDetail(response);
        }
    }
}
