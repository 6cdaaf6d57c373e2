/*
 * Defines a Binder callback contract through which a remote party reports download and install
 * events for a DownloadPackageData, plus the result of registering a callback. A holder of an
 * IBinder calls Stub.asInterface and gets either the same-process object or a Proxy. Each Proxy
 * method writes the interface token, any int arguments and a null marker with the parcel into a
 * Parcel, then sends it under a numbered transaction code. Stub.onTransact reads that layout back
 * in the same order and calls the matching abstract method. When a transaction returns false, a
 * static fallback installed through setDefaultImpl handles the call, and Default gives empty
 * bodies for every method.
 */
package com.vivo.appstore.downloadinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadStatusCallback extends IInterface {
    /**
     * Every Proxy call writes this token first, and onTransact checks it with enforceInterface. It
     * is also the key for queryLocalInterface and the reply to INTERFACE_TRANSACTION, so both
     * processes must use exactly this string.
     */
    String DESCRIPTOR = "com.vivo.appstore.downloadinterface.IDownloadStatusCallback";

    void onDownloadPackageCreate(DownloadPackageData packageData) throws RemoteException;

    void onDownloadPackageUpdate(DownloadPackageData info) throws RemoteException;

    void onDownloadPackageDelete(DownloadPackageData info) throws RemoteException;

    /**
     * On the wire errorCode comes before the package marker, and onTransact reads them in that
     * same order.
     */
    void onDownloadPackageFail(int errorCode, DownloadPackageData info) throws RemoteException;

    void onPackageInstallSuccess(DownloadPackageData info) throws RemoteException;

    void onPackageInstallFail(DownloadPackageData info) throws RemoteException;

    void onRegisterCallbackResult(int result) throws RemoteException;

    /**
     * Receiving side. A subclass implements the callbacks, and the Binder machinery calls
     * onTransact with each incoming parcel.
     */
    abstract class Stub extends Binder implements IDownloadStatusCallback {
        /**
         * Proxy and onTransact share these codes. Changing a value on only one side would send
         * calls to the wrong method or to the default branch.
         */
        static final int TRANSACTION_onDownloadPackageCreate = 1;
        static final int TRANSACTION_onDownloadPackageUpdate = 2;
        static final int TRANSACTION_onDownloadPackageDelete = 3;
        static final int TRANSACTION_onDownloadPackageFail = 4;
        static final int TRANSACTION_onPackageInstallSuccess = 5;
        static final int TRANSACTION_onPackageInstallFail = 6;
        static final int TRANSACTION_onRegisterCallbackResult = 7;

        public Stub() {
            // Registers this object under DESCRIPTOR so that asInterface, called in the same
            // process, finds it through queryLocalInterface and skips parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder is local
         * and implements this interface, and otherwise returns a new Proxy that marshals every
         * call.
         */
        public static IDownloadStatusCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IDownloadStatusCallback)) {
                return new Proxy(obj);
            }
            return (IDownloadStatusCallback) iin;
        }

        /**
         * Installs the fallback that Proxy uses when transact returns false. Passing null returns
         * false and stores nothing, and a second call after a successful install throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(IDownloadStatusCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDownloadStatusCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a descriptor query without enforceInterface, because this request
                    // carries no interface token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDownloadPackageCreate:
                    // Throws when the leading token is not DESCRIPTOR, so a parcel built for a
                    // different interface is never decoded as this one.
                    data.enforceInterface(DESCRIPTOR);
                    DownloadPackageData itemCreate;
                    // Proxy writes 0 alone for a null argument and writes 1 followed by the fields
                    // otherwise. A marker of 0 therefore yields null, and nothing more is read.
                    if (0 != data.readInt()) {
                        itemCreate = DownloadPackageData.CREATOR.createFromParcel(data);
                    } else {
                        itemCreate = null;
                    }
                    onDownloadPackageCreate(itemCreate);
                    // Records success in the reply so that readException on the calling side
                    // returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadPackageUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadPackageData itemUpdate;
                    if (0 != data.readInt()) {
                        itemUpdate = DownloadPackageData.CREATOR.createFromParcel(data);
                    } else {
                        itemUpdate = null;
                    }
                    onDownloadPackageUpdate(itemUpdate);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadPackageDelete:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadPackageData itemDelete;
                    if (0 != data.readInt()) {
                        itemDelete = DownloadPackageData.CREATOR.createFromParcel(data);
                    } else {
                        itemDelete = null;
                    }
                    onDownloadPackageDelete(itemDelete);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadPackageFail:
                    data.enforceInterface(DESCRIPTOR);
                    // errorCode is read before the marker because Proxy writes it first. Swapping
                    // these reads would treat the error code as the null marker.
                    int errorCode = data.readInt();
                    DownloadPackageData itemFail;
                    if (0 != data.readInt()) {
                        itemFail = DownloadPackageData.CREATOR.createFromParcel(data);
                    } else {
                        itemFail = null;
                    }
                    onDownloadPackageFail(errorCode, itemFail);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPackageInstallSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadPackageData itemInstallSuccess;
                    if (0 != data.readInt()) {
                        itemInstallSuccess = DownloadPackageData.CREATOR.createFromParcel(data);
                    } else {
                        itemInstallSuccess = null;
                    }
                    onPackageInstallSuccess(itemInstallSuccess);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPackageInstallFail:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadPackageData itemInstallFail;
                    if (0 != data.readInt()) {
                        itemInstallFail = DownloadPackageData.CREATOR.createFromParcel(data);
                    } else {
                        itemInstallFail = null;
                    }
                    onPackageInstallFail(itemInstallFail);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onRegisterCallbackResult:
                    data.enforceInterface(DESCRIPTOR);
                    // An int cannot be null, so this call has no marker and its value is read
                    // directly.
                    onRegisterCallbackResult(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not handled here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation. Each method sends a transact with flags 0, so the caller
         * blocks until the receiver has replied.
         */
        private static class Proxy implements IDownloadStatusCallback {
            /**
             * One fallback shared by every Proxy instance, read through Stub.getDefaultImpl.
             */
            public static IDownloadStatusCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this wrapper.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDownloadPackageCreate(DownloadPackageData packageData) throws RemoteException {
                // Both parcels come from the platform pool and are returned to it in the finally
                // block, even after an early return or an exception.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Must come first, because onTransact calls enforceInterface before it reads
                    // anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (packageData != null) {
                        data.writeInt(1);
                        // The package writes its own fields right after the marker 1.
                        // DownloadPackageData.CREATOR on the receiving side must read them back in
                        // the same order.
                        packageData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // transact returns false when the receiver did not handle the code. Only then,
                    // and only if a fallback is installed, is the same call passed to that
                    // fallback and readException skipped.
                    boolean status = mRemote.transact(TRANSACTION_onDownloadPackageCreate, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDownloadPackageCreate(packageData);
                        return;
                    }
                    // Rethrows an exception that the receiving side recorded in the reply. It
                    // returns normally after writeNoException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadPackageUpdate(DownloadPackageData packageData) throws RemoteException {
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
                    boolean status = mRemote.transact(TRANSACTION_onDownloadPackageUpdate, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDownloadPackageUpdate(packageData);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadPackageDelete(DownloadPackageData packageData) throws RemoteException {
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
                    boolean status = mRemote.transact(TRANSACTION_onDownloadPackageDelete, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDownloadPackageDelete(packageData);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadPackageFail(int errorCode, DownloadPackageData packageData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written before the marker to match the read order in onTransact.
                    data.writeInt(errorCode);
                    if (packageData != null) {
                        data.writeInt(1);
                        packageData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status = mRemote.transact(TRANSACTION_onDownloadPackageFail, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onDownloadPackageFail(errorCode, packageData);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPackageInstallSuccess(DownloadPackageData packageData) throws RemoteException {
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
                    boolean status = mRemote.transact(TRANSACTION_onPackageInstallSuccess, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPackageInstallSuccess(packageData);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPackageInstallFail(DownloadPackageData packageData) throws RemoteException {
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
                    // A false status with no fallback installed still reaches readException.
                    boolean status = mRemote.transact(TRANSACTION_onPackageInstallFail, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPackageInstallFail(packageData);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRegisterCallbackResult(int result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The int is written as is, with no null marker.
                    data.writeInt(result);
                    boolean status = mRemote.transact(TRANSACTION_onRegisterCallbackResult, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onRegisterCallbackResult(result);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implements every callback as an empty method, so a subclass can override only the events it
     * needs. asBinder returns null, so an instance cannot be passed as a binder.
     */
    class Default implements IDownloadStatusCallback {
        @Override
        public void onDownloadPackageCreate(DownloadPackageData packageData) throws RemoteException {
        }

        @Override
        public void onDownloadPackageUpdate(DownloadPackageData info) throws RemoteException {
        }

        @Override
        public void onDownloadPackageDelete(DownloadPackageData info) throws RemoteException {
        }

        @Override
        public void onDownloadPackageFail(int errorCode, DownloadPackageData info) throws RemoteException {
        }

        @Override
        public void onPackageInstallSuccess(DownloadPackageData info) throws RemoteException {
        }

        @Override
        public void onPackageInstallFail(DownloadPackageData info) throws RemoteException {
        }

        @Override
        public void onRegisterCallbackResult(int result) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // Returns null because this class is not backed by any Binder object.
            return null;
        }
    }
}
