/*
 * Sets still images on the home and lock screens from a stream, a file path, the built-in default
 * bitmap or a packaged raw resource. Every home-screen path ends in the stream overload of
 * setThemeStaticWallpaperOfDesk, which writes through WallpaperManager and then records the desk
 * apply flag. Lock paths go through LockScreenHelper or WallpaperSettingUtil. All methods are
 * static, and failures are logged under TAG rather than rethrown, except in
 * setInnerResStaticWallpaper, which catches only NumberFormatException.
 */
package app.theme.wallpaper2;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper.WallpaperSettingUtil;

import wallpaper3.LockScreenHelper;
import wallpaper3.WallpaperResManager;
import wallpaper3.WallpaperUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;

public class StaticWallpaperApplyHelper2 {
    private static final String TAG = "ThemeStaticWallpaperApplyHelper";

    /**
     * 设置桌面
     */
    public static void setThemeStaticWallpaperOfDesk(InputStream stream, String path) {
        // A null stream is ignored silently, and this also covers a null returned by the scaling
        // call in the path overload.
        if (stream == null) {
            return;
        }
        WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());
        try {
            // On N or later, the four-argument setStream is found by reflection and given a null
            // crop rect, true, and the flag that ReflectionUnit resolves for the name FLAG_SYSTEM.
            // Older releases use the one-argument setStream.
            if (ThemeUtils.isNOrLater()) {
                ThemeLog.v(TAG, "changeDesktopWallpaper isNOrLater");
                Method setWallpaper= ReflectionUnit.maybeGetMethod(wm.getClass(),
                        "setStream", new Class[] { InputStream.class, Rect.class, boolean.class, int.class });
                Object[] stPara = {stream, null, true, ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM")};
                ReflectionUnit.invoke(setWallpaper, wm, stPara);
            } else {
                wm.setStream(stream);
            }

            // Skipped when anything above throws. The stream is left open, and the caller closes
            // it.
            WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), path);
        } catch (Exception e) {
            ThemeLog.e(TAG, "[setThemeStaticWallpaperOfDesk] set desk exception:" + e.getMessage());
        }
    }

    /**
     * 设置默认的壁纸到桌面
     */
    public static void setDefaultStaticWallpaperOfDesk() {
        Bitmap btm = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
        if (btm == null) {
            return;
        }
        ByteArrayOutputStream bos = null;
        InputStream stream = null;
        try {
            bos = new ByteArrayOutputStream();
            // The bitmap is re-encoded in memory as JPEG at quality 100 so that it can be fed to
            // the stream-based setter.
            btm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            stream = new ByteArrayInputStream(bos.toByteArray());
            setThemeStaticWallpaperOfDesk(stream, "defalut_wallpaper");
        } finally {
            // Only the input stream is closed, because the delegate never closes what it is given.
            VivoIoUtils.closeSilently(stream);
        }
    }

    /**
     * 设置默认的壁纸到锁屏
     */
    public static void setDefaultStaticWallpaperOfLock() {
        // Fetching, compressing and applying all sit inside the try, so any exception among them
        // is logged and the lock apply flag is not written.
        ByteArrayOutputStream bos = null;
        InputStream stream = null;
        try {
            Bitmap btm = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
            bos = new ByteArrayOutputStream();
            btm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            stream = new ByteArrayInputStream(bos.toByteArray());
            LockScreenHelper.setLockScreenNotOceanPop(LockScreenHelper.getVivoWallPaperManager(ThemeApp.getInstance()),
                    stream, 0 ,0);
            WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), "defalut_wallpaper");
        } catch(Exception e) {
            ThemeLog.e(TAG, "[setThemeStaticWallpaperOfLock] set lock exception:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(stream);
        }
    }

    /**
     * Parses info.id.resId as the number of a packaged wallpaper resource and applies it to the
     * lock screen when isLock is true, otherwise to the home screen. A resId that does not parse
     * is logged and nothing is applied.
     */
    public static void setInnerResStaticWallpaper(ThemeWallpaperInfoInUse info, boolean isLock) {
        try {
            if (isLock) {
                Object wpm = LockScreenHelper.getVivoWallPaperManager(ThemeApp.getInstance());
                if (wpm == null) {
                    ThemeLog.v(TAG, "set lock wallpaper fail to get vivo wallpaper manager");
                    return;
                }

                LockScreenHelper.setLockScreenNotOceanPop(wpm,
                        WallpaperResManager.getInstance().openRawOfWallpaperRes(
                                ThemeApp.getInstance(), NumberUtils.parseInt(info.id.resId)
                        ), 0, 0);
            }
            else {
                WallpaperSettingUtil.setHomeWallpaper(NumberUtils.parseInt(info.id.resId));
            }
        }
        catch(NumberFormatException e) {
            ThemeLog.e(TAG, "[setWallpaper] resId NAN=" + info.id.resId);
        }
    }

    /**
     * Checks that the path is non-empty and that the file exists and is readable. If any check
     * fails, it logs and returns.
     */
    public static void setThemeStaticWallpaperOfDesk(String path) {
        if (TextUtils.isEmpty(path)) {
            ThemeLog.e(TAG, "[setThemeStaticWallpaperOfDesk] path is null.");
            return;
        }

        File file = new File(path);
        if (!file.exists() || !file.canRead()) {
            ThemeLog.e(TAG, "[setThemeStaticWallpaperOfDesk] wallpaper file not exists or can't read.");
            return;
        }

        InputStream stream = null;
        try {
            // The file goes through WallpaperSettingUtil's scaling stream, while the path exactly
            // as given becomes the apply flag.
            stream = WallpaperSettingUtil.getScaleWallpaperStream(file.getAbsolutePath(), true);
            setThemeStaticWallpaperOfDesk(stream, path);
        } catch (Exception e) {
            ThemeLog.e(TAG, "[setThemeStaticWallpaperOfDesk] set desk exception:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(stream);
        }
    }

    public static void setThemeStaticWallpaperOfLock(String path) {
        setThemeStaticWallpaperOfLock(path, 0, 0);
    }

    /**
     * Only an empty path is rejected here, and no lock apply flag is written, so callers such as
     * ThemeWallpaperApplyManager write it themselves.
     */
    public static void setThemeStaticWallpaperOfLock(String path, int align, int offset) {
        if (TextUtils.isEmpty(path)) {
            ThemeLog.e(TAG, "[setThemeStaticWallpaperOfLock] path is null.");
            return;
        }

        WallpaperSettingUtil.setLockWallpaper(path, true, align, offset);
    }
}
