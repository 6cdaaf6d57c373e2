/*
 * Reports a backup-restore result to the client as "success" or "failed". The message argument is
 * not forwarded.
 */
package app.syribex;

import android.os.RemoteException;

import app.wallpaper3.WallpaperApplyCallback;

import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.ThemeLog;

public final class RestoreBackupCallback implements WallpaperApplyCallback {
    public final IxtaVoClientCallback responder;

    public RestoreBackupCallback(final IxtaVoClientCallback responder) {
        this.responder = responder;
    }

    @Override
    public void onResult(final boolean isSuccess, final String message) {
        // With a null responder the result goes nowhere, and a RemoteException from the client is
        // logged, not rethrown.
        if (this.responder != null) {
            try {
                this.responder.onResponse(isSuccess ? "success" : "failed");
            } catch (final RemoteException e) {
                ThemeLog.d(
                        "ThemeAbilityImpl",
                        "restoreBackupRes: error" + e.toString());
            }
        }
    }
}
