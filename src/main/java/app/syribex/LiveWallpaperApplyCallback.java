/*
 * Turns a live-wallpaper apply result into a "success" or "failed" string for the client callback,
 * after logging the flag.
 */
package app.syribex;

import android.os.RemoteException;

import app.wallpaper3.WallpaperApplyCallback;

import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.ThemeLog;

public final class LiveWallpaperApplyCallback implements WallpaperApplyCallback {
    public final IxtaVoClientCallback responder;

    public LiveWallpaperApplyCallback(final IxtaVoClientCallback responder) {
        this.responder = responder;
    }

    @Override
    public void onResult(final boolean isSuccess, final String message) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("live wallpaper apply isSuccess: ", isSuccess, "ThemeAbilityImpl");
        try {
            // Only the flag is sent, and the message argument is not forwarded. A RemoteException
            // from the client is logged and not rethrown.
            this.responder.onResponse(isSuccess ? "success" : "failed");
        } catch (final RemoteException e) {
            ThemeLog.d(
                    "ThemeAbilityImpl",
                    " Exception: " + e.getMessage());
        }
    }
}
