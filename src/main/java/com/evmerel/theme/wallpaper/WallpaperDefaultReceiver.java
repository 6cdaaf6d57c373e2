/*
 * Reacts to a single resource-update broadcast action. It clears the system wallpaper for the
 * current user through a hidden WallpaperManager method reached by reflection, then stores a
 * default-wallpaper apply flag and resets the lock screen. Any exception in these steps is caught
 * and only printed.
 */
package com.evmerel.theme.wallpaper;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import wallpaper3.LockScreenHelper;

import java.lang.reflect.Method;


//收到资源更新广播后，清除壁纸并恢复默认静态锁屏壁纸。
public class WallpaperDefaultReceiver extends BroadcastReceiver {
    private static final String TAG = "WallpaperDefaultReceive";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }

        ThemeLog.verbose(TAG, "onReceive.");
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        ThemeLog.verbose(TAG, "onReceive action:" + action);
        if (action.equals("vivo.intent.action.CBS_UPDATE_RES")) {
            try {
                WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());
                // clearWallpaper(int, int) is not public API, so it is looked up by these two int
                // parameter types and invoked reflectively.
                Class[] WallpaperManagerTypes = new Class[2];
                WallpaperManagerTypes[0] = int.class;
                WallpaperManagerTypes[1] = int.class;
                Method clearWallpaperthem = ReflectionUnit.maybeGetMethod(WallpaperManager.class, "clearWallpaper", WallpaperManagerTypes);
                // The first argument, 1, is WallpaperManager.FLAG_SYSTEM, so this call targets the
                // home-screen wallpaper of the current user.
                ReflectionUnit.invoke(clearWallpaperthem, wm, 1, ThemeConstants.CURRENT_USER_ID);

                // These steps run only if the reflective calls above did not throw; an exception
                // skips both the flag and the lock screen reset.
                PaperUtils.setWallApplyFlag(context, "defalut_wallpaper");
                LockScreenHelper.resetLockscreen(context);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
