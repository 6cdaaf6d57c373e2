package app.ixtavo;

import android.os.RemoteException;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.functions.Consumer;

/**
 * Hands a result to the client callback. Type 0 takes the list text of a request, type 1 its
 * error (the client then gets an empty string), type 2 a live wallpaper install result, sent as
 * its name (SUCCESS, FAILED or INSTALLING).
 */
public final class ListResultConsumer implements Consumer<Object>, ApplyThemeUtils.InstallCallback {
    public final int type;
    public final IxtaVoClientCallback callback;

    public ListResultConsumer(int type, IxtaVoClientCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void accept(Object result) {
        if (type == 0) {
            respond((String) result);
        } else {
            ThemeLog.e("IxtaVoHandler", "list request failed: " + result);
            respond("");
        }
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult result) {
        respond(String.valueOf(result));
    }

    private void respond(String response) {
        if (callback != null) {
            try {
                callback.onResponse(response);
            } catch (RemoteException e) {
                ThemeLog.e("IxtaVoHandler", "onResponse failed: " + e.getMessage());
            }
        }
    }
}
