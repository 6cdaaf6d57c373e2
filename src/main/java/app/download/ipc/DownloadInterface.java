/*
 * Defines the calling side of a Binder download service: cancel a download by package name, and
 * register or unregister a DownloadCallback so the service can report back. DownloadInterfaceProxy
 * wraps the service's binder and packs each call into a Parcel behind the DESCRIPTOR token. It
 * then transacts synchronously and rethrows any exception the service reports. Callbacks
 * registered here are received by the caller's DownloadCallback.DownloadCallbackStub.
 */
package app.download.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadInterface extends IInterface {
    void cancelDownload(String str) throws RemoteException;

    void registerCallback(DownloadCallback downloadCallback) throws RemoteException;

    void unregisterCallback(DownloadCallback downloadCallback) throws RemoteException;

    public abstract class DownloadInterfaceStub extends Binder implements DownloadInterface {
        private static final String DESCRIPTOR = "com.vivo.client.download.IDownloadInterface";
        /**
         * registerCallback writes 6 and the descriptor as literals rather than through these
         * constants, so a change here must be repeated there.
         */
        static final int TRANSACTION_cancelDownload = 4;
        static final int TRANSACTION_registerCallback = 6;
        static final int TRANSACTION_unregisterCallback = 7;
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        public static class DownloadInterfaceProxy implements DownloadInterface {
            public IBinder binder;

            public DownloadInterfaceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            @Override
            public void registerCallback(DownloadCallback downloadCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.client.download.IDownloadInterface");
                    // Sends the callback's binder, not a copy, so the service can transact on it;
                    // for a stub in this process its own onTransact then runs the calls. A null
                    // callback is written as a null binder.
                    data.writeStrongInterface(downloadCallback);
                    this.binder.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(DownloadCallback downloadCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.client.download.IDownloadInterface");
                    // Sends the same binder that registerCallback sent for this callback object.
                    data.writeStrongInterface(downloadCallback);
                    this.binder.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancelDownload(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Flags 0 blocks until the service has handled the cancel and replied.
                    this.binder.transact(TRANSACTION_cancelDownload, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
