/*
 * Binder plumbing for a download status callback: an int status and an optional
 * DownloadPackageData go from a Proxy to a Stub subclass in another process. Stub.asInterface
 * gives the local Stub when the binder is in-process and a Proxy otherwise. The Proxy writes the
 * status, then a 1 or 0 presence marker, then the package data only when the marker is 1.
 * onTransact reads the same sequence and rebuilds the object with DownloadPackageData.CREATOR.
 */
package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.appstore.downloadinterface.DownloadPackageData;

/**
 * Binder callback from the app store: a download changed state or progress.
 */
public interface IDownloadCallback extends IInterface {
    void onPackageStatusChange(int packageStatus, DownloadPackageData packageData) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        /**
         * Sent as the interface token by the Proxy and checked in onTransact, so both ends must
         * carry the same string.
         */
        private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IDownloadCallback";
        static final int TRANSACTION_onPackageStatusChange = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDownloadCallback ? (IDownloadCallback) local : new Proxy(binder);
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
                case TRANSACTION_onPackageStatusChange:
                    data.enforceInterface(DESCRIPTOR);
                    // The status must be read before the presence marker, matching the Proxy's
                    // write order.
                    int status = data.readInt();
                    // A leading 0 means the caller passed null.
                    DownloadPackageData packageData = data.readInt() != 0 ? DownloadPackageData.CREATOR.createFromParcel(data) : null;
                    onPackageStatusChange(status, packageData);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IDownloadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPackageStatusChange(int packageStatus, DownloadPackageData packageData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(packageStatus);
                    // The marker lets null cross the call; without it the reader could not tell an
                    // absent object from one whose fields start here.
                    if (packageData != null) {
                        data.writeInt(1);
                        packageData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A two-way call that blocks until onPackageStatusChange has run on the other
                    // side; readException then rethrows anything it reported.
                    remote.transact(TRANSACTION_onPackageStatusChange, data, reply, 0);
                    reply.readException();
                } finally {
                    // Pooled parcels are recycled in finally, so a failed transact does not leak
                    // them.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
