/*
 * Broadcast receiver that handles one resource-update action by clearing the wallpaper through a
 * reflected WallpaperManager method and then marking and setting the default wallpaper. Any other
 * action is only logged, and a null intent or an empty action stops handling early.
 */
package com.evmerel.theme.staticwallpaper;

import app.format.TextHelper;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;

import wallpaper2.WallpaperHelper;

public class WallpaperDefaultReceiver extends BroadcastReceiver {
    private static final String TAG = "WallpaperDefaultReceive";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This check runs before the null check and ends handling whenever it returns true.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            ThemeLog.verbose(TAG, "intent null");
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.verbose(TAG, "action empty");
            return;
        }
        ThemeLog.verbose(TAG, "onReceive action:" + action);
        if (action.equals("vivo.intent.action.CBS_UPDATE_RES")) {
            // clearWallpaper is looked up and invoked by reflection with an int argument and the
            // current user id. An exception thrown at any step is logged and swallowed, and it
            // skips the steps after it.
            try {
                Method mClearWallpaper;
                WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());
                Class wmClass = WallpaperManager.class;
                mClearWallpaper = ReflectionUnit.maybeGetMethod(wmClass, "clearWallpaper",
                        new Class[]{int.class, Integer.TYPE});
                ReflectionUnit.invoke(mClearWallpaper, wm, new Object[]{1, ThemeConstants.CURRENT_USER_ID});
                WallpaperHelper.setWallpaperApplyFlag(context, "defalut_wallpaper");
                WallpaperHelper.setDefaultWallpaper();
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("onReceive exception:"), TAG);
            }
        }
    }
}
