/*
 * Binder interface through which the app store reports a package's install or download status, in
 * the usual AIDL layout. Stub is the receiving side: asInterface returns the object itself when
 * the binder lives in this process, and otherwise wraps the binder in a Proxy. Proxy writes the
 * interface token and the arguments into a Parcel in a fixed order, and onTransact reads them back
 * in that same order, so the two sides must change together.
 */
package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback from the app store: the install/download state of a package.
 */
public interface IClientInterface extends IInterface {
    void syncPackageStatus(String packageName, int packageStatus) throws RemoteException;

    void syncPackageStatusBrowser(String packageName, int packageStatus, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IClientInterface {
        /**
         * Proxy writes this token and enforceInterface checks it; if the strings differ, the
         * incoming call throws SecurityException.
         */
        private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IClientInterface";
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in method order, and the remote side must
         * use the same numbers.
         */
        static final int TRANSACTION_syncPackageStatus = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_syncPackageStatusBrowser = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // attachInterface makes queryLocalInterface return this object, so callers in the same
            // process skip Parcel marshalling entirely.
            attachInterface(this, DESCRIPTOR);
        }

        public static IClientInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // For a binder from another process queryLocalInterface returns null, so the
            // instanceof test fails and a Proxy is built.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IClientInterface ? (IClientInterface) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The interface query asks which descriptor this binder serves; it is answered
                // without running any method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_syncPackageStatus:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the package name and then the status, matching the order in which
                    // Proxy writes them.
                    syncPackageStatus(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_syncPackageStatusBrowser:
                    data.enforceInterface(DESCRIPTOR);
                    syncPackageStatusBrowser(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IClientInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void syncPackageStatus(String packageName, int packageStatus) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(packageStatus);
                    // Flag 0 makes this a blocking call that waits for the reply; readException
                    // then rethrows an exception written by the remote side.
                    remote.transact(TRANSACTION_syncPackageStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void syncPackageStatusBrowser(String packageName, int packageStatus, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(packageStatus);
                    data.writeString(extra);
                    remote.transact(TRANSACTION_syncPackageStatusBrowser, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
