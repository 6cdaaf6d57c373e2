/*
 * Watches content URIs for wallpaper and screen-off changes and routes each change to the entrance
 * presenter or activity. The presenter is held through a WeakReference and looked up on every
 * change. A cleared reference, or a null reference object, makes the change a no-op. Handling runs
 * on the Handler given to the constructor.
 */
package com.evmerel.theme.entrance;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import app.fold.FoldScreenUtils;
import wallpaper2.LockScreenHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import androidx.profileinstaller.c_2;

import java.lang.ref.WeakReference;

public final class SettingUriObserver extends ContentObserver {
    public final SettingEntranceActivity activity;
    /**
     * May itself be null, in which case every change after the URI check is ignored without a log.
     */
    public final WeakReference presenterRef;

    public SettingUriObserver(SettingEntranceActivity settingEntranceActivity, Handler handler, WeakReference weakReference) {
        super(handler);
        this.activity = settingEntranceActivity;
        this.presenterRef = weakReference;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        SettingEntranceActivity entranceActivity = this.activity;
        // A null URI is logged and dropped, before any presenter lookup.
        if (uri == null) {
            ThemeLog.info("SettingEntranceActivity", "onChange uri = null return");
            return;
        }
        String lastPathSegment = uri.getLastPathSegment();
        c_2.q("onChange lastPathSegment:", lastPathSegment, "SettingEntranceActivity");
        if (this.presenterRef != null) {
            WallpaperEntrancePresenter presenter = (WallpaperEntrancePresenter) this.presenterRef.get();
            // The presenter has been garbage-collected or was never set, so the change is logged
            // and dropped.
            if (presenter == null) {
                ThemeLog.info("SettingEntranceActivity", "onChange presenter = null return");
            } else {
                // Matching runs in order: the lock wallpaper path segment first, then either
                // screen-off key, and finally the full URI against ZALVIDOR_CUR_LOCK_URL.
                boolean equals = TextUtils.equals(lastPathSegment, "keyguard_wallpaper_changed");
                String tag = "SettingEntranceActivity";
                if (equals) {
                    ThemeLog.debug(tag, "====keyguard_wallpaper_changed====");
                    presenter.updateLockScreenData();
                } else if (TextUtils.equals(lastPathSegment, "screen_off_remind_style") || TextUtils.equals(lastPathSegment, "screen_off_remind_aod_type")) {
                    ThemeLog.debug(tag, "====screen_off_remind_style_changed====");
                    presenter.updateScreenOffData();
                } else if (TextUtils.equals(uri.toString(), ThemeConstants.ZALVIDOR_CUR_LOCK_URL.toString())) {
                    ThemeLog.debug(tag, "onChange: >>>>ZALVIDOR<<<< updateViewHolder");
                    // The lock URL branch acts only while LockScreenHelper reports the magazine
                    // feature open for the app context. Otherwise the match is logged and nothing
                    // else happens.
                    if (LockScreenHelper.isMagazineOpen(ThemeApp.getInstance())) {
                        // True on any non-foldable device, and on a foldable only when the inner
                        // screen is in use.
                        boolean isMainScreen = !CommonUtils2.getInstance().isFold() || FoldScreenUtils.isInnerScreen();
                        SettingEntranceActivity.scheduleWallpaperUpdate(entranceActivity, "android.intent.action.WALLPAPER_CHANGED", isMainScreen, true);
                    }
                }
            }
        }
    }

}
