/*
 * Client-side Binder proxy that sends onResponse to a remote callback; mRemote must be set first,
 * as WallpaperClientCallbackStub.asInterface does.
 */
package app.dispatch3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class WallpaperClientCallbackProxy
        implements WallpaperTask {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public void onResponse(String url) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.evmerel.theme.wallpaper.IWallpaperClientCallback");
            parcel.writeString(url);
            // Flags 0 makes this call block for the reply; readException rethrows an exception
            // reported remotely.
            this.mRemote.transact(2, parcel, parcel2, 0);
            parcel2.readException();
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }
}
