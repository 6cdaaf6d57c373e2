/*
 * Turns the outcome of a resource deletion or an APK install into a short string for a remote
 * client callback. Deletion always reports "success"; an install reports "true" or "false". A
 * RemoteException from the client is printed and not rethrown, so the deleting or installing side
 * never sees client failures.
 */
package ability;

import android.os.RemoteException;

import app.ixtavo.IxtaVoClientCallback;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ResDeleteManager;

public final class ApplyResultCallback implements ResDeleteManager.DeleteCallback, ApplyThemeUtils.InstallResultCallback {

    public final IxtaVoClientCallback responder;

    public ApplyResultCallback(final IxtaVoClientCallback responder) {
        this.responder = responder;
    }

    @Override
    public void deleteEnd() {
        // A null responder means the caller wants no reply, so the deletion end is silently
        // dropped.
        if (responder != null) {
            try {
                responder.onResponse("success");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult result) {
        // This path needs a non-null responder; any result other than SUCCESS or FAILED sends no
        // reply at all.
        try {
            if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                responder.onResponse("true");
            } else if (result == ThemeConstants.InstallApkResult.FAILED) {
                responder.onResponse("false");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
