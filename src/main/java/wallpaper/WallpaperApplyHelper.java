/*
 * Applies static wallpapers through Android's WallpaperManager. The two default methods fetch a
 * built-in bitmap, re-encode it as full-quality JPEG bytes, fill in missing apply settings on the
 * in-use info, record that info and report to an optional callback. The desktop path hands the
 * bytes to setThemeStaticWallpaperOfDesk, which picks a reflective or plain setStream call by OS
 * level. The lock path passes them to LockScreenHelper and then writes a lock apply flag. Each
 * method closes its stream in a finally block before calling back.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.format.TextHelper;
import app.wallpaper3.WallpaperApplyCallback;
import wallpaper2.LockScreenHelper;
import wallpaper2.WallpaperHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * 静态壁纸应用帮助类
 */
public abstract class WallpaperApplyHelper {


    /**
     * Reports false only when no built-in desktop bitmap exists; once one is found the result is
     * true, because the desktop setter catches and logs its own failures.
     */
    public static void setDefaultStaticWallpaperOfDesk(ThemeWallpaperInfoInUse wallpaperInfoInUse, WallpaperApplyCallback applyCallback) {
        boolean reqResult = false;
        final Bitmap bitmap = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
        if (bitmap != null) {
            reqResult  = true;
            final ByteArrayInputStream localInputStream;
            ByteArrayInputStream tempByteArrayInputStream = null;
            try {
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                // Encoding at quality 100 into memory lets the same bytes be streamed to
                // WallpaperManager without a temporary file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
                localInputStream = new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());

                // Assigned only after the stream exists, so the finally block has nothing to close
                // if encoding throws first.
                tempByteArrayInputStream = localInputStream;
                //设置桌面
                setThemeStaticWallpaperOfDesk(localInputStream, "defalut_wallpaper");

                // Non-positive values count as unset and get defaults; for example a property of 0
                // becomes 3, or 3 | 0x10 = 19 when the version check passes, while positive values
                // are kept.
                if (wallpaperInfoInUse.wallpaperCustomProperty <= 0) {
                    wallpaperInfoInUse.wallpaperCustomProperty = 3;
                    if (OsVersionUtils.isSystemRom16Version()) {
                        wallpaperInfoInUse.wallpaperCustomProperty |= 0x10;
                    }
                }
                if (wallpaperInfoInUse.supportApplyType <= 0) {
                    wallpaperInfoInUse.supportApplyType = 14;
                }
                WallpaperHelper.setApplyResInfo(wallpaperInfoInUse);
            } finally {
                VivoIoUtils.closeSilently(tempByteArrayInputStream);
            }
        }

        if (applyCallback != null) {
            applyCallback.onResult(reqResult, "");
        }
    }

    /**
     * Any failure here, including a missing built-in lock image, is caught, logged and reported as
     * false; true is set only after the lock image is applied and its flag written.
     */
    public static void setDefaultStaticWallpaperOfLock(ThemeWallpaperInfoInUse wallpaperInfoInUse, WallpaperApplyCallback applyCallback) {
        boolean reqResult = false;
        final ByteArrayInputStream localInputStream;
        ByteArrayInputStream tempByteArrayInputStream = null;
        try {
            final Bitmap bitmap = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);

            localInputStream = new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());
            tempByteArrayInputStream = localInputStream;

            if (wallpaperInfoInUse.wallpaperCustomProperty <= 0) {
                wallpaperInfoInUse.wallpaperCustomProperty = 3;
                if (OsVersionUtils.isSystemRom16Version()) {
                    wallpaperInfoInUse.wallpaperCustomProperty |= 0x10;
                }
            }
            if (wallpaperInfoInUse.supportApplyType <= 0) {
                wallpaperInfoInUse.supportApplyType = 14;
            }
            // The info is recorded before the lock image is applied, so it stays recorded even if
            // applyLockScreen throws.
            WallpaperHelper.setApplyResInfo(wallpaperInfoInUse);

            LockScreenHelper.applyLockScreen(LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance()), localInputStream, 0);
            WallpaperHelper.setLockApplyFlag(ThemeApp.getInstance(), "defalut_wallpaper");
            reqResult = true;
        } catch (Exception e) {
            ThemeLog.e("ThemeStaticWallpaperApplyHelper",
                    "[setThemeStaticWallpaperOfLock] set lock exception:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(tempByteArrayInputStream);
        }

        if (applyCallback != null) {
            applyCallback.onResult(reqResult, "");
        }
    }

    /**
     * 设置桌面壁纸
     */
    public static void setThemeStaticWallpaperOfDesk(InputStream inStream, String packageName) {
        // A null stream returns at once and writes no apply flag.
        if (inStream == null) {
            return;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
        try {
            if (ThemeUtils.isNOrLater()) {
                ThemeLog.v("ThemeStaticWallpaperApplyHelper", "changeDesktopWallpaper isNOrLater");
                // From Android N on, the four-argument setStream overload is reached by
                // reflection: a null crop hint, allowBackup true and a target flag derived from
                // packageName.
                final Method m = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setStream", InputStream.class, Rect.class, boolean.class, int.class);
                ReflectionUnit.invoke(m, wallpaperManager, inStream, null, true, ReflectionUnit.getWallpaperFlag(packageName));

            } else {
                wallpaperManager.setStream(inStream);
            }

            // Written only when neither set call above threw.
            WallpaperHelper.setWallpaperApplyFlag(ThemeApp.getInstance(), packageName);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("[setThemeStaticWallpaperOfDesk]" +
                    " set desk exception:"), "ThemeStaticWallpaperApplyHelper");
        }
    }


}
