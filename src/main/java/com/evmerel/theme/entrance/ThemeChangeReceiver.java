/*
 * Reacts to wallpaper and theme broadcasts by refreshing the activity's wallpaper presenter. It
 * first checks whether the broadcast includes a lock-screen change, then sends each action to its
 * own branch: wallpaper updates refresh at once, while theme changes are debounced per action
 * through the activity's uiHandler and pendingWallpaperRunnables map. Nothing refreshes when
 * wallpaperPresenter is null.
 */
package com.evmerel.theme.entrance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.utils.CommonUtils2;

import androidx.profileinstaller.c_2;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import comment.DispatchRunnable;
import app.format.TextHelper;
import app.service.RouteNavigator;

import java.util.HashMap;

public final class ThemeChangeReceiver extends BroadcastReceiver {
    public final SettingEntranceActivity activity;

    public ThemeChangeReceiver(SettingEntranceActivity settingEntranceActivity) {
        this.activity = settingEntranceActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            ThemeLog.i("SettingEntranceActivity", "onReceive intent null.");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.i("SettingEntranceActivity", "onReceive action empty.");
            return;
        }
        c_2.q("onReceive action:", action, "SettingEntranceActivity");
        SettingEntranceActivity settingEntranceActivity = this.activity;
        // On foldable devices the six-percent setting is copied into shared preferences on every
        // broadcast, before any action is handled.
        if (CommonUtils2.getInstance().isFold()) {
            SharedPrefUtils.setSettingSixPercent(ThemeUtils.isSettingSixPercent(context));
        }
        // z stays false if the service cannot be found or throws, so the presenter is then told
        // that there was no lock change.
        boolean z = false;
        try {
            WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperOperateService != null) {
                z = wallpaperOperateService.isBroadcastContainsLockChange(intent);
            }
            ThemeLog.d("SettingEntranceActivity", "onReceive - isLockChange:" + z);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("onReceive  - Message:"), "SettingEntranceActivity");
        }
        // For plain and live wallpaper changes the third argument to scheduleWallpaperUpdate is
        // true; the fold branch below passes false.
        if ("android.intent.action.WALLPAPER_CHANGED".equals(action) || "com.vivo.action.livewallpaper.changed".equals(action)) {
            WallpaperEntrancePresenter entrancePresenter = settingEntranceActivity.wallpaperPresenter;
            if (entrancePresenter != null) {
                entrancePresenter.updateWallpaper(true, z);
                SettingEntranceActivity.scheduleWallpaperUpdate(settingEntranceActivity, action, true, z);
                ThemeLog.i("SettingEntranceActivity", "onReceive action updateWallpaper");
                return;
            }
            return;
        }
        // The edit-theme data action counts as a theme change only when isSupportLeverMerge is
        // true; otherwise it falls through to the fold check and is ignored.
        if ("intent.action.theme.changed".equals(action) || (ThemeUtils.isSupportLeverMerge() && TextUtils.equals(action, "com.vivo.action.edittheme.data.changed"))) {
            if (settingEntranceActivity.wallpaperPresenter != null) {
                if (settingEntranceActivity.uiHandler == null) {
                    ThemeLog.e("SettingEntranceActivity", "scheduleThemeChange: mHandler null !!");
                    return;
                }
                HashMap hashMap = settingEntranceActivity.pendingWallpaperRunnables;
                // The map is created on first use. When a runnable for the same action is still
                // pending, it is cancelled, so a burst of broadcasts runs the change only once.
                if (hashMap == null) {
                    settingEntranceActivity.pendingWallpaperRunnables = new HashMap();
                } else if (hashMap.get(action) != null) {
                    settingEntranceActivity.uiHandler.removeCallbacks((Runnable) settingEntranceActivity.pendingWallpaperRunnables.get(action));
                    ThemeLog.i("SettingEntranceActivity", "scheduleThemeChange - removeCallbacks mPendingThemeChangeRunnable");
                }
                DispatchRunnable dispatchRunnable = new DispatchRunnable(8, settingEntranceActivity, action);
                // Within 200 ms of startTime the change is delayed by 200 ms and stored under its
                // action so a later broadcast can cancel it. For example, a broadcast 50 ms after
                // start runs at 250 ms; one at 300 ms runs at once and is not stored.
                if (System.currentTimeMillis() - settingEntranceActivity.startTime < 200) {
                    settingEntranceActivity.uiHandler.postDelayed(dispatchRunnable, 200);
                    settingEntranceActivity.pendingWallpaperRunnables.put(action, dispatchRunnable);
                    return;
                }
                dispatchRunnable.run();
            }
        } else if ("vivo.intent.action.WALLPAPER_CHANGED_FOLD".equals(action)) {
            WallpaperEntrancePresenter entrancePresenter2 = settingEntranceActivity.wallpaperPresenter;
            if (entrancePresenter2 != null) {
                entrancePresenter2.updateWallpaper(true, z);
                SettingEntranceActivity.scheduleWallpaperUpdate(settingEntranceActivity, action, false, z);
                ThemeLog.i("SettingEntranceActivity", "onReceive action updateWallpaper");
            }
        }
    }
}
