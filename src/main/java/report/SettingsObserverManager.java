/*
 * Keeps two setting URIs with their observers and attaches them to a context's ContentResolver.
 * initEventReport resolves a Settings.System name and makes a type-1 observer, and
 * initPersonalized resolves a Settings.Secure name and makes a type-2 one. register reads these
 * fields, so the init calls must come first.
 */
package report;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.evmerel.theme.utils.ThemeLog;

public final class SettingsObserverManager {
    public Uri eventUri = null;
    public Uri personalizedUri = null;
    public SettingsObserver eventObserver = null;
    public SettingsObserver personalizedObserver = null;

    public SettingsObserverManager() {
        ThemeLog.debug("SettingsObserverManager", "oncreate");
    }

    public final void initEventReport(String settingName) {
        this.eventUri = Settings.System.getUriFor(settingName);
        this.eventObserver = new SettingsObserver(null, 1);
    }

    public final void initPersonalized(String settingName) {
        this.personalizedUri = Settings.Secure.getUriFor(settingName);
        this.personalizedObserver = new SettingsObserver(null, 2);
    }

    /**
     * A null context or a null resolver registers nothing. The event pair is passed as stored,
     * while the personalized pair is skipped if initPersonalized was not called. Passing true also
     * delivers changes made to descendant URIs.
     */
    public final void register(Context context) {
        if (context == null || context.getContentResolver() == null) {
            return;
        }
        context.getContentResolver().registerContentObserver(this.eventUri, true, this.eventObserver);
        Uri uri = this.personalizedUri;
        if (uri != null) {
            context.getContentResolver().registerContentObserver(uri, true, this.personalizedObserver);
        }
    }
}
