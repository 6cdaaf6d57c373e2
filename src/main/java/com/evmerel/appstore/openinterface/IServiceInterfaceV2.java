/*
 * Binder plumbing for an app store service with five calls. These are single app requests keyed by
 * an int type, batch requests keyed by a string type and a task id, and package queries that carry
 * an IDataCallback. The other two register client and download callbacks under a tag with an int
 * flag. Callers get a Proxy from Stub.asInterface, or the Stub itself in-process. Each Proxy
 * method writes the interface token and its arguments in a fixed order, transacts and rethrows
 * remote exceptions. Stub.onTransact reads each parcel back in that order and dispatches by code
 * to the subclass's methods. Callback objects travel as binders, so the receiver gets a handle it
 * can call through.
 */
package com.evmerel.appstore.openinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the app store service (version 2): app requests, package queries and callback registration.
 */
public interface IServiceInterfaceV2 extends IInterface {
    void appRequest(int requestType, PackageData packageData) throws RemoteException;

    void multipleAppRequest(String requestType, String taskId, List<PackageData> packageDataList) throws RemoteException;

    void queryPackageInfo(int dataType, String packageList, IDataCallback callback) throws RemoteException;

    void registerClientCallBack(String registerTag, IClientInterface clientInterface, int addFlag) throws RemoteException;

    void registerDownloadCallback(String registerTag, IDownloadCallback downloadCallback, int addFlag) throws RemoteException;

    abstract class Stub extends Binder implements IServiceInterfaceV2 {
        /**
         * Sent by every Proxy method and checked by enforceInterface before any argument is read.
         */
        private static final String DESCRIPTOR = "com.evmerel.appstore.openinterface.IServiceInterfaceV2";
        static final int TRANSACTION_appRequest = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_multipleAppRequest = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_queryPackageInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerClientCallBack = IBinder.FIRST_CALL_TRANSACTION + 3;
        /**
         * Codes run from FIRST_CALL_TRANSACTION in declaration order; client and service must
         * agree on every one, since onTransact picks the method by this number alone.
         */
        static final int TRANSACTION_registerDownloadCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceInterfaceV2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServiceInterfaceV2 ? (IServiceInterfaceV2) local : new Proxy(binder);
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
                case TRANSACTION_appRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    int requestType = data.readInt();
                    // The int request type comes first, then the presence marker; a marker of 0
                    // passes null to appRequest.
                    PackageData packageData = data.readInt() != 0 ? PackageData.CREATOR.createFromParcel(data) : null;
                    appRequest(requestType, packageData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_multipleAppRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String requestType = data.readString();
                    String taskId = data.readString();
                    // Mirrors writeTypedList in the Proxy: a null list arrives as null, and each
                    // element is rebuilt with PackageData.CREATOR.
                    List<PackageData> packageDataList = data.createTypedArrayList(PackageData.CREATOR);
                    multipleAppRequest(requestType, taskId, packageDataList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryPackageInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int dataType = data.readInt();
                    String packageList = data.readString();
                    // The callback arrives as a binder; a null binder gives a null callback, and a
                    // binder from another process becomes a Proxy whose onDataResponse calls back
                    // across Binder.
                    IDataCallback callback = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    queryPackageInfo(dataType, packageList, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerClientCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    String registerTag = data.readString();
                    // Tag, binder and flag are read in the order the Proxy's
                    // registerClientCallBack writes them.
                    IClientInterface clientInterface = IClientInterface.Stub.asInterface(data.readStrongBinder());
                    int addFlag = data.readInt();
                    registerClientCallBack(registerTag, clientInterface, addFlag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerDownloadCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String registerTag = data.readString();
                    // As with the client callback, the download callback is rebuilt from its
                    // binder, so calls on it go back to the object that was registered.
                    IDownloadCallback downloadCallback = IDownloadCallback.Stub.asInterface(data.readStrongBinder());
                    int addFlag = data.readInt();
                    registerDownloadCallback(registerTag, downloadCallback, addFlag);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IServiceInterfaceV2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void appRequest(int requestType, PackageData packageData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestType);
                    // Writes the presence marker that onTransact checks before reading the
                    // PackageData.
                    if (packageData != null) {
                        data.writeInt(1);
                        packageData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes the call wait until appRequest has run in the service;
                    // readException rethrows any exception it reported.
                    remote.transact(TRANSACTION_appRequest, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void multipleAppRequest(String requestType, String taskId, List<PackageData> packageDataList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(requestType);
                    data.writeString(taskId);
                    // writeTypedList stores the list length and then each element with its own
                    // presence marker, so a null list or null entries survive the trip.
                    data.writeTypedList(packageDataList);
                    remote.transact(TRANSACTION_multipleAppRequest, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryPackageInfo(int dataType, String packageList, IDataCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(dataType);
                    data.writeString(packageList);
                    // A null callback is sent as a null binder, which the Stub turns back into
                    // null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocks until the service's queryPackageInfo returns; readException rethrows
                    // any exception it reported.
                    remote.transact(TRANSACTION_queryPackageInfo, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerClientCallBack(String registerTag, IClientInterface clientInterface, int addFlag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(registerTag);
                    // The client interface is passed as its binder, or null when absent, and the
                    // flag follows it, matching the read order in onTransact.
                    data.writeStrongBinder(clientInterface != null ? clientInterface.asBinder() : null);
                    data.writeInt(addFlag);
                    remote.transact(TRANSACTION_registerClientCallBack, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerDownloadCallback(String registerTag, IDownloadCallback downloadCallback, int addFlag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(registerTag);
                    // Same layout as registerClientCallBack: the tag, the callback binder or null,
                    // then the flag.
                    data.writeStrongBinder(downloadCallback != null ? downloadCallback.asBinder() : null);
                    data.writeInt(addFlag);
                    remote.transact(TRANSACTION_registerDownloadCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
