/*
 * Declares a Binder callback interface for resource download events, with its stub and proxy. The
 * events are progress, success, failure, pause and connectivity change. The receiving side
 * subclasses the stub: onTransact checks the interface token, unpacks the arguments and calls the
 * matching method. For a remote binder, asInterface returns a proxy that packs the same arguments
 * into transactions. Transaction codes are assigned explicitly, from FIRST_CALL_TRANSACTION for
 * progress up to plus four for connectivity, and do not follow the order in which the interface
 * declares the methods. Proxy and stub must therefore stay in step when a method is added or
 * moved. Each proxy call passes flag 0 and waits for the reply.
 */
package app.ixtavo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IxtaVoDownloadCallback extends IInterface {

    void onConnectivityChange(int state) throws RemoteException;

    void onResDownloadFailed(String resId, int errorCode) throws RemoteException;

    void onResDownloadPaused(String resId, int errorCode) throws RemoteException;

    /**
     * The second argument is forwarded as a plain int. The code attaches no unit or range to it.
     */
    void onResDownloadProgressChange(String resId, int variation) throws RemoteException;

    void onResDownloadSucceed(String resId, int errorCode) throws RemoteException;

    abstract class DownloadCallbackStub extends Binder implements IxtaVoDownloadCallback {

        /**
         * Interface token written by every proxy method and checked in onTransact. Both sides must
         * use the identical string, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.evmerel.theme.ixtavo.IIxtaVoDownloadCallback";

        public DownloadCallbackStub() {
            // Registering under the descriptor lets asInterface find this object through
            // queryLocalInterface and skip the proxy for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IxtaVoDownloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local match is returned directly, so its methods run on the caller's thread with
            // no parceling.
            if (iin != null && iin instanceof IxtaVoDownloadCallback) {
                return (IxtaVoDownloadCallback) iin;
            }
            return new DownloadCallbackProxy(obj);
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
                // Descriptor query. This code lies outside the call range, so it is answered
                // without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                // Progress change. Each two-argument case reads the string before the int, the
                // same order in which the proxy writes them. Swapping the reads would misparse the
                // parcel.
                case FIRST_CALL_TRANSACTION: {
                    String res0 = data.readString();
                    int res1 = data.readInt();
                    this.onResDownloadProgressChange(res0, res1);
                    reply.writeNoException();
                    return true;
                }
                // Success, code plus one. The int goes to the interface's second parameter
                // whatever the proxy names it.
                case FIRST_CALL_TRANSACTION + 1: {
                    String res0 = data.readString();
                    int res1 = data.readInt();
                    this.onResDownloadSucceed(res0, res1);
                    reply.writeNoException();
                    return true;
                }
                // Failure, code plus two.
                case FIRST_CALL_TRANSACTION + 2: {
                    String res0 = data.readString();
                    int res1 = data.readInt();
                    this.onResDownloadFailed(res0, res1);
                    reply.writeNoException();
                    return true;
                }
                // Pause, code plus three.
                case FIRST_CALL_TRANSACTION + 3: {
                    String res0 = data.readString();
                    int res1 = data.readInt();
                    this.onResDownloadPaused(res0, res1);
                    reply.writeNoException();
                    return true;
                }
                // Connectivity, code plus four. It carries only an int and no resource id, so the
                // proxy must write nothing else.
                case FIRST_CALL_TRANSACTION + 4: {
                    int state = data.readInt();
                    this.onConnectivityChange(state);
                    reply.writeNoException();
                    return true;
                }
                // Codes not matched above go to Binder's default handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class DownloadCallbackProxy implements IxtaVoDownloadCallback {
            public IBinder remote;

            public DownloadCallbackProxy(IBinder bn) {
                remote = bn;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResDownloadProgressChange(String resId, int variation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(resId);
                    data.writeInt(variation);
                    // Uses the code of the stub's first case. Flag 0 makes this a blocking call
                    // that waits for the stub's reply.
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows an exception recorded by the remote side. The finally block still
                    // recycles both parcels.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResDownloadSucceed(String resId, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(resId);
                    data.writeInt(type);
                    // Must match the stub's success case, code plus one.
                    remote.transact(DownloadCallbackStub.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResDownloadFailed(String resId, int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(resId);
                    data.writeInt(errorCode);
                    // Must match the stub's failure case, code plus two.
                    remote.transact(DownloadCallbackStub.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResDownloadPaused(String resId, int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(resId);
                    data.writeInt(errorCode);
                    // Must match the stub's pause case, code plus three.
                    remote.transact(DownloadCallbackStub.FIRST_CALL_TRANSACTION + 3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onConnectivityChange(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    // Must match the stub's connectivity case, code plus four, which reads a
                    // single int.
                    remote.transact(DownloadCallbackStub.FIRST_CALL_TRANSACTION + 4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
