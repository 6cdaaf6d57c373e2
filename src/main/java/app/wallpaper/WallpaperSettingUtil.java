/*
 * Applies wallpapers to the home screen and to the primary and secondary lock screens, and saves a
 * still preview for live wallpapers. Requests arrive as a PersistableBundle whose "action" key
 * picks the target. setWallpaper runs each request on a ThreadPoolManager worker and sends it to a
 * path-based, resource-id-based or VGC-name-based setter. Home screens go through the platform
 * WallpaperManager and lock screens through the manager object LockScreenHelper returns. Path
 * images first pass through getScaleWallpaperStream, which scales to the screen height, can
 * centre-crop, and re-encodes as JPEG. After home changes, the applied wallpaper is published as
 * JSON in a system setting.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.vivo.vgc.utils.VgcUtils;

import app.cpd.DialogClickListener;
import app.init.LiveWallpaperHelper;
import app.theme.data.IxtaVoConfig;
import wallpaper3.LockScreenHelper;
import wallpaper3.ScreenshotUtils;
import wallpaper3.WallpaperCache;
import wallpaper3.WallpaperResManager;
import wallpaper3.WallpaperUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 壁纸设置具体工具类
 */
public class WallpaperSettingUtil {

    private static final String TAG = "WallpaperSettingUtil";

    /**
     * Single shared file for the live wallpaper preview. Both save methods overwrite it.
     * setWallpaper reads it back to copy it over the system lock still image, and decodes it when
     * no thumbnail bitmap is held in memory.
     */
    public static final String liveWallpaperPath = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";

    /**
     * 设置壁纸
     *
     * @param bundle
     */
    public static void setWallpaper(final PersistableBundle bundle) {
        // All work runs on a pool thread, so setWallpaper returns before anything is applied and
        // gives callers no result or error. The bundle is read inside the task, so later changes
        // to it by the caller can be seen there.
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                // A null bundle is only detected here, inside the task, and ends it after a log
                // line.
                if (bundle == null) {
                    ThemeLog.v(TAG, "handleBundle receives null bundle");
                    return;
                }
                // The live apply lock flag is set to false at the start of every request, whatever
                // the action.
                LiveWallpaperHelper.setLiveApplyLock(getContext(), false);
                Context context = getContext();
                bundle.getBoolean("is_default", false);
                String action = bundle.getString("action");
                ThemeLog.v(TAG, "action: " + action);
                // resource_id defaults to -1, which every branch below reads as "use resource_path
                // instead". Other ids select a VGC name or a packaged wallpaper resource.
                int resId = bundle.getInt("resource_id", -1);
                String resPath = bundle.getString("resource_path");
                String resName = bundle.getString("resource_name");
                // need_pop_ocean stays -1 when absent; the path-based lock setter forwards it only
                // when it differs from -1.
                int closeOceanPop = bundle.getInt("need_pop_ocean", -1);
                ThemeLog.d(TAG, "path:" + resPath + " ,resId:" + resId + " ,name:" + resName + " ,action:" + action + ",closeOceanPop:" + closeOceanPop);
                // need_crop defaults to true, so callers that omit it get centre-cropping from
                // getScaleWallpaperStream.
                boolean needCrop = bundle.getBoolean("need_crop", true);
                // Lock-only request. A path goes to the main lock screen (which 0) together with
                // the ocean pop value. With VGC active and a name carrying the inner theme prefix,
                // the named VGC image is used. Any other id is treated as a packaged wallpaper
                // resource.
                if ("com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN".equals(action)) {
                    if (-1 == resId) {
                        setLockWallpaper(resPath, needCrop, 0, closeOceanPop);
                    } else if (VgcUtils.isVgcActivated() && resName != null && resName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                        // Only the part after INNERTHEME_PREFIX reaches the VGC lookup; a name
                        // made of the prefix plus "sea" becomes "sea".
                        setLockWallpaperFromVgc(resName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                    } else {
                        setLockWallpaper(resId);
                    }
                } else if ("com.evmerel.theme.ACTION_SET_TO_HOME".equals(action)) {
                    // Home-only request, with the same three-way choice as the lock-only branch.
                    // These setters pass ACTION_SET_TO_HOME, so on N and later only the
                    // FLAG_SYSTEM wallpaper is written.
                    if (-1 == resId) {
                        setHomeWallpaper(resPath, needCrop);
                    } else if (VgcUtils.isVgcActivated() && resName != null && resName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                        setHomeWallpaperFromVgc(resName.substring(ThemeConstants.INNERTHEME_PREFIX.length()), needCrop, "com.evmerel.theme.ACTION_SET_TO_HOME");
                    } else {
                        setHomeWallpaper(resId);
                    }
                    // Clears the still-home flag. The same reset follows the combined, primary,
                    // secondary and primary-plus-secondary actions, but not the lock-only action.
                    LiveWallpaperHelper.setFlagSettingStillHome(context, false);
                } else if ("com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN".equals(action)) {
                    // When the wallpaper service reports a special wallpaper, the lock screens are
                    // set through the ByWhich helpers with ocean pop value 1; otherwise the
                    // ordinary lock setters are used. In both cases home is set first with the
                    // combined action. That action makes the home setters use the plain setStream
                    // or setResource instead of the reflective FLAG_SYSTEM-only call.
                    if (usingSpecialWallpaper()) {
                        if (-1 == resId) {
                            setHomeWallpaper(resPath, needCrop, "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");
                            setLockWallpaperByWhichPath(resPath, needCrop, 0, 1);
                            // A small screen gets the same image a second time with which 4096,
                            // the value this class passes for every secondary lock screen request.
                            if (ThemeUtils.isSmallScreenExist()) {
                                setLockWallpaperByWhichPath(resPath, needCrop, 4096, 1);
                            }
                        } else if (VgcUtils.isVgcActivated() && resName != null && resName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                            setHomeWallpaperFromVgc(resName.substring(ThemeConstants.INNERTHEME_PREFIX.length()), needCrop, "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");
                            setLockWallpaperFromVgc(resName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                        } else {
                            // Resource ids also carry the combined action, so setWallpaperResource
                            // uses the one-argument setResource here.
                            setWallpaperResource(resId, "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");
                            setLockWallpaperByWhichRes(resId, 0, 1);
                            if (ThemeUtils.isSmallScreenExist()) {
                                setLockWallpaperByWhichRes(resId, 4096, 1);
                            }
                        }
                    } else {
                        if (-1 == resId) {
                            setHomeWallpaper(resPath, needCrop, "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");
                            // setLockWallpaperFromPath is setLockWallpaper with which 0 and ocean
                            // pop -1, so no ocean pop override is applied.
                            setLockWallpaperFromPath(resPath, needCrop);
                            if (ThemeUtils.isSmallScreenExist()) {
                                setLockWallpaper(resPath, needCrop, 4096, -1);
                            }
                        } else if (VgcUtils.isVgcActivated() && resName != null && resName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                            setHomeWallpaperFromVgc(resName.substring(ThemeConstants.INNERTHEME_PREFIX.length()), needCrop, "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");
                            setLockWallpaperFromVgc(resName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                        } else {
                            setWallpaperResource(resId, "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");
                            setLockWallpaper(resId);
                            if (ThemeUtils.isSmallScreenExist()) {
                                setLockWallpaperRes(resId, 4096);
                            }
                        }
                    }
                    LiveWallpaperHelper.setFlagSettingStillHome(context, false);
                } else if ("com.evmerel.theme.ACTION_SET_TO_PRIMARY_LOCK_SCREEN".equals(action)) {
                    if (-1 == resId) {
                        setLockWallpaperFromPath(resPath, needCrop);
                    } else {
                        setLockWallpaper(resId);
                    }
                    LiveWallpaperHelper.setFlagSettingStillHome(context, false);
                } else if ("com.evmerel.theme.ACTION_SET_TO_SECONDARY_LOCK_SCREEN".equals(action)) {
                    if (-1 == resId) {
                        // With which 4096, setLockWallpaper skips the ocean pop value and calls
                        // the secondary-stream setter.
                        setLockWallpaper(resPath, needCrop, 4096, -1);
                    } else {
                        setLockWallpaperRes(resId, 4096);
                    }
                    LiveWallpaperHelper.setFlagSettingStillHome(context, false);
                } else if ("com.evmerel.theme.ACTION_SET_TO_PRIMARY_SECONDARY_LOCK_SCREEN".equals(action)) {
                    if (-1 == resId) {
                        setLockWallpaperFromPath(resPath, needCrop);
                        setLockWallpaper(resPath, needCrop, 4096, -1);
                    } else {
                        setLockWallpaper(resId);
                        setLockWallpaperRes(resId, 4096);
                    }
                    LiveWallpaperHelper.setFlagSettingStillHome(context, false);
                } else if ("com.evmerel.theme.ACTION_SAVE_LIVE_BACKGROUND".equals(action)) {
                    String livePackage = bundle.getString("live_package");
                    if (TextUtils.isEmpty(livePackage)) {
                        ThemeLog.v(TAG, "error: package name is empty");
                        return;
                    }
                    // live_set_type 0 is read below as a non-lock set and any other value as a
                    // lock set. Value 2 with an infinity package marks the keyguard notification
                    // as infinity.
                    int setType = bundle.getInt("live_set_type", 0);
                    int isOnline = bundle.getInt("live_set_online", 0);
                    String liveService = bundle.getString("live_service");
                    String imagePath = bundle.getString("live_path");
                    ThemeLog.d(TAG, "save live background path = " + imagePath);
                    int category = bundle.getInt("category", 0);

                    boolean savebackgroundResult = false;
                    Bitmap thumbBmp = null;
                    try {
                        // Online live wallpapers (live_set_online 1) take their preview from the
                        // thumbnail cache. Nothing is saved when imagePath is empty or the cache
                        // returns null. thumbBmp is kept for the colour check below.
                        if (isOnline == 1) {
                            if (!TextUtils.isEmpty(imagePath)) {
                                long timeStart = System.currentTimeMillis();
                                //保存缩略图
                                thumbBmp = ThumbCacheUtils.getInstance().getLiveWallpaperThumb(imagePath, false, category);
                                if (thumbBmp != null) {
                                    savebackgroundResult = saveBitmapToLiveWallpaper(thumbBmp, livePackage);
                                }
                                ThemeLog.v(TAG, "save online livewallpaper result: savebackgroundResult= " + savebackgroundResult + " time : " + (System.currentTimeMillis() - timeStart));
                            }
                        } else {
                            // For services matching the box package string checked here, the
                            // preview is copied from imagePath under a fixed package name. A
                            // failed copy has no thumbnail fallback on this path.
                            if (liveService.contains("com.vivo.livewallpaper.box")) {
                                if (!TextUtils.isEmpty(imagePath)) {
                                    savebackgroundResult = saveLiveWallpaperFromPath(imagePath, "com.vivo.livewallpaper.evtato");
                                    if (savebackgroundResult) {
                                        ThemeLog.v(TAG, "Save preview result: " + savebackgroundResult + ";  time : " + System.currentTimeMillis());
                                    }
                                }
                            } else if (!saveLiveWallpaperFromPath(imagePath, livePackage)) {
                                ThemeItem item = new ThemeItem();
                                item.setPackageName(livePackage);
                                item.setServiceName(liveService);
                                thumbBmp = LiveWallpaperHelper.getLivewallpaperThumb(getContext(), item, true);
                                savebackgroundResult = saveBitmapToLiveWallpaper(thumbBmp, livePackage);
                                ThemeLog.v(TAG, "Save preview result: " + savebackgroundResult + " time : " + System.currentTimeMillis());
                            } else {
                                ThemeLog.v(TAG, "Save preview result: true;  time : " + System.currentTimeMillis());
                            }
                        }
                    } catch (Exception e) {
                        // A failure while saving is only logged; the lock follow-up and the
                        // keyguard notification below still run.
                        ThemeLog.e(TAG, "save background error= " + e.getMessage());
                    }

                    // The lock follow-up runs when this is a lock set or the lock screen already
                    // shows a live wallpaper. It also needs that no service answers the noaod
                    // setting intent.
                    if ((setType != 0 || WallpaperUtils.isLockIsUsingLivewallpaper(context))
                            && !ThemeUtils.isServiceIntentAvailable(context, "com.vivo.action.theme.setting.noaod")) {
                        // Infinity wallpapers also overwrite the system lock still image with the
                        // saved preview file. The lock apply flag is then set to the fixed live
                        // wallpaper marker.
                        if (LiveWallpaperHelper.isInfinityWalpaper(context, livePackage)) {
                            ThemeLog.d(TAG, "Infinity wallpaper should change lock still wallpaper");
                            FileInputStream is = null;
                            try {
                                File wallpaperFile = new File(liveWallpaperPath);
                                // If the preview file is missing, directories are made through
                                // ThemeDirUtils before the permission changes. If it still does
                                // not exist, opening it throws, the catch logs it, and the lock
                                // file is left unchanged.
                                if (!wallpaperFile.exists()) {
                                    ThemeDirUtils.mkThemeDirs(wallpaperFile);
                                }
                                ThemeUtils.chmodDir(wallpaperFile);
                                ThemeUtils.chmod(wallpaperFile);
                                final File lockScreenWallpaperFileFinal = new File(BackupAndRestoreHelper.systemLockPaperPath);
                                is = new FileInputStream(wallpaperFile);
                                BackupAndRestoreHelper.copyToFile(is, lockScreenWallpaperFileFinal);
                                ThemeLog.d(TAG, "Change Current Lock Still Flag");
                                WallpaperUtils.setLockApplyFlag(context, "bbk.livewallpaper");
                            } catch (Exception e) {
                                ThemeLog.e(TAG, "infinityWallpaper error= ", e);
                            } finally {
                                VivoIoUtils.closeSilently(is);
                            }
                        }

                        // thumbBmp is only set on the online path or the thumbnail fallback.
                        // Otherwise the just-written preview file is decoded. Decode errors and
                        // out-of-memory are both caught, and the colour check is then skipped.
                        if (thumbBmp == null) {
                            ThemeLog.d(TAG, "1, try to decode thumb bitmap");
                            try {
                                thumbBmp = BitmapFactory.decodeFile(liveWallpaperPath);
                            } catch (Exception e) {
                                ThemeLog.d(TAG, "decode failed, " + e.getLocalizedMessage());
                            } catch (OutOfMemoryError e) {
                                ThemeLog.d(TAG, "failed to decode as memory");
                            }
                        }

                        // The colour check uses the screen width and the status bar height in
                        // pixels as the sample size.
                        if (thumbBmp != null) {
                            // ture: whilte
                            // false: black
                            int sw = Display.screenWidth();
                            Context context1 = getContext();
                            // Falls back to 1 pixel when the framework has no status_bar_height
                            // dimen, since getIdentifier then returns 0.
                            int sh = 1;
                            int resourceId = context1.getResources().getIdentifier(
                                    "status_bar_height", "dimen", "android");
                            if (resourceId > 0) {
                                sh = context1.getResources().getDimensionPixelSize(resourceId);
                            }
                            boolean isWhite = ScreenshotUtils.isBitmapWhiteStyle(ScreenshotUtils.checkWallpaperSize(thumbBmp, sw, sh));
                            LiveWallpaperHelper.saveSatatusBarColor(context, isWhite);
                            ThemeLog.v(TAG, "Check " + isWhite + " time : " + System.currentTimeMillis());
                        }
                    }

                    // Whenever the live branch gets this far, the bitmap is recycled here, so
                    // nothing after this line may use thumbBmp.
                    if (thumbBmp != null && !thumbBmp.isRecycled()) {
                        thumbBmp.recycle();
                    }

                    // isLock is any non-zero set type. isInfinity needs set type 2 and an infinity
                    // package. notifyLiveWallpaperChanged maps both to keyguard values.
                    notifyLiveWallpaperChanged(setType != 0, setType == 2 && LiveWallpaperHelper.isInfinityWalpaper(context, livePackage));
                }

                // After home or home-plus-lock requests, the applied wallpaper is published to the
                // desktop as themetype 9 with no subtype. Paths under
                // IxtaVoConfig.DATA_NOVOLAND_PATH publish nothing, and so does a resource id of 0.
                if ("com.evmerel.theme.ACTION_SET_TO_HOME".equals(action) || "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN".equals(action)) {
                    try {
                        if (resId == -1 && !TextUtils.isEmpty(resPath) && !resPath.startsWith(IxtaVoConfig.DATA_NOVOLAND_PATH)) {
                            // Flip-crop pictures are published by resource name rather than by an
                            // id taken from the path.
                            if (resPath.contains(ThemeConstants.FLIP_CROP_PICTURE)) {
                                WallpaperSettingUtil.putWallpaperInfoToDesktop(getContext().getPackageName(), resName, 9, -1);
                            } else {
                                // The id is the text between "--" and the next dot, so
                                // "/x/wp--1234.jpg" gives "1234". Without "--" the id stays empty
                                // and the published value falls back to resId, which is -1 on this
                                // branch.
                                String resWallpaperId = "";
                                String[] splitStr = resPath.split("--");
                                if (splitStr != null && splitStr.length > 1) {
                                    String[] subStr = splitStr[1].split("\\.");
                                    if (subStr != null && splitStr.length > 0) {
                                        resWallpaperId = subStr[0];
                                    }
                                }
                                WallpaperSettingUtil.putWallpaperInfoToDesktop(getContext().getPackageName(), TextUtils.isEmpty(resWallpaperId) ? String.valueOf(resId) : resWallpaperId, 9, -1);
                            }
                        } else if (resId > 0 && TextUtils.isEmpty(resPath)) {
                            // Packaged resources with no path publish their resource name, not the
                            // numeric id.
                            WallpaperSettingUtil.putWallpaperInfoToDesktop(getContext().getPackageName(), resName, 9, -1);
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, " putWallpaperInfoToDesktop error=" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Every setter uses the application instance from ThemeApp, so the pool-thread work keeps no
     * reference to a caller's Activity.
     */
    private static Context getContext() {
        return ThemeApp.getInstance();
    }

    /**
     * Tells keyguard whether a live wallpaper is on the lock screen. A lock set, or a home set
     * while the lock already uses a live wallpaper, sends 1 plus the infinity flag. Otherwise 0, 0
     * is sent and isInfinity is not used.
     */
    public static void notifyLiveWallpaperChanged(boolean isLock, boolean isInfinity) {
        Context ctx = getContext();
        if (isLock) {
            LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(ctx, 1, isInfinity ? 1 : 0);
        } else {
            if (WallpaperUtils.isLockIsUsingLivewallpaper(ctx)) {
                LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(ctx, 1, isInfinity ? 1 : 0);
            } else {
                LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(ctx, 0, 0);
            }
        }
    }

    /**
     * Shows the confirm dialog only when a live wallpaper is installed, that is when
     * getWallpaperInfo is non-null; with a still wallpaper nothing is shown. DialogClickListener
     * wraps the listener with code 6 for confirm and 7 for cancel. Exceptions are logged, not
     * thrown.
     */
    public static void setLockWallpaperUnderSpecial(Context context, DialogInterface.OnClickListener listener) {
        ThemeLog.d(TAG, " setLockWallpaperUnderSpecial ");
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            if (wallpaperInfo != null) {
                ComponentName wallpaperCompName = wallpaperInfo.getComponent();
                ThemeLog.v(TAG, "wallpaperCompName ：" + wallpaperCompName.getClassName() + " packageName: " + wallpaperCompName.getPackageName());
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                        .setTitle(R.string.tips)
                        .setMessage(R.string.live_wallpaper_can_not_launcher_only_msg_tips)
                        .setPositiveButton(R.string.sure, new DialogClickListener(listener, 6))
                        .setNegativeButton(R.string.cancel, new DialogClickListener(listener, 7)).create().show();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setLockWallpaperUnderSpecial() error= ", e);
        }
    }

    /**
     * Restores the system default home wallpaper. It first tries the hidden static
     * WallpaperManager.openDefaultWallpaper with (Context, int) and FLAG_SYSTEM. If that fails or
     * returns null, it tries the one-argument form. The stream is then written to the system flag
     * through a reflective setStream.
     */
    public static void resetWallpaperFromDefaultTheme(Context context) {
        Class<WallpaperManager> wallpaperManagerClass = WallpaperManager.class;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        InputStream is = null;
        try {
            // getDeclaredMethod also finds hidden members. A missing signature throws, which is
            // caught, and control moves on to the one-argument lookup.
            Method method = wallpaperManagerClass.getDeclaredMethod("openDefaultWallpaper", Context.class, int.class);
            if (method != null) {
                is = (InputStream) method.invoke(wallpaperManagerClass, context, WallpaperManager.FLAG_SYSTEM);
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "openDefaultWallpaper with int exception " + e.getLocalizedMessage());
        }
        if (is == null) {
            try {
                Method method = wallpaperManagerClass.getDeclaredMethod("openDefaultWallpaper", Context.class);
                if (method != null) {
                    is = (InputStream) method.invoke(wallpaperManagerClass, context);
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, "openDefaultWallpaper exception " + e.getLocalizedMessage());
            }
        }
        if (is != null) {
            // setStream(InputStream, Rect, boolean, int) is looked up reflectively. A null Rect
            // applies the whole image and true allows backup.
            Method setStreamMethod = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setStream", InputStream.class, Rect.class, boolean.class, int.class);
            ReflectionUnit.invoke(setStreamMethod, wallpaperManager, is, null, true, ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM"));
        } else {
            ThemeLog.d(TAG, "installDefDesktopWallpaper [is] finally null ");
        }
    }

    /**
     * Returns true only when the metadata value wallpaper_can_not_launcher_only equals 1. If the
     * application declares the key, its value decides and the service metadata is never read. A
     * missing package or service, or null metadata, throws inside the try and yields false.
     */
    public static boolean isDesktopAndLockBindWallpaper(String packageName, String serviceName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(serviceName)) {
            ThemeLog.e(TAG, "isDesktopAndLockBindWallpaper packageName or serviceName is empty return false");
            return false;
        }
        try {
            ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.containsKey("wallpaper_can_not_launcher_only")) {
                int value = applicationInfo.metaData.getInt("wallpaper_can_not_launcher_only");
                ThemeLog.d(TAG, "isDesktopAndLockBindWallpaper from application" + value);
                if (value == 1) {
                    return true;
                }
            } else {
                ServiceInfo serviceInfo = getContext().getPackageManager()
                        .getServiceInfo(new ComponentName(packageName, serviceName), PackageManager.GET_META_DATA);
                if (serviceInfo.metaData.containsKey("wallpaper_can_not_launcher_only")) {
                    int value = serviceInfo.metaData.getInt("wallpaper_can_not_launcher_only");
                    ThemeLog.d(TAG, "isDesktopAndLockBindWallpaper from service" + value);
                    if (value == 1) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "isDesktopAndLockBindWallpaper exception=" + e.getMessage());
        }
        return false;
    }

    /**
     * Builds a live-background bundle and queues it through the asynchronous setWallpaper.
     * live_set_online and category are left out, so the local save path runs with category 0.
     */
    public static void saveLiveWallpaper(String livePackage, String liveService, String livePath, int setType) {
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SAVE_LIVE_BACKGROUND");
        bundle.putString("live_package", livePackage);
        bundle.putString("live_service", liveService);
        bundle.putString("live_path", livePath);
        bundle.putInt("live_set_type", setType);
        setWallpaper(bundle);
    }

    /**
     * Sets the lock apply flag to the stored try-use still lockscreen value, and the secondary
     * flag too when a small screen exists. It then queues a lock-only request with ocean pop 0.
     * The broadcast and dialog run on the caller's thread; the image is applied later on the
     * worker.
     */
    public static void setLockWallPaper(Context context, String path) {
        String tryUseLockscreen = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE)
                .getString("tryuse_using_still_lockscreen", "");
        context.sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(context));
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN");
        bundle.putString("resource_path", path);
        bundle.putInt("need_pop_ocean", 0);
        WallpaperUtils.setLockApplyFlag(context, tryUseLockscreen);
        if (ThemeUtils.isSmallScreenExist()) {
            WallpaperUtils.setSecondaryLockApplyFlag(context, tryUseLockscreen);
        }
        setWallpaper(bundle);
        ThemeLog.d(TAG, "LockWallpaper execute WallpaperSettingUtil#setWallpaper");
    }

    /**
     * Writes the bitmap as quality-90 JPEG into liveWallpaperPath, syncs it, and returns true only
     * after the sync. A null bitmap returns false. The monster package in monster mode returns
     * true without writing anything. Read and write access is opened to all users, not just the
     * owner.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public static boolean saveBitmapToLiveWallpaper(Bitmap bitmap, String packageName) {
        FileOutputStream fos = null;
        ParcelFileDescriptor fd = null;
        boolean result = false;

        if (bitmap == null) {
            ThemeLog.v(TAG, "Error saveLiveWallpaperPre : bmp is null");
            return result;
        }

        if (TextUtils.equals(ThemeConstants.MONSTER_PKG_NAME, packageName) && ThemeUtils.isMonsterModeOn()) {
            ThemeLog.d(TAG, "by bitmap, saveLiveWallpaperPre, monster mode, NOT SAVE BUT return sucess, monster livewallpaper will do save!");
            return true;
        }
        ThemeLog.d(TAG, "saveLiveWallpaperPre, by bitmap");
        File dest = new File(liveWallpaperPath);
        try {
            if (!dest.getParentFile().exists()) {
                ThemeDirUtils.mkThemeDirs((dest.getParentFile()));
                ApplyThemeUtils.chmodFile(dest.getParentFile());
            }
            ThemeLog.d(TAG, "saveLiveWallpaperPre, lockFile:" + dest);
            // A directory that could not be created makes open throw FileNotFoundException, which
            // the IOException catch logs, and false is returned.
            fd = ParcelFileDescriptor.open(dest, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
            if (fd != null) {
                // 保证所有用户可写操作
                dest.setReadable(true, false);
                dest.setWritable(true, false);
                fos = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                FileDescriptor iFileDescriptor = fos.getFD();
                // sync forces the bytes to storage before true is returned, so other readers of
                // the shared file get the finished image.
                iFileDescriptor.sync();
                result = true;
            }
        } catch (IOException e) {
            ThemeLog.e(TAG, "saveLiveWallpaperPre() error= ", e);
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveLiveWallpaperPre error :" + e.getMessage());
        } finally {
            // Both closes run on success and on failure; the output stream is closed through the
            // helper that also changes permissions on dest.
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, dest);
            VivoIoUtils.closeSilently(fd);
        }
        return result;
    }

    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public static boolean saveLiveWallpaperFromPath(String imagePath, String packageName) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        if (imagePath.startsWith("file://")) {
            imagePath = imagePath.replace("file://", "");
        }
        File thumbFile = new File(imagePath);
        InputStream isThumb;
        if (thumbFile.exists()) {
            try {
                isThumb = new FileInputStream(thumbFile);
            } catch (FileNotFoundException e) {
                ThemeLog.e(TAG, thumbFile + " not exist, ex:" + e.getMessage());
                isThumb = null;
            }
        } else {
            isThumb = LiveWallpaperHelper.getAssetsThumbStream(ThemeApp.getInstance(), packageName, imagePath);
            ThemeLog.v(TAG, "saveLiveWallpaperPre from assets " + (isThumb != null));
        }

        FileOutputStream fos = null;
        ParcelFileDescriptor fd = null;
        boolean result = false;
        if (isThumb == null) {
            ThemeLog.d(TAG, "data null return");
            return false;
        }

        if (TextUtils.equals(ThemeConstants.MONSTER_PKG_NAME, packageName) && ThemeUtils.isMonsterModeOn()) {
            ThemeLog.d(TAG, "by stream, saveLiveWallpaperPre, monster mode, NOT SAVE BUT return sucess, monster livewallpaper will do save!");
            return true;
        }
        ThemeLog.d(TAG, "saveLiveWallpaperPre, by stream");
        File dest = new File(liveWallpaperPath);
        try {
            if (!dest.getParentFile().exists()) {
                ThemeDirUtils.mkThemeDirs((dest.getParentFile()));
                ApplyThemeUtils.chmodFile(dest.getParentFile());
            }
            ThemeLog.d(TAG, "saveLiveWallpaperPre, lockFile:" + dest);
            fd = ParcelFileDescriptor.open(dest, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
            if (fd != null) {
                // 保证所有用户可写操作
                dest.setReadable(true, false);
                dest.setWritable(true, false);
                fos = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
                byte[] buffer = new byte[32768];
                int len;
                // read returns -1 at end of stream; the > 0 test also ends the loop on a
                // zero-length read.
                while ((len = isThumb.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.getFD().sync();
                result = true;
                ThemeLog.d(TAG, "saveLiveWallpaperPre, by stream, complete");
            }
        } catch (IOException e) {
            ThemeLog.e(TAG, "saveLiveWallpaperPre() error= ", e);
        } finally {
            VivoIoUtils.closeSilently(isThumb);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, dest);
            VivoIoUtils.closeSilently(fd);
        }
        return result;
    }

    /**
     * Home-only overload for a file path.
     */
    public static void setHomeWallpaper(String path, boolean needCrop) {
        setHomeWallpaper(path, needCrop, "com.evmerel.theme.ACTION_SET_TO_HOME");
    }

    /**
     * Home setter from a file path; the image is scaled and optionally cropped first. For
     * ACTION_SET_TO_HOME on N or later, a reflective setStream writes only the FLAG_SYSTEM
     * wallpaper. Any other action uses setStream(InputStream), which sets both the system and lock
     * wallpapers.
     */
    public static void setHomeWallpaper(String path, boolean needCrop, String action) {
        ThemeLog.dir(TAG, "setHomeWallpaper -- " + path + "; need crop: " + needCrop + " action = " + action);
        if (TextUtils.isEmpty(path)) {
            ThemeLog.v(TAG, "path is empty");
            return;
        }
        WallpaperManager wm = WallpaperManager.getInstance(getContext());
        InputStream inputStream = null;
        try {
            inputStream = getScaleWallpaperStream(path, needCrop);
            if (inputStream == null) {
                ThemeLog.d(TAG, "Failed to get wallpaper stream");
                return;
            }
            if (ThemeUtils.isNOrLater() && action.equals("com.evmerel.theme.ACTION_SET_TO_HOME")) {
                ThemeLog.v(TAG, "set Home Wallpaper only isNOrLater");
                Method setStreamMethod = ReflectionUnit.maybeGetMethod(wm.getClass(), "setStream", InputStream.class, Rect.class, boolean.class, int.class);
                ReflectionUnit.invoke(setStreamMethod, wm, inputStream, null, true, ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM"));
                ThemeLog.i(TAG, "apply end flag, home screen " + Thread.currentThread().getName());
            } else {
                wm.setStream(inputStream);
                ThemeLog.d(TAG, "set Home and LockWallpaper , apply home finish.");
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setHomeWallpaper() error= ", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "setHomeWallpaper() close inputStream error= ", e);
                }
            }
        }
    }

    /**
     * Lock setter from a path. which 0 targets the main lock; any other which value goes to the
     * secondary-stream setter. On the main lock, a closeOceanPop other than -1 is applied through
     * setLockScreenNotOceanPop. Empty paths and undecodable images return quietly, and the stream
     * is closed after the manager call.
     */
    public static void setLockWallpaper(String path, boolean needCrop, int which, int closeOceanPop) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Object vivoWallpaperManager = LockScreenHelper.getVivoWallPaperManager(getContext());
        InputStream inputStream = null;
        try {
            // Both branches open the stream through the one-argument overload, which crops.
            // needCrop only decides whether try-use info is cleared and the manager's dialog is
            // shown first.
            if (needCrop) {
                inputStream = getScaleWallpaperStream(path);
                ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                LockScreenHelper.showVivoWallPaperManagerDialog(vivoWallpaperManager);
            } else {
                inputStream = getScaleWallpaperStream(path);
            }
            if (inputStream == null) {
                ThemeLog.d(TAG, "failed to get lockscreen stream");
                return;
            }
            if (which == 0) {
                if (closeOceanPop != -1) {
                    LockScreenHelper.setLockScreenNotOceanPop(vivoWallpaperManager, inputStream, which, closeOceanPop);
                } else {
                    LockScreenHelper.setVivoWallPaperManagerStream(vivoWallpaperManager, inputStream);
                }
            } else {
                LockScreenHelper.setVivoWallPaperManagerSecondaryStream(vivoWallpaperManager, inputStream, which);
            }
            ThemeLog.d(TAG, "end apply set LockWallpaper.");
        } catch (Exception e) {
            ThemeLog.e(TAG, "setLockWallpaper() error= ", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "setLockWallpaper() close inputStream error= ", e);
                }
            }
        }
    }

    /**
     * Main lock screen from a packaged wallpaper resource.
     */
    public static void setLockWallpaper(int resId) {
        setLockWallpaperRes(resId, 0);
    }

    /**
     * Lock setter from a resource id. An id below zero, a missing manager or a missing raw stream
     * each return before any state changes. Try-use info is cleared and setWallpaperManagerName
     * runs before the dialog and the stream reach the manager. which 0 means the main lock; any
     * other value uses the secondary setter.
     */
    public static void setLockWallpaperRes(int resId, int which) {
        if (resId < 0) {
            ThemeLog.v(TAG, "set lock wallpaper resid error < 0");
            return;
        }
        Object vwm = LockScreenHelper.getVivoWallPaperManager(getContext());
        if (vwm == null) {
            ThemeLog.v(TAG, "set lock wallpaper fail to get vivo wallpaper manager");
            return;
        }
        InputStream inputStream = WallpaperResManager.getInstance().openRawOfWallpaperRes(getContext(), resId);
        if (inputStream == null) {
            ThemeLog.v(TAG, "set lock wallpaper fail to get image input stream");
            return;
        }
        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();

        ThemeLog.d(TAG, "setname called before set lockscreen,paperid=" + resId);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
        // setName runs before the image is set, the same order setWallpaperResource keeps.
        setWallpaperManagerName(wallpaperManager, resId);

        LockScreenHelper.showVivoWallPaperManagerDialog(vwm);
        if (which == 0) {
            LockScreenHelper.setVivoWallPaperManagerStream(vwm, inputStream);
        } else {
            LockScreenHelper.setVivoWallPaperManagerSecondaryStream(vwm, inputStream, which);
        }
    }


    /**
     * Sets only the main lock screen from a VGC inner wallpaper name. The name, not a file path,
     * is given to ThemeUtils.getVgcInnerWp, and the image is not scaled or cropped. This path
     * clears no try-use info, shows no dialog and makes no setName call.
     */
    public static void setLockWallpaperFromVgc(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        Object vivoWallpaperManager = LockScreenHelper.getVivoWallPaperManager(getContext());
        InputStream inputStream = null;
        try {
            inputStream = ThemeUtils.getVgcInnerWp(path);
            if (inputStream == null) {
                ThemeLog.d(TAG, "failed to get lockscreen stream");
                return;
            }
            LockScreenHelper.setVivoWallPaperManagerStream(vivoWallpaperManager, inputStream);
        } catch (Exception e) {
            // not logged, only closing the stream is reported
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "setLockWallpaperVgcInner() error= ", e);
                }
            }
        }
    }

    /**
     * Home-only VGC overload that passes needCrop true.
     */
    public static void setHomeWallpaperVgcInner(String path) {
        setHomeWallpaperFromVgc(path, true, "com.evmerel.theme.ACTION_SET_TO_HOME");
    }

    /**
     * 从VGC设置桌面壁纸
     *
     * @param path 壁纸名字
     * @param action 设置动作，只设置主屏时通过反射设置
     */
    public static void setHomeWallpaperFromVgc(String path, boolean needCrop, String action) {
        // The VGC stream is applied as returned, without getScaleWallpaperStream, so needCrop is
        // used only in this log line.
        ThemeLog.dir(TAG, "setHomeWallpaperVgc name -- " + path + "; need crop: " + needCrop + " action = " + action);
        if (path == null || path.isEmpty()) {
            ThemeLog.v(TAG, "name is empty");
            return;
        }
        WallpaperManager wm = WallpaperManager.getInstance(getContext());
        InputStream inputStream = null;
        try {
            inputStream = ThemeUtils.getVgcInnerWp(path);
            if (inputStream == null) {
                ThemeLog.d(TAG, "Failed to get wallpaper stream");
                return;
            }

            // Same split as setHomeWallpaper: the reflective FLAG_SYSTEM-only call is used only
            // for ACTION_SET_TO_HOME on N or later.
            if (ThemeUtils.isNOrLater() && action.equals("com.evmerel.theme.ACTION_SET_TO_HOME")) {
                ThemeLog.v(TAG, "set Home Wallpaper only isNOrLater");
                Method setStreamMethod = ReflectionUnit.maybeGetMethod(wm.getClass(), "setStream", InputStream.class, Rect.class, boolean.class, int.class);
                ReflectionUnit.invoke(setStreamMethod, wm, inputStream, null, true, ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM"));
            } else {
                wm.setStream(inputStream);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setHomeWallpaperVgcInner() error= ", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "setHomeWallpaperVgcInner() close is error= ", e);
                }
            }
        }
    }

    /**
     * Home-only overload for a packaged wallpaper resource.
     */
    public static void setHomeWallpaper(int resId) {
        setWallpaperResource(resId, "com.evmerel.theme.ACTION_SET_TO_HOME");
    }

    /**
     * Sets home from a resource id through a WallpaperManager built on the wallpaper resource
     * context, since setResource reads the id from that context's resources. When the default
     * theme is in use and resId is its default wallpaper, setting_from_theme is set to 1 first. A
     * null wallpaper context ends the call; setResource failures are logged.
     */
    public static void setWallpaperResource(int resId, String action) {
        WallpaperResManager wallpaperResManager = WallpaperResManager.getInstance();
        Context ctx = getContext();
        Context wallpaperContext = wallpaperResManager.getWallpaperContext(ctx);
        if (wallpaperContext == null) {
            ThemeLog.v(TAG, "Failed to get wallpaper context to set wallpaper");
            return;
        }

        // This class only writes 1 to setting_from_theme, and a failed write does not stop the
        // wallpaper change.
        if (ThemeUtils.isUseDefTheme() && (resId == WallpaperCache.getDefWallpaperId())) {
            ThemeLog.d(TAG, "setHomeWallpaper, default theme && wallpaper.");
            try {
                SettingsHelper.putInt(ctx, "setting_from_theme", 1);
            } catch (Exception e) {
                ThemeLog.e(TAG, "setting_from_theme fail: " + e.getMessage());
            }
        }

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(wallpaperContext);
        try {
            if (ThemeUtils.isNOrLater() && action.equals("com.evmerel.theme.ACTION_SET_TO_HOME")) {
                ThemeLog.v(TAG, "setHomeWallpaper isNOrLater");
                //注 N及以后才启用，且只设桌面壁纸
                setWallpaperManagerName(wallpaperManager, resId);
                // setResource(int, int) with FLAG_SYSTEM changes only home; the else branch's
                // setResource(int) changes both home and lock.
                Method setResourceMethod = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setResource", int.class, int.class);
                ReflectionUnit.invoke(setResourceMethod, wallpaperManager, resId, ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM"));
            } else {
                // 算法先setname，然后setResource
                ThemeLog.d(TAG, "setname called before setResource,paperid=" + resId);
                setWallpaperManagerName(wallpaperManager, resId);
                wallpaperManager.setResource(resId);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setHomeWallpaper() error= ", e);
        }
    }

    /**
     * On devices reporting P3 colour mode support, names the next wallpaper "inner_wallpaper"
     * through a reflective setName; elsewhere it does nothing. resId is used only in the log.
     */
    public static void setWallpaperManagerName(WallpaperManager wallpaperManager, int resId) {
        if (ThemeUtils.isP3ColorModeSupprt(getContext())) {
            Method setNameMethod = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setName", String.class);
            ReflectionUnit.invoke(setNameMethod, wallpaperManager, "inner_wallpaper");
            ThemeLog.d(TAG, "WallpaperManager.setName called, paperid=" + resId);
        }
    }

    /**
     * Special-wallpaper form of setLockWallpaperRes, with the same guards, try-use clearing,
     * setName and dialog. A single ByWhich call carries both the which value and the ocean pop
     * value.
     */
    public static void setLockWallpaperByWhichRes(int resId, int which, int closeOceanPop) {
        if (resId < 0) {
            ThemeLog.v(TAG, "set lock wallpaper resid error < 0");
            return;
        }
        Object vwm = LockScreenHelper.getVivoWallPaperManager(getContext());
        if (vwm == null) {
            ThemeLog.v(TAG, "set lock wallpaper fail to get vivo wallpaper manager");
            return;
        }
        InputStream inputStream = WallpaperResManager.getInstance().openRawOfWallpaperRes(getContext(), resId);
        if (inputStream == null) {
            ThemeLog.v(TAG, "set lock wallpaper fail to get image input stream");
            return;
        }
        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        ThemeLog.d(TAG, "setname called before set setLockWallpaperByWhich,paperid=" + resId);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
        setWallpaperManagerName(wallpaperManager, resId);

        LockScreenHelper.showVivoWallPaperManagerDialog(vwm);
        LockScreenHelper.setVivoWallPaperManagerStreamLockScreenByWhich(vwm, inputStream, which, closeOceanPop);
    }

    /**
     * Main lock from a path, with no ocean pop override.
     */
    public static void setLockWallpaperFromPath(String path, boolean needCrop) {
        setLockWallpaper(path, needCrop, 0, -1);
    }

    /**
     * Path counterpart of setLockWallpaperByWhichRes, used when the service reports a special
     * wallpaper. The scaled stream goes to one ByWhich call with which and closeOceanPop. Stream
     * errors are logged and the stream is closed on every path.
     */
    public static void setLockWallpaperByWhichPath(String path, boolean needCrop, int which, int closeOceanPop) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Object vivoWallpaperManager = LockScreenHelper.getVivoWallPaperManager(getContext());
        InputStream inputStream = null;
        try {
            if (needCrop) {
                inputStream = getScaleWallpaperStream(path);
                ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                LockScreenHelper.showVivoWallPaperManagerDialog(vivoWallpaperManager);
            } else {
                inputStream = getScaleWallpaperStream(path);
            }
            if (inputStream == null) {
                ThemeLog.d(TAG, "failed to get lockscreen stream");
                return;
            }
            LockScreenHelper.setVivoWallPaperManagerStreamLockScreenByWhich(vivoWallpaperManager, inputStream, which,closeOceanPop);
        } catch (Exception e) {
            ThemeLog.e(TAG, "setLockWallpaperByWhich() error= ", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "setLockWallpaperByWhich() close inputStream error= ", e);
                }
            }
        }
    }


    /**
     * Default overload: crops and does no sRGB tagging.
     */
    public static InputStream getScaleWallpaperStream(String path) {
        return getScaleWallpaperStream(path, true);
    }

    /**
     * usesRGB8888 false means no sRGB colour-space tagging before encoding.
     */
    public static InputStream getScaleWallpaperStream(String path, boolean needCrop) {
        return getScaleWallpaperStream(path, needCrop, false);
    }

    /**
     * Returns a stream sized for the screen, or null when the file cannot be decoded or memory
     * runs out. An image already at the target size is returned as a plain FileInputStream, unless
     * sRGB is asked for on Q or later. Any other image is scaled to the target height,
     * centre-cropped when it then covers the screen and needCrop is set, and re-encoded in memory
     * as quality-100 JPEG.
     */
    public static InputStream getScaleWallpaperStream(String path, boolean needCrop, boolean usesRGB8888) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. An unreadable
        // file leaves them at -1, which never matches the screen, so the scaling path runs,
        // decodes null and returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int targetWidth;
        int targetHeight;
        // Pads use the orientation-aware real-time width and height; phones use
        // Display.screenWidth and Display.realScreenHeight.
        if (DeviceInfo2.getInstance().isPad()) {
            targetWidth = Display.realTimeScreenWidthOriHeight(true);
            targetHeight = Display.realTimeScreenWidthOriHeight(false);
        } else {
            targetWidth = Display.screenWidth();
            targetHeight = Display.realScreenHeight();
        }
        ThemeLog.dir(TAG, "getScaleWallpaperStream: " + path + ", width: " + options.outWidth + "; height: " + options.outHeight
                + "; screen size : " + targetWidth + "/" + targetHeight);

        Bitmap decodeBmp = null;
        // For an exact-size image, the open file stream is handed back and closing it is the
        // caller's job; each setter here closes it in its finally block.
        if (options.outHeight == targetHeight && options.outWidth == targetWidth) {
            try {
                if (ThemeUtils.isAndroidQorLater() && usesRGB8888) {
                    decodeBmp = BitmapFactory.decodeFile(path);
                    decodeBmp.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    decodeBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    return new ByteArrayInputStream(stream.toByteArray());
                } else {
                    return new FileInputStream(path);
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "getScaleWallpaperStream() error= ", e);
                return null;
            }
        } else {
            ThemeLog.d(TAG, "getScaleWallpaperStream--scale down wallpaper");
            try {
                Bitmap oldBmp = BitmapFactory.decodeFile(path);
                if (oldBmp != null) {
                    int oldWidth = oldBmp.getWidth();
                    int oldHeight = oldBmp.getHeight();

                    // Scale comes from height only, so width follows the aspect ratio. A 1440x3200
                    // image on a 1080x2400 screen gives 0.75, which is exactly 1080x2400. A
                    // 2000x2400 image gives 1.0 and keeps its width for cropping.
                    float scale = targetHeight * 1.0f / oldHeight;
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);

                    ThemeLog.v(TAG, "getScaleWallpaperStream--Befor scaling, old bitmap width: " + oldBmp.getWidth()
                            + " , height: " + oldBmp.getHeight() + "; scale rate: " + scale);

                    // createBitmap may return the source itself when the matrix leaves the size
                    // unchanged, so the original is recycled only when a new bitmap came back.
                    Bitmap newBitmap = Bitmap.createBitmap(oldBmp, 0, 0, oldWidth, oldHeight, matrix, true);
                    if (newBitmap != oldBmp) {
                        oldBmp.recycle();
                    }
                    decodeBmp = newBitmap;
                    ThemeLog.v(TAG, "getScaleWallpaperStream--After scaling, new bitmap width: " + decodeBmp.getWidth()
                            + " , height: " + decodeBmp.getHeight());
                }
            } catch (OutOfMemoryError e) {
                decodeBmp = null;
                ThemeLog.d(TAG, "getScaleWallpaperStream--failed to scale bitmap ");
            }

            if (decodeBmp != null) {
                int w = decodeBmp.getWidth();
                int h = decodeBmp.getHeight();
                // 只有缩放后的图片不小于屏幕且需要裁剪时才居中裁剪
                if (w >= targetWidth && h >= targetHeight && needCrop) {
                    // The offsets centre the crop window. For the 2000x2400 image on a 1080x2400
                    // screen, offsetX is (2000-1080)/2 = 460 and offsetY is 0. An image that comes
                    // out narrower than the screen, such as 900 wide, is returned uncropped.
                    int offsetX = (w - targetWidth) / 2;
                    int offsetY = (h - targetHeight) / 2;
                    try {
                        ThemeLog.d(TAG, "try to create sub bitmap at (" + offsetX + ", " + offsetY + ")");
                        Bitmap subBitmap = Bitmap.createBitmap(decodeBmp, offsetX, offsetY, targetWidth, targetHeight);
                        if (subBitmap != decodeBmp) {
                            decodeBmp.recycle();
                        }
                        decodeBmp = subBitmap;
                    } catch (OutOfMemoryError e) {
                        // Running out of memory here drops the scaled image too, so the method
                        // returns null rather than the uncropped bitmap.
                        decodeBmp = null;
                        ThemeLog.d(TAG, "failed to create sub bitmap at (" + offsetX + ", " + offsetY + ")");
                    }
                }
            }

            if (decodeBmp != null) {
                try {
                    // sRGB is set before encoding only on Q or later with usesRGB8888; the whole
                    // JPEG is held in memory before being wrapped.
                    if (ThemeUtils.isAndroidQorLater() && usesRGB8888) {
                        decodeBmp.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                    }
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    decodeBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    return new ByteArrayInputStream(stream.toByteArray());
                } catch (Exception e) {
                    ThemeLog.e(TAG, "getScaleWallpaperStream() error= ", e);
                    return null;
                }
            }
        }

        // Reached when decoding, scaling or cropping left no bitmap.
        return null;
    }

    /**
     * Overload that publishes is_default 0.
     */
    public static void putWallpaperInfoToDesktop(String pkg, String resid, int themeType, int subType) {
        putWallpaperInfoToDesktop(pkg, resid, themeType, subType, false);
    }

    //将壁纸信息传递给桌面
    public static void putWallpaperInfoToDesktop(String pkg, String resid, int themeType, int subType, boolean isDefault) {
        // Builds JSON with from_pkg, resid, themetype and is_default (1 or 0), adding subtype only
        // when themetype is 13. The result replaces any earlier value of
        // apply_wallpaper_info_for_desktop in Settings.System. setWallpaper's call gives
        // {"from_pkg":<package>,"resid":"1234","themetype":9,"is_default":0}. Writing system
        // settings needs the matching permission; failures are logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_pkg", pkg);
            jsonObject.put("resid", resid);
            jsonObject.put("themetype", themeType);
            jsonObject.put("is_default", isDefault ? 1 : 0);
            if (themeType == 13) {
                jsonObject.put("subtype", subType);
            }
            String values = jsonObject.toString();
            ThemeLog.d(TAG, "putWallpaperInfoToDesktop: value=" + values);
            Settings.System.putString(getContext().getContentResolver(), "apply_wallpaper_info_for_desktop", values);
        } catch (Exception e) {
            ThemeLog.e(TAG, "putWallpaperInfoToDesktop() error= ", e);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; its buttons call the listener with which 0
     * (positive) and 1 (ignore) instead of the platform button ids. A null context or listener
     * shows nothing. The positive button is recoloured with the theme colour after show.
     */
    public static void showTipsWallpaperDialog(final Context context, final DialogInterface.OnClickListener listener, String title, String message, String positiveText) {
        if (context == null || listener == null) {
            ThemeLog.e(TAG, "showTipsWallpaperDialog error");
            return;
        }
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2)
                .setTitle(title).setVigourDescriptionMessage(message).setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onClick(dialog, 0))
                .setNegativeButton(R.string.ignore_hint, (dialog, which) -> listener.onClick(dialog, 1)).create()
                .show().setPositiveButtonColor(getContext().getColor(R.color.theme_color));
    }

    /**
     * Asks the wallpaper service, reached reflectively through getIWallpaperManager, whether
     * isSpecialWallpaper is true. A missing service object, method or result yields false.
     */
    public static boolean usingSpecialWallpaper() {
        Method getIWallpaperManagerMethod;
        Object wallpaperManagerService;
        Method isUsingStableMethod;
        boolean isUsingStable = false;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
        Class<? extends WallpaperManager> clazz = wallpaperManager != null ? wallpaperManager.getClass() : null;
        getIWallpaperManagerMethod = ReflectionUnit.maybeGetMethod(clazz, "getIWallpaperManager");
        wallpaperManagerService = ReflectionUnit.invoke(getIWallpaperManagerMethod, wallpaperManager);
        if (wallpaperManagerService != null) {
            try {
                Class<?> wallpaperManagerServiceClazz;
                wallpaperManagerServiceClazz = wallpaperManagerService.getClass();
                isUsingStableMethod = ReflectionUnit.maybeGetMethod(wallpaperManagerServiceClazz, "isSpecialWallpaper");
                if (isUsingStableMethod == null) {
                    ThemeLog.w(TAG, "Failed to invoke method");
                    return false;
                }
                Object result = ReflectionUnit.invoke(isUsingStableMethod, wallpaperManagerService);
                if (result == null) {
                    ThemeLog.w(TAG, "Failed to invoke asInterface");
                    return false;
                }
                // The cast expects a Boolean; any other result type throws ClassCastException,
                // which the catch logs, leaving false.
                isUsingStable = (boolean) result;

            } catch (Exception e) {
                ThemeLog.d(TAG, e.getMessage());
            }
        }
        return isUsingStable;
    }

}
