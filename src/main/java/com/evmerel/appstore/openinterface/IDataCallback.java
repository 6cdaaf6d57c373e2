/*
 * Carries one callback, an int data type plus a string, across processes over Binder.
 * Stub.asInterface turns a received IBinder into an IDataCallback: the Stub itself when it lives
 * in the same process, otherwise a Proxy that writes the arguments into a Parcel and calls
 * transact. Stub.onTransact reads them back in the same order and calls the subclass's
 * onDataResponse, so the descriptor, the transaction code and the field order must match on both
 * sides.
 */
package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback from the app store with the answer to a query, as JSON text of the given type.
 */
public interface IDataCallback extends IInterface {
    void onDataResponse(int dataType, String data) throws RemoteException;

    abstract class Stub extends Binder implements IDataCallback {
        /**
         * The Proxy writes this as the interface token and onTransact checks it with
         * enforceInterface, so a parcel meant for another interface is refused.
         */
        private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IDataCallback";
        static final int TRANSACTION_onDataResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDataCallback ? (IDataCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDataResponse:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int before the string, the order in which Proxy.onDataResponse
                    // writes them.
                    onDataResponse(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IDataCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDataResponse(int dataType, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(dataType);
                    data.writeString(value);
                    // Flag 0 makes this a blocking two-way call; readException then rethrows any
                    // exception the other side wrote into the reply.
                    remote.transact(TRANSACTION_onDataResponse, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels come from a pool, so they are recycled in finally even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
