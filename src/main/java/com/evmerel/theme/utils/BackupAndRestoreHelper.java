/*
 * Saves the desktop and lock wallpaper state before a wallpaper trial and puts it back when the
 * trial ends. The state lives in image files under the theme data paths, the "tryuse"
 * SharedPreferences and a JSON map of in-use wallpaper info kept under the try_use group. The
 * backup methods render, rename or copy the current wallpapers into backup files and keep scaled
 * trial copies; isTrialSystemDeskop and isTrialSystemLockscreen later compare the system wallpaper
 * with those copies to tell whether the trial is still showing. restoreDesktop resets the static
 * desktopRestoredBind and lockBindWallpaper flags and sets them while it works, and
 * restoreLockscreen reads both, so its shortcut only fires when restoreDesktop ran earlier in the
 * same process. Both restores delete their backup files at the end.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.CountDownResultCallback;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.format.TextHelper;
import app.log.LogUtils;
import app.prefs.ProviderPrefs;
import app.service.RouteNavigator;
import app.wallpaper3.WallpaperBackAndRestoreHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.LockScreenHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and being abstract the class cannot be instantiated directly; callers go
 * through the static methods and the shared static fields.
 */
public abstract class BackupAndRestoreHelper {
    private static final String TAG = "BackupAndRestoreHelper";
    /**
     * Pre-trial desktop still image written by backupDesktopBeforeTryuse and reapplied by
     * restoreDesktopWallpaperFromTryUse; removeBackupDesktop deletes it together with the trial
     * and landscape copies.
     */
    public static final String backupDesktopWallpaperPath;
    /**
     * Landscape counterpart of the desktop backup, copied only when a landscape wallpaper file
     * exists and applied before the main backup on restore.
     */
    public static final String backupDesktopLandWallpaperPath;
    /**
     * Scaled copy of the wallpaper being tried on the desktop, written by backupTrialWallpaper
     * with isDesktop true; isTrialSystemDeskop compares the current desktop bitmap with it, and
     * restoreDesktop compares it with the deformer image.
     */
    public static final String trialDesktopWallpaperPath;
    public static final String backupDesktopSecondWallpaperPath;
    public static final String backupLockSecondWallpaperPath;
    public static final String trialDesktopSecondWallpaperPath;
    /**
     * Read by restoreDesktop: when a deformer live service is active and this file exists, its
     * pixels decide between rebuilding the saved desktop and applying this file as the static
     * desktop.
     */
    public static final String trialDeformerWallpaperPath;
    /**
     * Targets of backupOfficialFilesBeforeTryUse, which renames description.xml and the theme
     * content directory to these two paths; removeOfficialFilesBeforeTryUseEnd clears them again.
     */
    public static final String officialDescBackupPath;
    public static final String officialBackupPath;
    /**
     * Written by backupWallpaper and backupLockWallpaper under DATA_THEME_PATH, kept apart from
     * the trial-time backups under DATA_ROOT_PATH.
     */
    public static final String systemWallpaperBackupPath;
    public static final String systemLockWallpaperBackupPath;
    /**
     * Mutable: starts empty and is set to the current lock wallpaper path by backupWallpaper and
     * backupLockWallpaper; nothing here reads it back.
     */
    public static String usingStillLockscreen;

    /**
     * The system lock wallpaper file itself; restoreLockscreen renames, copies or deletes it, and
     * the non-iSVOS20System branch of isTrialSystemLockscreen compares its modification time with
     * the trial copy.
     */
    public static final String systemLockPaperPath;
    /**
     * Pre-trial lock image written by backupLockBeforeTryuse from one of several sources, copied
     * per desktop type, and moved or copied back by restoreLockscreen.
     */
    public static final String backupLockscreenPath;
    public static final String backupLockscreenLandPath;
    /**
     * Scaled copy of the wallpaper being tried on the lockscreen, written by backupTrialWallpaper
     * with isDesktop false and used as the reference in isTrialSystemLockscreen.
     */
    public static final String trialLockscreenPath;
    public static final String trialLockscreenSecondPath;
    /**
     * Reset to false at the start of restoreDesktop and set true on its deformer branch and its
     * trial-still branch; restoreLockscreen returns true early when this and lockBindWallpaper are
     * both true.
     */
    public static boolean desktopRestoredBind;
    /**
     * Set by stopTrialLiveWallpaper after setLockLiveWallpaperIfNeed ran, to whether the restored
     * info is a bind or third live wallpaper; reset to false by restoreDesktop.
     */
    public static boolean lockBindWallpaper;

    public static boolean tryUseFlag;
    /**
     * Service class names treated as the deformer; restoreDesktop checks both the active service
     * name and the saved component's class name against it, and restoreLockscreen checks the
     * in-use lock service name.
     */
    public static final String[] deformerServiceNames;

    /**
     * Theme package default wallpaper files; isDefaultWallpaperPath treats each of these four
     * paths and the "defalut_wallpaper" marker as a default, and restoreDesktopWallpaperFromTryUse
     * skips its source checks for the two desktop ones.
     */
    public static final String defaultLockWallpaperPngPath;
    public static final String defaultLockWallpaperJpgPath;
    public static final String defaultWallpaperPngPath;
    public static final String defaultWallpaperJpgPath;

    static {
        int screenTypeDesktop = ThemeConstants.HOT_ITEM_ACTION_H5;
        backupDesktopWallpaperPath = ThemeConstants.DATA_ROOT_PATH + "bak_system_wallpaper";
        backupDesktopLandWallpaperPath = ThemeConstants.DATA_ROOT_PATH + "bak_system_wallpaper_land";
        trialDesktopWallpaperPath = ThemeConstants.DATA_ROOT_PATH + "bak_trial_wallpaper";
        backupDesktopSecondWallpaperPath = ThemeConstants.DATA_ROOT_PATH + "bak_system_wallpaper_secondly";
        backupLockSecondWallpaperPath = ThemeConstants.DATA_ROOT_PATH + "bak_system_lock_wallpaper_secondly";
        trialDesktopSecondWallpaperPath = ThemeConstants.DATA_ROOT_PATH + "bak_trial_wallpaper_second";
        trialDeformerWallpaperPath = ThemeConstants.WALLPAPER_BG_DIR + "bak_trial_deformer_wallpaper.png";
        officialDescBackupPath = ThemeConstants.DATA_ROOT_PATH + "bak_trial_official_desc";
        officialBackupPath = ThemeConstants.DATA_ROOT_PATH + "bak_trial_official";
        systemWallpaperBackupPath = ThemeConstants.DATA_THEME_PATH + "bak_system_wallpaper";
        systemLockWallpaperBackupPath = ThemeConstants.DATA_THEME_PATH + "bak_system_lock_wallpaper";
        usingStillLockscreen = "";
        systemLockPaperPath = ThemeConstants.DATA_UNLOCK_ROOT_PATH;
        backupLockscreenPath = ThemeConstants.DATA_ROOT_PATH + "bak_system_lockscreen";
        backupLockscreenLandPath = ThemeConstants.DATA_ROOT_PATH + "bak_system_lockscreen_land";
        trialLockscreenPath = ThemeConstants.DATA_ROOT_PATH + "bak_trial_lockscreen";
        trialLockscreenSecondPath = ThemeConstants.DATA_ROOT_PATH + "bak_trial_lockscreen_second";
        desktopRestoredBind = false;
        lockBindWallpaper = false;
        tryUseFlag = false;
        deformerServiceNames = new String[]{"com.vivo.deformer.OriginalPaperService"};

        defaultLockWallpaperPngPath = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.png";
        defaultLockWallpaperJpgPath = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.jpg";
        defaultWallpaperPngPath = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png";
        defaultWallpaperJpgPath = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg";
    }

    /**
     * Shorthand for the full clean-up, the same as passing false.
     */
    public static void removeOfficialFilesBeforeTryUseEnd() {
        removeOfficialFilesBeforeTryUseEnd(false);
    }

    /**
     * With valuesOnly true only the files in the wallpaper subdirectory and unlockStyle.json
     * inside officialBackupPath go, and the description backup stays; with false every file in
     * officialBackupPath and the description backup are removed.
     */
    public static void removeOfficialFilesBeforeTryUseEnd(boolean valuesOnly) {
        File del = new File(officialBackupPath);
        if (valuesOnly) {
            ThemeFileUtils.deleteFilesInDir(new File(officialBackupPath + File.separator + "wallpaper"));
            ThemeFileUtils.rmFile(officialBackupPath + File.separator + "unlockStyle.json");
        } else {
            ThemeFileUtils.deleteFilesInDir(del);
            ThemeFileUtils.rmFile(officialDescBackupPath);
        }
    }

    /**
     * Checks ThemeConstants.LAST_OFFICIAL_DATA, not officialBackupPath, so an existing official
     * backup directory alone does not make this return true.
     */
    public static boolean hasOfficialFilesBeforeTryUseEnd() {
        File file = new File(ThemeConstants.LAST_OFFICIAL_DATA);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Saves both current system wallpapers under DATA_THEME_PATH: the desktop bitmap from a
     * reflected WallpaperManager.getBitmap call and the lock bitmap from LockScreenHelper, each as
     * a JPEG through saveBitmap and then chmodded. A null bitmap from either source leaves any
     * older file at that path in place, because saveBitmap returns before deleting.
     */
    public static void backupWallpaper(Context context) {
        File dir = new File(ThemeConstants.DATA_THEME_PATH);
        if (!dir.exists()) {
            // The directory is created first because the FileOutputStream opened in saveBitmap
            // does not create missing parent directories.
            ThemeFileUtils.mkThemeDirs(dir);
        }
        // getBitmap is reached through ReflectionUnit rather than called directly; when the call
        // yields null, saveBitmap writes nothing.
        Bitmap bitmap = (Bitmap) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(WallpaperManager.class, "getBitmap"), WallpaperManager.getInstance(context));
        File file = new File(systemWallpaperBackupPath);
        saveBitmap(bitmap, file);
        ThemeUtils.chmod(file);
        bitmap = LockScreenHelper.getLockScreen(LockScreenHelper.getWallpaperManagerInstance(context));
        File unlockFile = new File(systemLockWallpaperBackupPath);
        saveBitmap(bitmap, unlockFile);
        // Keeps the lock path only in the static field for this process; no preference is written
        // here.
        usingStillLockscreen = WallpaperHelper.getLockWallpaperPath(context);
        ThemeUtils.chmod(unlockFile);
    }

    /**
     * Records the pre-trial desktop: the live component (empty for a still desktop) and in-use
     * info through backupLiveInfo and DesktopSwitchBackupAndRestoreUtil, then a still image at
     * backupDesktopWallpaperPath when the desktop is static or the saved desktop entry is a bind
     * or third live wallpaper. For any other live wallpaper no image is written, and
     * restoreDesktop relies on the saved component instead.
     */
    public static void backupDesktopBeforeTryuse(Context context) {
        File rootDir = new File(ThemeConstants.DATA_ROOT_PATH);
        if (!rootDir.exists()) {
            ThemeFileUtils.mkThemeDirs(rootDir);
        }
        ThemeLog.d(TAG, "backupDesktopBeforeTryuse");
        // When the desktop already equals the trial copy a trial is still showing; backing up now
        // would store the trial image as the pre-trial wallpaper, so the method returns before
        // touching any backup.
        if (isTrialSystemDeskop(context)) {
            ThemeLog.d(TAG, "system desktop is trial, no need to backup again");
            return;
        }
        File file;
        Bitmap bitmap;
        int screenType = GlobalSettingsUtils.getCurrentDesktopType(context);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        String liveComponent = "";
        if (info != null) {
            // flattenToShortString gives the package/class form that restoreDesktop later turns
            // back into a ComponentName with unflattenFromString.
            liveComponent = info.getComponent().flattenToShortString();
        }
        // backupLiveInfo puts the desktop info under key 101 of the try_use wallpaper JSON, the
        // same group and key that isBindOrThirdLiveInUse(101) reads just below, so this call has
        // to come first.
        backupLiveInfo(context, liveComponent);
        DesktopSwitchBackupAndRestoreUtil.backupLiveInfo(context, liveComponent, screenType);
        // A bind or third live desktop has no user bitmap to keep, so the system built-in
        // wallpaper rendered at screen width and height is saved as the fallback still image.
        if (isBindOrThirdLiveInUse(101)) {
            bitmap = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.screenHeight(ThemeApp.getInstance()));
            file = new File(backupDesktopWallpaperPath);
            saveBitmap(bitmap, file);
        } else if (info == null) {
            ThemeLog.d(TAG, "system desktop is user setting, backup it");
            bitmap = (Bitmap) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(WallpaperManager.class, "getBitmap"), wallpaperManager);
            file = new File(backupDesktopWallpaperPath);
            saveBitmap(bitmap, file);
            String path = LockScreenPreviewUtils.getLandScapeWallpaperPath(false);
            if (ThemeFileUtils.isFileExists(path)) {
                ThemeUtils.copyFile(path, backupDesktopLandWallpaperPath);
            }
            saveBitmap(bitmap, file);

            saveBitmap(bitmap, new File(DesktopSwitchBackupAndRestoreUtil.BACKUP_WALLPAPER_DESKTOP_PREFIX + screenType));
        }
    }

    /**
     * Acts only when applyScene is 9 and the info is a live wallpaper; it reads the matching info
     * JSON from the DATA_CURRENT_EDITER_THEME_PATH content folder and, when that stored info
     * isSameAs currInfo, copies its four thumbnail paths into currInfo.extraPath. Every other
     * input returns with currInfo unchanged.
     */
    public static void adjustLiveWallpaperExtraPath(int screenType, ThemeWallpaperInfoInUse currInfo) {
        if (currInfo.applyScene != 9 || !currInfo.isLiveWallpaper()) {
            return;
        }
        String lastInfoPath = "";
        // File choice: screenType 1001 picks the plain names and any other type the _second names;
        // applyType 1 picks the desktop file and any other applyType the unlock file. For example
        // screenType 1001 with applyType 2 reads content/unlock_wallpaper_info.json.
        if (screenType == 1001) {
            if (currInfo.applyType == 1) {
                lastInfoPath = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH + "content/desktop_wallpaper_info.json";
            } else {
                lastInfoPath = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH + "content/unlock_wallpaper_info.json";

            }
        } else {
            if (currInfo.applyType == 1) {
                lastInfoPath = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH + "content/desktop_wallpaper_info_second.json";
            } else {
                lastInfoPath = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH + "content/unlock_wallpaper_info_second.json";
            }
        }
        // An empty result from readFile skips the comparison, leaving the paths currInfo already
        // had.
        String infoStr = ThemeFileUtils.readFile(lastInfoPath);
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                // Parsing into a JSONObject first means text that is not a JSON object throws
                // JSONException and is only logged, before Gson is asked to build the bean.
                JSONObject json = new JSONObject(infoStr);
                ThemeWallpaperInfo lastType = GsonUtil.json2Bean(json.toString(), ThemeWallpaperInfoInUse.class);
                // Only the four thumbnail paths are taken over; the other extraPath fields and the
                // rest of currInfo keep their values.
                if (currInfo.isSameAs(lastType)) {
                    ThemeLog.e(TAG, "adjustEditerLiveWallpaperExtraPath use json extraPath");
                    currInfo.extraPath.defaultThumbPath = lastType.extraPath.defaultThumbPath;
                    currInfo.extraPath.defaultLockThumbPath = lastType.extraPath.defaultLockThumbPath;
                    currInfo.extraPath.secondaryThumbPath = lastType.extraPath.secondaryThumbPath;
                    currInfo.extraPath.secondaryLockThumbPath = lastType.extraPath.secondaryLockThumbPath;
                }
            } catch (JSONException e) {
                androidx.profileinstaller.c_2.z(e, new StringBuilder("adjustEditerLiveWallpaperExtraPath exception:"), TAG);
            }
        }
    }

    /**
     * Puts the given component string and the current desktop still path into the tryuse
     * preferences, then, when WallpaperOperateService is routed and reports desktop info for key
     * 101, saves that info as inuse_oneshot_info and merges it into the try_use wallpaper JSON.
     * restoreDesktop calls it with an empty component once a restore is over.
     */
    public static void backupLiveInfo(Context context, String componentName) {
        ThemeLog.d(TAG, "backupLiveInfo, live component: " + componentName);
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tryuse_livewallpaper_component", componentName);
        editor.putString("tryuse_using_still_desktop", WallpaperHelper.getDesktopWallpaperPath(context));

        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService != null) {

            // inuse_oneshot_info is what stopTrialLiveWallpaper later reads to rebuild the live
            // wallpaper it puts back.
            String wallPaperInfoString = wallpaperOperateService.getWallpaperInfoInUse(101);
            if (!TextUtils.isEmpty(wallPaperInfoString)) {

                editor.putString("inuse_oneshot_info", wallPaperInfoString);
                editor.apply();


                // Merges rather than replaces: entries already stored, such as 102 from
                // backupLockBeforeTryuse, stay, and only 101 (plus 105 on a pad) is overwritten.
                // For example a stored {"102":A} with desktop info D becomes {"102":A,"101":D}. A
                // parse error is swallowed, so the stored string is left as it was.
                String infoStr = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
                try {
                    JSONObject json = null;
                    if (!TextUtils.isEmpty(infoStr)) {
                        json = new JSONObject(infoStr);
                    } else {
                        json = new JSONObject();
                    }
                    json.put(String.valueOf(101), wallPaperInfoString);

                    // Pads also record the info the service returns for key 105, but only when it
                    // is not empty.
                    if (CommonUtils2.getInstance().isPad()) {
                        wallPaperInfoString = wallpaperOperateService.getWallpaperInfoInUse(105);
                        if (!TextUtils.isEmpty(wallPaperInfoString)) {
                            json.put(String.valueOf(105), wallPaperInfoString);
                        }
                    }
                    MmkvUtils.putStringValue("try_use", "tryuse_theme_wallpaper_info", json.toString());
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Rebuilds a ThemeItem from the back_up_livewallpaper_info values that restoreLiveWallpaper
     * writes under the same group and key names. Package, service, resId and category are set for
     * every item, category 13 adds the inner id and behavior type, and category 2 adds the inner
     * id, resource type, core path and one-shot extra.
     */
    public static ThemeItem backupLiveWallpaper() {
        ThemeItem themeItem = new ThemeItem();
        String pkgName = ProviderPrefs.getString(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_livewallpaper_pkg_name");
        String serviceName = ProviderPrefs.getString(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_livewallpaper_service_name");
        String wpResId = ProviderPrefs.getString(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_livewallpaper_resid");
        int category = ProviderPrefs.getInt(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_behaviorwallpaper_category");
        if (category == 13) {
            ProviderPrefs.getString(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_behaviorwallpaper_category");
            int innerid = ProviderPrefs.getInt(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_behaviorwallpaper_innerid");
            int behaviortype = ProviderPrefs.getInt(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_behaviorwallpaper_behaviortype");
            themeItem.setInnerId(innerid);
            themeItem.setBehaviortype(behaviortype);
        }
        themeItem.setPackageName(pkgName);
        themeItem.setServiceName(serviceName);
        themeItem.setResId(wpResId);
        themeItem.setCategory(category);
        // For category 2 the online live wallpaper package and the deformer package get neither an
        // inner flag nor a package type; the box package takes its inner flag from storage with
        // type apk_res, and any other package is treated as an inner apk.
        if (category == 2) {
            themeItem.setInnerId(ProviderPrefs.getInt(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_livewallpaper_innerid"));
            if (!TextUtils.equals(themeItem.getPackageName(), "com.evmerel.theme.online.livewallpaper")
                    && !TextUtils.equals(themeItem.getPackageName(), "com.vivo.deformer")) {
                if (TextUtils.equals(themeItem.getPackageName(), "com.vivo.livewallpaper.box")) {
                    themeItem.setLWPackageType("apk_res");
                    themeItem.setIsInnerRes(ProviderPrefs.getBoolean(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_livewallpaper_inner"));
                } else {
                    themeItem.setIsInnerRes(true);
                    themeItem.setLWPackageType("apk");
                }
            }
            ThemeLog.d(TAG, "back_up_livewallpaper_inner:" + themeItem.getIsInnerRes()
                    + ",packageName:" + themeItem.getPackageName());
            // The core path is computed after the package type and inner flag are set, since it is
            // derived from the item as it stands.
            themeItem.setPath(ThemePathUtils.getInternalLiveWallpaperCorePath(themeItem));
            String extra = ProviderPrefs.getString(ThemeApp.getInstance(), "back_up_livewallpaper_info", "back_up_livewallpaper_aod_extra");
            // The one-shot extra is inflated only when a non-empty string was stored, so items
            // saved without one keep their defaults.
            if (!TextUtils.isEmpty(extra)) {
                themeItem.inflateOneShotExtra(extra);
            }
        }
        return themeItem;
    }

    /**
     * Saves the pre-trial lock wallpaper: in-use lock info into the try_use JSON, an image at
     * backupLockscreenPath chosen by wallpaper kind and system, a landscape copy, a
     * per-desktop-type copy, and the current lock path in the tryuse preferences and in an MMKV
     * group named after the desktop type.
     */
    public static void backupLockBeforeTryuse(Context context) {
        ThemeLog.d(TAG, "backupLockBeforeTryuse");
        // Returns while the lock still shows the trial image, so a second trial cannot overwrite
        // the first pre-trial backup with trial content.
        if (isTrialSystemLockscreen()) {
            ThemeLog.d(TAG, "system lock is trial, no need to backup again");
            return;
        }

        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService != null) {

            // Recorded before the image branch below because isBindOrThirdLiveInUse(102) reads
            // this key; key 106 is added on pads. A missing service or empty info leaves the
            // stored JSON as it was.
            String wallPaperInfoString = wallpaperOperateService.getWallpaperInfoInUse(102);
            if (!TextUtils.isEmpty(wallPaperInfoString)) {


                String infoStr = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
                try {
                    JSONObject json = null;
                    if (!TextUtils.isEmpty(infoStr)) {
                        json = new JSONObject(infoStr);
                    } else {
                        json = new JSONObject();
                    }
                    json.put(String.valueOf(102), wallPaperInfoString);

                    if (CommonUtils2.getInstance().isPad()) {
                        wallPaperInfoString = wallpaperOperateService.getWallpaperInfoInUse(106);
                        if (!TextUtils.isEmpty(wallPaperInfoString)) {
                            json.put(String.valueOf(106), wallPaperInfoString);
                        }
                    }
                    MmkvUtils.putStringValue("try_use", "tryuse_theme_wallpaper_info", json.toString());
                } catch (Exception e) {

                }

            }
        }

        ThemeLog.d(TAG, "system lock is user setting, backup it");
        int screenType = GlobalSettingsUtils.getCurrentDesktopType(context);
        File file;
        Bitmap bitmap;
        file = new File(backupLockscreenPath);
        // Image source order: with keyguard-only live support, a bind or third lock entry gets the
        // built-in lockscreen; without that support the desktop entry 101 decides the same
        // fallback; when iSVOS20System is true the lock file from WallpaperManager is written,
        // using the built-in image only if that fails; otherwise the system lock file is renamed
        // into the backup, or the built-in image is used when it is absent.
        if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper() && isBindOrThirdLiveInUse(102)) {
            bitmap = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.screenHeight(ThemeApp.getInstance()));
            saveBitmap(bitmap, file);
        } else if (!ThemeUtils.isKeyguardSupportAloneLiveWallpaper() && isBindOrThirdLiveInUse(101)) {
            bitmap = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.screenHeight(ThemeApp.getInstance()));
            saveBitmap(bitmap, file);
        } else if (OsVersionUtils.iSVOS20System()) {
            if (!writeVOSLockScreenToFile(file, context)) {
                bitmap = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.screenHeight(ThemeApp.getInstance()));
                saveBitmap(bitmap, file);
            }
        } else {
            File systemLockscreen = new File(systemLockPaperPath);
            if (systemLockscreen.exists()) {
                // moveFile renames, so after a successful rename the system lock file no longer
                // exists at systemLockPaperPath; restoreLockscreen later moves or copies the
                // backup back.
                moveFile(systemLockscreen, file);
            } else {
                bitmap = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.screenHeight(ThemeApp.getInstance()));
                saveBitmap(bitmap, file);
            }
        }
        // Passing true asks for the lockscreen landscape path; the copy is made only when that
        // file exists, and restoreLockscreen applies it before the main image.
        String path = LockScreenPreviewUtils.getLandScapeWallpaperPath(true);
        if (ThemeFileUtils.isFileExists(path)) {
            ThemeUtils.copyFile(path, backupLockscreenLandPath);
        }

        // Copies the backup just written into a name ending in the current desktop type, so each
        // desktop type has its own lock backup file.
        ThemeUtils.fileChannelCopy(file, new File(DesktopSwitchBackupAndRestoreUtil.BACKUP_LOCKSCREEN_DESKTOP_PREFIX + screenType));


        String currentUsing = WallpaperHelper.getLockWallpaperPath(context);
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
        ThemeLog.d(TAG, "backupLiveInfo, using lock: " + currentUsing);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // tryuse_using_still_lockscreen is what restoreLockscreen later runs through
        // resolveLockscreenPath to pick how the lock comes back.
        editor.putString("tryuse_using_still_lockscreen", currentUsing);
        editor.apply();
        MmkvUtils.putStringValue("desktop_type_" + screenType, "using_still_lockscreen", currentUsing);
    }

    /**
     * Saved with commit rather than apply, so the flag is on disk before this returns;
     * restoreDesktop, stopTrialLiveWallpaper and restoreLockscreen read it back as whether a live
     * wallpaper was in use before the trial.
     */
    public static void backupLockIsUsingLiveBeforeTryuse(Context context) {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        boolean usingLive = WallpaperHelper.isUsingLiveWallpaper(context);
        editor.putBoolean("tryuse_lockscreen_livewallpaper", usingLive);
        editor.commit();
        MiscHelpers.logFlag("backupLockIsUsingLiveBeforeTryuse: ", usingLive, TAG);
    }

    /**
     * Moves, not copies, the current theme content directory and description.xml aside; both are
     * renames whose results are ignored, and a missing source is just skipped by moveFile.
     */
    public static void backupOfficialFilesBeforeTryUse() {
        File bak = new File(officialBackupPath);
        File orig = new File(ThemeConstants.DATA_THEME_PATH + "content" + File.separator);
        moveFile(orig, bak);

        File bakDesc = new File(officialDescBackupPath);
        orig = new File(ThemeConstants.DATA_THEME_PATH + "description.xml");
        moveFile(orig, bakDesc);
    }

    /**
     * The lock half of backupWallpaper, with the same directory creation, JPEG save, static path
     * record and chmod.
     */
    public static void backupLockWallpaper(Context context) {
        File dir = new File(ThemeConstants.DATA_THEME_PATH);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }
        Bitmap bitmap = LockScreenHelper.getLockScreen(LockScreenHelper.getWallpaperManagerInstance(context));
        File unlockFile = new File(systemLockWallpaperBackupPath);
        saveBitmap(bitmap, unlockFile);
        usingStillLockscreen = WallpaperHelper.getLockWallpaperPath(context);
        ThemeUtils.chmod(unlockFile);
    }

    /**
     * Writes a scaled copy of the wallpaper about to be tried into the trial desktop or trial lock
     * file, the references that isTrialSystemDeskop and isTrialSystemLockscreen compare the system
     * wallpaper against.
     */
    public static void backupTrialWallpaper(File file, boolean isDesktop) {
        File target;
        if (isDesktop) {
            target = new File(trialDesktopWallpaperPath);
        } else {
            target = new File(trialLockscreenPath);
        }
        InputStream scaledWallpaper = null;
        try {
            ThemeLog.d(TAG, "Before trial, backup trial desktop wallpaper");
            // Truth table: not a pad gives true; a pad gives true only for the lockscreen when
            // iSVOS20System is true. For example a pad with isDesktop true gives false, and a pad
            // on that system with isDesktop false gives true.
            boolean scaleScreenSize = !CommonUtils2.getInstance().isPad() || (OsVersionUtils.iSVOS20System() && !isDesktop);
            scaledWallpaper = app.wallpaper.WallpaperSettingUtil.getScaleWallpaperStream(file.getAbsolutePath(), scaleScreenSize, true);
            // Exceptions are printed and the stream is closed in finally; a null stream makes
            // copyToFile return without touching the target.
            copyToFile(scaledWallpaper, target);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(scaledWallpaper);
        }
    }

    /**
     * Reads the saved pre-trial info under screenType from the try_use JSON and reports whether it
     * is a bind or third live wallpaper. With keyguard-only live support and a routed
     * WallpaperOperateService, a bind the service says can be broken does not count. An empty
     * store, a missing entry or a parse error gives false.
     */
    public static boolean isBindOrThirdLiveInUse(int screenType) {
        String infoStr = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                JSONObject json = new JSONObject(infoStr);
                String info = json.optString(String.valueOf(screenType));
                if (!TextUtils.isEmpty(info)) {
                    ThemeWallpaperInfo bakUpInfo = GsonUtil.json2Bean(info, ThemeWallpaperInfoInUse.class);
                    boolean isBindOrThirdWallpaper = bakUpInfo.isBindWallpaper() || bakUpInfo.isThirdLiveWallpaper();

                    if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {

                        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                        if (wallpaperOperateService != null) {
                            return isBindOrThirdWallpaper && !wallpaperOperateService.isBindWallpaperSupportBreakBind(bakUpInfo);
                        }
                    }

                    return isBindOrThirdWallpaper;
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("restoreDesktop error:"), TAG);
            }
        }
        return false;
    }

    /**
     * Puts the pre-trial desktop back, branching on the current state: a live wallpaper is active,
     * the still desktop equals the trial copy, or neither, in which case nothing is restored and
     * true is returned. It returns false when a restore step throws or the service or default info
     * needed for a default restore is missing. backupLiveInfo with an empty component and
     * removeBackupDesktop run in every case.
     */
    public static boolean restoreDesktop(Context context) {
        ThemeLog.d(TAG, "restoreDesktop");
        // Cleared first so values left from an earlier run cannot make restoreLockscreen skip its
        // work.
        desktopRestoredBind = false;
        lockBindWallpaper = false;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        boolean result = true;
        if (info != null) {
            ThemeLog.i(TAG, "wallpaperInfo.getServiceName():" + info.getServiceName());
            // Deformer live wallpaper with a stored deformer image: if that image has the same
            // pixels as the trial copy, the saved pre-trial component decides what comes back;
            // otherwise the deformer image itself is applied as the static desktop with the apply
            // flag set to the saved still path.
            File deformerPaper = new File(trialDeformerWallpaperPath);
            if (!deformerPaper.exists()) {
                ThemeLog.i(TAG, "PATH_DEFORMER_DESKTOP_PAPER is not exists");
            }
            //桌面变形模式
            if (Arrays.asList(deformerServiceNames).contains(info.getServiceName()) && deformerPaper.exists()) {

                desktopRestoredBind = true;
                //判断本次试用是否改变模式
                Bitmap bakTrialBitmap = null;
                Bitmap deformerBitmap = BitmapFactory.decodeFile(trialDeformerWallpaperPath);
                bakTrialBitmap = BitmapFactory.decodeFile(trialDesktopWallpaperPath);

                SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
                if (isSameBitmap(deformerBitmap, bakTrialBitmap)) {
                    ThemeLog.d(TAG, "deformerBitmap equals bakTrialBitmap");

                    String liveName = ThemeApp.getInstance().getSharedPreferences("tryuse", 0).getString("tryuse_livewallpaper_component", "");

                    ComponentName liveComp = null;
                    // liveComp stays null when the saved component string is rejected by
                    // logAndCheckEmpty; unflattenFromString also returns null for a string without
                    // a slash, and both cases end in the still restore.
                    if (!MiscHelpers.logAndCheckEmpty("restore live : ", liveName, TAG, liveName)) {
                        liveComp = ComponentName.unflattenFromString(liveName);
                    }

                    // The pre-trial desktop was itself a deformer: the default live or still
                    // desktop for the current desktop type is installed, and only when that
                    // reports false is the system wallpaper cleared.
                    if (liveComp != null && Arrays.asList(deformerServiceNames).contains(liveComp.getClassName())) {
                        try {
                            ThemeLog.d(TAG, "restoreDesktop, revert to default");
                            if (!DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillDesktopPaper(context, GlobalSettingsUtils.getCurrentDesktopType(context))) {
                                wallpaperManager.clear();
                                ThemeLog.d(TAG, "manager clear");
                            }
                            WallpaperHelper.setWallpaperApplyFlag(context, "defalut_wallpaper");
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = false;
                        }
                    } else {
                        // An installed pre-trial live wallpaper is reapplied through
                        // stopTrialLiveWallpaper with isDeformer true, which routes the lock
                        // through setLockLiveWallpaperIfNeed when the lock was live before the
                        // trial.
                        if (liveComp != null && LiveWallpaperHelper.isLiveWallpaperInstalled(context, liveComp.getPackageName())) {
                            try {
                                ThemeLog.d(TAG, "Stop trial, retore livewallpaper: " + liveName + ", then return");
                                stopTrialLiveWallpaper(context, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = false;
                            }
                        } else {
                            result = restoreDesktopWallpaperFromTryUse(context, wallpaperManager, sharedPreferences);
                        }
                    }
                } else {
                    ThemeLog.d(TAG, "deformerBitmap not equals bakTrialBitmap");
                    ThemeUtils.initThemeSetting(context);
                    try {

                        ThemeLog.d(TAG, "restore system wallpaper");
                        WallpaperHelper.applyOnlineStaticWallpaper(context, deformerPaper.getAbsolutePath(), false, 1, false, "", false, 1);
                        WallpaperHelper.setWallpaperApplyFlag(context, sharedPreferences.getString("tryuse_using_still_desktop", ""));

                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }
                }


            } else {
                // Any other live wallpaper stays on the desktop; this branch only decides whether
                // the lockscreen is told to show it again.
                ThemeLog.d(TAG, "current wallpaper is live, no need to restore");
                SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
                boolean isUsingLiveBeforeTryUse = sharedPreferences.getBoolean("tryuse_lockscreen_livewallpaper", false);
                ThemeLog.d(TAG, "before try use, using live wallpaper ? -- " + isUsingLiveBeforeTryUse);
                // Without keyguard-only live support, the saved live-lock flag is cleared and
                // committed when no live wallpaper is in use now, so the check below and later
                // readers see false.
                if (!ThemeUtils.isKeyguardSupportAloneLiveWallpaper() && isUsingLiveBeforeTryUse && !WallpaperHelper.isUsingLiveWallpaper(context)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    isUsingLiveBeforeTryUse = false;
                    editor.putBoolean("tryuse_lockscreen_livewallpaper", isUsingLiveBeforeTryUse);
                    editor.commit();
                }

                boolean isShowLiveOnLockscreen = true;
                // A negative lock style id, or style 18, which the log text calls third and
                // magazine locks, turns the notification off.
                if (ThemeUtils.getCurLockStyleId(context) < 0) {
                    isShowLiveOnLockscreen = false;
                    ThemeLog.d(TAG, "Stop trial, current lock is third lock, no need to show live wallpaper on lockscreen");
                } else {
                    Uri linkUri = LockScreenHelper.settingUri;
                    if (18 == ThemeUtils.getCurLockStyleId(context)) {
                        //当前可能为再版
                        isShowLiveOnLockscreen = false;
                        ThemeLog.d(TAG, "Stop trial, current lock is magazine lock, no need to show live wallpaper on lockscreen");
                    }
                }
                // Only when a live wallpaper was in use before the trial and the lock style allows
                // it is the service told of a live wallpaper change; the isInfinityWalpaper result
                // is discarded.
                if (isUsingLiveBeforeTryUse && isShowLiveOnLockscreen) {
                    ThemeLog.d(TAG, "before try use, using live wallpaper, notify lock screen to show livewallpaper again");
                    if (sharedPreferences.getBoolean("tryuse_aod_livewallpaper", false)) {
                        LiveWallpaperHelper.isInfinityWalpaper(context, info.getPackageName());
                    }

                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        wallpaperOperateService.notifyLiveWallpaperChanged(context, 1001, 1, 0);
                    }

                }
            }
        } else if (isTrialSystemDeskop(context)) {
            // Still desktop showing the trial copy: first work out whether defaults must replace
            // the pre-trial wallpapers because the saved entries fail verification or
            // needRestoreDefaultWallpaper says so.
            desktopRestoredBind = true;
            boolean isNeedRestoreDefaultWallpaper = needRestoreDefaultWallpaper();
            boolean isNeedRestoreDefaultDesktop = isNeedRestoreDefaultByScreenType(101);
            boolean isNeedRestoreDefaultLock = isNeedRestoreDefaultByScreenType(102);
            // Default info is applied with applyType 3 when needRestoreDefaultWallpaper holds or
            // both entries 101 and 102 fail, and with applyType 1 when only 101 fails. For example
            // 101 failing with 102 fine gives applyType 1; neither failing gives result false
            // here, which the block below then replaces.
            if (isNeedRestoreDefaultWallpaper || (isNeedRestoreDefaultDesktop && isNeedRestoreDefaultLock)) {
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService == null) {
                    result = false;
                } else {
                    String infoStr = wallpaperOperateService.getDefaultWallpaperInfo(new ThemeWallpaperInfoInUse());
                    // When json2Bean yields null the restore reports false without changing the
                    // wallpaper.
                    ThemeWallpaperInfoInUse info2Use = GsonUtil.json2Bean(infoStr, ThemeWallpaperInfoInUse.class);

                    if (info2Use == null) {
                        result = false;
                    } else {
                        info2Use.applyType = 3;
                        info2Use.applyScene = 2;
                        info2Use.screenRange = 1001;
                        wallpaperOperateService.setWallpaper(info2Use);
                        result = true;
                    }
                }
            } else if (isNeedRestoreDefaultDesktop) {
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService == null) {
                    result = false;
                } else {
                    String infoStr = wallpaperOperateService.getDefaultWallpaperInfo(new ThemeWallpaperInfoInUse());
                    ThemeWallpaperInfoInUse info2Use = GsonUtil.json2Bean(infoStr, ThemeWallpaperInfoInUse.class);

                    if (info2Use == null) {
                        result = false;
                    } else {
                        info2Use.applyType = 1;
                        info2Use.applyScene = 2;
                        info2Use.screenRange = 1001;
                        wallpaperOperateService.setWallpaper(info2Use);
                        result = true;
                    }
                }

            } else {
                result = false;
            }

            // The saved pre-trial wallpaper comes back only when no default was applied for the
            // desktop; if only 102 failed, this block still runs and sets the result on its own.
            if (!isNeedRestoreDefaultWallpaper && !isNeedRestoreDefaultDesktop) {
                SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
                String liveName = sharedPreferences.getString("tryuse_livewallpaper_component", "");
                ComponentName liveComp = null;
                if (!MiscHelpers.logAndCheckEmpty("restore live : ", liveName, TAG, liveName)) {
                    liveComp = ComponentName.unflattenFromString(liveName);
                }

                if (liveComp != null && Arrays.asList(deformerServiceNames).contains(liveComp.getClassName())) {
                    try {
                        ThemeLog.d(TAG, "restoreDesktop, revert to default");
                        if (!DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillDesktopPaper(context, GlobalSettingsUtils.getCurrentDesktopType(context))) {
                            wallpaperManager.clear();
                            ThemeLog.d(TAG, "manager clear");
                        }
                        WallpaperHelper.setWallpaperApplyFlag(context, "defalut_wallpaper");
                        result = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // restoreStill: even with an installed live component, the still backup is
                    // used when entry 101 is a bind or third live wallpaper and the lock is not
                    // showing the trial image.
                    boolean restoreStill = isBindOrThirdLiveInUse(101) && !isTrialSystemLockscreen();
                    if (liveComp == null || !LiveWallpaperHelper.isLiveWallpaperInstalled(context, liveComp.getPackageName()) || restoreStill) {
                        result = restoreDesktopWallpaperFromTryUse(context, wallpaperManager, sharedPreferences);
                    } else {
                        try {
                            ThemeLog.d(TAG, "Stop trial, retore livewallpaper: " + liveName + ", then return");
                            // With isDeformer false, stopTrialLiveWallpaper hands the lock to
                            // setLockLiveWallpaperIfNeed only when no live wallpaper is in use and
                            // the lock still shows the trial.
                            stopTrialLiveWallpaper(context, false);
                            result = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            ThemeLog.d(TAG, "current wallpaper is not try use, no need to restore");
        }
        // Runs on every path; deleting the trial desktop copy makes a later isTrialSystemDeskop
        // return false at its first check.
        backupLiveInfo(context, "");
        removeBackupDesktop();
        return result;
    }

    /**
     * Reapplies the live wallpaper saved in inuse_oneshot_info with a refreshed extraPath,
     * choosing through applyType which screens it covers. It does nothing when no info was saved
     * or WallpaperOperateService is not routed, and otherwise blocks the calling thread for up to
     * five seconds while the service applies.
     */
    public static void stopTrialLiveWallpaper(Context context, boolean isDeformer) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("tryuse", 0);
        final String inUseLiveWallpaperInfoStr = sharedPreferences.getString("inuse_oneshot_info", "");
        if (TextUtils.isEmpty(inUseLiveWallpaperInfoStr)) return;

        boolean isUsingLiveBeforeTryUse = sharedPreferences.getBoolean("tryuse_lockscreen_livewallpaper", false);

        // The saved live-lock flag is cleared and committed when the lock no longer shows the
        // trial and no live wallpaper is in use.
        if (isUsingLiveBeforeTryUse && !isTrialSystemLockscreen() && !WallpaperHelper.isUsingLiveWallpaper(context)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            isUsingLiveBeforeTryUse = false;
            ThemeLog.d(TAG, "reset lockIsLive --> " + isUsingLiveBeforeTryUse);
            editor.putBoolean("tryuse_lockscreen_livewallpaper", isUsingLiveBeforeTryUse);
            editor.commit();
        }

        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService != null) {
            ThemeWallpaperInfoInUse builder = GsonUtil.json2Bean(inUseLiveWallpaperInfoStr, ThemeWallpaperInfoInUse.class);
            // The service's current info for the same package, service and ids supplies extraPath
            // when it has one; everything else comes from the saved info.
            String infoStr = wallpaperOperateService.getThemeWallpaperInfo(builder.packageName, builder.serviceName, builder.id.resId, builder.id.innerId);
            if (!TextUtils.isEmpty(infoStr)) {
                ThemeWallpaperInfoInUse currentTheme = GsonUtil.json2Bean(infoStr, ThemeWallpaperInfoInUse.class);
                if (currentTheme != null && currentTheme.extraPath != null) {
                    builder.extraPath = currentTheme.extraPath;
                }
            }

            // applyType trace: no live lock before the trial gives 1. A live lock before,
            // isDeformer false and a live wallpaper in use now gives 1. A live lock before with
            // isDeformer true, or with the lock still on the trial and no live wallpaper in use,
            // goes to setLockLiveWallpaperIfNeed, which may set this builder's applyType to 1 or
            // 3.
            if (!isUsingLiveBeforeTryUse) {
                builder.applyType = 1;
            } else {
                boolean usingLive = WallpaperHelper.isUsingLiveWallpaper(ThemeApp.getInstance());
                MiscHelpers.logTwoFlags("using live now = ", usingLive, " ; isDeformer = ", isDeformer, TAG);
                if (!isDeformer && (usingLive || !isTrialSystemLockscreen())) {
                    builder.applyType = 1;

                } else {
                    setLockLiveWallpaperIfNeed(builder, wallpaperOperateService);
                    boolean isBind = builder.isBindWallpaper() || builder.isThirdLiveWallpaper();
                    // restoreLockscreen reads this together with desktopRestoredBind to return
                    // early.
                    lockBindWallpaper = isBind;


                }
            }


            // The flags are set before adjustLiveWallpaperExtraPath, which only changes live info
            // with applyScene 9, and before the info is serialized.
            builder.isTryUse = false;
            builder.isStopTrial = true;
            adjustLiveWallpaperExtraPath(1001, builder);

            // wait up to 5 seconds for the wallpaper service to finish applying
            CountDownLatch latch = new CountDownLatch(1);
            wallpaperOperateService.setWallpaper(GsonUtil.bean2Json(builder), new CountDownResultCallback(latch, 2));
            try {
                // The await result is ignored, so on timeout the method returns while the service
                // may still be applying; an interrupt is only logged.
                latch.await(5, TimeUnit.SECONDS);

            } catch (InterruptedException e) {
                ThemeLog.d(TAG, "InterruptedException:" + e.getMessage());
            }
        }
    }

    /**
     * Restores the pre-trial lock from key 102 of the try_use JSON when the keyguard can hold its
     * own live wallpaper. Returns true when it applied a lock wallpaper or found the store empty,
     * false otherwise; each branch that handles the entry writes it back as an empty string, so a
     * second call finds nothing to restore.
     */
    public static boolean setLockLiveWallpaperIfNeed(ThemeWallpaperInfoInUse lastSetInfo, WallpaperOperateService wallpaperOperateService) {
        if (!ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) return false;

        String infoStr = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                JSONObject json = new JSONObject(infoStr);
                String lockInfoStr = json.optString(String.valueOf(102));

                if (!TextUtils.isEmpty(lockInfoStr)) {
                    ThemeWallpaperInfoInUse lockWpInfo = GsonUtil.json2Bean(lockInfoStr, ThemeWallpaperInfoInUse.class);

                    // Different from what was just set: a lock entry failing verification gets the
                    // default info with applyType 2; a lock entry of type 2 or 13 is reapplied
                    // with applyType 2 and the caller's info is set to applyType 1. Any other type
                    // falls through to return false with the entry kept.
                    if (!WallpaperBackAndRestoreHelper.isSameApplyInfo(lastSetInfo, lockWpInfo)) {
                        ThemeLog.d(TAG, "setLockLiveWallpaperIfNeed type= " + lockWpInfo.type);
                        if (isNeedRestoreDefaultByScreenType(102)) {
                            infoStr = wallpaperOperateService.getDefaultWallpaperInfo(new ThemeWallpaperInfoInUse());
                            ThemeWallpaperInfoInUse lockInfoInUse2 = GsonUtil.json2Bean(infoStr, ThemeWallpaperInfoInUse.class);
                            if (lockInfoInUse2 != null) {

                                CountDownLatch latch = new CountDownLatch(1);
                                lockInfoInUse2.applyType = 2;
                                lockInfoInUse2.applyScene = 2;
                                lockInfoInUse2.screenRange = 1001;
                                wallpaperOperateService.setWallpaper(GsonUtil.bean2Json(lockInfoInUse2), new CountDownResultCallback(latch, 0));
                                // Key 102 is emptied in the in-memory JSON before waiting and
                                // persisted only after the wait.
                                json.put(String.valueOf(102), "");

                                try {
                                    latch.await(5, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                    ThemeLog.d(TAG, "InterruptedException:" + e.getMessage());
                                }

                                MmkvUtils.putStringValue("try_use", "tryuse_theme_wallpaper_info", json.toString());
                                return true;
                            }


                        }

                        if (lockWpInfo.type == 2 || lockWpInfo.type == 13) {
                            lockWpInfo.applyType = 2;
                            lockWpInfo.isTryUse = false;
                            lockWpInfo.isStopTrial = true;
                            adjustLiveWallpaperExtraPath(1001, lockWpInfo);

                            CountDownLatch latch = new CountDownLatch(1);
                            wallpaperOperateService.setWallpaper(GsonUtil.bean2Json(lockWpInfo), new CountDownResultCallback(latch, 1));
                            // lastSetInfo can be null here, because restoreLockscreen passes null.
                            if (lastSetInfo != null) {
                                lastSetInfo.applyType = 1;
                            }
                            json.put(String.valueOf(102), "");

                            try {
                                latch.await(5, TimeUnit.SECONDS);
                            } catch (InterruptedException e) {
                                ThemeLog.d(TAG, "InterruptedException:" + e.getMessage());
                            }

                            MmkvUtils.putStringValue("try_use", "tryuse_theme_wallpaper_info", json.toString());
                            return true;
                        }
                    } else {
                        //同样的壁纸不用再恢复了。
                        json.put(String.valueOf(102), "");
                        MmkvUtils.putStringValue("try_use", "tryuse_theme_wallpaper_info", json.toString());

                        // Same apply info as the lock entry: applyType is raised to 3 unless it is
                        // already 3 or 4, so 1 becomes 3 and 4 stays 4; the method still returns
                        // false.
                        if (lastSetInfo.applyType != 3 && lastSetInfo.applyType != 4) {
                            lastSetInfo.applyType = 3;
                        }
                    }

                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("setLockLiveWallpaperIfNeed error:"), TAG);
            }
        } else {
            ThemeLog.d(TAG, "setLockLiveWallpaperIfNeed infoStr is empty.");
            return true;
        }

        return false;
    }

    /**
     * Only for the UNLOCK_STYLE_STYLE_OS20 unlock style with EditThemeService routed:
     * whenOriginUnlockNeedConvertDefault is asked about the saved 102 info first and, only if that
     * says no, about the 101 info. Any other style, a missing service or store, or a parse error
     * yields false.
     */
    public static boolean needRestoreDefaultWallpaper() {
        boolean isNeedRestoreDefaultWallpaper = false;
        if (ThemeUtils.getCurrentUnlockStyleId(ThemeApp.getInstance()) == ThemeConstants.UNLOCK_STYLE_STYLE_OS20) {
            EditThemeService editThemeService = RouteNavigator.getService(EditThemeService.class);
            if (editThemeService != null) {
                String infoStr = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
                if (!TextUtils.isEmpty(infoStr)) {
                    try {
                        JSONObject json = new JSONObject(infoStr);
                        String lockInfoStr = json.optString(String.valueOf(102));
                        if (!TextUtils.isEmpty(lockInfoStr)) {
                            isNeedRestoreDefaultWallpaper = editThemeService.whenOriginUnlockNeedConvertDefault(GsonUtil.json2Bean(lockInfoStr, ThemeWallpaperInfoInUse.class));
                        }

                        if (!isNeedRestoreDefaultWallpaper) {
                            lockInfoStr = json.optString(String.valueOf(101));
                            if (!TextUtils.isEmpty(lockInfoStr)) {
                                isNeedRestoreDefaultWallpaper = editThemeService.whenOriginUnlockNeedConvertDefault(GsonUtil.json2Bean(lockInfoStr, ThemeWallpaperInfoInUse.class));
                            }
                        }
                    } catch (Exception e) {
                        TextHelper.logException(e, new StringBuilder("restoreDesktop error:"), TAG);
                    }
                }
            }

        }
        MiscHelpers.logFlag("restoreWallpaper: needRestoreDefault=", isNeedRestoreDefaultWallpaper, TAG);
        return isNeedRestoreDefaultWallpaper;
    }

    /**
     * True only when an entry exists for screenType and WallpaperOperateService reports that
     * verifyResByWallPaperInfo fails for it; with no entry, no service or a parse error the answer
     * is false.
     */
    public static boolean isNeedRestoreDefaultByScreenType(int screenType) {
        boolean isNeedRestoreDefault = false;
        String infoStr = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                JSONObject json = new JSONObject(infoStr);
                String inUseInfo = json.optString(String.valueOf(screenType));
                if (!TextUtils.isEmpty(inUseInfo)) {
                    ThemeWallpaperInfoInUse info2Use = GsonUtil.json2Bean(inUseInfo, ThemeWallpaperInfoInUse.class);

                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        isNeedRestoreDefault = !wallpaperOperateService.verifyResByWallPaperInfo(info2Use);
                    }
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("isNeedRestoreDefaultByScreenType error:"), TAG);
            }
        }

        ThemeLog.d(TAG, "isNeedRestoreDefaultByScreenType screenTypec : " + screenType + " , needRestoreDefault=" + isNeedRestoreDefault);
        return isNeedRestoreDefault;
    }

    /**
     * Writer for the values backupLiveWallpaper reads: stores the item's package, service, resId
     * and category under back_up_livewallpaper_info, plus behavior type and inner id for category
     * 13 and inner id, inner flag and one-shot extra for category 2. A null item writes nothing.
     */
    public static void restoreLiveWallpaper(ThemeItem wallpaperItem) {
        if (wallpaperItem == null) return;

        MmkvUtils.putStringValue("back_up_livewallpaper_info", "back_up_livewallpaper_pkg_name", wallpaperItem.getPackageName());
        MmkvUtils.putStringValue("back_up_livewallpaper_info", "back_up_livewallpaper_service_name", wallpaperItem.getServiceName());
        ThemePathUtils.getInternalLiveWallpaperCorePath(wallpaperItem);
        MmkvUtils.putStringValue("back_up_livewallpaper_info", "back_up_livewallpaper_resid", wallpaperItem.getResId());
        MmkvUtils.putIntValue("back_up_livewallpaper_info", "back_up_behaviorwallpaper_category", wallpaperItem.getCategory());
        if (wallpaperItem.getCategory() == 13) {
            MmkvUtils.putIntValue("back_up_livewallpaper_info", "back_up_behaviorwallpaper_behaviortype", wallpaperItem.getBehaviortype());
            MmkvUtils.putIntValue("back_up_livewallpaper_info", "back_up_behaviorwallpaper_innerid", wallpaperItem.getInnerId());
        }
        if (wallpaperItem.getCategory() == 2) {

            MmkvUtils.putIntValue("back_up_livewallpaper_info", "back_up_livewallpaper_innerid", wallpaperItem.getInnerId());
            MmkvUtils.putBooleanValue("back_up_livewallpaper_info", "back_up_livewallpaper_inner", wallpaperItem.getIsInnerRes());
            String wallpaperOneShotExtra = wallpaperItem.getOneShotExtraStr();
            // A null extra leaves any earlier stored extra in place, which backupLiveWallpaper
            // would then inflate into the next item it builds.
            if (wallpaperOneShotExtra != null) {
                MmkvUtils.putStringValue("back_up_livewallpaper_info", "back_up_livewallpaper_aod_extra", wallpaperOneShotExtra);
            }
        }
    }

    /**
     * Applies restoreItem's font, or the item found for id "1" with category 4 when none is given,
     * and maps the apply code to a ResApplyManager.Result. The font type read before the attempt
     * is written back on APPLY_FAILED, FILE_NOT_FOUND gives NO_FILE, and any other non-success
     * code still counts as SUCCESS. The previous font's path goes to delFontTtfIfNeed whatever the
     * result.
     */
    public static ResApplyManager.Result onHandleRestoreFont(Context context, ThemeItem currentItem, ThemeItem restoreItem) {
        String pathBefore = currentItem.getPath();
        String rightBefore = currentItem.getRight();
        if (restoreItem == null) {
            restoreItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), "1", 4);
        }
        if (restoreItem == null) {
            return ResApplyManager.Result.FAILED;
        }
        ThemeLog.v(TAG, "onHandleRestoreFont name=" + restoreItem.getName() + ", restoreSysPath=" + restoreItem.getSysFontResPath()
                + ", restorepath=" + restoreItem.getPath() + ", pathBefore=" + pathBefore + ", rightBefore=" + rightBefore);
        ResApplyManager.Result success = ResApplyManager.Result.SUCCESS;
        // Read before applyFont changes it; when CURRENT_USER_ID is above 0 the three-argument
        // form with 0 is used, and the rollback below uses the matching form.
        long curFontType = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L);
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            curFontType = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L, 0);
        }
        // A system font resource path, when present, is passed instead of the name, and the
        // boolean tells applyFont which of the two it received.
        boolean hasSysFontPath = !TextUtils.isEmpty(restoreItem.getSysFontResPath());
        int applyFont = ApplyThemeHelper.applyFont(ThemeApp.getInstance(), restoreItem.getPackageId(), 4,
                hasSysFontPath ? restoreItem.getSysFontResPath() : restoreItem.getName(), hasSysFontPath, restoreItem.getName());
        ResApplyManager.Result result;
        if (applyFont != ApplyThemeHelper.APPLY_SUCCESS) {
            if (applyFont == ApplyThemeHelper.APPLY_FAILED) {
                // put the previous font type back
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    // The rollback writes back the type read before applyFont, using the same user
                    // form as that read.
                    GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), curFontType, 0);
                } else {
                    GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), curFontType);
                }
                result = ResApplyManager.Result.FAILED;
            } else if (applyFont == ApplyThemeHelper.FILE_NOT_FOUND) {
                result = ResApplyManager.Result.NO_FILE;
            } else {
                result = success;
            }
        } else {
            result = success;
        }
        // Only a SUCCESS result records the item as the last normal theme for category 4.
        if (result == success) {
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), restoreItem.getPackageId(), 4, restoreItem.getRight(),
                    restoreItem);
        }
        if (!TextUtils.isEmpty(pathBefore)) {
            ThemeUtils.delFontTtfIfNeed(pathBefore);
        }
        return result;
    }

    /**
     * Chooses between the saved desktop backup and the theme package wallpaper from the still path
     * saved before the trial. It returns false only when the backup route is chosen and the file
     * is missing or applying it throws; the theme route always returns true.
     */
    public static boolean restoreDesktopWallpaperFromTryUse(Context context, WallpaperManager wallpaperManager, SharedPreferences sharedPreferences) {
        String currentUsing = ThemeApp.getInstance().getSharedPreferences("tryuse", 0).getString("tryuse_using_still_desktop", "");
        boolean restoreBackupFile = MiscHelpers.logAndCheckEmpty("shouldRestoreDesktopFromThemeZip, currentUsing = ", currentUsing, TAG, currentUsing);
        // When logAndCheckEmpty gives false and the saved value is none of the desktop default
        // markers, the backup route is kept only while its source exists: a path on external
        // storage must still exist, a value like 12-345 needs 12-345.jpg in the internal wallpaper
        // folder, and any other value is accepted. For example a deleted external file sends the
        // restore to the theme wallpaper.
        if (!restoreBackupFile && !"defalut_wallpaper".equals(currentUsing)
                && !defaultWallpaperPngPath.equals(currentUsing) && !defaultWallpaperJpgPath.equals(currentUsing)) {
            if (currentUsing.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                restoreBackupFile = MiscHelpers.fileExists(currentUsing);
            } else if (Pattern.compile("([0-9]+)-([0-9]+)").matcher(currentUsing).matches()) {
                File cachedInternalFile = new File(StorageManagerWrapper.getInstance().getInternalWallSrcPath(), currentUsing.concat(".jpg"));
                restoreBackupFile = cachedInternalFile.exists();
            } else {
                restoreBackupFile = true;
            }
        }

        if (restoreBackupFile) {
            File bakDesktop = new File(backupDesktopWallpaperPath);
            if (bakDesktop.exists()) {
                ThemeUtils.initThemeSetting(context);
                try {
                    ThemeLog.d(TAG, "restore system wallpaper");
                    // The landscape copy is applied first, with its own final arguments, then the
                    // main backup.
                    if (ThemeFileUtils.isFileExists(backupDesktopLandWallpaperPath)) {
                        WallpaperHelper.applyOnlineStaticWallpaper(context, backupDesktopLandWallpaperPath, false, 1, false, "", true, 2);
                    }
                    WallpaperHelper.applyOnlineStaticWallpaper(context, bakDesktop.getAbsolutePath(), false, 1, false, "", false, 1);
                    WallpaperHelper.setWallpaperApplyFlag(context, sharedPreferences.getString("tryuse_using_still_desktop", ""));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        ThemeUtils.initThemeSetting(context);
        String usingBeforeTryUse = sharedPreferences.getString("tryuse_using_still_desktop", "");
        ThemeLog.d(TAG, "should restore by theme zip");
        // Theme route: the theme package's default_wallpaper.png, else .jpg, is applied unless the
        // pre-trial value was the defalut_wallpaper marker or the file cannot be read; in that
        // case the default desktop is installed, or the wallpaper cleared when installation
        // reports false.
        File wpForRestore = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png");
        if (!wpForRestore.exists()) {
            wpForRestore = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg");
        }
        if (!"defalut_wallpaper".equals(usingBeforeTryUse) && wpForRestore.exists() && wpForRestore.canRead()) {
            try {
                ThemeLog.d(TAG, "restoreDesktop, theme zip has wallpaper, reset the theme wallpaper");
                WallpaperHelper.applyOnlineStaticWallpaper(context, wpForRestore.getAbsolutePath(), false, 1, false, "", false, 1);
                WallpaperHelper.setWallpaperApplyFlag(context, wpForRestore.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ThemeLog.d(TAG, "restoreDesktop, theme zip has no wallpaper, revert to default");
                if (!DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillDesktopPaper(context, GlobalSettingsUtils.getCurrentDesktopType(context))) {
                    wallpaperManager.clear();
                }
                WallpaperHelper.setWallpaperApplyFlag(context, "defalut_wallpaper");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Only ever writes true; a false state is not recorded here, so a true left from an earlier
     * trial stays until restoreLockscreen's non-restore branch clears it.
     */
    public static void backupAodUsingLiveState(Context context) {
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);

        if (WallpaperHelper.isUsingLiveWallpaper(context)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("tryuse_aod_livewallpaper", true);
            editor.apply();
        }
    }

    /**
     * Puts the pre-trial lock back when no live wallpaper is in use, the lock still shows the
     * trial image and needRestoreDefaultWallpaper is false, or when the in-use lock is a deformer
     * service. The saved still path then picks the user source, the backup file, the theme default
     * or the system default, and the resulting file is pushed to the lockscreen. Otherwise only
     * the saved live flags are cleared. The lock backups are removed on every path except the bind
     * shortcut.
     */
    public static boolean restoreLockscreen(Context context) {
        ThemeLog.d(TAG, "restoreLockscreen");
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
        boolean isUsingLiveBeforeTryUse = sharedPreferences.getBoolean("tryuse_lockscreen_livewallpaper", false);
        boolean usingLiveNow = WallpaperHelper.isUsingLiveWallpaper(context);
        MiscHelpers.logTwoFlags("usingLiveBeforeTryUse = ", isUsingLiveBeforeTryUse, "; using live now = ", usingLiveNow, TAG);


        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        String inUseLockInfoStr = wallpaperOperateService.getWallpaperInfoInUse(102);
        boolean isNeedRestoreDefaultWallpaper = false;

        if (!TextUtils.isEmpty(inUseLockInfoStr)) {
            ThemeWallpaperInfo inUseInfo = GsonUtil.json2Bean(inUseLockInfoStr, ThemeWallpaperInfo.class);
            if (inUseInfo != null) {
                // This local is true when the in-use lock belongs to a deformer service; it is
                // separate from the needRestoreDefaultWallpaper() call in the condition below.
                isNeedRestoreDefaultWallpaper = Arrays.asList(deformerServiceNames).contains(inUseInfo.serviceName);
            }
        }
        boolean result = true;
        // && binds tighter than ||, so a deformer lock restores even while a live wallpaper is in
        // use. For example usingLiveNow true with a deformer lock gives true, and usingLiveNow
        // true without one gives false.
        if (!usingLiveNow && isTrialSystemLockscreen() && !needRestoreDefaultWallpaper() || isNeedRestoreDefaultWallpaper) {

            // When a live wallpaper was in use before and setLockLiveWallpaperIfNeed applied a
            // lock or found the store empty, only the backup files are removed.
            if (isUsingLiveBeforeTryUse && setLockLiveWallpaperIfNeed(null, wallpaperOperateService)) {
                removeBackupLock();
                return true;
            }

            Uri linkUri = LockScreenHelper.settingUri;
            // True makes later steps rename the backup over, or delete, the system lock file;
            // false makes them copy into it or install the default lock. Only style 18 with no
            // holiday paper and the magazine disabled or without chosen types leaves it false.
            boolean canWriteLockImageFile = false;
            if (18 == ThemeUtils.getCurLockStyleId(context)) {
                //当前可能为再版，如果没有启动或没选懂寻专辑类型，就替换锁屏的文件
                ThemeLog.d(TAG, "restoreLockscreen, current lock style is magazine");
                int imgRes = LockScreenHelper.getHolidayPaperResId(LockScreenHelper.getWallpaperManagerInstance(context));
                if (imgRes > 0) {
                    ThemeLog.d(TAG, "restoreLockscreen, magazine is showing holiday paper, should not write file");
                    canWriteLockImageFile = true;
                } else {
                    if (!LockScreenHelper.isMagazineEnabled(context) || !LockScreenHelper.hasChosenMagazineTypes(context)) {
                        ThemeLog.d(TAG, "restoreLockscreen, magazine is not enabled or no types is selected, showing system wallpaper, should write file");
                    } else {
                        ThemeLog.d(TAG, "restoreLockscreen, magazine maybe is playing papers, just rename file");
                        canWriteLockImageFile = true;
                    }
                }
            } else {
                canWriteLockImageFile = true;
            }

            // Both flags come from restoreDesktop and stopTrialLiveWallpaper earlier in this
            // process; when both are true the method returns here, before removeBackupLock, so the
            // backup files stay.
            if (desktopRestoredBind && lockBindWallpaper) {
                ThemeLog.d(TAG,"desktop is restored bind wallpaper, lock restore do nothing and return true");
                return true;
            }

            String currentUsing = sharedPreferences.getString("tryuse_using_still_lockscreen", "");
            ThemeLog.d(TAG, "restoreLockscreen, currentUsing before try use = " + currentUsing + " , usingLiveBeforeTryUse " + isUsingLiveBeforeTryUse);
            // resolveLockscreenPath returns an empty string for empty or default values, so a
            // non-empty result marks a user-picked source: an external file, an internal numbered
            // file, or INNER_WALLPAPER.
            String resolvedLockPath = resolveLockscreenPath(currentUsing);

            //判断是否是diy锁屏
            if (!TextUtils.isEmpty(resolvedLockPath)) {  //是
                ThemeLog.d(TAG, "restoreLockscreen, is diy lockscreen before try use");
                File wallpaper = new File(resolvedLockPath);
                // INNER_WALLPAPER has no file to check, so it goes straight to the backup restore
                // in the else branch.
                if (!"INNER_WALLPAPER".equals(resolvedLockPath) && !wallpaper.exists()) {
                    ThemeLog.d(TAG, "diy src file missed, then trying to restore the last theme lockscreen");
                    // Source gone: the last theme's own lock wallpaper is used while its theme is
                    // still recorded in the database, otherwise the system default.
                    if (!themeZipIsMissed(context)) {
                        ThemeLog.d(TAG, "diy src file is missed, last theme zip is exist, restore last theme lockscreen wallpaper");
                        String defaultLockPath = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.png";
                        if (!MiscHelpers.fileExists(defaultLockPath)) {
                            defaultLockPath = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.jpg";
                        }
                        File src = new File(defaultLockPath);
                        File dest = new File(systemLockPaperPath);
                        File secondarySrc = new File("data/bbkcore/lockscreen_second_display");
                        if (src.exists() && src.canRead()) {
                            //主题锁屏存在
                            InputStream is = null;
                            try {
                                ThemeLog.d(TAG, "diy src file is missed, last theme zip has wallpaper, just reset");
                                is = app.wallpaper.WallpaperSettingUtil.getScaleWallpaperStream(defaultLockPath);
                                copyToFile(is, dest);
                                WallpaperHelper.setLockApplyFlag(context, defaultLockPath);
                                if (ThemeUtils.isSmallScreenExist()) {
                                    copyToFile(is, secondarySrc);
                                    WallpaperHelper.setSecondaryLockApplyFlag(context, currentUsing);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                VivoIoUtils.closeSilently(is);
                                is = null;
                            }
                            result = true;

                        } else {
                            ThemeLog.d(TAG, "diy src file is missed, last theme zip has no wallpaper, just revert to default");
                            //主题锁屏不存在
                            if (canWriteLockImageFile) {
                                // With write access the system lock file and, with a small screen,
                                // the second-display file are deleted; otherwise the default lock
                                // is installed, or streamed from LockScreenHelper into the files
                                // when installation reports false.
                                result = dest.delete();
                                if (ThemeUtils.isSmallScreenExist())
                                    result = secondarySrc.delete();
                            } else {
                                if (!DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillLockScreen(context, GlobalSettingsUtils.getCurrentDesktopType(context))) {
                                    InputStream defaultLockWallpaperInputStream = null;
                                    try {
                                        defaultLockWallpaperInputStream = LockScreenHelper.openLockScreenStream(context);
                                        if (defaultLockWallpaperInputStream != null) {
                                            copyToFile(defaultLockWallpaperInputStream, dest);
                                            if (ThemeUtils.isSmallScreenExist()) {
                                                copyToFile(defaultLockWallpaperInputStream, secondarySrc);
                                            }
                                        }
                                    } catch (Exception e) {
                                        ThemeLog.v(TAG, "failed to reset as " + e.getLocalizedMessage());
                                    } finally {
                                        VivoIoUtils.closeSilently(defaultLockWallpaperInputStream);
                                    }
                                }
                                result = true;
                            }
                            WallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                        }
                    } else {
                        // Same default handling as above, chosen because the last theme's record
                        // is gone as well.
                        ThemeLog.d(TAG, "diy src file is missed, last theme zip is missed, just delete the try use lockscreen wallpaper");
                        File dest = new File(systemLockPaperPath);
                        File secondarySrc = new File("data/bbkcore/lockscreen_second_display");
                        if (canWriteLockImageFile) {
                            result = dest.delete();
                            if (ThemeUtils.isSmallScreenExist()) {
                                result = secondarySrc.delete();
                            }
                        } else {
                            if (!DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillLockScreen(context, GlobalSettingsUtils.getCurrentDesktopType(context))) {
                                InputStream defaultLockWallpaperInputStream = null;
                                try {
                                    defaultLockWallpaperInputStream = LockScreenHelper.openLockScreenStream(context);
                                    if (defaultLockWallpaperInputStream != null) {
                                        copyToFile(defaultLockWallpaperInputStream, dest);
                                        if (ThemeUtils.isSmallScreenExist()) {
                                            copyToFile(defaultLockWallpaperInputStream, secondarySrc);
                                        }
                                    }
                                } catch (Exception e) {
                                    ThemeLog.v(TAG, "failed to reset as " + e.getLocalizedMessage());
                                } finally {
                                    VivoIoUtils.closeSilently(defaultLockWallpaperInputStream);
                                }
                            }
                            result = true;
                        }
                        WallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                    }
                } else {//如果存在
                    // Source present: the backup taken before the trial goes back to the system
                    // lock path, and to the second-display file when a small screen exists, with
                    // the apply flags set to the saved path.
                    ThemeLog.d(TAG, "diy src file exists, need to restore the backup file");
                    File src = new File(backupLockscreenPath);
                    File dest = new File(systemLockPaperPath);
                    File secondarySrc = new File("data/bbkcore/lockscreen_second_display");
                    result = changeSystemLockscreenFile(src, dest, canWriteLockImageFile);
                    WallpaperHelper.setLockApplyFlag(context, currentUsing);
                    if (ThemeUtils.isSmallScreenExist()) {
                        result = changeSystemLockscreenFile(src, secondarySrc, canWriteLockImageFile);
                        WallpaperHelper.setSecondaryLockApplyFlag(context, currentUsing);
                    }

                }
            } else {    //否
                ThemeLog.d(TAG, "restoreLockscreen, not diy lockscreen before try use");
                // defalut_wallpaper marker: the system lock is reset only if no live wallpaper was
                // in use before, and the result is true either way.
                if ("defalut_wallpaper".equals(currentUsing)) {
                    if (!isUsingLiveBeforeTryUse) {
                        ThemeLog.d(TAG, "default_wallpaper, need to restore form system");
                        LockScreenHelper.resetLockScreen(context);
                        WallpaperHelper.setLockApplyFlag(context, currentUsing);
                    }
                    result = true;
                } else if (isDefaultWallpaperPath(currentUsing) && !themeZipIsMissed(context)) {
                    ThemeLog.d(TAG, "last theme zip exists, need to restore the backup file");
                    File src = new File(backupLockscreenPath);
                    File dest = new File(systemLockPaperPath);
                    File secondarySrc = new File("data/bbkcore/lockscreen_second_display");
                    result = changeSystemLockscreenFile(src, dest, canWriteLockImageFile);
                    WallpaperHelper.setLockApplyFlag(context, currentUsing);
                    if (ThemeUtils.isSmallScreenExist()) {
                        result = changeSystemLockscreenFile(src, secondarySrc, canWriteLockImageFile);
                        WallpaperHelper.setSecondaryLockApplyFlag(context, currentUsing);
                    }
                } else {
                    // The apply flag is cleared first and set to the defalut_wallpaper marker at
                    // the end of this branch.
                    WallpaperHelper.setLockApplyFlag(context, "");
                    ThemeLog.d(TAG, "last theme zip is missed, just delete the try use lockscreen wallpaper");
                    File dest = new File(systemLockPaperPath);
                    File secondarySrc = new File("data/bbkcore/lockscreen_second_display");
                    if (canWriteLockImageFile) {
                        result = dest.delete();
                        if (ThemeUtils.isSmallScreenExist()) {
                            result = secondarySrc.delete();
                        }
                    } else {
                        if (!DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillLockScreen(context, GlobalSettingsUtils.getCurrentDesktopType(context))) {
                            InputStream defaultLockWallpaperInputStream = null;
                            try {
                                defaultLockWallpaperInputStream = LockScreenHelper.openLockScreenStream(context);
                                if (defaultLockWallpaperInputStream != null) {
                                    copyToFile(defaultLockWallpaperInputStream, dest);
                                    if (ThemeUtils.isSmallScreenExist()) {
                                        copyToFile(defaultLockWallpaperInputStream, secondarySrc);
                                    }
                                }
                            } catch (Exception e) {
                                ThemeLog.v(TAG, "failed to reset as " + e.getLocalizedMessage());
                            } finally {
                                VivoIoUtils.closeSilently(defaultLockWallpaperInputStream);
                            }
                        }
                        result = true;
                    }
                    WallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                }
            }

            // After a successful restore the lockscreen is refreshed only when no live wallpaper
            // is in use or the lock was a deformer: the system lock file is applied if it exists,
            // else the backup, else the lock is reset; the landscape backup goes first when
            // present, and a set-done broadcast follows.
            if (result) {
                final boolean usingLiveNow2 = WallpaperHelper.isUsingLiveWallpaper(context);
                MiscHelpers.logFlag("restore lock is live: ", usingLiveNow2, TAG);
                if (!usingLiveNow2 || isNeedRestoreDefaultWallpaper) {
                    ThemeLog.d(TAG, "notify lockscreen still changed");
                    //通知系统锁屏刷新
                    File dest = new File(systemLockPaperPath);
                    if (dest.exists()) {
                        try {
                            boolean notPad = !CommonUtils2.getInstance().isPad();
                            if (ThemeFileUtils.isFileExists(backupLockscreenLandPath)) {
                                WallpaperHelper.applyOnlineStaticWallpaper(context, backupLockscreenLandPath, notPad, 2, false, "", true, 2);
                            }
                            WallpaperHelper.applyOnlineStaticWallpaper(ThemeApp.getInstance(), systemLockPaperPath, notPad, 2, false, systemLockPaperPath, true, 1);
                        } catch (Exception e) {
                            TextHelper.logException(e, new StringBuilder("restore error "), TAG);
                        }
                    } else {
                        File src = new File(backupLockscreenPath);
                        if (src.exists()) {
                            try {
                                boolean notPad = !CommonUtils2.getInstance().isPad();
                                if (ThemeFileUtils.isFileExists(backupLockscreenLandPath)) {
                                    WallpaperHelper.applyOnlineStaticWallpaper(context, backupLockscreenLandPath, notPad, 2, false, "", true, 2);
                                }
                                WallpaperHelper.applyOnlineStaticWallpaper(ThemeApp.getInstance(), backupLockscreenPath, notPad, 2, false, systemLockPaperPath, true, 1);
                            } catch (Exception e) {
                                TextHelper.logException(e, new StringBuilder("restore error "), TAG);
                            }
                        } else {
                            LockScreenHelper.resetLockScreen(context);
                        }
                    }
                    LockScreenHelper.sendWallpaperSetDoneBroadcast(context);
                }
            }
        } else {
            // No restore took place, so both live flags are cleared and committed; restoreDesktop
            // then won't ask the lockscreen to show a live wallpaper on account of them.
            if (isUsingLiveBeforeTryUse) {
                ThemeLog.d(TAG, "system lock is user settings, should not notify lockscreen to show livewallpaper");
                SharedPreferences.Editor spEditor = sharedPreferences.edit();
                isUsingLiveBeforeTryUse = false;
                spEditor.putBoolean("tryuse_lockscreen_livewallpaper", isUsingLiveBeforeTryUse);
                spEditor.putBoolean("tryuse_aod_livewallpaper", isUsingLiveBeforeTryUse);
                spEditor.commit();
            }
        }
        removeBackupLock();
        ThemeLog.d(TAG, "restoreLockscreen, result: " + result);
        return result;
    }

    /**
     * Looks up the last normal theme id for category 1 in the resource database by uid; returns
     * true only when the id passes the logAndCheckEmpty check and no row is found, so a rejected
     * id gives false.
     */
    public static boolean themeZipIsMissed(Context context) {
        String themeId = TryUseUtils.getLastNormalThemeId(1);
        boolean o = false;
        if (!MiscHelpers.logAndCheckEmpty("themeZipIsMissed, getTryUseId : ", themeId, TAG, themeId)) {
            boolean results = ResDbUtils.queryExistInDB(context, 1, "uid=?",
                    new String[]{themeId});
            if(results) {
                o = false;
            }else {
                o = true;
            }
            if (results == false) {
                ThemeLog.d(TAG, "themeZipIsMissed, --- missed");
            } else {
                ThemeLog.d(TAG, "themeZipIsMissed, --- exists");
            }

        }
        return o;
    }

    /**
     * Decodes the trial desktop copy and compares it pixel for pixel with the current desktop
     * bitmap from a reflected getBitmap call. A missing or undecodable copy, including an
     * OutOfMemoryError while decoding, gives false.
     */
    public static boolean isTrialSystemDeskop(Context context) {
        ParcelFileDescriptor fileDescriptor = null;
        Bitmap bakBitmap = null;
        File bakDesktopPaper = new File(trialDesktopWallpaperPath);
        if (!bakDesktopPaper.exists()) {
            ThemeLog.d(TAG, "PAHT_BAK_TRYUSE_DESKTOP_PAPER, not exist");
            return false;
        }

        try {
            fileDescriptor = ParcelFileDescriptor.open(bakDesktopPaper, ParcelFileDescriptor.MODE_READ_ONLY);
            bakBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, new BitmapFactory.Options());
            try {
                // adjustBitmap hands back the same bitmap after logging, so this inner try only
                // guards that call.
                bakBitmap = adjustBitmap(context, bakBitmap);
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.w(TAG, "adjust bitmap catch exception " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            ThemeLog.w(TAG, "Can't decode file");
        } finally {
            VivoIoUtils.closeSilently(fileDescriptor);
        }
        if (bakBitmap == null) {
            ThemeLog.d(TAG, "PAHT_BAK_TRYUSE_DESKTOP_PAPER, can not decoded");
            return false;
        }

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        Bitmap desktopPaperBitmap = (Bitmap) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(WallpaperManager.class, "getBitmap"), wallpaperManager);
        boolean isTrial = isSameBitmap(desktopPaperBitmap, bakBitmap);
        // Only the decoded trial copy is recycled; the desktop bitmap from getBitmap is left
        // alone.
        if (bakBitmap != null && !bakBitmap.isRecycled()) {
            bakBitmap.recycle();
        }
        MiscHelpers.logFlag("PAHT_BAK_TRYUSE_DESKTOP_PAPER, isTrial : ", isTrial, TAG);
        return isTrial;
    }

    /**
     * Tells whether the system lock wallpaper still is the trial image at trialLockscreenPath.
     * When iSVOS20System is true decoded pixels are compared; otherwise a modification time within
     * 4000 ms counts, with a pixel comparison as the fallback.
     */
    public static boolean isTrialSystemLockscreen() {
        File bakLockscreenPaper = new File(trialLockscreenPath);
        if (!bakLockscreenPaper.exists()) {
            return false;
        }
        if (OsVersionUtils.iSVOS20System()) {
            ParcelFileDescriptor bakDescriptor = null;
            ParcelFileDescriptor fileDescriptor = null;
            Bitmap bakBitmap = null;
            Bitmap systemBitmap = null;
            try {
                bakDescriptor = ParcelFileDescriptor.open(bakLockscreenPaper, ParcelFileDescriptor.MODE_READ_ONLY);
                BitmapFactory.Options options = new BitmapFactory.Options();
                bakBitmap = BitmapFactory.decodeFileDescriptor(bakDescriptor.getFileDescriptor(), null, options);
                bakBitmap = adjustBitmap(ThemeApp.getInstance(), bakBitmap);
                if (OsVersionUtils.isAndroidNorLater()) {
                    // Flag 2 is WallpaperManager.FLAG_LOCK; when no lock file comes back the
                    // system lock file is opened instead, and a missing one gives false. When
                    // isAndroidNorLater is false systemBitmap stays null and the result is false.
                    fileDescriptor = WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperFile(2);
                    if (fileDescriptor == null) {
                        File systemFile = new File(systemLockPaperPath);
                        if (!systemFile.exists()) {
                            ThemeLog.d(TAG, "isTrialSystemLockscreen systemFile, not exist");
                            return false;
                        }
                        fileDescriptor = ParcelFileDescriptor.open(systemFile, ParcelFileDescriptor.MODE_READ_ONLY);
                        ThemeLog.d(TAG, "isTrialSystemLockscreen PATH_SYSTEM_LOCK_PAPER " + fileDescriptor);
                    }
                    systemBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
                    systemBitmap = adjustBitmap(ThemeApp.getInstance(), systemBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oom) {
                ThemeLog.w(TAG, "isTrialSystemLockscreen Can't decode file");
            } finally {
                VivoIoUtils.closeSilently(bakDescriptor);
                VivoIoUtils.closeSilently(fileDescriptor);
            }
            if (bakBitmap == null) {
                ThemeLog.d(TAG, "isTrialSystemLockscreen PAHT_BAK_TRYUSE_LOCK_PAPER, can not decoded");
                return false;
            }
            if (systemBitmap == null) {
                ThemeLog.d(TAG, "isTrialSystemLockscreen systemBitmap, can not decoded");
                return false;
            }
            boolean isTrial = isSameBitmap(systemBitmap, bakBitmap);
            if (bakBitmap != null && !bakBitmap.isRecycled()) {
                bakBitmap.recycle();
            }
            MiscHelpers.logFlag("isTrialSystemLockscreen, isTrial : ", isTrial, TAG);
            return isTrial;
        } else {
            File desktopImage = new File(systemLockPaperPath);
            if (!desktopImage.exists()) {
                return false;
            }
            long timeStampSrc = bakLockscreenPaper.lastModified();
            long timeStampDest = desktopImage.lastModified();
            ThemeLog.d(TAG, "src time stamp: " + timeStampSrc);
            ThemeLog.d(TAG, "dest time stamp: " + timeStampDest);
            // For example a trial copy modified at 10000 ms and a system file at 13500 ms differ
            // by 3500, under 4000, so trial; at 15000 the difference is 5000 and both files are
            // decoded and compared.
            boolean isTrial = Math.abs(timeStampSrc - timeStampDest) < 4000;
            if (!isTrial) {
                Bitmap srcBitmap = BitmapFactory.decodeFile(bakLockscreenPaper.getPath());
                Bitmap destBitmap = BitmapFactory.decodeFile(desktopImage.getPath());
                isTrial = isSameBitmap(srcBitmap, destBitmap);
                MiscHelpers.logFlag("equals bitmap: ", isTrial, TAG);
            }
            return isTrial;
        }
    }

    /**
     * Logs the bitmap's height and width and returns the same bitmap object without scaling or
     * cropping; a null input returns null.
     */
    public static Bitmap adjustBitmap(Context context, Bitmap srcBmp) {
        if (srcBmp == null) {
            ThemeLog.d(TAG, "generateBitmap is null");
            return null;
        }
        WindowManager wm = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int height = 0;
        int width = 0;
        height = srcBmp.getHeight();
        width = srcBmp.getWidth();
        LogUtils.appendAndLog(androidx.collection.x_2.s("height:", height, " width:", width, " logicalHeight:"), height,
                " logicalWidth:", width, TAG);
        ThemeLog.d(TAG, "bitmap width or height is match, donnot adjust.");
        return srcBmp;
    }

    /**
     * Maps a saved lock value to a source: empty or default values give "", an external storage
     * path is returned as is, a value like 12-345 becomes 12-345.jpg in the internal wallpaper
     * folder, and anything else gives INNER_WALLPAPER. For example "12-" does not match the
     * pattern and yields INNER_WALLPAPER.
     */
    public static String resolveLockscreenPath(String currentUsingLockscreen) {
        if (TextUtils.isEmpty(currentUsingLockscreen)) {
            return "";
        }
        if (isDefaultWallpaperPath(currentUsingLockscreen)) {
            return "";
        }
        if (currentUsingLockscreen.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {

            return currentUsingLockscreen;

        }
        if (Pattern.compile("([0-9]+)-([0-9]+)").matcher(currentUsingLockscreen).matches()) {
            currentUsingLockscreen = currentUsingLockscreen.concat(".jpg");
            File systemFile = new File(StorageManagerWrapper.getInstance().getInternalWallSrcPath(), currentUsingLockscreen);
            return systemFile.getAbsolutePath();
        }
        return "INNER_WALLPAPER";
    }

    /**
     * Exact string match against the marker and the four theme default files; null, or the same
     * file under another extension, gives false.
     */
    public static boolean isDefaultWallpaperPath(String path) {
        if ("defalut_wallpaper".equals(path)) {
            return true;
        }
        if (defaultLockWallpaperPngPath.equals(path)) {
            return true;
        }
        if (defaultLockWallpaperJpgPath.equals(path)) {
            return true;
        }
        if (defaultWallpaperPngPath.equals(path)) {
            return true;
        }
        if (defaultWallpaperJpgPath.equals(path)) {
            return true;
        }
        return false;
    }

    /**
     * With canWriteLockImageFile the source is renamed onto the destination and the rename result
     * returned, leaving no source behind; otherwise the source is copied, and this branch returns
     * true, with exceptions only printed.
     */
    public static boolean changeSystemLockscreenFile(File src, File dest, boolean canWriteLockImageFile) {
        boolean result = true;
        if (canWriteLockImageFile) {
            ThemeLog.d(TAG, "changeSystemLockpaperWithFile, throughRename");
            result = moveFile(src, dest);
        } else {
            ThemeLog.d(TAG, "changeSystemLockpaperWithFile, through write file");
            InputStream is = null;
            try {
                is = new FileInputStream(src);
                copyToFile(is, dest);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(is);
                is = null;
            }
        }
        return result;
    }

    /**
     * The same reference, including both null, counts as equal and one null as different;
     * otherwise Bitmap.sameAs needs equal dimensions, config and pixel data, and an exception is
     * logged with both widths and treated as different.
     */
    public static boolean isSameBitmap(Bitmap src, Bitmap dest) {
        if (src == dest) return true;
        if (src == null || dest == null) return false;
        try {
            return src.sameAs(dest);
        } catch (Exception e) {
            ThemeLog.d(TAG, LogHelper.buildMessage(e, "src width: ").append(src.getWidth()).append("    dest width: ")
                    .append(dest.getWidth()).toString());
            return false;
        }
    }

    /**
     * Returns File.renameTo's result; a rename the platform refuses, for example across file
     * systems, gives false, as do a missing source and a null destination.
     */
    public static boolean moveFile(File src, File dest) {
        if (src == null || !src.exists()) {
            ThemeLog.d(TAG, "movefile, false as src is not exists");
            return false;
        }
        if (dest != null) {
            ThemeLog.d(TAG, "movefile without modifying");
            return src.renameTo(dest);
        } else {

            return false;
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 100, whatever the target's extension; a null or
     * recycled bitmap returns before the old target is deleted. Flush and sync are attempted
     * separately so a failure in one still allows the other, then the stream is closed and
     * chmodded and the file made readable and writable by everyone.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public static void saveBitmap(Bitmap bitmap, File target) {
        if (bitmap == null) {
            return;
        } else {
            if(bitmap.isRecycled()) return;
        }
        if (target.exists()) {
            target.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            ThemeLog.d(TAG, "saveBitmap");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.flush();
                } catch (IOException e) {

                }

                try {
                    fos.getFD().sync();
                } catch (IOException e) {

                }
            }
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, target);
            fos = null;
        }
        if (null != target && target.exists()) {
            target.setReadable(true, false);
            target.setWritable(true, false);
        }
    }

    /**
     * Returns false when isAndroidNorLater is false; otherwise writes the descriptor for flag 2
     * into backupFile, and any exception also gives false so the caller can fall back to the
     * built-in lockscreen.
     */
    @SuppressLint("MissingPermission")
    public static boolean writeVOSLockScreenToFile(File backupFile, Context context) {
        if (!OsVersionUtils.isAndroidNorLater()) {
            return false;
        }
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            ParcelFileDescriptor lockScreenFile = wallpaperManager.getWallpaperFile(2);//应该为WallpaperManager的FLAG_LOCK
            ThemeLog.d(TAG, "writeVOSLockScreenToFile lock fileDescriptor=" + lockScreenFile);
            return ThemeFileUtils.writeParcelFile(lockScreenFile, backupFile);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getWallpaperFile fail exception is :", e);
        }
        return false;
    }

    /**
     * Copies the stream into target, deleting an existing target and creating its parent directory
     * with chmod when missing; a null stream returns before anything is deleted. Exceptions are
     * printed, and the output stream is closed and chmodded in finally.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public static void copyToFile(InputStream inputStream, File target) {
        if (inputStream == null) {
            return;
        }
        if (target.exists()) {
            target.delete();
        }
        FileOutputStream fos = null;
        try {
            File parentFile = target.getParentFile();
            if (!parentFile.exists()) {
                ThemeFileUtils.mkThemeDirs(parentFile);
                ThemeUtils.chmod(parentFile);
            }
            fos = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, which ends the loop; the input stream is
            // not closed here and callers close it.
            while ((len = inputStream.read(buffer)) >= 0) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.getFD().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, target);
            fos = null;
        }
    }

    /**
     * Deletes the pre-trial desktop backup, the trial desktop copy and the landscape backup;
     * without the trial copy isTrialSystemDeskop returns false afterwards.
     */
    public static void removeBackupDesktop() {
        ThemeLog.d(TAG, "remove BackDesktop");

        File bak = new File(backupDesktopWallpaperPath);
        if (bak.exists()) {
            bak.delete();
        }
        bak = new File(trialDesktopWallpaperPath);
        if (bak.exists()) {
            bak.delete();
        }
        bak = new File(backupDesktopLandWallpaperPath);
        if (bak.exists()) {
            bak.delete();
        }
    }

    /**
     * Deletes the pre-trial lock backup, the trial lock copy and the landscape lock backup;
     * without the trial copy isTrialSystemLockscreen returns false at its first check.
     */
    public static void removeBackupLock() {
        ThemeLog.d(TAG, "remove BackupLock");

        File bak = new File(backupLockscreenPath);
        if (bak.exists()) {
            bak.delete();
        }
        bak = new File(trialLockscreenPath);
        if (bak.exists()) {
            bak.delete();
        }
        bak = new File(backupLockscreenLandPath);
        if (bak.exists()) {
            bak.delete();
        }
    }

}
