/*
 * Cross-process callback with one method, onResponse, that delivers a result string. The nested
 * stub's asInterface gives an in-process implementation directly and wraps a remote binder in a
 * proxy. The proxy writes the interface token and the string, sends transaction code 2 and waits
 * for the reply.
 */
package wallpaper4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WallpaperClientCallback extends IInterface {

    void onResponse(String result) throws RemoteException;

    abstract class WallpaperClientCallbackStub extends Binder implements WallpaperClientCallback {

        /**
         * A null binder gives null. A local object that does not implement this interface is also
         * wrapped in a proxy rather than cast.
         */
        public static WallpaperClientCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("com.evmerel.theme.wallpaper.IWallpaperClientCallback");
            if (iInterface == null || !(iInterface instanceof WallpaperClientCallback)) {
                return new WallpaperClientCallbackProxy(obj);
            }
            return (WallpaperClientCallback) iInterface;
        }

        public static class WallpaperClientCallbackProxy implements WallpaperClientCallback {

            /**
             * The proxy keeps the binder it was built with, and asBinder returns that same binder.
             */
            public IBinder remote;

            public WallpaperClientCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResponse(String result) throws RemoteException {
                // Parcels come from a shared pool, and the finally block recycles both even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The receiving side checks this token, so the descriptor string must match
                    // the one it enforces.
                    data.writeInterfaceToken("com.evmerel.theme.wallpaper.IWallpaperClientCallback");
                    data.writeString(result);

                    // Flags 0 makes the call synchronous: it blocks until the remote side replies,
                    // and readException then rethrows any exception the remote side wrote.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
