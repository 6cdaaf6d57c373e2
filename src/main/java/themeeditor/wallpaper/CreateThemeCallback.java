/*
 * Client callback for a remote call whose reply string is only logged under the
 * "createNewEditTheme" label. Every reply, whatever its content, then makes the
 * EditThemeAbilityServiceImpl copy into the current theme, passing along the stored
 * ApplyStateListener.
 */
package themeeditor.wallpaper;

import android.os.IBinder;

import app.wallpaper3.ApplyStateListener;

import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.themeEditer.arouter.EditThemeAbilityServiceImpl;

import wallpaper2.MiscHelpers;

public final class CreateThemeCallback implements IxtaVoClientCallback {
    public final EditThemeAbilityServiceImpl service;
    public final ApplyStateListener callback;

    public CreateThemeCallback(EditThemeAbilityServiceImpl service, ApplyStateListener callback) {
        this.service = service;
        this.callback = callback;
    }

    /**
     * Returns null, so this object exposes no Binder of its own.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onResponse(String response) {
        MiscHelpers.logDebugConcat("createNewEditTheme  response: ", response, "EditThemeAbilityServiceImpl");
        service.copyToCurrentTheme(callback);
    }
}
