/*
 * Client-side proxy for the remote NLP request service that sends each request as one synchronous
 * binder transaction.
 */
package nlp.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NlpServiceProxy implements NlpService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Writes the package name, data string, callback binder and extras in that order, sends them
     * as code 3 and returns the int from the reply.
     */
    public final int sendRequest(String packageName, String data, NlpCallback callback, int extras) throws RemoteException {
        NlpResponseStub callbackStub = null;
        Parcel data2 = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int result;

        try {
            data2.writeInterfaceToken("com.vivo.aiengine.remote.nlp.INLPRequest");
            data2.writeString(packageName);
            data2.writeString(data);
            // A non-null callback must be an NlpResponseStub, or the cast fails. A null callback
            // is written as a null binder.
            if (callback != null) {
                callbackStub = (NlpResponseStub) callback;
            }

            data2.writeStrongBinder(callbackStub);
            data2.writeInt(extras);
            this.remote.transact(3, data2, reply, 0);
            // Rethrows any exception that the service wrote into the reply, before the result is
            // read.
            reply.readException();
            result = reply.readInt();
        } finally {
            // Both parcels are recycled even when the call throws.
            reply.recycle();
            data2.recycle();
        }
        return result;
    }
}
