package app.ir.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface com.vivo.aiengine.remote.ir.IIRRequest of the AI engine service.
 */
public interface IIRRequest extends IInterface {
    /** Starts a request of service/action; the result comes to listener under serial. */
    int startRequest(String service, String action, IIRResponse listener, int serial) throws RemoteException;

    void reportEvent(String event, String content) throws RemoteException;

    void registerListener(IIRResponse listener);

    void unregisterListener(IIRResponse listener) throws RemoteException;
}
