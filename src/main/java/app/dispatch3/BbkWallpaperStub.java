/*
 * Server-side Binder stub for the wallpaper interface: it decodes incoming transactions and hands
 * them to the WallpaperBinder methods setWallpaper and callCommonMethod, writing their results
 * back into the reply parcel.
 */
package app.dispatch3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import wallpaper3.WallpaperBinder;

public abstract class BbkWallpaperStub extends Binder implements IInterface {
    public BbkWallpaperStub() {
        attachInterface(this, "com.evmerel.theme.wallpaper.IBbkWallpaperInterface");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String result;
        String firstArg;
        String secondArg;
        // Codes 1 to 16777215 are the user call range (FIRST_CALL_TRANSACTION to
        // LAST_CALL_TRANSACTION), so only real calls must carry the interface token; system codes
        // such as the descriptor query below skip the check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.evmerel.theme.wallpaper.IBbkWallpaperInterface");
        }
        // 1598968902 is Binder's INTERFACE_TRANSACTION, which asks for the descriptor string.
        if (code == 1598968902) {
            reply.writeString("com.evmerel.theme.wallpaper.IBbkWallpaperInterface");
            return true;
        }
        if (code == 2) {
            // Arguments are read in the order the client wrote them: the string first, then the
            // callback binder.
            firstArg = data.readString();
            ((WallpaperBinder) this).setWallpaper(firstArg, WallpaperClientCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        if (code == 3) {
            firstArg = data.readString();
            secondArg = data.readString();
            result = ((WallpaperBinder) this).callCommonMethod(firstArg, secondArg,
                    WallpaperClientCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();

            // The result string must follow the no-exception header, because the client reads the
            // header first.
            reply.writeString(result);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
