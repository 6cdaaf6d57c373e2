/*
 * Binder plumbing for a service with two calls, goAppDetail and downloadApp, each taking one
 * optional PackageData. Both use the same wire layout: the interface token, a 1 or 0 presence
 * marker, and the parcelled PackageData only when the marker is 1. They differ only in transaction
 * code. Stub.asInterface hands back the in-process Stub directly or wraps a remote binder in a
 * Proxy, whose methods marshal the argument, transact and rethrow remote exceptions. A service
 * implements the two methods by subclassing Stub, and onTransact dispatches to them by code.
 */
package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the app store service: open a package's detail page or download it.
 */
public interface IServiceInterface extends IInterface {
    void goAppDetail(PackageData packageData) throws RemoteException;

    void downloadApp(PackageData packageData) throws RemoteException;

    abstract class Stub extends Binder implements IServiceInterface {
        private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IServiceInterface";
        static final int TRANSACTION_goAppDetail = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Proxy and Stub share these constants; a client and a service using different values
         * would send one method's parcel to the other method.
         */
        static final int TRANSACTION_downloadApp = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServiceInterface ? (IServiceInterface) local : new Proxy(binder);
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
                case TRANSACTION_goAppDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    // A zero marker yields a null PackageData; otherwise CREATOR reads the fields
                    // the Proxy wrote after the marker.
                    PackageData packageData = data.readInt() != 0 ? PackageData.CREATOR.createFromParcel(data) : null;
                    goAppDetail(packageData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadApp: {
                    data.enforceInterface(DESCRIPTOR);
                    PackageData packageData = data.readInt() != 0 ? PackageData.CREATOR.createFromParcel(data) : null;
                    downloadApp(packageData);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void goAppDetail(PackageData packageData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence marker that onTransact tests before it calls
                    // PackageData.CREATOR.
                    if (packageData != null) {
                        data.writeInt(1);
                        packageData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Blocks until goAppDetail has run in the service; readException then rethrows
                    // any exception it reported.
                    remote.transact(TRANSACTION_goAppDetail, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void downloadApp(PackageData packageData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (packageData != null) {
                        data.writeInt(1);
                        packageData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same layout as goAppDetail; only the transaction code tells the two apart at
                    // the receiving end.
                    remote.transact(TRANSACTION_downloadApp, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally, so the pooled parcels are returned even if transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
