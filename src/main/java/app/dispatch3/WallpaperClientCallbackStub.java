/*
 * Converts an IBinder into a WallpaperTask. A null binder gives null, and a binder with a local
 * object registered under the callback descriptor returns that object directly. Any other binder
 * is wrapped in a new WallpaperClientCallbackProxy that forwards calls to it.
 */
package app.dispatch3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class WallpaperClientCallbackStub
        extends Binder
        implements WallpaperTask {
    public static WallpaperTask asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localIInterface = binder.queryLocalInterface("com.evmerel.theme.wallpaper.IWallpaperClientCallback");
        if ((localIInterface != null) && ((localIInterface instanceof WallpaperTask))) {
            return (WallpaperTask) localIInterface;
        }
        WallpaperClientCallbackProxy callbackProxy = new WallpaperClientCallbackProxy();
        callbackProxy.mRemote = binder;
        return callbackProxy;
    }
}
