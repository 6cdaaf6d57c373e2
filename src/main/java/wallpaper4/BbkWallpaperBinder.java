/*
 * Receives two cross-process calls under one interface descriptor and hands them to the subclass,
 * which it casts to WallpaperBinder. Code 2 reads a URL and a callback binder and calls
 * setWallpaper. Code 3 reads a package name, a data string and a callback, calls callCommonMethod,
 * and writes its string result into the reply. Any other code goes to Binder's default handling.
 */
package wallpaper4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.theme.wallpaper.WallpaperBinder;

public abstract class BbkWallpaperBinder extends Binder implements IInterface {

    /**
     * Registering the descriptor lets queryLocalInterface return this object to callers in the
     * same process, so they skip parceling.
     */
    public BbkWallpaperBinder() {
        attachInterface(this, "com.evmerel.theme.wallpaper.IBbkWallpaperInterface");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = "com.evmerel.theme.wallpaper.IBbkWallpaperInterface";
        // The interface token is checked only for codes in the user call range, so system
        // transactions outside that range get no token check.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }

        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }

        switch (code) {
            case 2: {
                String url = data.readString();
                // Fields must be read in the order the caller wrote them: URL first, then the
                // callback binder. A null binder gives a null callback.
                WallpaperClientCallback callback = WallpaperClientCallback.WallpaperClientCallbackStub.asInterface(data.readStrongBinder());

                ((WallpaperBinder) this).setWallpaper(url, callback);

                reply.writeNoException();
                return true;
            }
            case 3: {
                String packageName = data.readString();
                String data1 = data.readString();
                WallpaperClientCallback callback = WallpaperClientCallback.WallpaperClientCallbackStub.asInterface(data.readStrongBinder());

                // The cast throws ClassCastException unless the concrete subclass is a
                // WallpaperBinder. The reply writes the no-exception header before the result, and
                // the caller must read them in that order.
                String result = ((WallpaperBinder) this).callCommonMethod(packageName, data1, callback);

                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
