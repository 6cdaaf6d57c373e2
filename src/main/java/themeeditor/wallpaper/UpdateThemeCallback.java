/*
 * Client callback for a remote call whose reply string is only logged under the "updateEditTheme"
 * label. Every reply, regardless of content, then makes the EditThemeAbilityServiceImpl copy into
 * the current theme with the stored ApplyStateListener.
 */
package themeeditor.wallpaper;

import android.os.IBinder;

import app.wallpaper3.ApplyStateListener;

import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.themeEditer.arouter.EditThemeAbilityServiceImpl;

import wallpaper2.MiscHelpers;

public final class UpdateThemeCallback implements IxtaVoClientCallback {
    public final EditThemeAbilityServiceImpl service;
    public final ApplyStateListener callback;

    public UpdateThemeCallback(EditThemeAbilityServiceImpl service, ApplyStateListener callback) {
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
        MiscHelpers.logDebugConcat("updateEditTheme  response: ", response, "EditThemeAbilityServiceImpl");
        service.copyToCurrentTheme(callback);
    }
}
