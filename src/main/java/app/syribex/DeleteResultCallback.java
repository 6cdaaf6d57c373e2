/*
 * Relays how a delete ended to a client callback: deleteEnd sends "success" and deleteFail sends
 * "failed", both through one respond method.
 */
package app.syribex;

import android.os.RemoteException;

import app.delete.EditDeleteCallback;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Tells the client how a delete it asked for ended: "success" or "failed".
 */
public final class DeleteResultCallback implements EditDeleteCallback {
    public final IxtaVoClientCallback callback;

    public DeleteResultCallback(IxtaVoClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void deleteEnd() {
        respond("success");
    }

    @Override
    public void deleteFail() {
        respond("failed");
    }

    private void respond(String response) {
        // A null callback drops the result. A RemoteException from the client is logged under the
        // ThemeAbilityImpl tag and not rethrown, so the caller of deleteEnd or deleteFail never
        // sees it.
        if (callback != null) {
            try {
                callback.onResponse(response);
            } catch (RemoteException e) {
                ThemeLog.d("ThemeAbilityImpl", "deleteResItem: error" + e);
            }
        }
    }
}
