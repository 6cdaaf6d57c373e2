/*
 * Client-side Binder proxy that turns two icon calls into synchronous transactions on the remote
 * binder. Each call fills a pooled request parcel, sends it with a fixed transaction code,
 * rethrows any remote exception and maps a nonzero int reply to true.
 */
package desktop.icon;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DesktopIconServiceProxy implements DesktopIconService {
    /**
     * Must be assigned before either call, since both dereference it without a null check.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public boolean setIconEnabled(int state, String pkg, String label) throws RemoteException {
        IBinder binder = remote;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.vivo.systemui.notification.deskicon.IDesktopIconService");
            // Fields go out as package, state, string rather than in parameter order, and the
            // receiving side must read them in this order.
            data.writeString(pkg);
            data.writeInt(state);
            data.writeString(label);
            binder.transact(6, data, reply, 0);
            reply.readException();

            return reply.readInt() != 0;
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    public boolean setIconState(int state, String pkg, String extra) throws RemoteException {
        IBinder binder = remote;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.vivo.systemui.notification.deskicon.IDesktopIconService");
            data.writeString(pkg);
            data.writeInt(state);
            data.writeString(extra);
            binder.transact(3, data, reply, 0);
            reply.readException();

            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

}
