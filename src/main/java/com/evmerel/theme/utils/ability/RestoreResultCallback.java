/*
 * Adapts a ResultListener to a remote client callback: each wallpaper-set result is sent to the
 * client as "success" or "failed", and a RemoteException is only logged.
 */
package com.evmerel.theme.utils.ability;

import android.os.RemoteException;

import com.evmerel.theme.utils.ThemeLog;

import app.listener.ResultListener;

public class RestoreResultCallback implements ResultListener {
    /**
     * May be null, and then onResult sends nothing; packageName and ans are not used in the reply.
     */
    private final app.ixtavo.IxtaVoClientCallback  callback;
    private final ThemeAbilityImpl themeAbilityImpl;

    public RestoreResultCallback(ThemeAbilityImpl themeAbilityImpl, app.ixtavo.IxtaVoClientCallback clientCallback) {
        this.themeAbilityImpl = themeAbilityImpl;
        this.callback = clientCallback;
    }
    @Override
    public void onResult(final boolean isAttached, final String packageName, int ans) {
        if (callback != null) {
            try {
                callback.onResponse(isAttached ? "success" : "failed");
            } catch (RemoteException e) {
                ThemeLog.d("ThemeAbilityImpl", "restoreBackupRes: error" + e.toString());
            }
        }
    }
}
