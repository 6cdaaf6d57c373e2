/*
 * Defines a Binder IPC contract with four notifications, each carrying only a package name, plus
 * the Stub that receives them and the Proxy that sends them. A receiver subclasses
 * DownloadCallbackStub and implements the four methods; a sender turns the receiver's binder into
 * a DownloadCallback with asInterface and calls it, and the Proxy packs each call into Parcels and
 * transacts. onTransact on the receiving side maps each code back to its method. Codes and
 * DESCRIPTOR must match on both sides, since the code selects the method and the descriptor is
 * checked before any argument is read.
 */
package app.download.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadCallback extends IInterface {
    void onForbidNet(String packageName) throws RemoteException;

    void onPackageStatusChanged(String packageName) throws RemoteException;

    void onQueryPackageStatus(String packageName) throws RemoteException;

    void onUpdateDownloadProgress(String packageName) throws RemoteException;

    public abstract class DownloadCallbackStub extends Binder implements DownloadCallback {
        private static final String DESCRIPTOR = "com.vivo.client.download.IDownloadCallBack";
        /**
         * These codes must match the case labels in onTransact, which are written as literals.
         */
        public static final int TRANSACTION_onForbidNet = 4;
        public static final int TRANSACTION_onPackageStatusChanged = 2;
        public static final int TRANSACTION_onQueryPackageStatus = 1;
        public static final int TRANSACTION_onUpdateDownloadProgress = 3;

        public static class DownloadCallbackProxy implements DownloadCallback {
            public IBinder binder;

            public DownloadCallbackProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void onForbidNet(String packageName) throws RemoteException {
                // Both Parcels come from the shared pool and go back in finally even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Flags 0 makes the call synchronous, so the caller blocks until the
                    // receiver's method returns.
                    this.binder.transact(TRANSACTION_onForbidNet, data, reply, 0);
                    // Rethrows here an exception the receiver reported in its reply; after
                    // writeNoException it does nothing.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPackageStatusChanged(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.binder.transact(TRANSACTION_onPackageStatusChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onQueryPackageStatus(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.binder.transact(TRANSACTION_onQueryPackageStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onUpdateDownloadProgress(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    this.binder.transact(TRANSACTION_onUpdateDownloadProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public DownloadCallbackStub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it when
            // asInterface runs in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static DownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process returns the stub itself, so calls skip Parcels; a remote
            // binder, or one whose local interface is not a DownloadCallback, is wrapped in a new
            // Proxy.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (iInterface == null || !(iInterface instanceof DownloadCallback)) ? new DownloadCallbackProxy(binder) : (DownloadCallback) iInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 must start with the DESCRIPTOR token, checked before the
            // string argument is read; the descriptor query below falls outside that range and is
            // answered without a check.
            if (code >= TRANSACTION_onQueryPackageStatus && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    onQueryPackageStatus(data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    onPackageStatusChanged(data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    onUpdateDownloadProgress(data.readString());
                    reply.writeNoException();
                    return true;
                case 4:
                    onForbidNet(data.readString());
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query by writing DESCRIPTOR with no exception header.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes go to Binder, which handles platform codes and returns false
                    // for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
