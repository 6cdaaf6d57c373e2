/*
 * Runs one SettingEntranceActivity task picked by type, usually posted so the work happens later.
 * Types 6 to 10 and 12 ask the activity's wallpaperPresenter to reload one kind of entrance data.
 * Types 8 and 12 pass the current time in milliseconds as a string. Type 11 animates the scroll
 * view to the bottom, type 5 makes a reflective call into the activity manager, and every other
 * value, 0 to 4 included, runs theme recovery unless the device is overseas.
 */
package com.evmerel.theme.entrance;

import android.app.ActivityManager;
import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.collection.x_2;
import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.c_2;

import app.grid.GridDelegateUtils;
import app.log.ExceptionLogUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MachineLevelUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.button.VButton;

/**
 * Runs one of several activity tasks chosen by type.
 */
public final class SettingEntranceTaskRunner implements Runnable {
    public final SettingEntranceActivity activity;
    public final int type;


    public SettingEntranceTaskRunner(SettingEntranceActivity settingEntranceActivity, int type) {
        this.type = type;
        this.activity = settingEntranceActivity;
    }

    @Override
    public final void run() {
        SettingEntranceActivity entranceActivity;
        switch (this.type) {
            case 5:
                entranceActivity = this.activity;
                Dialog dialog5 = SettingEntranceActivity.currentDialog;
                try {
                    // Passes the ActivityManager's class and the method name getService, with no
                    // parameter types or arguments, to ThemeUtils. The returned object is logged
                    // whether or not it is null.
                    Object callStaticObjectMethod = ThemeUtils.callStaticObjectMethod(((ActivityManager) entranceActivity.getSystemService("activity")).getClass(), "getService", null, null);
                    ThemeLog.verbose("SettingEntranceActivity", "captureActivityForColdStart, mIActivityManager=" + callStaticObjectMethod);
                    if (callStaticObjectMethod != null) {
                        // The second call names captureActivityForColdStart with two String
                        // parameter types. The app's package name and this activity's class name
                        // are its arguments.
                        ThemeUtils.callObjectMethod(callStaticObjectMethod, "captureActivityForColdStart", new Class[]{String.class, String.class}, entranceActivity.getPackageName(), SettingEntranceActivity.class.getName());
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any exception from either reflective step is logged and swallowed, so the
                    // task ends quietly.
                    ExceptionLogUtils.logException(e, new StringBuilder(" captureActivityForColdStart = "), "SettingEntranceActivity");
                    return;
                }
            case 6:
                this.activity.wallpaperPresenter.dealCreatedCombinationTheme(true);
                return;
            case 7:
                this.activity.wallpaperPresenter.dealIconData();
                return;
            case 8:
                Dialog dialog6 = SettingEntranceActivity.currentDialog;
                // The timestamp string is computed when the task runs, not when it was created.
                this.activity.wallpaperPresenter.dealLockData(String.valueOf(System.currentTimeMillis()));
                return;
            case 9:
                this.activity.wallpaperPresenter.dealOfficialTheme();
                return;
            case 10:
                this.activity.wallpaperPresenter.dealWallpaperData();
                return;
            case 11:
                NestedScrollView nestedScrollView = this.activity.scrollView;
                // Scrolls by the first child's full height over 1000 ms. getChildAt(0) is null if
                // the scroll view has no child, which would throw here.
                nestedScrollView.smoothScrollTo(0, nestedScrollView.getChildAt(0).getHeight(), 1000);
                return;
            case 12:
                Dialog dialog7 = SettingEntranceActivity.currentDialog;
                this.activity.wallpaperPresenter.dealScreenOffData(String.valueOf(System.currentTimeMillis()));
                return;
            default:
                int callbackCode = SettingEntranceActivity.CommonMethodCallback.defaultCode;
                // Recovery runs only on non-overseas devices. Otherwise the task does nothing.
                if (!DeviceTypeUtils.isOverseas()) {
                    ThemeUtils.handleThemeRecover(this.activity);
                    return;
                }
                return;
        }
    }
}
