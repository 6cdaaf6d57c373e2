/*
 * Runs wallpaper and app-setup work as a JobScheduler job. startWallpaperSettingJobService
 * schedules this service with a PersistableBundle as the job's extras. onStartJob passes that
 * bundle to a background thread, and handleBundle acts on its "action" string. Wallpaper actions
 * take either a resource id or a file path: path images are first passed through
 * getScaleWallpaperStream to fit the screen, then go to WallpaperManager for the home screen or to
 * the object from LockScreenHelper.getVivoWallPaperManager for lock screens. The live-background
 * action saves a preview image at liveWallpaperPath, may derive the status-bar text style from it,
 * and then notifies the keyguard.
 */
package com.evmerel.theme.wallpaper.local;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.utils.ThemeUtils;
import android.app.WallpaperManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import app.init.LiveWallpaperHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import app.splash2.SplashUtils;
import app.startup.AppInitializer;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.tryuse.TryUseUtils;
import wallpaper3.LockScreenHelper;
import wallpaper3.ScreenshotUtils;
import wallpaper3.WallpaperCache;
import wallpaper3.WallpaperResManager;
import com.evmerel.theme.apply.ApplyThemeHelper;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class WallpaperSettingService extends JobService {
    private static Intent mIntent = null;
    /**
     * Shared preview file for live wallpapers: saveLiveWallpaperPre or saveLiveWallpaperPreview
     * write it, handleBundle decodes it back for the status-bar check, and for infinity packages
     * copies it to the lock still-wallpaper path.
     */
    private static final String liveWallpaperPath = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
    static final String TAG = WallpaperSettingService.class.getSimpleName();
    private String mAction = "";

    /**
     * Returning true tells JobScheduler that the work goes on in another thread, where
     * BundleHandlerTask calls jobFinished. A job with no extras is finished at once without
     * rescheduling, and false is returned.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle bundle = params.getExtras();
        if (bundle == null ) {
            ThemeLog.v(TAG, "onStartJob bundle null, return.");
            jobFinished(params, false);
            return false;
        }

        CommonUtils2.runInThread(new BundleHandlerTask(this, bundle, params));
        return true;
    }

    /**
     * Returning false asks the system not to reschedule a job that is stopped early; nothing here
     * interrupts the background task, so it keeps running.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * Acts on the bundle's "action" string. The splash and init actions return before the resource
     * keys are read. A null or unknown action matches no branch and does nothing.
     */
    protected void handleBundle(PersistableBundle bundle) {
        if (bundle == null) {
            ThemeLog.v(TAG, "handleBundle receives null bundle");
            return;
        }
        final String action = bundle.getString("action");
        ThemeLog.v(TAG, "action: " + action);
        // The splash image is saved only when key_splash_url is non-empty; otherwise the request
        // is logged and dropped.
        if ("com.evmerel.theme.ACTION_DOWNLOAD_SPLASH_IMAGE".equals(action)) {
            final String url = bundle.getString("key_splash_url");
            if (TextUtils.isEmpty(url)) {
                ThemeLog.d(TAG, "failed to download splash as url is empty");
                return;
            }

            SplashUtils.saveSplashImage2Disk(getApplicationContext(), url);
            return;
        }

        if ("com.evmerel.theme.ACTION_INIT_APPLICATION".equals(action)) {
            // Obtains the AppInitializer instance, fills WallpaperCache from the application
            // context, and stores the status-bar text colour state on the app object.
            AppInitializer.Companion.getInstance(getApplicationContext());

            WallpaperCache.addWallpapers(getApplicationContext());

            ThemeApp.getInstance().setStatusBarTextColorState(ThemeUtils.statusBarTextColorBlack());
            return;
        }

        // A resource_id of -1, which is also the default when the key is absent, selects the file
        // branch using resource_path. need_crop defaults to true. Every wallpaper branch below
        // tests resId against -1 to pick between the path setters and the resource setters.
        final int resId = bundle.getInt("resource_id", -1);
        final String path = bundle.getString("resource_path");
        final boolean needCrop = bundle.getBoolean("need_crop", true);

        // Lock-only request: sets the primary lock target (which 0) and, unlike every other
        // wallpaper action here, leaves the still-home flag alone.
        if ("com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN".equals(action)) {
            if (-1 == resId) {
                setLockWallpaperFromPath(path, needCrop);
            } else {
                setLockWallpaperById(resId);
            }
        } else if ("com.evmerel.theme.ACTION_SET_TO_HOME".equals(action)) {
            if (-1 == resId) {
                setHomeWallpaperFromPath(path, needCrop);
            } else {
                setHomeWallpaperById(resId);
            }
            LiveWallpaperHelper.setFlagSettingStillHome(this, false);
        } else if ("com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN".equals(action)) {
            if (-1 == resId) {
                setHomeWallpaperStream(path, needCrop, action);
                setLockWallpaperFromPath(path, needCrop);
                if (ThemeUtils.isSmallScreenExist()) {
                    setLockWallpaperStream(path, needCrop, 4096);
                }
            } else {
                setHomeWallpaperResource(resId, action);
                setLockWallpaperById(resId);
                if (ThemeUtils.isSmallScreenExist()) {
                    setLockWallpaperResource(resId, 4096);
                }
            }
            LiveWallpaperHelper.setFlagSettingStillHome(this, false);
        } else if ("com.evmerel.theme.ACTION_SET_TO_PRIMARY_LOCK_SCREEN".equals(action)) {
            if (-1 == resId) {
                setLockWallpaperFromPath(path, needCrop);
            } else {
                setLockWallpaperById(resId);
            }
            LiveWallpaperHelper.setFlagSettingStillHome(this, false);
        } else if ("com.evmerel.theme.ACTION_SET_TO_SECONDARY_LOCK_SCREEN".equals(action)) {
            if (-1 == resId) {
                setLockWallpaperStream(path,needCrop, 4096);
            } else {
                setLockWallpaperResource(resId, 4096);
            }
            LiveWallpaperHelper.setFlagSettingStillHome(this, false);
        } else if ("com.evmerel.theme.ACTION_SET_TO_PRIMARY_SECONDARY_LOCK_SCREEN".equals(action)) {
            if (-1 == resId) {
                setLockWallpaperFromPath(path, needCrop);
                setLockWallpaperStream(path,needCrop, 4096);
            } else {
                setLockWallpaperById(resId);
                setLockWallpaperResource(resId, 4096);
            }
            LiveWallpaperHelper.setFlagSettingStillHome(this, false);
        } else if ("com.evmerel.theme.ACTION_SAVE_LIVE_BACKGROUND".equals(action)) {
            String packageName = bundle.getString("live_package");
            if (TextUtils.isEmpty(packageName)) {
                ThemeLog.v(TAG, "error: package name is empty");
                return;
            }

            Bitmap thumb;

            // live_set_type defaults to 0 and feeds two later decisions: whether the status-bar
            // step is forced, and what notifyKeyguardLiveWallpaper is told.
            int setType = bundle.getInt("live_set_type", 0);
            String serviceName = bundle.getString("live_service");
            InputStream is = LiveWallpaperHelper.getAssetsThumbStream(ThemeApp.getInstance(),packageName, "background.jpg");
            // First tries to copy the package asset background.jpg as raw bytes. If that stream is
            // null or the copy fails, a thumbnail is built with getLivewallpaperThumb and saved as
            // JPEG instead. On the raw-copy path thumb stays null, so it is decoded from the saved
            // file further down.
            if (saveLiveWallpaperPre(is)) {
                thumb = null;
                ThemeLog.v(TAG, "Save preview result: " + true + ";  time : " + System.currentTimeMillis());
            } else {
                ThemeItem item = new ThemeItem();
                item.setPackageName(packageName);
                item.setServiceName(serviceName);
                thumb = LiveWallpaperHelper.getLivewallpaperThumb(ThemeApp.getInstance(),
                        item, true);
                boolean saveLivePreview = saveLiveWallpaperPreview(thumb);
                ThemeLog.v(TAG, "Save preview result: " + saveLivePreview + " time : " + System.currentTimeMillis());
            }
            // With setType 0 the status-bar step runs only if the lock screen already uses a live
            // wallpaper; any other setType forces it. Example: setType 1 gives true whatever the
            // lock state is.
            boolean isOnlyHomeScreen = (0 == setType)
                    ? PaperUtils.isLockIsUsingLivewallpaper(getApplicationContext()) : true;

            // The status-bar step is also skipped when ThemeUtils reports the noaod setting
            // service intent as available.
            if (isOnlyHomeScreen && !ThemeUtils.isServiceIntentAvailable(getApplicationContext(), "com.vivo.action.theme.setting.noaod")) {
                // 乾坤动态壁纸应该记录静态壁纸
                if(LiveWallpaperHelper.isInfinityWalpaper(getApplicationContext(), packageName)) {
                    ThemeLog.d(TAG, "Infinity wallpaper should change lock still wallpaper");
                    FileInputStream fis = null;
                    try {
                        // The lock apply flag is set only after the copy returns without throwing.
                        // Any failure is printed, and the input stream is closed in finally.
                        File oldFile = new File(liveWallpaperPath);
                        File newFile = new File(ThemeFileUtils.LOCK_STILL_WALLPAPER_PATH);
                        fis = new FileInputStream(oldFile);
                        ThemeFileUtils.copyToFile(fis, newFile);
                        ThemeLog.d(TAG, "Change Current Lock Still Flag");
                        PaperUtils.setLockApplyFlag(getApplicationContext(), "bbk.livewallpaper");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        VivoIoUtils.closeSilently(fis);
                    }
                }

                // Decode errors and OutOfMemoryError both leave thumb null, which skips the colour
                // step but not the keyguard notification.
                if (thumb == null) {
                    ThemeLog.d(TAG, "1, try to decode thumb bitmap");
                    try {
                        thumb = BitmapFactory.decodeFile(liveWallpaperPath);
                    } catch (Exception e) {
                        ThemeLog.d(TAG, "decode failed, " + e.getLocalizedMessage());
                    } catch (OutOfMemoryError e) {
                        ThemeLog.d(TAG, "failed to decode as memory");
                    }
                }

                if (thumb != null) {
                    // checkWallpaperSize gets the full screen width and the status-bar height. The
                    // white-style test and the saved status-bar colour use the bitmap it returns.
                    thumb = ScreenshotUtils.checkWallpaperSize(thumb, getStatusBarWidth(), getStatusBarHeight());
                    final boolean isWhiteStyle =  ScreenshotUtils.isBitmapWhiteStyle(thumb);
                    LiveWallpaperHelper.saveSatatusBarColor(getApplicationContext(),isWhiteStyle);
                    ThemeLog.v(TAG,"Check "+ isWhiteStyle + " time : " + System.currentTimeMillis());
                }
            }
            // Runs for every live-background request that has a package name, even when the
            // status-bar step was skipped. Example: setType 2 with an infinity package passes
            // true, true; setType 1 passes true, false.
            notifyKeyguardLiveWallpaper(setType != 0, setType == 2
                    && LiveWallpaperHelper.isInfinityWalpaper(getApplicationContext(),
                    packageName));
        }
    }


    /**
     * Passes the home-only action string so that, on N or later, the FLAG_SYSTEM path is taken.
     */
    private void setHomeWallpaperFromPath(String path, boolean needCrop) {
        setHomeWallpaperStream(path, needCrop, "com.evmerel.theme.ACTION_SET_TO_HOME");
    }

    /**
     * needCrop is only logged here; the image always goes through getScaleWallpaperStream.
     * Exceptions are printed and swallowed, so callers get no sign of failure. The stream is
     * closed in finally.
     */
    private void setHomeWallpaperStream(String path, boolean needCrop, String action) {
        ThemeLog.dir(TAG, "setHomeWallpaper -- " + path + "; need crop: "
                + needCrop + " action = " + action);

        if (path == null || path.isEmpty()) {
            ThemeLog.v(TAG, "path is empty");
            return;
        }

        InputStream is = null;

        WallpaperManager wm = WallpaperManager.getInstance(this);
        try {
            is = getScaleWallpaperStream(path);
            if (is == null) {
                ThemeLog.d(TAG, "Failed to get wallpaper stream");
                return;
            }

            // On N or later, for the home-only action, calls setStream(InputStream, Rect, boolean,
            // int) by reflection. It passes a null crop rect, true for backup and the FLAG_SYSTEM
            // value from ReflectionUnit, so only the home screen is targeted. Other actions use
            // the one-argument setStream.
            if (ThemeUtils.isNOrLater() && action.equals("com.evmerel.theme.ACTION_SET_TO_HOME")) {
                ThemeLog.v(TAG, "set Home Wallpaper only isNOrLater");
                Method setStreamMethod = ReflectionUnit.maybeGetMethod(wm.getClass(), "setStream", InputStream.class, Rect.class, boolean.class, int.class);
                ReflectionUnit.invoke(setStreamMethod,wm,is,null,true,ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM"));
            } else {
                wm.setStream(is);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setHomeWallpaperById(final int resId) {
        setHomeWallpaperResource(resId, "com.evmerel.theme.ACTION_SET_TO_HOME");
    }

    /**
     * The WallpaperManager is taken from the context that WallpaperResManager supplies rather than
     * from this service. The method returns early when that context is null.
     */
    private void setHomeWallpaperResource(final int resId, String action) {
        Context context = WallpaperResManager.getInstance()
                .getWallpaperContext(this);

        if (context == null) {
            ThemeLog.v(TAG, "Failed to get wallpaper context to set wallpaper");
            return;
        }
        // When the default theme is in use and resId is the cached default wallpaper id,
        // setting_from_theme is stored as 1 first. A preference failure is only logged and does
        // not stop the wallpaper change.
        if (ThemeUtils.isUseDefTheme() && (resId == WallpaperCache.getDefWallpaperId())) {
            ThemeLog.d(TAG, "setHomeWallpaper, default theme && wallpaper.");
            try {
                PreferenceUtils.putInt(ThemeApp.getInstance(), "setting_from_theme", 1);
            } catch (Exception e) {
                ThemeLog.v(TAG, "setting_from_theme fail: " + e.getMessage());
            }
        }
        WallpaperManager wm = WallpaperManager.getInstance(context);

        try {
            // On N or later for the home-only action, setResource(int, int) is called by
            // reflection with FLAG_SYSTEM. Other actions use setResource(int), and any exception
            // is logged and swallowed.
            if (ThemeUtils.isNOrLater() && action.equals("com.evmerel.theme.ACTION_SET_TO_HOME")) {
                ThemeLog.v(TAG, "setHomeWallpaper isNOrLater");
                Method setResourceMethod = ReflectionUnit.maybeGetMethod(wm.getClass(),"setResource", int.class, int.class);
                ReflectionUnit.invoke(setResourceMethod,wm,resId, ReflectionUnit.getWallpaperFlag("FLAG_SYSTEM"));
            } else {
                wm.setResource(resId);
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "setHomeWallpaper e = " + e);
            e.printStackTrace();
        }
    }

    /**
     * which 0 selects the primary lock-screen setter in setLockWallpaperStream.
     */
    private void setLockWallpaperFromPath(String path, boolean needCrop) {
        setLockWallpaperStream(path, needCrop, 0);
    }

    /**
     * Both needCrop branches scale in the same way. needCrop true also clears try-use info and
     * calls showVivoWallPaperManagerDialog before the stream is handed over. which 0 uses the
     * primary stream setter, and any other value is passed to the secondary setter. Exceptions are
     * caught without logging, and the stream is closed in finally.
     */
    private void setLockWallpaperStream(String path, boolean needCrop, int which) {
        if (path == null || path.isEmpty()) {
            return;
        }
        Object vivoWPMgr = LockScreenHelper.getVivoWallPaperManager(getApplicationContext());
        InputStream is = null;

        try {
            if (needCrop) {
                is = getScaleWallpaperStream(path);
                ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
                LockScreenHelper.showVivoWallPaperManagerDialog(vivoWPMgr);
            } else {
                is = getScaleWallpaperStream(path);
            }
            if (is == null) {
                ThemeLog.d(TAG, "failed to get lockscreen stream");
                return;
            }
            if(which == 0) {
                LockScreenHelper.setVivoWallPaperManagerStream(vivoWPMgr, is);
            } else {
                LockScreenHelper.setVivoWallPaperManagerSecondaryStream(vivoWPMgr, is, which);
            }
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * which 0 selects the primary lock-screen setter in setLockWallpaperResource.
     */
    private void setLockWallpaperById(final int resId) {
        setLockWallpaperResource(resId, 0);
    }
    /**
     * Negative ids are rejected, which also covers the -1 default from the bundle. The raw
     * resource is opened through WallpaperResManager. Try-use info is cleared and the dialog is
     * shown each time a stream is obtained, before it is handed to the primary or secondary
     * setter.
     */
    private void setLockWallpaperResource(final int resId, int which) {
        if (resId < 0) {
            ThemeLog.v(TAG, "set lock wallpaper resid error < 0");
            return;
        }
        Object vivoWPMgr = LockScreenHelper.getVivoWallPaperManager(getApplicationContext());
        if (vivoWPMgr == null) {
            ThemeLog.v(TAG, "set lock wallpaper fail to get vivo wallpaper manager");
            return;
        }
        InputStream is = WallpaperResManager.getInstance()
                .openRawOfWallpaperRes(getApplicationContext(), resId);

        if (is == null) {
            ThemeLog.v(TAG, "set lock wallpaper fail to get image input stream");
            return;
        }

        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        LockScreenHelper.showVivoWallPaperManagerDialog(vivoWPMgr);
        if(which == 0){
            LockScreenHelper.setVivoWallPaperManagerStream(vivoWPMgr, is);
        }else {
            LockScreenHelper.setVivoWallPaperManagerSecondaryStream(vivoWPMgr, is, which);
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to liveWallpaperPath. A missing parent directory is
     * created and passed to chmodFile, and the file is made readable and writable for all users.
     * sync flushes the bytes to storage before true is returned. A null bitmap or an IO error
     * gives false.
     */
    private static boolean saveLiveWallpaperPreview(Bitmap bmp) {
        ParcelFileDescriptor fd = null;
        ParcelFileDescriptor.AutoCloseOutputStream fout = null;
        boolean result = false;

        if (bmp == null) {
            ThemeLog.v(TAG, "Error saveLiveWallpaperPre : bmp is null");
            return false;
        }
        ThemeLog.d(TAG, "saveLiveWallpaperPre, by bitmap");
        try {
            File livePaper = new File(liveWallpaperPath);
            if (!livePaper.getParentFile().exists()) {
                livePaper.getParentFile().mkdirs();
                ApplyThemeUtils.chmodFile(livePaper.getParentFile());
            }
            ThemeLog.d(TAG, "saveLiveWallpaperPre, lockFile:" + livePaper);
            fd = ParcelFileDescriptor.open(livePaper, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE);
            if (fd != null) {
                livePaper.setReadable(true, false);
                livePaper.setWritable(true, false);
                fout = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                fout.getFD().sync();
                result = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(fout);
            VivoIoUtils.closeSilently(fd);
        }
        return result;
    }

    /**
     * Sends state 1 when the set type changed or the lock screen already uses a live wallpaper;
     * otherwise it sends 0, 0. Example: change false with a still lock screen gives (0, 0) even if
     * the second argument was true.
     */
    private void notifyKeyguardLiveWallpaper(boolean change, boolean isShowDynamicWallpaperInKeyGuardChange) {
        if (change) {
            LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(this, 1, isShowDynamicWallpaperInKeyGuardChange ? 1 : 0);
        }else if (PaperUtils.isLockIsUsingLivewallpaper(getApplicationContext())) {
            LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(this, 1, isShowDynamicWallpaperInKeyGuardChange ? 1 : 0);
        } else {
            LiveWallpaperHelper.notifyKeyguardLiveWallpaperChanged(this, 0, 0);
        }
    }

    /**
     * Returns the full screen width from Display, used as the width for the status-bar check.
     */
    public int getStatusBarWidth() {
        return Display.screenWidth();
    }

    /**
     * Looks up the platform dimen status_bar_height. When the identifier is not found (0), it
     * returns 1 rather than 0.
     */
    public int getStatusBarHeight() {
        int result = 1;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Copies the raw stream into liveWallpaperPath, with the same directory and permission steps
     * as saveLiveWallpaperPreview. After the null check the input stream is closed in every case,
     * so callers must not reuse it. Returns true only after the copy and sync succeed.
     */
    public static boolean saveLiveWallpaperPre(InputStream is) {
        FileOutputStream fout = null;
        ParcelFileDescriptor fd = null;
        boolean result = false;

        if (is == null) {
            return false;
        }
        ThemeLog.d(TAG, "saveLiveWallpaperPre, by stream");

        try {
            File livePaper = new File(liveWallpaperPath);
            if (!livePaper.getParentFile().exists()) {
                livePaper.getParentFile().mkdirs();
                ApplyThemeUtils.chmodFile(livePaper.getParentFile());
            }
            ThemeLog.d(TAG, "saveLiveWallpaperPre, lockFile:" + livePaper);

            fd = ParcelFileDescriptor.open(livePaper, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE);
            if (fd != null) {
                livePaper.setReadable(true, false);
                livePaper.setWritable(true, false);
                fout = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
                copyStream(is, fout);
                fout.getFD().sync();
                result = true;
                ThemeLog.d(TAG, "saveLiveWallpaperPre, by stream, complete");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(fout);
            VivoIoUtils.closeSilently(fd);
        }

        return result;
    }

    /**
     * Loops until read returns a count that is not positive, which is -1 at end of stream. Closing
     * both streams is left to the caller.
     */
    private static void copyStream(InputStream is, FileOutputStream os) throws IOException {
        final int BUF_SIZE = 0x8000;  // 32k
        byte[] buffer = new byte[BUF_SIZE];

        int read;
        while ((read = is.read(buffer)) > 0) {
            os.write(buffer, 0, read);
        }
    }

    /**
     * A bounds-only decode reads the file's size first. If width and height equal
     * Display.screenWidth and realScreenHeight, the file itself is returned as a stream. Otherwise
     * the image is decoded, scaled, centre-cropped when large enough, and re-encoded in memory.
     * The result is null when decoding fails or memory runs out.
     */
    public static InputStream getScaleWallpaperStream(String imagePath) {
        InputStream is = null;
        Bitmap bitmap = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, opt);

        final int screenWidth = Display.screenWidth();
        final int screenHeight = Display.realScreenHeight();
        ThemeLog.dir(TAG, "getScaleWallpaperStream: " + imagePath
                + ", width: " + opt.outWidth
                + "; height: " + opt.outHeight
                + "; screen size : " + screenWidth + "/" + screenHeight);
        if (opt.outHeight == screenHeight && opt.outWidth == screenWidth) {
            try {
                is = new FileInputStream(imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return is;
        } else {
            ThemeLog.d(TAG, "getScaleWallpaperStream--scale down wallpaper");
        }

        int startX;
        int startY;

        try {
            bitmap = BitmapFactory.decodeFile(imagePath);

            if (bitmap != null) {
                final int oriWidth = bitmap.getWidth();
                final int oriHeight = bitmap.getHeight();

                // The scale depends on height alone. Example: a 1440x2560 image on a 1080x2400
                // screen gives 2400/2560 = 0.9375 and a 1350x2400 bitmap, later cropped at startX
                // (1350-1080)/2 = 135, startY 0.
                final float scaleRate = 1.0f * screenHeight / oriHeight;

                final Matrix m = new Matrix();
                m.setScale(scaleRate, scaleRate);

                ThemeLog.v(TAG, "getScaleWallpaperStream--Befor scaling, old bitmap width: "
                        + bitmap.getWidth() + " , height: " + bitmap.getHeight()
                        + "; scale rate: " + scaleRate);
                Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        oriWidth, oriHeight, m, true);

                // createBitmap can hand back the same bitmap when nothing changes, so the source
                // is recycled only when a new bitmap was made.
                if (scaleBitmap != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaleBitmap;

                ThemeLog.v(TAG,
                        "getScaleWallpaperStream--After scaling, new bitmap width: "
                                + bitmap.getWidth() + " , height: " + bitmap.getHeight());
            }
        } catch (OutOfMemoryError e) {
            ThemeLog.d(TAG, "getScaleWallpaperStream--failed to scale bitmap ");
            bitmap = null;
        }

        if (bitmap != null) {
            final int newWidth = bitmap.getWidth();
            final int newHeight = bitmap.getHeight();

            // A crop happens only when both sides cover the screen. Example: 600x1600 on a
            // 1080x2400 screen scales by 1.5 to 900x2400; 900 is less than 1080, so the narrower
            // bitmap is encoded uncropped.
            if (newWidth >= screenWidth && newHeight >= screenHeight) {
                startX = (newWidth - screenWidth) / 2;
                startY = (newHeight - screenHeight) / 2;
                try {
                    ThemeLog.d(TAG, "try to create sub bitmap at (" + startX + ", " + startY
                            + ")");
                    Bitmap rectBitmap = Bitmap.createBitmap(bitmap, startX, startY,
                            screenWidth, screenHeight);

                    if (rectBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = rectBitmap;
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                    ThemeLog.d(TAG, "failed to create sub bitmap at (" + startX + ", "
                            + startY + ")");
                }
            }

            if (bitmap != null) {
                try {
                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                    // Quality 100 JPEG. The whole encoded image is held in a byte array, and the
                    // returned stream reads from it.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOut);

                    byte[] data = byteOut.toByteArray();
                    is = new ByteArrayInputStream(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return is;
    }

    /**
     * Scheduling runs on a background thread in BundleStarterTask, so this method returns before
     * the job is queued.
     */
    public static void startWallpaperSettingJobService(Context context, PersistableBundle bundle) {
        CommonUtils2.runInThread(new BundleStarterTask(bundle));
    }

    /** Runs handleBundle off the main thread, then finishes the job without rescheduling. */
    static final class BundleHandlerTask implements Runnable {
        private final WallpaperSettingService service;
        private final PersistableBundle bundle;
        private final JobParameters params;

        BundleHandlerTask(WallpaperSettingService service, PersistableBundle bundle, JobParameters params) {
            this.service = service;
            this.bundle = bundle;
            this.params = params;
        }

        @Override
        public void run() {
            try {
                // finally makes sure jobFinished runs even when handleBundle throws, so the job
                // does not stay active.
                service.handleBundle(bundle);
            } finally {
                service.jobFinished(params, false);
            }
        }
    }

    /** Schedules this service at once with the bundle as the job's extras. */
    static final class BundleStarterTask implements Runnable {
        /**
         * Every request uses this one id. Under JobScheduler, a second schedule call with the same
         * id replaces a pending job that has not yet run, together with its bundle.
         */
        private static final int JOB_ID = 921;
        private final PersistableBundle bundle;

        BundleStarterTask(PersistableBundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public void run() {
            // Uses the application instance rather than a caller context, so scheduling does not
            // depend on any activity.
            Context context = ThemeApp.getInstance();
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler == null) {
                ThemeLog.v(TAG, "startWallpaperSettingJobService no job scheduler");
                return;
            }
            // setOverrideDeadline(0) lets the job run as soon as possible, with no other
            // constraints.
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, WallpaperSettingService.class))
                    .setOverrideDeadline(0).setExtras(bundle).build();
            scheduler.schedule(job);
        }
    }
}
