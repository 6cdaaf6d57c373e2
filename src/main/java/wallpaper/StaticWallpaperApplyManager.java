/*
 * Applies static wallpapers to home, lock and landscape targets through the system
 * WallpaperManager and a lock-screen manager object obtained from LockScreenHelper. Several
 * WallpaperManager methods are found and called by reflection on its runtime class.
 * setStaticWallpaper is the entry point: it checks the which code, derives a resource id and a
 * system which value, and sets flags on the shared wallpaperApplyParams. It then picks a stream
 * source (built-in default bitmap, bundled resource, VGC inner wallpaper, crop cache or file path)
 * and hands it to one of the set*2 or resource helpers. For reflective calls, a null return counts
 * as success and a numeric return counts as success only when above zero.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.WallpaperStreamUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.vgc.utils.VgcUtils;

import app.format.TextHelper;
import wallpaper2.InnerWallpapers;
import wallpaper2.LockScreenHelper;
import wallpaper2.WallpaperHelper;
import wallpaper2.WallpaperResourceHolder;
import app.util.display.ThemeUiUtils;
import wallpaper4.WallpaperSettingUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * 静态壁纸应用管理器
 * 负责静态壁纸的设置和应用
 */
public final class StaticWallpaperApplyManager {
    private static final String TAG = "StaticWallpaperApplyManager";
    
    /**
     * 获取默认壁纸的输入流
     */
    public static InputStream getDefaultWallpaperInputStream(int which, ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        // Only default wallpapers get a stream here; any other info returns null before any
        // reflective call or bitmap work.
        if (!wallpaperInfoInUse.isDefaultWallpaper) {
            return null;
        }
        InputStream inputStream = null;
        try {
            String defName = WallpaperHelper.getDefaultWallpaperName();
            ThemeLog.d(TAG, "setStaticWallpaperByWhich defWallpaperName is " + defName);
            
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
            // The default name goes to a setName(String) method found by reflection on the
            // manager's runtime class, before any image data is produced, so the name is in place
            // when the caller later sets the stream.
            Method method = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setName", new Class[]{String.class});
            ReflectionUnit.invoke(method, wallpaperManager, new Object[]{defName});

            Bitmap bitmap = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
            if (bitmap != null) {
                // For which values 104 and 103 the bitmap is cut to the current screen's
                // proportions by generateFoldCrop and read back from the cached JPEG; if that file
                // was not written the stream stays null.
                if (which == 104 || which == 103) {
                    String bitmapPath = generateFoldCrop(bitmap, defName, ThemeApp.getInstance());
                    boolean isExist = ThemeFileUtils.isFileExists(bitmapPath);
                    if (isExist) {
                        inputStream = new FileInputStream(bitmapPath);
                    }
                } else {
                    // Every other which value gets the whole bitmap as a quality-100 JPEG held in
                    // memory, so no file is needed.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    inputStream = new ByteArrayInputStream(bos.toByteArray());
                }
            }
        } catch (Exception e) {
            // Each stream assignment is the last step of its branch, so any exception here,
            // including a failed file open, returns null.
            TextHelper.logExceptionError(e, new StringBuilder("getDefaultWallpaperInputStream error "), TAG);
        }
        return inputStream;
    }
    
    /**
     * 设置内置壁纸名称
     */
    public static void setInnerWallpaper(WallpaperManager wallpaperManager, int which) {
        // The fixed name is set only when P3 colour mode is supported; otherwise nothing is
        // called. The which argument is only logged, and callers pass a resource id or paper id in
        // it.
        if (ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
            Method method = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setName", new Class[]{String.class});
            ReflectionUnit.invoke(method, wallpaperManager, "inner_wallpaper");
            ThemeLog.d(TAG, "setInnerWallpaperNameForP3:" + which);
        }
    }
    
    /**
     * 设置横屏壁纸
     */
    public static boolean setLandWallpaperByStream2(InputStream is, int which, int flagsResId) {
        // Phones return false before the try block, so the stream is left open here and the caller
        // has to close it.
        boolean isPad = CommonUtils2.getInstance().isPad();
        if (!isPad) {
            ThemeLog.v(TAG, "not pad");
            return false;
        }
        // Starts true so that a null result from the reflective call counts as success; only a
        // missing stream or a non-positive id makes it false.
        boolean result = true;
        InputStream lockScreenImg = is;

        try {
            try {
                if (lockScreenImg != null) {
                    WallpaperManager wpm = WallpaperManager.getInstance(ThemeApp.getInstance());
                    Method lockWallpaperMethod = ReflectionUnit.maybeGetMethod(wpm.getClass(), "setStreamForLandscape",
                            new Class[]{InputStream.class, int.class});
                    // -1 is the caller's marker for no resource id, so setName is skipped;
                    // setStaticWallpaper uses the same -1 default.
                    if (flagsResId != -1) {
                        setInnerWallpaper(wpm, flagsResId);
                    }
                    ThemeLog.i(TAG, "setLandWallpaperByStream convertWhich : " + which + " , method: " + lockWallpaperMethod);
                    Object setlock = ReflectionUnit.invoke(lockWallpaperMethod, wpm, new Object[]{lockScreenImg, Integer.valueOf(which)});
                    if (setlock != null) {
                        // The reflective result is read as text and parsed, so a returned 5 gives
                        // true and 0 gives false; non-numeric text throws NumberFormatException,
                        // which the catch below logs.
                        int id = Integer.parseInt(setlock.toString());
                        result = id > 0;
                    }

                    ThemeLog.d(TAG, "setLandWallpaperByStream() end apply set LockWallpaper obj ： " + setlock);
                } else {
                    ThemeLog.d(TAG, "failed to get lockscreen stream");
                    result = false;
                }
            } catch (Exception ex) {
                VivoIoUtils.closeSilently(lockScreenImg);
                ThemeLog.e(TAG, "setLandWallpaperByStream() error= ", ex);
            }
        } finally {
            // Runs on every path after the pad check, so the caller must not reuse the stream once
            // this returns.
            VivoIoUtils.closeSilently(lockScreenImg);
        }
        return result;
    }

    /**
     * Sets the lock wallpaper from a bundled resource; negative ids are rejected at once, while 0
     * passes on to the resource lookup.
     */
    public static boolean setLockWallpaperByResId2(int paperId) {
        boolean result = false;
        if (paperId < 0) {
            ThemeLog.v(TAG, "set lock wallpaper resId error");
            return result;
        }

        try {
            Object vivoWallpaperManager = LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance());
            if (vivoWallpaperManager == null) {
                ThemeLog.v(TAG, "set lock wallpaper fail to get vivo wallpaper manager");
                return false;
            }
            
            InputStream inputStream = WallpaperResourceHolder.getInstance().openWallpaperStream(paperId, ThemeApp.getInstance());
            if (inputStream == null) {
                ThemeLog.v(TAG, "set lock wallpaper fail to get image input stream");
                return false;
            }
            
            // Try-use info is cleared only after both the lock-screen manager and the stream were
            // obtained, so a lookup failure above leaves that state untouched.
            ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();

            ThemeLog.d(TAG, "setLockWallpaperByResId() setName called before set lockscreen,resId=" + paperId);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
            // The resource id is passed as the which argument of setInnerWallpaper, which only
            // logs it.
            setInnerWallpaper(wallpaperManager, paperId);

            // The dialog is shown before the stream is set, keeping the same order as
            // setLockWallpaperByPath2 when an unlock style reset is requested.
            LockScreenHelper.showDialog(vivoWallpaperManager);

            // 设置锁屏壁纸
            LockScreenHelper.setStreamFallback(vivoWallpaperManager, inputStream);
            // Success means only that setStreamFallback returned without throwing; any value it
            // returns is not checked.
            result = true;
        } catch (Exception exception) {
            ThemeLog.e(TAG, "setLockWallpaperByResId() error= ", exception);
        }
        return result;
    }

    /**
     * Applies a lock wallpaper from a stream; which is already a system value and may be widened
     * by extra bits taken from the apply params.
     */
    public static boolean setLockWallpaperByPath2(InputStream lockScreenImg, int which, int flagsResId, ThemeWallpaperInfoInUse.WallpaperApplyParams wallpaperApplyParams) {
        boolean result = true;
        Object vivoWallpaperManager = LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance());
        try {
            // needResetUnlockStyle is set by setStaticWallpaper for lock-affecting targets; when
            // params are null, as in several inner-resource paths, no reset happens.
            if (wallpaperApplyParams != null && wallpaperApplyParams.needResetUnlockStyle) {
                ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                LockScreenHelper.showDialog(vivoWallpaperManager);
            }
            // A null stream makes the method report false.
            if (lockScreenImg == null) {
                ThemeLog.d(TAG, "failed to get lockscreen stream");
                result = false;
            }

            if (flagsResId != -1) {
                WallpaperManager wpm = WallpaperManager.getInstance(ThemeApp.getInstance());
                setInnerWallpaper(wpm, flagsResId);
            }

            // Overseas builds without editable-theme support use setStreamFallback, which takes no
            // which value; all other builds pass which OR-ed with the extra bits. The OR only adds
            // bits, and null params OR in 0, so which 2 with null params stays 2.
            if (DeviceTypeUtils.isOverseas()) {
                if (ThemeUtils.supportEditTheme()) {
                    // 海外定制支持可编辑主题的时候使用该接口
                    LockScreenHelper.applyLockScreen(vivoWallpaperManager, lockScreenImg, (which | (wallpaperApplyParams != null ? wallpaperApplyParams.getExtrSystemWhichByApplyParams() : 0)));
                } else {
                    LockScreenHelper.setStreamFallback(vivoWallpaperManager, lockScreenImg);
                }
            } else {
                LockScreenHelper.applyLockScreen(vivoWallpaperManager, lockScreenImg, (which | (wallpaperApplyParams != null ? wallpaperApplyParams.getExtrSystemWhichByApplyParams() : 0)));
            }
            
            ThemeLog.d(TAG, "setLockWallpaperByPath() end apply set LockWallpaper.");
        } catch (Exception ex) {
            VivoIoUtils.closeSilently(lockScreenImg);
            ThemeLog.e(TAG, "setLockWallpaperByPath() error= ", ex);
        } finally {
            // The stream passed in is closed on every path, so callers must not reuse it.
            VivoIoUtils.closeSilently(lockScreenImg);
        }
        return result;
    }

    /**
     * 设置锁屏VGC内置壁纸
     */
    public static boolean setLockWallpaperVgcInner2(String originPath) {
        // A null or empty path starts the result as false, while a non-empty path starts it true
        // until the stream lookup fails or an exception occurs.
        boolean result = (originPath != null && !originPath.isEmpty());
        InputStream lockScreenImg = null;
        // The manager is fetched before the try block, outside the catch below.
        Object vivoWallpaperManager = LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance());

        try {
            lockScreenImg = ThemeUtils.getVgcInnerWp(originPath);
            if (lockScreenImg == null) {
                ThemeLog.d(TAG, "failed to get lockscreen stream");
                result = false;
            }
            LockScreenHelper.setStreamFallback(vivoWallpaperManager, lockScreenImg);
        } catch (Exception ex) {
            ThemeLog.e(TAG, "setLockWallpaperVgcInner() error= ", ex);
            result = false;
        } finally {
            // This method opens the stream itself, so it also closes it.
            VivoIoUtils.closeSilently(lockScreenImg);
        }
        return result;
    }

    /**
     * 通过资源设置壁纸
     */
    public static boolean setWallpaperByResource(int paperId, int which) {
        // Sets a wallpaper from a resource id for the given system which, resolving the id through
        // the wallpaper context that WallpaperResourceHolder provides.
        boolean result = false;
        WallpaperResourceHolder wallpaperChooser = WallpaperResourceHolder.getInstance();
        Context wcontext = wallpaperChooser.getWallpaperContext(ThemeApp.getInstance());
        // Without that context there is no manager to resolve the resource, so the method returns
        // false without setting a name.
        if (wcontext == null) {
            ThemeLog.v(TAG, "Failed to get wallpaper context to set wallpaper");
            return false;
        }

        // The manager is built on the wallpaper context, so the public setResource(int) below
        // reads paperId from that context's resources.
        WallpaperManager wpm = WallpaperManager.getInstance(wcontext);
        try {
            // From Android N on, the reflective setResource(int, int) honours which; a null result
            // counts as success and a number counts only when above zero, e.g. 7 gives true and 0
            // gives false.
            if (ThemeUtils.isNOrLater()) {
                ThemeLog.v(TAG, "setWallpaperByResource isNOrLater");
                setInnerWallpaper(wpm, paperId);
                Method setWallpaperResourceMethod = ReflectionUnit.maybeGetMethod(wpm.getClass(), "setResource",
                        new Class[]{int.class, int.class});
                Object setWallpaperResult = ReflectionUnit.invoke(setWallpaperResourceMethod, wpm, new Object[]{paperId, which});

                ThemeLog.d(TAG, "setWallpaperByResource setResource result: " + setWallpaperResult + ",resId=" + paperId + ",systemWhich=" + which);
                if (setWallpaperResult != null) {
                    int id = Integer.parseInt(setWallpaperResult.toString());
                    result = id > 0;
                } else {
                    result = true;
                }
            } else {
                ThemeLog.d(TAG, "setname called before setResource,paperid=" + paperId);
                setInnerWallpaper(wpm, paperId);
                // 使用旧版本的接口来设置壁纸
                wpm.setResource(paperId);
                result = true;
            }
        } catch (Exception ex) {
            result = false;
            ThemeLog.e(TAG, "setHomeWallpaper() error= ", ex);
        }
        return result;
    }

    /**
     * Applies a wallpaper stream with the given system which; setStaticWallpaper also routes lock
     * targets here on foldable devices, so the name does not limit it to the home screen.
     */
    public static boolean setHomeWallpaperByPath2(InputStream desktopImg, int which, int flagsResId, ThemeWallpaperInfoInUse.WallpaperApplyParams wallpaperApplyParams) {
        boolean result = false;
        WallpaperManager wpm = WallpaperManager.getInstance(ThemeApp.getInstance());
        try {
            // The unlock-style reset runs before the stream is set, matching
            // setLockWallpaperByPath2; with null params it is skipped.
            if (wallpaperApplyParams != null && wallpaperApplyParams.needResetUnlockStyle) {
                Object vivoWallpaperManager = LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance());
                ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                LockScreenHelper.showDialog(vivoWallpaperManager);
            }

            if (ThemeUtils.isNOrLater()) {
                ThemeLog.v(TAG, "set  Wallpaper only isNOrLater");
                // Extra bits from the params are OR-ed into which; null params add nothing.
                int systemWhich = (which | (wallpaperApplyParams != null ? wallpaperApplyParams.getExtrSystemWhichByApplyParams() : 0));
                if (flagsResId != -1) {
                    setInnerWallpaper(wpm, flagsResId);
                }
                // The four-argument setStream is looked up by reflection and given a null crop
                // hint and true for allowBackup, so the whole image is used for the chosen
                // targets.
                Method setWallpaperStreamMethod = ReflectionUnit.maybeGetMethod(wpm.getClass(), "setStream",
                        new Class[]{InputStream.class, Rect.class, boolean.class, int.class});
                Object setWallpaperResult = ReflectionUnit.invoke(setWallpaperStreamMethod, wpm, new Object[]{desktopImg, null, true, systemWhich});
                if (setWallpaperResult != null) {
                    int id = Integer.parseInt(setWallpaperResult.toString());
                    result = id > 0;
                } else {
                    result = true;
                }
                ThemeLog.i(TAG, "apply end flag which" + systemWhich + "，thread" + Thread.currentThread().getName());
            } else {
                // Before N the single-argument setStream is used, which carries no which value.
                wpm.setStream(desktopImg);
                result = true;
                ThemeLog.d(TAG, "set Home and LockWallpaper , apply home finish.");
            }
        } catch (Exception ex) {
            result = false;
            ThemeLog.e(TAG, "setHomeWallpaperByPath() error= ", ex);
        } finally {
            // The passed stream is closed here on every path, whether or not the call succeeded.
            VivoIoUtils.closeSilently(desktopImg);
        }
        return result;
    }
    
    /**
     * 设置静态壁纸
     */
    public boolean setStaticWallpaper(int which, String wallpaperPath, ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        // An invalid which code is rejected before any flag or wallpaper state changes.
        if (!WallpaperStreamUtils.checkWhichValid(which)) {
            LogHelper.logIntError("setStaticWallpaperByWhich which is  invalid = ", which, TAG);
            return false;
        }

        if (wallpaperInfoInUse == null) {
            ThemeLog.e(TAG, "setStaticWallpaperByWhich wallpaperInfoInUse is null ");
            return false;
        }

        long time = System.currentTimeMillis();

        // On foldable devices the wallpaper kind is reset before every apply, even if the apply
        // then fails.
        if (CommonUtils2.getInstance().isFold()) {
            ThemeUtils.resetWallpaperKind();
        }
        
        // A resource id is parsed only for default, inner or official wallpapers; otherwise it
        // stays -1 and the helpers skip setName. For example resId "123" gives 123, while "abc" is
        // logged and leaves -1.
        int resId = -1;
        try {
            if (wallpaperInfoInUse.isDefaultWallpaper || wallpaperInfoInUse.isInnerRes || wallpaperInfoInUse.isOfficial) {
                resId = Integer.parseInt(wallpaperInfoInUse.id.resId);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "setStaticWallpaperByWhich parse id error", e);
        }
        
        // The branches below test the app's which code, while every helper receives the converted
        // systemWhich.
        int systemWhich = WallpaperStreamUtils.convertWhichToSystem(which);

        ThemeLog.d(TAG, "setStaticWallpaperByWhich which=" + which + ",systemWhich=" + systemWhich + ",wallpaperInfoInUse=" + wallpaperInfoInUse);

        InputStream wallpaperImg = null;
        // Holds the result of whichever helper runs and is returned as the overall outcome.
        boolean isHome = true; 

        // For lock-affecting codes the flags land on the shared wallpaperApplyParams, which only
        // setHomeWallpaperByPath2 and setLockWallpaperByPath2 read, and only when given the
        // params. The default-wallpaper branch and the 101/1/109/108 inner branch pass null, so
        // these flags have no effect there.
        if (which == 104 || which == 2 || which == 102 || which == 107 || which == 109) {
            if (wallpaperInfoInUse.customConvertInfo.needConvert) {
                wallpaperInfoInUse.wallpaperApplyParams.tempLockWallpaper = true;
            }

            // 特殊处理使用内置壁纸设置解锁方式
            if ((TextUtils.equals(wallpaperPath, ThemeConstants.DATA_THEME_LOCKPAPER_PNG_PATH)
                    || TextUtils.equals(wallpaperPath, ThemeConstants.DATA_THEME_LOCKPAPER_JPG_PATH)
                    || TextUtils.equals(wallpaperPath, ThemeConstants.DATA_THEME_WALLPAPER_PNG_PATH)
                    || TextUtils.equals(wallpaperPath, ThemeConstants.DATA_THEME_WALLPAPER_JPG_PATH))
                    && wallpaperInfoInUse.applyScene == 2) {
                // do nothing
            } else {
                // The reset is skipped only for the four data-theme paths in apply scene 2; for
                // example which 2 with the lock PNG path resets in scene 9 but not in scene 2.
                wallpaperInfoInUse.wallpaperApplyParams.needResetUnlockStyle = true;
            }
        }

        // 特殊处理平板清除横屏样式，
        if (CommonUtils2.getInstance().isPad() && WallpaperHelper.isPadLandWallpaperExists(wallpaperInfoInUse)
                && which != 105 && which != 106) {
            // The flag is set only on pads with an existing landscape wallpaper, and never when
            // the target is itself landscape (105 or 106).
            wallpaperInfoInUse.wallpaperApplyParams.needClearLandWallpaper = true;
        }

        try {
            // Default wallpapers always go through the stream helper with null params, so any
            // unlock-style reset flag set above is not applied here.
            if (wallpaperInfoInUse.isDefaultWallpaper) {
                wallpaperImg = getDefaultWallpaperInputStream(which, wallpaperInfoInUse);
                isHome = setHomeWallpaperByPath2(wallpaperImg, systemWhich, resId, null);
            } else if (wallpaperInfoInUse.isInnerRes && wallpaperInfoInUse.applyScene != 9) {
                switch (which) {
                    case 101:
                    case 1:
                    case 109:
                    case 108: {
                        // Foldables read the resource into a stream and use setStream; other
                        // devices use the VGC inner image when VGC is active and the name has the
                        // inner-theme prefix, and otherwise set the resource directly.
                        if (CommonUtils2.getInstance().isFold()) {
                            if (!TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
                                WallpaperResourceHolder wallpaperChooser = WallpaperResourceHolder.getInstance();
                                wallpaperImg = wallpaperChooser.openWallpaperStream(Integer.parseInt(wallpaperInfoInUse.id.resId), ThemeApp.getInstance());
                            }
                            isHome = setHomeWallpaperByPath2(wallpaperImg, systemWhich, resId, null);
                        } else {
                            if (VgcUtils.isVgcActivated()) {
                                String wallpaperName = wallpaperInfoInUse.wallpaperName;
                                if (wallpaperName != null && wallpaperName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                                    wallpaperImg = ThemeUtils.getVgcInnerWp(wallpaperInfoInUse.wallpaperName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                                    isHome = setHomeWallpaperByPath2(wallpaperImg, systemWhich, resId, null);
                                    // This break leaves the switch, so setWallpaperByResource
                                    // below is not called for VGC wallpapers.
                                    break;
                                }
                            }
                            isHome = setWallpaperByResource(Integer.parseInt(wallpaperInfoInUse.id.resId), systemWhich);
                        }
                        break;
                    }
                    // Lock codes on foldables also use setHomeWallpaperByPath2, this time with the
                    // params, so the lock target comes from systemWhich; other devices use the VGC
                    // lock helper or setLockWallpaperByResId2.
                    case 102:
                    case 2: {
                        if (CommonUtils2.getInstance().isFold()) {
                            if (!TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
                                WallpaperResourceHolder wallpaperChooser = WallpaperResourceHolder.getInstance();
                                wallpaperImg = wallpaperChooser.openWallpaperStream(Integer.parseInt(wallpaperInfoInUse.id.resId), ThemeApp.getInstance());
                            }
                            isHome = setHomeWallpaperByPath2(wallpaperImg, systemWhich, resId, wallpaperInfoInUse.wallpaperApplyParams);
                        } else {
                            if (VgcUtils.isVgcActivated()) {
                                String wallpaperName = wallpaperInfoInUse.wallpaperName;
                                if (wallpaperName != null && wallpaperName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                                    isHome = setLockWallpaperVgcInner2(wallpaperInfoInUse.wallpaperName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                                    break;
                                }
                            }
                            isHome = setLockWallpaperByResId2(Integer.parseInt(wallpaperInfoInUse.id.resId));
                        }
                        break;
                    }
                    // These codes need the cropped image: the cache file is looked up first, then
                    // a crop is generated from the resource, and the method returns false when
                    // neither yields a path.
                    case 104:
                    case 103:
                    case 107: {
                        if (wallpaperInfoInUse.customConvertInfo.needConvert) {
                            wallpaperInfoInUse.wallpaperApplyParams.tempLockWallpaper = true;
                        }

                        // 特殊处理使用内置壁纸设置解锁方式
                        if (which != 103 && ((!TextUtils.equals(wallpaperPath, ThemeConstants.DATA_THEME_LOCKPAPER_PNG_PATH)
                                && !TextUtils.equals(wallpaperPath, ThemeConstants.DATA_THEME_LOCKPAPER_JPG_PATH))
                                || wallpaperInfoInUse.applyScene != 2)) {
                            wallpaperInfoInUse.wallpaperApplyParams.needResetUnlockStyle = true;
                        }

                        String path = "";
                        File folder = new File(ThemePathUtils.getInnerWallpaperImagePath());
                        // The cached file is named from the inner-wallpaper name for the resource
                        // id with an "_external.jpg" suffix, inside the inner wallpaper image
                        // directory.
                        File file = new File(folder, InnerWallpapers.getNameByImageResId(String.valueOf(wallpaperInfoInUse.id.resId)) + "_external.jpg");
                        if (file.exists()) {
                            path = file.getAbsolutePath();
                            ThemeLog.d(TAG, "inner wallpaper cropped cache exits when loaded. path=" + path);
                        } else {
                            ThemeLog.d(TAG, "inner wallpaper cache not exits, check other cache.");
                        }
                        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
                            ThemeApp themeApp = ThemeApp.getInstance();
                            ThemeUiUtils.generateFoldCrop(Integer.parseInt(wallpaperInfoInUse.id.resId), themeApp);
                            path = WallpaperSettingUtil.getFoldCropPath(Integer.parseInt(wallpaperInfoInUse.id.resId));
                        }
                        // path is only used to check that a crop exists; the stream itself comes
                        // from wallpaperPath below.
                        if (TextUtils.isEmpty(path)) {
                            ThemeLog.d(TAG, "[setStaticWallpaperByWhich] foldPath is empty return");
                            return false;
                        }
                        // If scaling wallpaperPath gives no stream and a resource id is known, the
                        // raw resource stream is used instead.
                        wallpaperImg = StaticWallpaperCropHelper.getScaleWallpaperStream(wallpaperPath, which, wallpaperInfoInUse.needCrop, false);
                        if (wallpaperImg == null && !TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
                            WallpaperResourceHolder wallpaperChooser = WallpaperResourceHolder.getInstance();
                            wallpaperImg = wallpaperChooser.openWallpaperStream(Integer.parseInt(wallpaperInfoInUse.id.resId), ThemeApp.getInstance());
                        }
                        isHome = setHomeWallpaperByPath2(wallpaperImg, systemWhich, resId, wallpaperInfoInUse.wallpaperApplyParams);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // All other wallpapers need an existing file; an empty or missing path fails
                // before any stream is opened.
                if (TextUtils.isEmpty(wallpaperPath) || !new File(wallpaperPath).exists()) {
                    ThemeLog.e(TAG, "setStaticWallpaperByWhich: " + wallpaperPath + " is not exist");
                    return false;
                }

                // 是否需要裁切
                boolean needCrop = true;
                if (which == 103) {
                    needCrop = wallpaperInfoInUse.needOuterScreenCrop;
                } else if (which == 101 || which == 1) {
                    needCrop = wallpaperInfoInUse.needCrop;
                }

                ThemeLog.d(TAG, "setStaticWallpaperByWhich which: " + which + ", needCrop: " + needCrop);

                wallpaperImg = StaticWallpaperCropHelper.getScaleWallpaperStream(wallpaperPath, which, needCrop, wallpaperInfoInUse.isTryUse);
                // Lock codes go to the stream helper on foldables and the lock-screen helper
                // elsewhere; 105 and 106 go to the landscape helper, which fails on non-pad
                // devices; everything else uses the stream helper.
                if (which == 2 || which == 102) {
                    if (CommonUtils2.getInstance().isFold()) {
                        isHome = setHomeWallpaperByPath2(wallpaperImg, systemWhich, resId, wallpaperInfoInUse.wallpaperApplyParams);
                    } else {
                        isHome = setLockWallpaperByPath2(wallpaperImg, systemWhich, resId, wallpaperInfoInUse.wallpaperApplyParams);
                    }
                } else if (which == 105 || which == 106) {
                    isHome = setLandWallpaperByStream2(wallpaperImg, systemWhich, resId);
                } else {
                    isHome = setHomeWallpaperByPath2(wallpaperImg, systemWhich, resId, wallpaperInfoInUse.wallpaperApplyParams);
                }
            }
        } catch (Exception e) {
            // Only the message is logged, and isHome keeps whatever value it held when the
            // exception was thrown.
            ThemeLog.e(TAG, "setStaticWallpaperByWhich error=" + e.getMessage());
        } finally {
            // Closes the stream for paths that never reached a helper that closes it, such as an
            // early return or the landscape helper's non-pad exit.
            VivoIoUtils.closeSilently(wallpaperImg);
        }

        // The cost is the time since the start, in milliseconds.
        ThemeLog.d(TAG, "setStaticWallpaperByWhich end, isSuccess=" + isHome + ", cost=" + (System.currentTimeMillis() - time));
        return isHome;
    }

    /**
     * Writes the centred part of the bitmap that fits the current screen to "<cache>/fold_crop/<name>.jpg"
     * and returns that path, or null when it cannot be written.
     */
    private static String generateFoldCrop(Bitmap bitmap, String name, Context context) {
        // The crop rectangle is worked out from the screen's pixel size and the bitmap's size,
        // then cut from the bitmap.
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Bitmap crop = wallpaper4.ThemeAppChecker.cropWideCropBitmap(bitmap, wallpaper4.ThemeAppChecker.calculatorWideScreenRect(
                dm.widthPixels, dm.heightPixels, bitmap.getWidth(), bitmap.getHeight()));
        // Each call overwrites the same file for a given name; a null name gives "null.jpg",
        // because Java string concatenation turns null into the text "null".
        File file = new File(new File(context.getCacheDir(), "fold_crop"), name + ".jpg");
        file.getParentFile().mkdirs();
        // Only the write is inside the try; exceptions from the crop step reach the caller,
        // getDefaultWallpaperInputStream, which catches them.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            ThemeLog.e(TAG, "generateFoldCrop error: " + e.getMessage());
            return null;
        }
    }
}
