/*
 * Service-side binder that receives callbacks from the box service; it logs each known call and
 * acknowledges it with an empty reply.
 */
package app.wallpaper.box;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evmerel.theme.utils.ThemeLog;

public abstract class ServiceCallBackStub extends Binder implements IServiceCallBack {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel boxMesData, Parcel reply, int flags) throws RemoteException {
        // Only ordinary call codes carry the interface token. enforceInterface throws
        // SecurityException when it does not match, and INTERFACE_TRANSACTION falls outside this
        // range.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            boxMesData.enforceInterface("com.vivo.livewallpaper.box.IServiceCallBack");
        }
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.vivo.livewallpaper.box.IServiceCallBack");
                return true;
            }

            // Codes 1 to 3 read nothing from the incoming data; they only log and write the
            // no-exception marker that the caller's readException expects.
            case 1:
                ThemeLog.debug("ComAIDLServiceClient", "client onError");
                reply.writeNoException();
                return true;

            case 2:
                ThemeLog.debug("ComAIDLServiceClient", "client onDataReturn");
                reply.writeNoException();
                return true;

            case 3:
                ThemeLog.debug("ComAIDLServiceClient", "client onTimeOut");
                reply.writeNoException();
                return true;

            // Any other code falls back to Binder.onTransact.
            default:
                return super.onTransact(code, boxMesData, reply, flags);
        }
    }
}
