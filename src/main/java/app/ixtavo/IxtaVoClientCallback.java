/*
 * Defines a one-method Binder callback through which another process reports a request ID back to
 * a client. The receiving side subclasses the stub: onTransact checks the interface token, reads
 * the string, hands it to onResponse and then writes an empty success reply. asInterface gives a
 * caller either the in-process object, when the binder is local, or a proxy that packs the same
 * string into a transaction with the matching code. Proxy and stub must agree on the descriptor,
 * the code and the order of fields, or the call cannot be decoded.
 */
package app.ixtavo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IxtaVoClientCallback extends IInterface {

    void onResponse(String requestID) throws RemoteException;

    abstract class ClientCallbackStub extends Binder implements IxtaVoClientCallback {

        /**
         * Interface token that the proxy writes and the stub checks. Both sides of a transaction
         * must use the identical string, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.evmerel.theme.ixtavo.IIxtaVoClientCallback";

        /**
         * The only call code. The proxy sends it and onTransact dispatches on it.
         */
        public static final int TRANSACTION_onResponse = Binder.FIRST_CALL_TRANSACTION;

        public ClientCallbackStub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it directly to callers in the same process, so no parceling happens.
            attachInterface(this, DESCRIPTOR);
        }

        public static IxtaVoClientCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local match is returned as is, so an in-process call runs on the caller's thread
            // without a Parcel.
            if (iin != null && iin instanceof IxtaVoClientCallback) {
                return (IxtaVoClientCallback) iin;
            }
            return new ClientCallbackStub.ClientCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Every call in the user transaction range must carry this interface's token
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers descriptor queries. This code lies outside the call range, so it is
                // answered without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onResponse: {
                    String res0 = data.readString();
                    this.onResponse(res0);
                    // This empty success reply is what the proxy's readException expects. It is
                    // not reached if onResponse throws.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class ClientCallbackProxy implements IxtaVoClientCallback {
            public IBinder remote;

            public ClientCallbackProxy(IBinder bn) {
                remote = bn;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResponse(String requestID) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(requestID);
                    remote.transact(ClientCallbackStub.TRANSACTION_onResponse, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply. The finally
                    // block recycles both parcels whether transact or this read throws or not.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
