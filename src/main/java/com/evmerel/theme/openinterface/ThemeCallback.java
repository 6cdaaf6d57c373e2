/*
 * Defines the Binder contract that a remote service uses to report back to a client, with one call
 * saying initialization finished and one carrying an integer result code. Stub is the receiving
 * side: asInterface turns a raw IBinder into a ThemeCallback, and onTransact unpacks incoming
 * parcels by transaction code and calls the abstract methods. Proxy is the sending side: each
 * method writes the interface token and its arguments into a parcel, sends it through the wrapped
 * binder, and rethrows any exception carried back in the reply. Both sides must agree on
 * DESCRIPTOR and the transaction numbers.
 */
package com.evmerel.theme.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ThemeCallback extends IInterface {

    void onThemeInitCompleted() throws RemoteException;

    void onThemeOperationCompleted(int resultCode) throws RemoteException;

    static abstract class Stub extends Binder implements ThemeCallback {

        /**
         * A null binder gives null. If queryLocalInterface finds a ThemeCallback, that object is
         * returned and used directly without parceling. Otherwise the binder is wrapped in a Proxy
         * that sends each call across.
         */
        public static ThemeCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ThemeCallback))) {
                return ((ThemeCallback) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException   {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onThemeInitCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    onThemeInitCompleted();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onThemeOperationCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read in the same position that Proxy.onThemeOperationCompleted
                    // writes it, right after the interface token.
                    int _arg0 = data.readInt();
                    onThemeOperationCompleted(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements ThemeCallback {

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void onThemeInitCompleted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // The finally block recycles both pooled parcels even when transact or
                // readException throws.
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onThemeInitCompleted, _data, _reply, 0);
                    // Rethrows any exception the receiving side wrote into the reply.
                    // writeNoException in onTransact makes this return normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void onThemeOperationCompleted(int resultCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(resultCode);
                    mRemote.transact(Stub.TRANSACTION_onThemeOperationCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            private IBinder mRemote;
        }

        private static final String DESCRIPTOR = "com.evmerel.theme.openinterface.IBbkThemeCallback";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION, and sender and receiver must use identical
         * numbers.
         */
        static final int TRANSACTION_onThemeInitCompleted = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onThemeOperationCompleted = FIRST_CALL_TRANSACTION + 1;
    }
}
