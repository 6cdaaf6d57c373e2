/*
 * Client-side binder proxy for the wallpaper box service; callers must set remote before any call.
 */
package app.wallpaper.box;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BoxServiceProxy implements IBoxService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Writes the interface token, day, pkgName and a fixed 2000 in the order the service reads
     * them. It makes a blocking call with code 3, rethrows any remote exception and returns the
     * reply string. Both parcels are recycled even on failure.
     */
    public final String queryInfo(String day, String pkgName) throws RemoteException {
        Parcel boxMesData = Parcel.obtain();
        Parcel replyData = Parcel.obtain();
        try {
            boxMesData.writeInterfaceToken("com.vivo.livewallpaper.box.IMyAidlInterface");
            boxMesData.writeString(day);
            boxMesData.writeString(pkgName);
            boxMesData.writeLong(2000L);
            this.remote.transact(3, boxMesData, replyData, 0);
            replyData.readException();
            return replyData.readString();
        } finally {
            replyData.recycle();
            boxMesData.recycle();
        }
    }
}
