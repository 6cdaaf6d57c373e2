package app.dispatch3;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface com.evmerel.theme.wallpaper.IWallpaperClientCallback: the caller of a wallpaper
 * request gets its answer here.
 */
public interface WallpaperTask extends IInterface {
    void onResponse(String response) throws RemoteException;
}
