/*
 * Binder interface through which a download service pushes lists of DownloadPackageData to a
 * client. Stub is the receiving side: onTransact unpacks transaction 1 into a typed list and calls
 * the implementer's callBackLoadDataInfo. asInterface returns the local object when caller and
 * Stub share a process. Otherwise it wraps the binder in Proxy, which writes the list and sends
 * transaction 1. A fallback set once per process through setDefaultImpl is called when the remote
 * side does not handle the transaction.
 */
package com.vivo.appstore.downloadinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface DownLoadCallback extends IInterface {
    String DESCRIPTOR = "com.vivo.appstore.downloadinterface.DownLoadCallback";

    public static abstract class Stub extends Binder implements DownLoadCallback {
        /**
         * This value must match the code Proxy passes to transact and the case handled in
         * onTransact.
         */
        static final int TRANSACTION_callBackLoadDataInfo = 1;

        private static class Proxy implements DownLoadCallback {
            public static DownLoadCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void callBackLoadDataInfo(List<DownloadPackageData> infos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // This literal must equal DESCRIPTOR, because the receiving onTransact checks
                    // the token with enforceInterface before reading the list.
                    _data.writeInterfaceToken("com.vivo.appstore.downloadinterface.DownLoadCallback");
                    _data.writeTypedList(infos);
                    // Flags 0 makes the call synchronous and waits for the reply. transact
                    // returning false means the remote did not handle code 1, and only then does
                    // the default implementation get the same list.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && DownLoadCallback.Stub.getDefaultImpl() != null) {
                        DownLoadCallback.Stub.getDefaultImpl().callBackLoadDataInfo(infos);
                        return;
                    }
                    // Rethrows on this side any exception the receiver wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycled in finally, so both parcels go back to the pool even when transact
                    // or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.vivo.appstore.downloadinterface.DownLoadCallback";
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DownLoadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null or foreign local interface means the binder lives in another process, so
            // calls must be marshalled through Proxy.
            if (iin == null || !(iin instanceof DownLoadCallback)) {
                return new Proxy(obj);
            }
            return (DownLoadCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        callBackLoadDataInfo(data.createTypedArrayList(DownloadPackageData.CREATOR));
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // For the interface-query transaction, the reply is the descriptor string itself.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static boolean setDefaultImpl(DownLoadCallback impl) {
            // Only one fallback can be installed per process, and a second call throws. A null
            // argument is refused with false and leaves nothing set.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static DownLoadCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation with no binder, for code that needs a DownLoadCallback without any IPC.
     */
    class Default implements DownLoadCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void callBackLoadDataInfo(List<DownloadPackageData> list) throws RemoteException {
        }
    }

    void callBackLoadDataInfo(List<DownloadPackageData> list) throws RemoteException;
}
