/*
 * Builds and caches a lockscreen preview bitmap and offers small helpers for the screen-off remind
 * setting, intent lookup and a feature check. A singleton made from the first Activity records the
 * display size. loadLiveWallpaperBitmapFromPath decodes a preview image for the current user from
 * the theme directory, or falls back to a static cached default preview. setDefaultThemePreview
 * builds that default: it decodes the system default lockscreen, scales it to screen width and
 * draws an overlay image from the theme resources package on top. The private scaling and
 * combining helpers recycle the bitmaps they are given, so callers must not reuse those inputs
 * afterwards.
 */
package com.evmerel.theme.entrance.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.FtFeature;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.utils.ThemeLog;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import vivo.util.VLog;

public class ThemeBitmapUtils {
    public static final String JPG_SUF_FIX = "jpg";
    public static final String PNG_SUF_FIX = "png";
    /**
     * getThemeFile joins THEME_PATH_PRE, an optional "/userId" segment, THEME_PATH_AFTER and a
     * suffix to form the fallback preview path.
     */
    public static final String THEME_PATH_AFTER = "/preview/preview_lockscreen_2.";
    public static final String THEME_PATH_PRE = "/data/bbkcore/theme";
    /**
     * Used when the setting is absent, so a missing value reads as off.
     */
    private static final int DEFAULT_SCREEN_OFF_REMIND_SWITCH = 0;
    private static final String CLASS_VIVO_LOCK = "com.vivo.common.utils.VivoWallpaperManager";
    private static final String THEME_PREVIEW_LOCK = "default_preview_lockscreen_0";
    private static final String THEME_RES_PACKAGE_NAME = "com.evmerel.theme.resources";
    private static final String SCREEN_OFF_REMIND_SWITCH = "screen_off_remind";
    private static final int SCREEN_OFF_REMIND_ENABLED = 1;
    private static final int SCREEN_OFF_REMIND_DISABLED = 0;

    /**
     * Shared by all callers: filled lazily by loadLiveWallpaperBitmapFromPath and cleared, without
     * being recycled, by releaseDefaultThemePreview.
     */
    private static Bitmap mDefaultThemePreview = null;

    private static String TAG = "ThemeUtils";
    /**
     * Set once in the constructor from the first Activity's display metrics and used as the target
     * size of the default preview.
     */
    private int mImgWidth;
    private int mImgHeight;

    private static ThemeBitmapUtils mInstance = null;

    /**
     * Scales the bitmap so that it covers the target box while keeping its aspect ratio. Example:
     * a 1000x500 source (ratio 2) into 400x400 (ratio 1) takes the first branch and gives 800x400.
     * The source is not recycled.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        float bitmapScale = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        float destScale = width / height;
        float scaledWidth = width;
        float scaledHeight = height;
        if (bitmapScale > destScale) {
            scaledWidth = (int) (bitmapScale * height);
        } else {
            scaledHeight = (int) (width / bitmapScale);
        }
        return Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, true);
    }

    /**
     * Scales to the given width and keeps the aspect ratio with integer math, e.g. 540x960 to
     * width 1080 gives 1080x1920. The original is recycled only after a usable copy exists, and
     * the method returns null if scaling yielded nothing.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int wallpaperWidth) {
        if (bitmap.getWidth() != wallpaperWidth) {
            Bitmap tmpBmp = Bitmap.createScaledBitmap(bitmap, wallpaperWidth, wallpaperWidth *
                    bitmap.getHeight() / bitmap.getWidth(), false);
            if ((tmpBmp == null) || tmpBmp.isRecycled()) {
                return null;
            }
            recycleBitmap(bitmap);
            bitmap = tmpBmp;
        }
        return bitmap;
    }

    private ThemeBitmapUtils(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mImgWidth = dm.widthPixels;
        mImgHeight = dm.heightPixels;
        n_2.x(new StringBuilder("mImgWidth:").append(mImgWidth).append("mImgHeight:"), mImgHeight, TAG);
    }

    /**
     * Draws the layers in order (base, then status shifted up by statusHeight, then lock) onto a
     * new ARGB_8888 bitmap the size of the base. All three inputs are then recycled, and null is
     * returned when the base is missing or recycled.
     */
    private Bitmap combinePreview(Bitmap screenBase, Bitmap phoneStatus, Bitmap lock, float statusHeight) {
        if ((screenBase == null) || screenBase.isRecycled()) {
            return null;
        } else {
            Bitmap result = Bitmap.createBitmap(screenBase.getWidth(), screenBase.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas cs = new Canvas(result);
            cs.drawBitmap(screenBase, 0f, 0f, null);
            if (phoneStatus != null) {
                cs.drawBitmap(phoneStatus, 0f, -statusHeight, null);
            }
            if (lock != null) {
                cs.drawBitmap(lock, 0f, 0f, null);
            }
            cs.save();
            cs.restore();
            recycleBitmap(screenBase);
            recycleBitmap(phoneStatus);
            recycleBitmap(lock);
            return result;
        }
    }

    public static boolean getAODSwitch(Context context) {
        // True only when the stored value is exactly 1; an absent setting reads as 0 and gives
        // false.
        return 1 == Settings.System.getInt(context.getContentResolver(), SCREEN_OFF_REMIND_SWITCH, DEFAULT_SCREEN_OFF_REMIND_SWITCH);
    }

    /**
     * Only the first call's Activity is used, to capture the display size; later calls return the
     * same instance and ignore their argument.
     */
    public static ThemeBitmapUtils getInstance(Activity activity) {
        if (mInstance == null) {
            synchronized (ThemeBitmapUtils.class) {
                if (mInstance == null) {
                    mInstance = new ThemeBitmapUtils(activity);
                }
            }
        }
        return mInstance;
    }

    /**
     * Get lockscreen image
     */
    private File getThemeFile() {
        // User 0 gets no path segment; user 10 would look under /data/bbkcore/theme/10/preview.
        int currentUserId = ActivityManager.getCurrentUser();
        String path = "";
        if (currentUserId > 0) {
            path += "/" + currentUserId;
        }
        File lockscreenFile = new File(THEME_PATH_PRE + path + THEME_PATH_AFTER + ThemeBitmapUtils.JPG_SUF_FIX);

        String fileDirPath = THEME_PATH_PRE + path + "/preview";
        File fileDir = new File(fileDirPath);
        File[] files = fileDir.listFiles();
        // If the preview directory is missing or unreadable, the default path is returned even if
        // that file does not exist; the caller checks exists().
        if (!fileDir.isDirectory() || (files == null)) {
            return lockscreenFile;
        }

        List<File> list = new ArrayList<File>();
        List<File> modulesList = new ArrayList<File>();
        // A name containing preview_lockscreen_0 wins over one containing preview_lockscreen_2.
        // Among several matches the first in listFiles order is taken, and that order is not
        // sorted.
        for (File file : files) {
            if (file.getName().contains("preview_lockscreen_0")) {
                list.add(file);
            }
            if (file.getName().contains("preview_lockscreen_2")) {
                modulesList.add(file);
            }
        }
        File[] lockscreenfiles = list.toArray(new File[list.size()]);
        File[] modulesfiles = modulesList.toArray(new File[modulesList.size()]);

        if (lockscreenfiles.length > 0) {
            return lockscreenfiles[0];
        } else if (modulesfiles.length > 0) {
            return modulesfiles[0];
        }
        return lockscreenFile;
    }

    public static boolean isIntentExist(Context context, android.content.Intent intent) {
        boolean isExist = false;
        // Null input yields false; otherwise true when at least one activity resolves the intent.
        if ((context == null) || (intent == null)) {
            return isExist;
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if ((list != null) && (list.size() > 0)) {
            isExist = true;
        }
        return isExist;
    }

    public static boolean isSupportNightpearl() {
        boolean isSupport = FtFeature.isFeatureSupport("vivo.software.nightpearl");
        PluginUtils.infoWithBoolean("isSupportNightpearl:isSupport is ", isSupport, TAG);
        return isSupport;
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Null-safe and repeatable, so bitmaps recycled earlier can be passed again without harm.
        if ((bitmap != null) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void releaseDefaultThemePreview() {
        // Drops the reference only, so the next default lookup rebuilds the preview.
        mDefaultThemePreview = null;
    }

    public static void setAODSwitch(Context context, boolean switchOn) {
        Settings.System.putInt(context.getContentResolver(), SCREEN_OFF_REMIND_SWITCH,
                switchOn ? SCREEN_OFF_REMIND_ENABLED : SCREEN_OFF_REMIND_DISABLED);
    }

    public Bitmap generateBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }

        float on = 1.0F;
        int oldwidth = bitmap.getWidth();
        int oldheight = bitmap.getHeight();
        // An exact size match returns the same object without copying.
        if ((width == oldwidth) && (height == oldheight)) {
            ThemeLog.d(TAG, "fit screen size");
            return bitmap;
        }
        // Independent x and y factors can distort the image. Example: 720x1280 to 1080x1920 gives
        // sx = sy = 1.5.
        float sx = (float) width / oldwidth;
        float sy = (float) height / oldheight;

        Bitmap newBitmap = null;
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(sx, sy);
            ThemeLog.v(TAG, "Befor scaling, old bitmap width: " + oldwidth + " , height: " + oldheight);

            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldwidth, oldheight, matrix, on > 0f);
            // The input is recycled only when a distinct bitmap was produced. On any error
            // newBitmap stays null and the input is left as it was.
            if (newBitmap != bitmap) { // use generate image and recycle old image
                bitmap.recycle();
                bitmap = null;
            }

            ThemeLog.v(TAG, "After scaling, new bitmap width: " + newBitmap.getWidth() + " , height: " + newBitmap.getHeight());
        } catch (OutOfMemoryError e) {
            ThemeLog.d(TAG, "failed to scale bitmap, lack of memory");
        } catch (Throwable e) {
            ThemeLog.d(TAG, "failed to scale bitmap ");
        }

        return newBitmap;
    }

    /**
     * Get System default lockscreen image
     */
    public Bitmap getSystemBuiltinLockscreen(Context context, int width, int height) {
        if (context == null) {
            VLog.v(TAG, "Fail to getSystemBuiltinLockscreen == context is null ");
            return null;
        }
        Bitmap origLockscreen = null;
        InputStream in = null;
        try {
            in = openDefaultLockscreen(context);
            if (in != null) {
                origLockscreen = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
                if (origLockscreen == null) {
                    VLog.v(TAG, "failed to getSystemBuiltinLockscreen as decode failed");
                }
            }
        } catch (Exception e) {
            VLog.v(TAG, "failed to getSystemBuiltinLockscreen as " + e.getLocalizedMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    VLog.e(TAG, "inputstream close error");
                }
            }
        }

        if (null == origLockscreen) {
            return null;
        }

        // The height argument is ignored; height comes from width and the decoded aspect ratio,
        // e.g. 1080x2340 at width 720 gives 720*2340/1080 = 1560.
        return generateBitmap(origLockscreen,
                width, width * origLockscreen.getHeight() / origLockscreen.getWidth());
    }

    /**
     * Calls the static getInstance(Context) of the wallpaper manager class by reflection, using
     * the application context. Any lookup or invoke failure is logged and gives null.
     */
    public Object getVivoWallPaperManager(Context context) {
        if (context == null) {
            return null;
        }
        Object wallpaperMgr = null;
        try {
            Class<?> clss = Class.forName(CLASS_VIVO_LOCK);
            Method localMethod = clss.getDeclaredMethod("getInstance", new Class[] { Context.class});
            if (localMethod != null) {
                wallpaperMgr = localMethod.invoke(clss, new Object[] {context.getApplicationContext()});
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "" + e);
        }
        return wallpaperMgr;
    }

    public Bitmap loadLiveWallpaperBitmapFromPath(Context context) {
        File themeFile = getThemeFile();
        Bitmap bm = null;
        // An existing file is decoded directly and may yield null if decoding fails or memory runs
        // out. The cached default is returned only when the file is absent, and it is the shared
        // cache instance.
        if (themeFile.exists()) {
            try {
                bm = BitmapFactory.decodeFile(themeFile.getPath());
            } catch (OutOfMemoryError e) {
                VLog.w(TAG, "Can't decode file", e);
            }
        } else {
            if (mDefaultThemePreview == null) {
                VLog.i(TAG, "no defaultThemePreview cache");
                setDefaultThemePreview(context);
            }
            bm = mDefaultThemePreview;
        }
        return bm;
    }

    /**
     * First tries the manager's no-argument getSpecificWallpaper by reflection and returns its
     * result if that is an InputStream. Otherwise it looks up drawable/default_lockscreen in the
     * app package, then in the android package. getIdentifier returns 0 when a name is not found,
     * so it returns null if neither exists. The caller must close the stream.
     */
    public InputStream openDefaultLockscreen(Context context) {
        InputStream is = null;
        try {
            Class<?> clss = Class.forName(CLASS_VIVO_LOCK);
            ThemeLog.v(TAG, "Try finding a method: getSpecificWallpaper");
            Method localMethod =
                    clss.getDeclaredMethod("getSpecificWallpaper", new Class[] {});
            localMethod.setAccessible(true);
            ThemeLog.v(TAG, "Invoke getSpecificWallpaper to get curstom lockscreen stream");
            Object obj = localMethod.invoke(getVivoWallPaperManager(context), new Object[] {});
            if (obj instanceof InputStream) {
                ThemeLog.d(TAG, "Invoke getSpecificWallpaper, return true");
                return (InputStream) obj;
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "" + e);
        }

        int resID =
                context.getResources().getIdentifier("drawable/default_lockscreen", null, null);

        if (resID <= 0) {
            ThemeLog.v(TAG, "Can not find drawable/default_lockscreen");
            resID =
                    context.getResources().getIdentifier("android:drawable/default_lockscreen", null,
                            null);
        }
        if (resID <= 0) {
            ThemeLog.v(TAG, "Can not find android:drawable/default_lockscreen");
            return null;
        }

        is = context.getResources().openRawResource(resID);

        return is;
    }

    public void setDefaultThemePreview(Context context) {
        // The base is fitted to the screen width, with its height taken from its own aspect ratio.
        // If it could not be loaded, the width lookup below throws, the catch logs it and the
        // cache stays null.
        Bitmap bitmap = getSystemBuiltinLockscreen(context, mImgWidth, mImgHeight);
        Bitmap mLockscreen = null;
        try {
            if (context == null) {
                return;
            }
            Context adContext =
                    context.createPackageContext(THEME_RES_PACKAGE_NAME,
                            Context.CONTEXT_IGNORE_SECURITY);
            Resources resources = adContext.getResources();
            mLockscreen =
                    BitmapFactory.decodeResource(resources, resources.getIdentifier(THEME_PREVIEW_LOCK,
                            "drawable", THEME_RES_PACKAGE_NAME));
            // The overlay is matched to the base width, then drawn at the top of the base through
            // combinePreview's second layer with zero offset.
            mLockscreen = this.scaleBitmap(mLockscreen, bitmap.getWidth());
            mDefaultThemePreview = this.combinePreview(bitmap, mLockscreen, null, 0f);
        } catch (Exception ex) {
            VLog.v(TAG, "getDefaultThemePreview ex:" + ex.getMessage());
        } finally {
            // After success combinePreview has already recycled both bitmaps, so these calls do
            // nothing; on failure they free whatever was decoded.
            recycleBitmap(bitmap);
            recycleBitmap(mLockscreen);
        }
    }
}
