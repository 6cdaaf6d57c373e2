/*
 * Relays theme-apply events to a client callback: onProcess forwards the whole response as its
 * toString text, while onResponse reduces it to "success" or "failed". Both skip the call when the
 * responder is null.
 */
package app.syribex;

import android.os.RemoteException;

import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.Response;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.utils.ThemeLog;

public final class ApplyResponseCallback implements ApplyCallback {

    public final IxtaVoClientCallback responder;

    public ApplyResponseCallback(final IxtaVoClientCallback responder) {
        this.responder = responder;
    }

    @Override
    public void onProcess(final Response response) {
        // Only RemoteException is caught here, so any other exception from toString or the client
        // call reaches the caller, unlike onResponse below.
        try {
            IxtaVoClientCallback callback = this.responder;
            if (callback != null) {
                callback.onResponse(response.toString());
            }
        } catch (final RemoteException e) {
            ThemeLog.i("ThemeAbilityImpl",
                    "Exception, e: " + e.getMessage());
        }
    }

    @Override
    public void onResponse(final Response response) {
        try {
            IxtaVoClientCallback callback = this.responder;
            if (callback != null) {
                // Only the success flag reaches the client, and any exception from this call is
                // caught and logged.
                callback.onResponse(response.isSuccess() ? "success" : "failed");
            }
        } catch (final Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("Exception, e: "), "ThemeAbilityImpl");
        }
    }
}
