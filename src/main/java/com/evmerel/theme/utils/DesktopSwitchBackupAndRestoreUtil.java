/*
 * Saves and restores the wallpaper, lockscreen and applied-item state of each desktop type so that
 * a launcher style switch can return it later. backupBeforeDeskChange is the backup entry point.
 * It stores the encrypted try-use info in shared preferences and the magazine flag, makes sure the
 * data root exists, and then backs up the desktop, the unlock settings and the lockscreen, in that
 * order. The backups are keyed by a "desktop_type_" + type group in MmkvUtils and by per-type
 * files under the data root. restoreDesktop and restoreLockScreenForDesktopSwitch read those
 * values back through ProviderPrefs under the same group and key names. They apply a live
 * component, a backup file or a deployed default, and then delete the backups, so a backup must be
 * taken before the matching restore.
 */
package com.evmerel.theme.utils;

import logging.ErrorLogger;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import app.init.LiveWallpaperHelper;
import app.prefs.ProviderPrefs;
import router.ServiceLocator;
import wallpaper2.MiscHelpers;
import wallpaper2.LockScreenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds only static members and is declared abstract, so it is used without instances; every path
 * it builds sits under the data roots from ThemeConstants.
 */
public abstract class DesktopSwitchBackupAndRestoreUtil {
    /**
     * Per-desktop prefixes get the desktop type appended, so desktop type 1 gives a lockscreen
     * backup path ending in "bak_lockscreen_of_desktop_1" and a wallpaper backup path ending in
     * "bak_wallpaper_of_desktop_1".
     */
    public static final String BACKUP_LOCKSCREEN_DESKTOP_PREFIX = ThemeConstants.DATA_ROOT_PATH + "bak_lockscreen_of_desktop_";
    /**
     * The system and trial backup paths on this and the next three lines are only ever deleted
     * within this class, by removeBackupDesktop and removeBackupLock; nothing here writes them.
     */
    public static final String BACKUP_SYSTEM_LOCKSCREEN = ThemeConstants.DATA_ROOT_PATH + "bak_system_lockscreen";
    public static final String BACKUP_SYSTEM_WALLPAPER = ThemeConstants.DATA_ROOT_PATH + "bak_system_wallpaper";
    public static final String BACKUP_TRIAL_LOCKSCREEN = ThemeConstants.DATA_ROOT_PATH + "bak_trial_lockscreen";
    public static final String BACKUP_TRIAL_WALLPAPER = ThemeConstants.DATA_ROOT_PATH + "bak_trial_wallpaper";
    public static final String BACKUP_WALLPAPER_DESKTOP_PREFIX = ThemeConstants.DATA_ROOT_PATH + "bak_wallpaper_of_desktop_";
    /**
     * restoreDesktop prefers the PNG default over the JPG one, and treats a saved desktop path
     * equal to either of them as a theme default rather than a user choice.
     */
    public static final String DEFAULT_WALLPAPER_JPG = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg";
    public static final String DEFAULT_WALLPAPER_PNG = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png";
    /**
     * backupUnlockInfoIfNeed writes a JSON snapshot of the lockscreen settings to this prefix plus
     * the desktop type.
     */
    public static final String LAST_NORMAL_UNLOCK_INFO_PREFIX = ThemeConstants.TRYUSE_INFO_DIR + "/last_normal_unlock_info_of_desktop_";
    private static final String TAG = "DesktopSwitchBackupAndRestoreUtil";
    /**
     * This is the live lockscreen file: backupLockBeforeDesktopStyleSwitch moves it away, and the
     * restore paths copy into it, delete it or rewrite it.
     */
    public static final String UNLOCK_ROOT_PATH = ThemeConstants.DATA_UNLOCK_ROOT_PATH;

    // Returns false only when the source file is missing; copy failures are logged and still report true.
    public static boolean copyBackupFile(File srcFile,File dstFile){
        ThemeLog.d(TAG, "changeSystemLockpaperWithFile, through write file");
        // A false result here reaches restoreLockScreenForDesktopSwitch as a failed restore, which
        // sends it into its final branch that rewrites the lockscreen file from the current lock
        // stream.
        if(!srcFile.exists()){
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(srcFile);
            // The input stream is closed quietly in the finally block whether or not the copy
            // throws, and a thrown copy error is only printed.
            BackupAndRestoreHelper.copyToFile(fis,dstFile);
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(fis);
        }
        return true;
    }

    /**
     * Looks up the backed-up theme id (type 1) for the desktop, falling back to the default
     * package id. If the id check on the next line reports empty, the zip is reported as present.
     * Otherwise the result is true only when the resource database has no type 1 row whose uid
     * equals that id.
     */
    public static boolean isThemeZipMissed(int desktopType,Context context){
        String themeId = getBackupThemeId(1, desktopType);
        if(MiscHelpers.logAndCheckEmpty("themeZipIsMissed, getTryUseId : " , themeId, TAG, themeId)){
            return false;
        }
        if(ResDbUtils.queryExistInDB(context,1,"uid=?",new String[] {themeId})){
            ThemeLog.d(TAG,"themeZipIsMissed, --- exists");
            return false;
        }
        ThemeLog.d(TAG,"themeZipIsMissed, --- missed");
        return true;
    }

    /**
     * Only ever writes true, and only when the lock is running a live wallpaper. An earlier true
     * therefore survives until restoreLockScreenForDesktopSwitch resets the flag to false at its
     * end. restoreDesktop reads this flag when it computes the infinity argument for the keyguard
     * notice.
     */
    public static void backupAodUsingLiveStateForDesktopSwitch(Context context,int destLauncherType){
        ThemeLog.v(TAG, "backupAodUsingLiveStateForDesktopSwitch for desktopType " + destLauncherType);
        if(wallpaper2.WallpaperHelper.isLockUsingLiveWallpaper(context)){
            MmkvUtils.putBooleanValue("desktop_type_" + destLauncherType,"use_aod_livewallpaper", true);
        }
    }

    /**
     * Must run before the desktop switch, because both restore methods read only what this writes.
     * Unlike the other backup steps, its encrypted try-use entry goes to a shared-preferences
     * file, and getBackupApplyId later decrypts it from there. When the JSON is empty nothing is
     * written, so an older entry for the same desktop stays in place. commit writes synchronously
     * before the file backups start.
     */
    public static void backupBeforeDeskChange(Context context,int desktopType){
        String tryuseInfo = JsonUtils.convertToJson(JsonUtils.getTryuseInfoForFile());
        if(!TextUtils.isEmpty(tryuseInfo)){
            tryuseInfo = VivoSignUtils.vivoEncrypt(tryuseInfo);
            SharedPreferences.Editor edit = ThemeApp.getInstance().getSharedPreferences("desktop_theme_info_backup", 4).edit();
            edit.putString("desktop_" + desktopType,tryuseInfo);
            edit.commit();
        }
        // The magazine state is recorded per desktop type alongside the live-wallpaper keys
        // written by backupLiveInfo.
        boolean z = LockScreenHelper.isMagazineOpen(context);
        MmkvUtils.putBooleanValue("desktop_type_" + desktopType,"magazine_open", z);
        // The directory must exist before the desktop bitmap is saved and the lockscreen file is
        // moved into the per-desktop backup paths under it.
        File desDir = new File(ThemeConstants.DATA_ROOT_PATH);
        if(!desDir.exists()){
            ThemeFileUtils.mkThemeDirs(desDir);
        }
        backupDesktopBeforeSwitchDeskStyle(context,desktopType);
        backupUnlockInfoIfNeed(context,desktopType);
        backupLockBeforeDesktopStyleSwitch(context,desktopType);
    }

    /**
     * Skips everything, including the live info, when the helper reports the desktop as trial; the
     * log treats that state as already backed up. Otherwise it records the live component (empty
     * when none) and, only for a still wallpaper, saves the current bitmap to the per-desktop
     * wallpaper backup that restoreDesktop installs later.
     */
    public static void  backupDesktopBeforeSwitchDeskStyle(Context context, int desktopType) {
        ThemeLog.d(TAG, "backupDesktopBeforeSwitchDeskStyle");
        if (BackupAndRestoreHelper.isTrialSystemDeskop(context)) {
            ThemeLog.d(TAG, "system desktop is trial, no need to backup again");
            return;
        }
        // An empty component string is stored when no live wallpaper runs, and restoreDesktop
        // turns an empty string into a null component and takes its still-wallpaper path.
        String componentNameString = "";
        WallpaperManager wpm = WallpaperManager.getInstance(context);
        WallpaperInfo wi = wpm.getWallpaperInfo();
        if (wi != null) {
            ComponentName cn = wi.getComponent();
            // The short flattened form is what restoreDesktop later parses back with
            // ComponentName.unflattenFromString.
            componentNameString = cn.flattenToShortString();
        }
        backupLiveInfo(context, componentNameString,desktopType);
        if (wi == null) {
            ThemeLog.d(TAG, "system desktop is user setting, backup it");
            // The bitmap is fetched through reflection on WallpaperManager.getBitmap and is only
            // saved when getWallpaperInfo returned null, which marks a still wallpaper.
            Bitmap bitmap = (Bitmap) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(WallpaperManager.class, "getBitmap"), WallpaperManager.getInstance(context));
            File resultFile = new File(BACKUP_WALLPAPER_DESKTOP_PREFIX + desktopType);
            BackupAndRestoreHelper.saveBitmap(bitmap, resultFile);
        }
    }

    /**
     * Stores the live component, the still desktop path and the using-live package id under the
     * desktop's group, in that order; restoreDesktop reads all three. An exception is only logged,
     * so the values stored before it stay written.
     */
    public static void backupLiveInfo(Context context,String liveComponent,int desktopType){
        try {
            ThemeLog.d(TAG, "backupLiveInfo for desktop " + desktopType + ", live component: " + liveComponent);
            MmkvUtils.putStringValue("desktop_type_" + desktopType,"livewallpaper_component", liveComponent);
            String usingStillPath = wallpaper2.WallpaperHelper.getDesktopWallpaperPath(context);
            MmkvUtils.putStringValue("desktop_type_" + desktopType,"using_still_desktop", usingStillPath);
            String usingLiveName = LiveWallpaperHelper.getUsingPackageId(context);
            MmkvUtils.putStringValue("desktop_type_" + desktopType,"using_live_desktop_id", usingLiveName);
            ThemeLog.v(TAG, "using still desktop == " + usingStillPath + ", or using live : " + usingLiveName);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("error is "), TAG);
        }
    }

    /**
     * Does nothing when the helper reports a trial lockscreen. Otherwise it moves the live
     * lockscreen file to the per-desktop lockscreen backup and records the current lock wallpaper
     * path under "using_still_lockscreen". restoreLockScreenForDesktopSwitch resolves that path to
     * choose its restore branch. Any exception is logged and ends the step early.
     */
    public static void backupLockBeforeDesktopStyleSwitch(Context context, int desktopType) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("backupLockBeforeSwtich to desktop ", desktopType, TAG);
        try {
            if (BackupAndRestoreHelper.isTrialSystemLockscreen()) {
                ThemeLog.d(TAG, "system lock is trial, no need to backup again");
                return;
            }
            ThemeLog.d(TAG, "system lock is user setting, backup it");
            File src = new File(UNLOCK_ROOT_PATH);
            File dest = new File(BACKUP_LOCKSCREEN_DESKTOP_PREFIX + desktopType);
            BackupAndRestoreHelper.moveFile(src, dest);
            String usingLockPath = wallpaper2.WallpaperHelper.getLockWallpaperPath(context);
            ThemeLog.d(TAG, "backupLiveInfo, using lock: " + usingLockPath);
            MmkvUtils.putStringValue("desktop_type_" + desktopType,"using_still_lockscreen", usingLockPath);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("error is "), TAG);
        }
    }

    /**
     * Stores whether the lock runs a live wallpaper under "lockscreen_livewallpaper".
     * backupBeforeDeskChange does not call this, and both restore methods read the key with a
     * default of false, so without this call they treat the lock as still.
     */
    public static void  backupLockIsUsingLiveBeforeDesktopStyleSwitch(Context context,int desktopType){
        boolean lockIsLiveBeforeDesktopSwitch = wallpaper2.WallpaperHelper.isLockUsingLiveWallpaper(context);
        MmkvUtils.putBooleanValue("desktop_type_" + desktopType,"lockscreen_livewallpaper",lockIsLiveBeforeDesktopSwitch);
        LogHelper.logWithBoolean(new StringBuilder("lock is using live before desktop switch : "), lockIsLiveBeforeDesktopSwitch, TAG);
    }

    /**
     * Reads six lockscreen settings but writes the JSON snapshot only when the primary id equals
     * the default unlock id. For example, with a default of 3 and a current id of 3 the file is
     * written; with a current id of 7 nothing is written and any earlier file stays.
     */
    public static void backupUnlockInfoIfNeed(Context context,int desktopType){
        int defaultId = new InnerItzLoader().getDefaultUnlockId();
        int currentUnlockResId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id",defaultId);
        String otherInfoId = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_2");
        String innerThemeId = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_3");


        // The "end_" marker is stripped only from a non-null value. An unset value stays null, and
        // org.json's put with a null value leaves that key out of the snapshot.
        if (innerThemeId != null) {
            innerThemeId = innerThemeId.replace("end_", "");
        }
        int traditionId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_tradition_id", defaultId);
        String zipId = GlobalSettingsUtils.getString(context, "lock_screen_zip_id");
        String resId = GlobalSettingsUtils.getGlobalString(context, "lock_screen_theme_resid");
        ThemeLog.d(TAG, "backupUnlockInfo lockId1:" + currentUnlockResId + ",lockPath:" + otherInfoId + ",lockId3:" + innerThemeId + ",traId:" + traditionId + ",zipId:" + zipId + ",resId:" + resId);
        // Exceptions from building or writing the JSON are logged and swallowed, so a failed
        // snapshot never stops the desktop backup sequence.
        if (currentUnlockResId == defaultId) {
            try {
                JSONObject json = new JSONObject();
                json.put("lock_screen_theme_id", currentUnlockResId);
                json.put("lock_screen_theme_id_2", otherInfoId);
                json.put("lock_screen_theme_id_3", innerThemeId);
                json.put("lock_screen_theme_tradition_id", traditionId);
                json.put("lock_screen_zip_id", zipId);
                json.put("lock_screen_theme_resid", resId);
                ApplyThemeUtils.writeToFile(LAST_NORMAL_UNLOCK_INFO_PREFIX + desktopType, json.toString());

            } catch (Exception e) {
                ErrorLogger.logError(e, new StringBuilder("error is "), TAG);
            }
        }
    }
    /**
     * Decrypts the entry that backupBeforeDeskChange saved for this desktop, or uses a fresh
     * TryUseEntry when none is stored. It then picks one field by type code: 1 theme, 10 diy, 4
     * font, 5 unlock, 2 wallpaper, 7 clock and 18 icons. Any other code returns the empty string.
     */
    public static String getBackupApplyId(int type, int desktopId) {
        String applyId = "";
        JsonUtils.TryUseEntry te  = null;
        String s = ThemeApp.getInstance().getSharedPreferences("desktop_theme_info_backup", 4).getString("desktop_"+desktopId, "");
        if(!TextUtils.isEmpty(s)){
            te = JsonUtils.convertToEntry(VivoSignUtils.vivoDecrypt(s));
        }else {
            te = new JsonUtils.TryUseEntry();
        }
        if (type == 1) {
            applyId = te.getLastThemeId();
        } else if (type == 10) {
            applyId = te.getLastDiyId();
        } else if (type == 4) {
            applyId = te.getLastFontId();
        } else if (type == 5) {
            applyId = te.getLastUnlockId();
        } else if (type == 2) {
            applyId = te.getLastWallpaperId();
        } else if (type == 7) {
            applyId = te.getLastClockId();
        } else if (type == 18) {
            applyId = te.getLastIconsId();
        }
        return applyId;
    }

    /**
     * An empty backed-up id falls back to ThemeUtils.getDefaultPkgId for the same type;
     * isThemeZipMissed calls this with type 1.
     */
    public static String getBackupThemeId(int type, int desktopId) {
        String themeId = getBackupApplyId(type, desktopId);
        if (TextUtils.isEmpty(themeId)) {
            themeId = ThemeUtils.getDefaultPkgId(type);
        }
        return themeId;
    }

    /**
     * Reads the string resource named "default_launcherB_themeid" from the resources package.
     * Resources.getIdentifier returns 0 when it is absent, and then THEME_DEFAULT_ID is used
     * instead. The result is null when getThemeItem finds nothing or when any exception is thrown,
     * for example when the resources package cannot be opened.
     */
    public static ThemeItem getDefaultThemeForLauncherB(Context context) {
        ThemeItem themeItem = null;
        int resid;
        try {
            Resources resources = context.createPackageContext("com.evmerel.theme.resources", 3).getResources();
            resid = resources.getIdentifier("default_launcherB_themeid", "string", "com.evmerel.theme.resources");

            String themeId;
            if (resid <= 0) {
                ThemeLog.v(TAG, "has not deploy launcher B inner Origin theme res, take launcher A default!");
                themeId = ThemeConstants.THEME_DEFAULT_ID;
            } else {
                themeId = resources.getString(resid);
            }

            ThemeLog.v(TAG, "get the launcher B inner theme id is " + themeId);
            themeItem = ThemeUtils.getThemeItem(context, themeId, 1);
            if (themeItem == null) {
                ThemeLog.v(TAG, "has deployed, but can't get right themeItem, get launcherA default theme");
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("error is "), TAG);
        }
        return themeItem;
    }

    /**
     * Returns false at once when OsVersionUtils.isSystemRom130Version reports true. Otherwise it
     * first tries the default live wallpaper for the desktop index, then a still file named by the
     * "ro.config.wallpaper.another" property. The flag is named for live wallpapers but is also
     * set true when the still file installs.
     */
    public static boolean installDefaultLiveOrStillDesktopPaper(Context context, int deskIndex) {
        String systemProperty;
        boolean hasDeployLiveWallpaper = false;
        if (OsVersionUtils.isSystemRom130Version()) {
            return false;
        }
        if (LiveWallpaperHelper.applyDefaultLiveWallpaper(context, deskIndex)) {
            ThemeLog.v(TAG, "deploy default live paper and apply to desktop success!");
            hasDeployLiveWallpaper = true;
        } else {
            systemProperty = ReflectionUnit.getSystemProperties("ro.config.wallpaper.another", "");
            if (TextUtils.isEmpty(systemProperty)) {
                return false;
            }
            int defaultDesktopType = ThemeUtils.getDefaultDesktopType(context);
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndDebug("has deploy default still paper and default launcher type is " , defaultDesktopType,TAG);
            // The still default is skipped for the default desktop type. For example, with a
            // default type of 0 and a deskIndex of 0 this returns false, and restoreDesktop then
            // clears the wallpaper manager.
            if (deskIndex == defaultDesktopType) {
                ThemeLog.v(TAG, "dest launcher " + deskIndex + " is default desktop, just clear wallpaper!");
                return false;
            }
            File deployed = new File(systemProperty);
            // The property may name a path with no readable file; that case and an install
            // exception both report false.
            if (deployed.exists() && deployed.canRead()) {
                try {
                    wallpaper2.WallpaperHelper.installOnlineWallpaper(context, deployed.getAbsolutePath(), true, 1);
                    wallpaper2.WallpaperHelper.setWallpaperApplyFlag(context, deployed.getAbsolutePath());
                    hasDeployLiveWallpaper = true;
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("error is "), TAG);
                    hasDeployLiveWallpaper = false;
                }
            } else {
                ThemeLog.v(TAG, "deployed config value, but don't has file!");
                hasDeployLiveWallpaper = false;
            }
        }
        return hasDeployLiveWallpaper;
    }

    /**
     * Returns false at once on the same OS check as the desktop variant. A live lockscreen is
     * attempted only for desktop index 1. If that does not happen, a still default named by
     * "ro.config.lock.wallpaper.another" is copied into the lockscreen files, except for the
     * default desktop type. The result is true only when one of the two was applied.
     */
    public static boolean installDefaultLiveOrStillLockScreen(Context context, int deskIndex) {
        if (OsVersionUtils.isSystemRom130Version()){
            return false;
        }
        Uri uri = LockScreenHelper.settingUri;
        boolean hasDeployLiveLockScreen = false;
        String systemProperty;
        boolean hasDeployStillLockScreen = false;

        if(deskIndex == 1){
            WallpaperInfo launcherLive = WallpaperManager.getInstance(context).getWallpaperInfo();
            systemProperty = ReflectionUnit.getSystemProperties("ro.config.wallpaper_componentB", "");
            if (TextUtils.isEmpty(systemProperty)) {
                hasDeployLiveLockScreen = false;
                ThemeLog.v("k", "don't has desktop B default live wallpaper config");
            } else {
                hasDeployLiveLockScreen = false;
                // Only the package part before "/" is used. For example, a property of
                // "pkg.x/.Service" gives "pkg.x", and the service name is looked up again from
                // that package.
                String launcherLivePkgName = systemProperty.split("/")[0];
                // The live lockscreen follows the desktop only when the desktop is already running
                // a live wallpaper from that same package; TextUtils.equals also handles a null
                // package name.
                if (launcherLive != null && TextUtils.equals(launcherLive.getPackageName(), launcherLivePkgName)) {
                    if (!TextUtils.isEmpty(launcherLivePkgName)) {
                        try {
                            String lockLiveServiceName = LiveWallpaperHelper.getLiveServiceFrom(context, launcherLivePkgName);
                            ThemeLog.v("k", "apply default live lock, package name is " + launcherLivePkgName + ", and service name is " + lockLiveServiceName);
                            ComponentName componentName = new ComponentName(launcherLivePkgName, lockLiveServiceName);

                            if (LiveWallpaperHelper.isLiveWallpaperInstalled(context, launcherLivePkgName)) {
                                hasDeployLiveLockScreen = true;
                                LockScreenHelper.setWallpaperComponent(LockScreenHelper.getWallpaperManagerInstance(context), componentName);
                                ThemeLog.v(TAG, "deploy default live paper and apply to lockScreen success!");
                            } else {
                                hasDeployLiveLockScreen = false;
                                ThemeLog.v("k", "lock live wallpaper has not installed");
                            }
                        } catch (Exception e) {
                            ErrorLogger.logError(e, new StringBuilder("error is "), "k");
                            hasDeployLiveLockScreen = false;
                        }
                    } else {
                        ThemeLog.d("k", "apply default live lock, failed as empty package name");
                        hasDeployLiveLockScreen = false;
                    }
                } else {
                    hasDeployLiveLockScreen = false;
                    LogHelper.logWithBoolean(new StringBuilder("desktop use live wallpaper now? liveInfo == null ? "), launcherLive == null, "k");
                }
            }
        }

        // A live lockscreen success returns here, so the still default file is not written over
        // it.
        if (hasDeployLiveLockScreen){
            return hasDeployLiveLockScreen;
        }
        systemProperty = ReflectionUnit.getSystemProperties("ro.config.lock.wallpaper.another", "");
        if (TextUtils.isEmpty(systemProperty)) {
            hasDeployStillLockScreen = false;
        } else {
            ThemeLog.v(TAG, "has deploy default still lockScreen");
            int defaultLauncherType = ThemeUtils.getDefaultDesktopType(context);
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndDebug("defaultDesktopType is " ,defaultLauncherType,TAG);
            if (deskIndex == defaultLauncherType) {
                hasDeployStillLockScreen = false;
                ThemeLog.v(TAG, "dest launcher " + deskIndex + " is default launcher, just keep origin logic");
            } else {
                File deployed = new File(systemProperty);
                if (deployed.exists() && deployed.canRead()) {
                    File filePath = new File(UNLOCK_ROOT_PATH);
                    File fsecondDisPlay = new File("data/bbkcore/lockscreen_second_display");
                    InputStream in = null;
                    try {
                        ThemeLog.d(TAG, "deployed path has wallpaper, just reset");
                        in = app.wallpaper.WallpaperSettingUtil.getScaleWallpaperStream(systemProperty);
                        BackupAndRestoreHelper.copyToFile(in, filePath);
                        // The apply flag is set to the "defalut_wallpaper" marker, the same
                        // literal restoreDesktop tests when it decides whether a saved desktop
                        // path came from a default.
                        wallpaper2.WallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                        if (ThemeUtils.isSmallScreenExist()) {
                            BackupAndRestoreHelper.copyToFile(in, fsecondDisPlay);
                            wallpaper2.WallpaperHelper.setSecondaryLockApplyFlag(context, "defalut_wallpaper");
                        }
                        hasDeployStillLockScreen = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        hasDeployStillLockScreen = false;
                    } finally {
                        VivoIoUtils.closeSilently(in);
                    }
                } else {
                    hasDeployStillLockScreen = false;
                    ThemeLog.v(TAG, "has deployed config lock, but file doesn't exist!");
                }
            }
        }
        return hasDeployStillLockScreen;
    }

    /**
     * Deletes the system and trial wallpaper backups and the one for this desktop type, where they
     * exist. restoreDesktop calls it at the end of every path except its early reflection return.
     */
    public static void removeBackupDesktop(int desktopType) {
        ThemeLog.d(TAG, "remove BackDesktop");
        File bakSystemWallpaper = new File(BACKUP_SYSTEM_WALLPAPER);
        if (bakSystemWallpaper.exists()) {
            bakSystemWallpaper.delete();
        }
        File bakwallpaper_of_desktop_ = new File(BACKUP_TRIAL_WALLPAPER);
        if (bakwallpaper_of_desktop_.exists()) {
            bakwallpaper_of_desktop_.delete();
        }
        File bakDesktopFile = new File(BACKUP_WALLPAPER_DESKTOP_PREFIX + desktopType);
        if (bakDesktopFile.exists()) {
            bakDesktopFile.delete();
        }
    }

    /**
     * Deletes the system and trial lockscreen backups. The per-desktop lockscreen backup is
     * deleted only when the type is not -1, so -1 clears just the shared ones.
     */
    public static void removeBackupLock(int destLauncherType) {
        ThemeLog.d(TAG, "remove BackupLock");
        File bakSystemLockscreen = new File(BACKUP_SYSTEM_LOCKSCREEN);
        if (bakSystemLockscreen.exists()) {
            bakSystemLockscreen.delete();
        }
        File bakLockscreenFile = new File(BACKUP_TRIAL_LOCKSCREEN);
        if (bakLockscreenFile.exists()) {
            bakLockscreenFile.delete();
        }
        if (destLauncherType != -1) {
            File bakDesktopFile = new File(BACKUP_LOCKSCREEN_DESKTOP_PREFIX + destLauncherType);
            if (bakDesktopFile.exists()) {
                bakDesktopFile.delete();
            }
        }
    }

    /**
     * Restores the desktop of the given type from the values and files backed up for it. An
     * installed saved live component is set again, and the lock either follows it or reverts to
     * still. Otherwise a still wallpaper comes from the backup file, the theme default or the
     * deployed default, or the wallpaper is cleared. It returns false when the live apply throws,
     * when the backup install throws, or when it falls back to clearing. The theme-default branch
     * always leaves it true.
     */
    public static boolean restoreDesktop(Context context,int deskIndex) {
        boolean useBackupWallpaper = true;
        ThemeLog.d(TAG, "restoreDesktop");
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wi = wallpaperManager.getWallpaperInfo();
        String liveServiceName = ProviderPrefs.getString(context, "desktop_type_" + deskIndex, "livewallpaper_component", "");
        boolean lockIsLiveBeforeDesktopSwitch = ProviderPrefs.getBoolean(context, "desktop_type_" + deskIndex, "lockscreen_livewallpaper", false);
        String usingLiveId = ProviderPrefs.getString(context, "desktop_type_" + deskIndex, "using_live_desktop_id", "");
        ThemeLog.v(TAG, "using_live_desktop_id ====" + usingLiveId);
        // For the online live wallpaper service, the saved package id is replaced by the resource
        // id of the online live wallpaper now playing, before it is written back as the using id.
        if (ApplyThemeUtils.getOnlineWallpaperServiceName().equals(liveServiceName)) {
            usingLiveId = LiveWallpaperHelper.getPlayingOnlineLiveResId(context);
            LogHelper.logVerboseString("getPlayingOnlineLiveResId ====",usingLiveId, TAG);
        }
        LiveWallpaperHelper.setUsingPackageId(context, usingLiveId, false);
        ThemeLog.d(TAG, "restore live : " + liveServiceName);
        // An empty or malformed saved component gives null here, because unflattenFromString
        // returns null for a string it cannot parse, and that sends the method down the
        // still-wallpaper branch.
        ComponentName wallpaperComponent = TextUtils.isEmpty(liveServiceName) ? null : ComponentName.unflattenFromString(liveServiceName);
        if (wallpaperComponent != null && LiveWallpaperHelper.isLiveWallpaperInstalled(context, wallpaperComponent.getPackageName())) {
            try {
                ThemeLog.d(TAG, "start switch " + deskIndex + ", retore livewallpaper: " + liveServiceName + ", then return");
                Object client = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "getIWallpaperManager"), wallpaperManager);
                if (client == null) {
                    // This early false return also skips the cleanup at the end of the method, so
                    // the desktop backups and live info stay in place.
                    return false;
                }
                // On Android U or later the component is set through WallpaperManager itself; on
                // earlier versions it goes through the reflected IWallpaperManager client. Both
                // calls are made through reflection.
                if (ThemeUtils.isAndroidUorLater()) {
                    ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setWallpaperComponent", ComponentName.class), wallpaperManager, wallpaperComponent);
                } else {
                    ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(client.getClass(), "setWallpaperComponent", ComponentName.class), client, wallpaperComponent);
                }
                wallpaper2.WallpaperHelper.setWallpaperApplyFlag(ThemeApp.getInstance(), "bbk.livewallpaper");
                // The lockscreen follows the state saved before the switch: live state reuses the
                // restored component, and still state reverts the lock to its still wallpaper.
                if (lockIsLiveBeforeDesktopSwitch) {
                    ThemeLog.d(TAG, "before switch lock is live,so set live wallpaper for lockscreen");
                    LockScreenHelper.setWallpaperComponent(LockScreenHelper.getWallpaperManagerInstance(context), wallpaperComponent);
                } else {
                    ThemeLog.d(TAG, "before switch lock is still,so revert to still lockscreen");
                    wallpaper2.WallpaperHelper.revertLockToStillWallpaper(context);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                useBackupWallpaper = false;
            }
            // Notifying keyguard is only attempted once the live wallpaper was applied; its failure keeps the result.
            if (useBackupWallpaper) {
                try {
                    ThemeLog.d(TAG, "start switch, lockIsLive " + lockIsLiveBeforeDesktopSwitch);
                    ThemeLog.d(TAG, "start switch, notify keyguard livewallpaper changed");
                    boolean useAodLiveWalpaper = ProviderPrefs.getBoolean(context, "desktop_type_" + deskIndex, "use_aod_livewallpaper", false);
                    // Infinity is set only when the lock was live, the saved AOD flag is true and
                    // the helper reports the component's package as infinity; all three must hold.
                    boolean isInfinity = lockIsLiveBeforeDesktopSwitch && useAodLiveWalpaper && LiveWallpaperHelper.isInfinityWalpaper(context, wallpaperComponent.getPackageName());
                    WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        // The first argument depends on isSupportMultiWallpaper, and the last two
                        // pass the lock-live and infinity flags as 1 or 0. Nothing is sent when
                        // the service locator has no WallpaperOperateService.
                        wallpaperOperateService.notifyLiveWallpaperChanged(context,ThemeUtils.isSupportMultiWallpaper() ? 1003 : 1001, lockIsLiveBeforeDesktopSwitch ? 1 : 0, isInfinity ? 1 : 0);
                    }
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        } else {
            String usingDesktopPath = ProviderPrefs.getString(context, "desktop_type_" + deskIndex, "using_still_desktop", "");
            // Decides between the per-desktop backup and the theme default. The backup branch is
            // taken when the check reports the saved path empty, or when the path is none of the
            // default markers and also passes one more test. For a path under external storage
            // that test is that the file exists. For other paths it is that the path is not of the
            // form digits-hyphen-digits, or that such an id has a .jpg in the internal wallpaper
            // source directory. Examples: "defalut_wallpaper" goes to the theme branch; "12-34"
            // goes there too when "12-34.jpg" is missing; "abc" goes to the backup branch.
            if (MiscHelpers.logAndCheckEmpty("shouldRestoreDesktopFromThemeZip, currentUsing = ", usingDesktopPath, TAG, usingDesktopPath) || !"defalut_wallpaper".equals(usingDesktopPath) && !DEFAULT_WALLPAPER_PNG.equals(usingDesktopPath) && !DEFAULT_WALLPAPER_JPG.equals(usingDesktopPath) && (usingDesktopPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()) ? MiscHelpers.fileExists(usingDesktopPath) : !Pattern.compile("([0-9]+)-([0-9]+)").matcher(usingDesktopPath).matches() || new File(StorageManagerWrapper.getInstance().getInternalWallSrcPath(), usingDesktopPath + ".jpg").exists())){
                // With no backup file, the deployed default desktop paper is tried. Only when none
                // is deployed is the wallpaper cleared and marked with "defalut_wallpaper", and
                // that case, like an exception, returns false.
                File src = new File(BACKUP_WALLPAPER_DESKTOP_PREFIX + deskIndex);
                if (src.exists()) {
                    ThemeUtils.initThemeSetting(context);
                    try {
                        ThemeLog.d(TAG, "restore system wallpaper");
                        String systemDesktopPath = src.getAbsolutePath();
                        useBackupWallpaper = true;
                        wallpaper2.WallpaperHelper.installOnlineWallpaper(context, systemDesktopPath, false, 1);
                        // The apply flag is set from the saved "using_still_desktop" path rather
                        // than the backup file's own path, so the flag keeps naming the original
                        // source.
                        wallpaper2.WallpaperHelper.setWallpaperApplyFlag(context, ProviderPrefs.getString(context, "desktop_type_" + deskIndex, "using_still_desktop", ""));
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        useBackupWallpaper = false;
                    }
                } else {
                    useBackupWallpaper = true;
                    try {
                        ThemeLog.d(TAG, "restoreDesktop, theme zip has no wallpaper, revert to default");
                        boolean hasDeployedWallpaper = installDefaultLiveOrStillDesktopPaper(context,deskIndex);
                        if (!hasDeployedWallpaper) {
                            ThemeLog.v(TAG, "now desktop type is " +deskIndex+ " and don't has live wallpaper configuration,revert to still default wallpaper");
                            wallpaperManager.clear();
                            wallpaper2.WallpaperHelper.setWallpaperApplyFlag(context, "defalut_wallpaper");
                            useBackupWallpaper = false;
                        }
                    } catch (Exception e4) {
                        ErrorLogger.logError(e4, new StringBuilder("exception is "), TAG);
                        useBackupWallpaper = false;
                    }
                }
            } else {
                // Theme-default branch: the theme's PNG wallpaper is preferred over the JPG one,
                // and when neither is readable the deployed default or a clear is used. Every
                // outcome here leaves the result true, and exceptions are only logged.
                ThemeUtils.initThemeSetting(context);
                ThemeLog.d(TAG, "should restore by theme zip");
                File filePath = new File(DEFAULT_WALLPAPER_PNG);
                if (!filePath.exists()) {
                    filePath = new File(DEFAULT_WALLPAPER_JPG);
                }
                if (filePath.exists() && filePath.canRead()) {
                    try {
                        ThemeLog.d(TAG, "restoreDesktop, theme zip has wallpaper, reset the theme wallpaper");
                        wallpaper2.WallpaperHelper.installOnlineWallpaper(context,filePath.getAbsolutePath(), true,1);
                        wallpaper2.WallpaperHelper.setWallpaperApplyFlag(context, filePath.getAbsolutePath());
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                } else {
                    try {
                        ThemeLog.d(TAG, "restoreDesktop, theme zip has no wallpaper, revert to default");
                        boolean hasDeployedWallpaper = installDefaultLiveOrStillDesktopPaper(context,deskIndex);
                        if (!hasDeployedWallpaper) {
                            ThemeLog.v(TAG, "now desktop type is " + deskIndex + " and don't has live wallpaper configuration,revert to still default wallpaper");
                            wallpaperManager.clear();
                            wallpaper2.WallpaperHelper.setWallpaperApplyFlag(context, "defalut_wallpaper");
                        }
                    } catch (Exception e6) {
                        ErrorLogger.logError(e6, new StringBuilder("exception is "), TAG);
                    }
                }
            }
        }
        // Passes an empty component to the helper's backupLiveInfo and then removes this desktop's
        // wallpaper backups, so a second restore without a new backup finds no backup file.
        BackupAndRestoreHelper.backupLiveInfo(context, "");
        removeBackupDesktop(deskIndex);
        return useBackupWallpaper;
    }

    /**
     * Restores the lockscreen for the given desktop type. A still lock is reverted first. A path
     * resolved from "using_still_lockscreen" means a diy lock, which is restored from its backup,
     * a deployed default, the last theme's default lock image or a reset. Otherwise the backup is
     * used only for a default path whose theme zip is present. Afterwards it always clears the AOD
     * flag and removes the lock backups.
     */
    public static boolean restoreLockScreenForDesktopSwitch(Context context, int deskDestLauncherType) {
        InputStream is;
        InputStream defalutWallpaper;
        ThemeLog.d(TAG, "restoreLockscreen: currentDesktopType is " + deskDestLauncherType);
        boolean success = true;
        boolean usingLiveBeforeDesktopSwitch = ProviderPrefs.getBoolean(context, "desktop_type_" + deskDestLauncherType, "lockscreen_livewallpaper", false);
        if (!usingLiveBeforeDesktopSwitch) {
            ThemeLog.d(TAG, "before switch lock is still,so revert to still lockscreen");
            wallpaper2.WallpaperHelper.revertLockToStillWallpaper(context);
        }
        Uri uri = LockScreenHelper.settingUri;
        // When false the lockscreen files are deleted; when true they are rewritten from the current lockscreen stream.
        boolean shouldWriteFile = false;
        // Only a lock style id of 18 can set shouldWriteFile to true. It turns true when no
        // holiday paper id above 0 is showing, and the magazine is either disabled or has no
        // chosen types.
        if (18 == ThemeUtils.getCurLockStyleId(context)) {
            ThemeLog.d(TAG, "restoreLockscreen, current lock style is magazine");
            if (LockScreenHelper.getHolidayPaperResId(LockScreenHelper.getWallpaperManagerInstance(context)) > 0) {
                ThemeLog.d(TAG, "restoreLockscreen, magazine is showing holiday paper, should not write file");
                shouldWriteFile = false;
            } else if (LockScreenHelper.isMagazineEnabled(context) && LockScreenHelper.hasChosenMagazineTypes(context)) {
                ThemeLog.d(TAG, "restoreLockscreen, magazine maybe is playing papers, just rename file");
                shouldWriteFile = false;
            } else {
                ThemeLog.d(TAG, "restoreLockscreen, magazine is not enabled or no types is selected, showing system wallpaper, should write file");
                shouldWriteFile = true;
            }
        }
        String currentUsing = ProviderPrefs.getString(context, "desktop_type_" + deskDestLauncherType, "using_still_lockscreen", "");
        ThemeLog.d(TAG, "restoreLockscreen, currentUsing before desktop switch = " + currentUsing + " , usingLiveBeforeDesktopSwitch " + usingLiveBeforeDesktopSwitch);
        // A non-empty resolved path selects the diy branch; an empty one selects the branch
        // further down, where the backup is restored only for a default path with the theme zip
        // present.
        String srcLockscreenPath = BackupAndRestoreHelper.resolveLockscreenPath(currentUsing);
        if (!TextUtils.isEmpty(srcLockscreenPath)) {
            ThemeLog.d(TAG, "restoreLockscreen, is diy lockscreen before desktop switch");
            File usingFile = new File(srcLockscreenPath);
            // The "INNER_WALLPAPER" marker counts as present without a file check, and either case
            // copies the per-desktop backup into the main lockscreen file. With a small screen the
            // backup also goes to the secondary-display file, and that second copy's result
            // becomes the reported success.
            if ("INNER_WALLPAPER".equals(srcLockscreenPath) || usingFile.exists()) {
                ThemeLog.d(TAG, "diy src file exists, need to restore the backup file");
                File src = new File(BACKUP_LOCKSCREEN_DESKTOP_PREFIX + deskDestLauncherType);
                File dest = new File(UNLOCK_ROOT_PATH);
                File fsecondDisPlay = new File("data/bbkcore/lockscreen_second_display");
                success = copyBackupFile(src, dest);
                wallpaper2.WallpaperHelper.setLockApplyFlag(context, currentUsing);
                if (ThemeUtils.isSmallScreenExist()) {
                    success = copyBackupFile(src, fsecondDisPlay);
                    wallpaper2.WallpaperHelper.setSecondaryLockApplyFlag(context, currentUsing);
                }
            } else if (installDefaultLiveOrStillLockScreen(context, deskDestLauncherType)) {
                success = true;
            } else {
                ThemeLog.d(TAG, "diy src file missed, then trying to restore the last theme lockscreen");
                if (isThemeZipMissed(deskDestLauncherType, context)) {
                    ThemeLog.d(TAG, "diy src file is missed, last theme zip is missed, just delete the try use lockscreen wallpaper");
                    File unlockFile = new File(UNLOCK_ROOT_PATH);
                    File fsecondDisPlay2 = new File("data/bbkcore/lockscreen_second_display");
                    // Without shouldWriteFile the lockscreen files are deleted and success is the
                    // result of the last delete. With it they are rewritten from the current lock
                    // stream, and success is true even when that throws.
                    if (!shouldWriteFile) {
                        success = unlockFile.delete();
                        if (ThemeUtils.isSmallScreenExist()) {
                            success = fsecondDisPlay2.delete();
                        }
                    } else {
                        is = null;
                        try {
                            is = LockScreenHelper.openLockScreenStream(context);
                            if (is != null) {
                                BackupAndRestoreHelper.copyToFile(is, unlockFile);
                                if (ThemeUtils.isSmallScreenExist()) {
                                    BackupAndRestoreHelper.copyToFile(is, fsecondDisPlay2);
                                }
                            }
                            success = true;
                        } catch (Exception e) {
                            ThemeLog.v(TAG, "failed to reset as " + e.getLocalizedMessage());
                            success = true;
                        } finally {
                            VivoIoUtils.closeSilently(is);
                        }

                    }
                    wallpaper2.WallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                } else {
                    ThemeLog.d(TAG, "diy src file is missed, last theme zip is exist, restore last theme lockscreen wallpaper");
                    // The last theme's default lock image is looked up as PNG first, then JPG;
                    // only a readable file is copied through the scaled-wallpaper stream.
                    String lastThemeDefaultLockScreenPath = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.png";
                    if (!MiscHelpers.fileExists(lastThemeDefaultLockScreenPath)) {
                        lastThemeDefaultLockScreenPath = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.jpg";
                    }
                    File defalutWallpaper2 = new File(lastThemeDefaultLockScreenPath);
                    File unlockFile2 = new File(UNLOCK_ROOT_PATH);
                    File fsecondDisPlay3 = new File("data/bbkcore/lockscreen_second_display");
                    if (!defalutWallpaper2.exists() || !defalutWallpaper2.canRead()) {
                        ThemeLog.d(TAG, "diy src file is missed, last theme zip has no wallpaper, just revert to default");
                        if (!shouldWriteFile) {
                            success = unlockFile2.delete();
                            if (ThemeUtils.isSmallScreenExist()) {
                                success = fsecondDisPlay3.delete();
                            }
                        } else {
                            defalutWallpaper = null;
                            try {
                                defalutWallpaper = LockScreenHelper.openLockScreenStream(context);
                                if (defalutWallpaper != null) {
                                    BackupAndRestoreHelper.copyToFile(defalutWallpaper, unlockFile2);
                                    if (ThemeUtils.isSmallScreenExist()) {
                                        BackupAndRestoreHelper.copyToFile(defalutWallpaper, fsecondDisPlay3);
                                    }
                                }
                                success = true;
                            } catch (Exception e2) {
                                ThemeLog.v(TAG, "failed to reset as " + e2.getLocalizedMessage());
                                success = true;
                            } finally {
                                VivoIoUtils.closeSilently(defalutWallpaper);
                            }
                        }
                        wallpaper2.WallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                    } else {
                        InputStream is2 = null;
                        try {
                            ThemeLog.d(TAG, "diy src file is missed, last theme zip has wallpaper, just reset");
                            is2 = app.wallpaper.WallpaperSettingUtil.getScaleWallpaperStream(lastThemeDefaultLockScreenPath);
                            BackupAndRestoreHelper.copyToFile(is2, unlockFile2);
                            wallpaper2.WallpaperHelper.setLockApplyFlag(context, lastThemeDefaultLockScreenPath);
                            if (ThemeUtils.isSmallScreenExist()) {
                                BackupAndRestoreHelper.copyToFile(is2, fsecondDisPlay3);
                                wallpaper2.WallpaperHelper.setSecondaryLockApplyFlag(context, currentUsing);
                            }
                            success = true;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            success = true;
                        } finally {
                            VivoIoUtils.closeSilently(is2);
                        }
                    }
                }
            }
        } else {
            ThemeLog.d(TAG, "restoreLockscreen, not diy lockscreen before try use");
            // For a non-diy lock, the backup is restored only when the saved path is a default
            // wallpaper path and the theme zip is present. Every other case tries the deployed
            // default first, then deletes or rewrites the files.
            if (!BackupAndRestoreHelper.isDefaultWallpaperPath(currentUsing) || isThemeZipMissed(deskDestLauncherType, context)) {

                if (installDefaultLiveOrStillLockScreen(context, deskDestLauncherType)) {
                    success = true;
                } else {
                    // The lock apply flag is cleared to the empty string here and is then set to
                    // "defalut_wallpaper" once the files are deleted or rewritten.
                    wallpaper2.WallpaperHelper.setLockApplyFlag(context, "");
                    ThemeLog.d(TAG, "last theme zip is missed, just delete the try use lockscreen wallpaper");
                    File unlockFile3 = new File(UNLOCK_ROOT_PATH);
                    File fsecondDisPlay4 = new File("data/bbkcore/lockscreen_second_display");
                    if (!shouldWriteFile) {
                        success = unlockFile3.delete();
                        if (ThemeUtils.isSmallScreenExist()) {
                            success = fsecondDisPlay4.delete();
                        }
                    } else {
                        InputStream is3 = null;
                        try {
                            is3 = LockScreenHelper.openLockScreenStream(context);
                            if (is3 != null) {
                                BackupAndRestoreHelper.copyToFile(is3, unlockFile3);
                                if (ThemeUtils.isSmallScreenExist()) {
                                    BackupAndRestoreHelper.copyToFile(is3, fsecondDisPlay4);
                                }
                            }
                            success = true;
                        } catch (Exception e4) {
                            ThemeLog.v(TAG, "failed to reset as " + e4.getLocalizedMessage());
                            success = true;
                        } finally {
                            VivoIoUtils.closeSilently(is3);
                        }

                    }
                    wallpaper2.WallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                }
            } else {
                ThemeLog.d(TAG, "last theme zip exists, need to restore the backup file");
                File src2 = new File(BACKUP_LOCKSCREEN_DESKTOP_PREFIX + deskDestLauncherType);
                File dest2 = new File(UNLOCK_ROOT_PATH);
                File fsecondDisPlay5 = new File("data/bbkcore/lockscreen_second_display");
                // As in the diy branch, a missing backup file makes copyBackupFile return false,
                // which leads to the rewrite from the current lock stream below.
                success = copyBackupFile(src2, dest2);
                wallpaper2.WallpaperHelper.setLockApplyFlag(context, currentUsing);
                if (ThemeUtils.isSmallScreenExist()) {
                    success = copyBackupFile(src2, fsecondDisPlay5);
                    wallpaper2.WallpaperHelper.setSecondaryLockApplyFlag(context, currentUsing);
                }
            }
        }
        // After a successful restore, the still-changed broadcast is sent only when the lock is
        // not running a live wallpaper.
        if (success) {
            boolean lockIsLiveBeforeDesktopSwitch = wallpaper2.WallpaperHelper.isLockUsingLiveWallpaper(context);
            MiscHelpers.logBoolean("restore lock is live: ", lockIsLiveBeforeDesktopSwitch,TAG);
            if (!lockIsLiveBeforeDesktopSwitch) {
                ThemeLog.d(TAG, "notify lockscreen still changed");
                LockScreenHelper.sendWallpaperSetDoneBroadcast(context);
            }
        } else {
            // On failure the lockscreen files are rewritten from the current lock stream. The
            // broadcast is sent only when that stream opened, and a thrown error is only logged,
            // so the result stays false.
            File unlockFile4 = new File(UNLOCK_ROOT_PATH);
            File fsecondDisPlay6 = new File("data/bbkcore/lockscreen_second_display");

            is = null;
            try {
                is = LockScreenHelper.openLockScreenStream(context);
                if (is != null) {
                    BackupAndRestoreHelper.copyToFile(is, unlockFile4);
                    if (ThemeUtils.isSmallScreenExist()) {
                        BackupAndRestoreHelper.copyToFile(is, fsecondDisPlay6);
                    }
                    LockScreenHelper.sendWallpaperSetDoneBroadcast(context);
                }
            } catch (Exception e5) {
                ThemeLog.v(TAG, "failed to reset as " + e5.getLocalizedMessage());
            } finally {
                VivoIoUtils.closeSilently(is);
            }

        }
        // The AOD live flag is cleared and this desktop's lock backups are removed on every path,
        // so a later restore needs a fresh backup.
        MmkvUtils.putBooleanValue("desktop_type_" + deskDestLauncherType,"use_aod_livewallpaper", false);
        removeBackupLock(deskDestLauncherType);
        MiscHelpers.logBoolean("restoreLockscreen, result: " , success,TAG);
        return success;
    }

}
