package app.ixtavo;

import android.os.RemoteException;

/**
 * Passes the result of adding a flip style with a collected wallpaper on to the client's callback.
 * A null callback drops the result.
 */
public final class FlipWallpaperCallback extends IxtaVoClientCallback.ClientCallbackStub {
    private final IxtaVoClientCallback callback;

    public FlipWallpaperCallback(IxtaVoClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String requestID) throws RemoteException {
        if (callback != null) {
            callback.onResponse(requestID);
        }
    }
}
