/*
 * Watches content change notifications and routes them to the presenter by the URI's last path
 * segment. A keyguard wallpaper change refreshes lock screen data, and a screen-off style change
 * refreshes screen-off data. The presenter is held only through a weak reference, so the observer
 * does not keep it alive and stops acting once it has been collected.
 */
package app.wallpaper.entrance;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

public class EntranceSettingsObserver extends ContentObserver {
    public final WeakReference presenterRef;

    public EntranceSettingsObserver(SettingEntranceActivity settingEntranceActivity, Handler handler, WeakReference weakReference) {
        // The handler given to ContentObserver decides which thread onChange is delivered on.
        super(handler);
        this.presenterRef = weakReference;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // A notification without a URI has no segment to route on, so it is logged and dropped.
        if (uri == null) {
            ThemeLog.info("SettingEntranceActivity", "onChange uri = null return");
            return;
        }
        String lastPathSegment = uri.getLastPathSegment();
        ExposeLogUtils.logInfoConcat("onChange lastPathSegment:", lastPathSegment, "SettingEntranceActivity");
        WeakReference weakReference = this.presenterRef;
        if (weakReference != null) {
            WallpaperEntrancePresenter wallpaperEntrancePresenter = (WallpaperEntrancePresenter) weakReference.get();
            if (wallpaperEntrancePresenter == null) {
                ThemeLog.info("SettingEntranceActivity", "onChange presenter = null return");
                return;
            }
            if (TextUtils.equals(lastPathSegment, "keyguard_wallpaper_changed")) {
                ThemeLog.debug("SettingEntranceActivity", "====keyguard_wallpaper_changed====");
                wallpaperEntrancePresenter.updateLockScreenData();
            } else if (TextUtils.equals(lastPathSegment, "screen_off_remind_style")) {
                ThemeLog.debug("SettingEntranceActivity", "====screen_off_remind_style_changed====");
                wallpaperEntrancePresenter.updateScreenOffData();
            }
        }
    }
}
