/*
 * Sets a still image from a file path as the home, lock or both flip wallpapers, as a Callable
 * that reports success. call checks the context and path, then applyWallpaper dispatches on mType
 * to setWallpaper; any type other than 1, 2 or 3 returns false. setWallpaper first does the
 * target-specific steps: it marks home as still, reverts a live lock wallpaper, sends the
 * lock-screen wallpaper broadcast, clears trial info and cancels notification 5. It then streams a
 * scaled image through WallpaperManager.setStream, reached by reflection, with a flag looked up by
 * name.
 */
package com.evmerel.theme.apply.flip.livewallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import wallpaper2.WallpaperHelper;

import app.account.BusinessAbilityHelper;

import app.wallpaper.video.LiveWallpaperHelper;

import wallpaper4.WallpaperSettingUtil;

public class ApplyFlipStaticWallpaperCallable implements Callable<Boolean> {
    /**
     * Names handed whole to ReflectionUnit.getWallpaperFlag. The combined one is a single string
     * containing a pipe.
     */
    public static final String FLAG_WITCH_FOLDER_FLAG_SYSTEM_AUXILIARY = "FOLDER_FLAG_SYSTEM_AUXILIARY";
    public static final String FLAG_WITCH_FOLDER_FLAG_LOCK_AUXILIARY = "FOLDER_FLAG_LOCK_AUXILIARY";
    public static final String FLAG_WITCH_FOLDER_FLAG_SYSTEM_AND_LOCK_AUXILIARY ="FOLDER_FLAG_SYSTEM_AUXILIARY | FOLDER_FLAG_LOCK_AUXILIARY";

    /**
     * Accepted values of mType, each passed on unchanged as witch.
     */
    private static final int TYPE_HOME_WALLPAPER = 1;
    private static final int TYPE_LOCK_WALLPAPER = 2;
    private static final int TYPE_HOME_AND_LOCK_WALLPAPER = 3;

    private static final String TAG = "ApplyFlipStaticWallpaperCallable";
    private final Context mContext;
    private String mPath;
    private int mType;

    @Override
    public Boolean call() {
        if (mContext == null) {
            ThemeLog.d(TAG, "call: context is null return ");
            return false;
        }
        if (TextUtils.isEmpty(mPath)) {
            ThemeLog.d(TAG, "call: mPath is null return ");
            return false;
        }

        return applyWallpaper();
    }

    public ApplyFlipStaticWallpaperCallable(Context context, String path, int type) {
        mContext = context;
        mPath = path;
        mType = type;
    }

    private boolean applyWallpaper() {
        if (mType == TYPE_HOME_WALLPAPER) {
            return setWallpaper(mPath, TYPE_HOME_WALLPAPER);
        } else if (mType == TYPE_LOCK_WALLPAPER) {
            return setWallpaper(mPath, TYPE_LOCK_WALLPAPER);
        } else if (mType == TYPE_HOME_AND_LOCK_WALLPAPER) {
            return setWallpaper(mPath, TYPE_HOME_AND_LOCK_WALLPAPER);
        }

        return false;
    }

    /**
     * witch 1 is home, 2 is lock, and any other value takes the combined branch. The result is
     * false only when the scaled stream is null or a step inside the try throws, and true
     * otherwise.
     */
    private boolean setWallpaper(String path, int witch) {
        ThemeLog.dir(TAG, "setWallpaper--path:" + path + ";witch:" + witch);
        boolean result = true;
        // Home also switches the lock screen back to a still wallpaper when the lock screen is
        // using a live one.
        if (witch == 1) {// 首页
            LiveWallpaperHelper.setFlagSettingStillHome(mContext, true);
            if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(mContext)) {
                WallpaperHelper.revertLockToStillWallpaper(mContext);
            }
        } else if (witch == 2) {// 锁屏
            ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
            BusinessAbilityHelper.canelNotification(5);
        } else {// 首页、锁屏
            // The combined branch runs the home steps and then the lock steps, in the same order
            // as the single branches.
            LiveWallpaperHelper.setFlagSettingStillHome(mContext, true);

            if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(mContext)) {
                WallpaperHelper.revertLockToStillWallpaper(mContext);
            }
            ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
            BusinessAbilityHelper.canelNotification(5);
        }
        WallpaperManager wpManager = WallpaperManager.getInstance(ThemeApp.getInstance());
        InputStream stream = null;
        try {
            // A null scaled stream returns false before any wallpaper call. A non-null stream is
            // closed in finally.
            stream = WallpaperSettingUtil.getScaleWallpaperStream(path);
            if (stream == null) {
                ThemeLog.d(TAG, "Failed to get wallpaper stream");
                return false;
            }
            ThemeLog.v(TAG, "setWallpaper only isNOrLater");
            // Calls setStream(InputStream, Rect, boolean, int) with a null crop hint, allowBackup
            // true, and the flag chosen below.
            Method method = ReflectionUnit.maybeGetMethod(wpManager.getClass(),
                "setStream", InputStream.class, Rect.class, boolean.class,
                    int.class);
            String flag;
            // Example: witch 3 selects "FOLDER_FLAG_SYSTEM_AUXILIARY |
            // FOLDER_FLAG_LOCK_AUXILIARY".
            if (witch == 1) {// 首页
                flag = FLAG_WITCH_FOLDER_FLAG_SYSTEM_AUXILIARY;
            } else if (witch == 2) {// 锁屏
                flag = FLAG_WITCH_FOLDER_FLAG_LOCK_AUXILIARY;
            } else {// 首页、锁屏
                flag = FLAG_WITCH_FOLDER_FLAG_SYSTEM_AND_LOCK_AUXILIARY;
            }
            ReflectionUnit.invoke(method, wpManager, stream, null, true,
                    ReflectionUnit.getWallpaperFlag(flag));
            ThemeLog.i(TAG, "apply end flag, home screen "
                + Thread.currentThread().getName());
        } catch (Exception e) {
            ThemeLog.d(TAG, "setWallpaper--Exception");
            return false;
        } finally {
            VivoIoUtils.closeSilently(stream);
        }

        return result;
    }
}
