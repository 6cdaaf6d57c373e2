package com.evmerel.theme.apply;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import androidx.compose.material.ripple.n_2;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.AndroidVersionUtils;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.DefaultWallpaperInstaller;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.wallpaper3.WallpaperBackAndRestoreHelper;
import java.io.File;
import java.io.IOException;
import net.lingala.zip4j.exception.ZipException;
import outline.StringOutline;
import router.ServiceLocator;
import textutil.BuilderAppender;
import wallpaper2.InnerWallpapers;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

/**
 * This class holds per-apply state, such as the current theme item, the DIY item and the backed-up
 * unlock values. The wallpaper and unlock methods read this state while a theme is applied.
 */
public class ApplyThemeHelper {
    public static int APPLY_FAILED = 1;
    /**
     * Left at its default of 0.
     */
    public static int APPLY_SUCCESS;
    public static final int CLOSE_ICON_SINGLE_COLOR = 0;
    public static final float DEFAULT_SECONDARY_FONT_SCALE = 1.0F;
    public static int FILE_NOT_FOUND = 2;
    private static final String ICON_SINGLE_COLOR = "themed_icon_enabled";
    public static final String KEY_SECONDARY_FONT_SCALE = "secondary_font_scale";
    public static final int LOCK_TASK_MODE_LOCKED = 1;
    public static final int LOCK_TASK_MODE_NONE = 0;
    public static final int LOCK_TASK_MODE_PINNED = 2;
    public static final int OPEN_ICON_SINGLE_COLOR = 1;
    public static final int PARSE_UNLOCK_ENDTRYUSE = 2;
    public static final int PARSE_UNLOCK_INSTALL = 1;
    public static final int PARSE_UNLOCK_JUSTXML = 3;
    private static final String TAG = "ApplyThemeHelper";
    private static final int UNZIP_PERF_TIME_OUT = 12000;
    private static String cacheLatestLang = "";
    public static String sComponentClassName = "";
    public static String sComponentPkgName = "";
    private static volatile ApplyThemeHelper sInstance;
    public static final boolean IS_ANDROID_T_OR_LATER = AndroidVersionUtils.isAndroidTorLater();
    private boolean isInstallThemeWithInnerUnlock;
    private boolean isLockScreenWallpaperChangeEnable;
    ApplyService mApplyService;
    private String mCid;
    private boolean mCurrenUseUnlock8InTheme;
    private boolean mCurrentUseInnerUnlock;
    private boolean mCurrentUseOnlineUnlock;
    private String mId;
    private boolean mLastIsDiyTheme;
    private boolean mLastUseSceneUnlock;
    private boolean mLastUseUnlock8InTheme;
    private LauncherAbilityHelper mLauncherAbilityHelper;
    private LauncherAbilityHelper.LauncherCompleteCallback mLauncherCompleteCallback;
    private String mLockId;
    private String mLockName;
    private boolean mNeedTryuseback = false;
    private boolean mNeedenableMagazine = false;
    private String mResId = "";
    private int mBackLockId1 = 0;
    private String mBackLockPath = "";
    private String mBackLockId3 = "";
    private int mBackTraId = 0;
    private String mBackZipId = "";
    private String mBackResId = "";
    private ThemeItem mDiyItem = null;
    private ThemeItem mThemeItem = null;
    private String mItzPath = "";
    private boolean mEndTryUse = false;

    public static void backupUnlockInfo(Context context, boolean isTheme, boolean isTryUse) {
        backupUnlockInfo(context, isTheme, isTryUse, isTheme);
    }

    public static void clearBackUnlockInfo(boolean isTheme, boolean isTryUse) {
        clearBackUnlockInfo(isTheme, isTryUse, -1);
    }

    public static void copyResInfo(ThemeItem item, String fromPath, String toPath, boolean overwrite)
            throws ZipException {
        copyResInfo(item, fromPath, toPath, overwrite, false);
    }

    /**
     * A null context only logs. The font configuration is changed before the packages are
     * force-stopped, and each step's duration is logged separately.
     */
    private void fontConfigChanged(Context context) {
        if (context == null) {
            ThemeLog.v("ApplyThemeHelper", "doFontConfigChanged");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        onFontConfigChanged(context);
        ThemeLog.v("ApplyThemeHelper", "FontConfigChanged time = " + (System.currentTimeMillis() - currentTimeMillis));
        long stopStartTimeMillis = System.currentTimeMillis();
        ThemeUtils.forceStopPkgsAfterFontChanged(context);
        ThemeLog.v("ApplyThemeHelper",
                "forceStopPkgsAfterFontChanged time = " + (System.currentTimeMillis() - stopStartTimeMillis));
    }

    private void installCurrentRes(Context context, String path, int type) {
        installCurrentRes(context, path, type, 0);
    }

    public static void onFontConfigChanged(Context context) {
        onFontConfigChanged(context, true);
    }

    public void changeDesktopWallpaper(Context context, boolean useDefault, boolean onTrial, boolean stopTrial,
            int applyFrom) {
        MiscHelpers.logTwoFlags("changeDesktopWallpaper, onTrial? ", onTrial, "; stopTrial? ", stopTrial,
                "ApplyThemeHelper");
        // On foldables, stopping a trial always restores slot 1 and returns. On other devices it
        // returns only if the restore succeeded; otherwise the normal apply below runs.
        if (stopTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                WallpaperBackAndRestoreHelper.restoreWallpaper(1);
                return;
            }
            if (BackupAndRestoreHelper.restoreDesktop(context)) {
                return;
            }
        }
        // A value of 0 means desktop wallpaper changes are turned off, and only a disassembled
        // apply overrides that. The theme's default wallpaper file is deleted (png if present,
        // else jpg), and a system desktop under trial is restored.
        if (getWallpaperSettingFromSettings(context, "change_launcher_wallpaper_enable") == 0) {
            ThemeItem mThemeItem = this.mThemeItem;
            if (mThemeItem == null || !mThemeItem.isDisassembleApply()) {
                ThemeLog.d("ApplyThemeHelper", "change_launcher_wallpaper_enable false, do not install desktop wallpaper.");
                File file = new File(StringOutline.appendAndGet(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                        "wallpaper/default_wallpaper.png"));
                ApplyThemeUtils.rmFile(!file.exists()
                        ? new File(StringOutline.appendAndGet(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                        "wallpaper/default_wallpaper.jpg")) : file);
                if (BackupAndRestoreHelper.isTrialSystemDeskop(context)) {
                    BackupAndRestoreHelper.restoreDesktop(context);
                }
                return;
            }
        }
        ThemeUtils.initThemeSetting(context);
        // The backup must happen before anything is applied so that a later stopTrial call can
        // restore it. On foldables both slots 1 and 2 are saved here.
        if (onTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                WallpaperBackAndRestoreHelper.backupWallpaper(1);
                WallpaperBackAndRestoreHelper.backupWallpaper(2);
            } else {
                BackupAndRestoreHelper.backupDesktopBeforeTryuse(context);
            }
        }
        if (useDefault) {
            WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setDefault(true);
            String themeWallpaperInfoFromThemeItem = service.getThemeWallpaperInfoFromThemeItem(item);
            ThemeWallpaperInfo info = GsonUtil.json2Bean(themeWallpaperInfoFromThemeItem, ThemeWallpaperInfo.class);
            MiscHelpers.logValue("is applying wallpaperInfo: ", themeWallpaperInfoFromThemeItem, "ApplyThemeHelper");
            // A default wallpaper of type 2 is applied through the service and ends the call.
            // Foldables use range 1003, other devices 1001.
            if (info != null && info.type == 2) {
                ThemeWallpaperInfoInUse use = new ThemeWallpaperInfoInUse();
                use.applyType = 3;
                use.isDefaultWallpaper = true;
                use.type = info.type;
                if (CommonUtils2.getInstance().isFold()) {
                    use.screenRange = 1003;
                } else {
                    use.screenRange = 1001;
                }
                service.setWallpaper(use);
                return;
            }
            // If the installer reports failure, the bundled default desktop wallpaper is installed
            // instead.
            if (!DefaultWallpaperInstaller.installDefaultLiveOrStillDesktopPaper(context, applyFrom)) {
                installDefDesktopWallpaper(context);
            }
            return;
        }
        ThemeItem mDiyItem = this.mDiyItem;
        File file = null;
        // Only a DIY item (category 10) whose part 11 is a category-9 wallpaper is used. A
        // built-in resource is applied by name and returns; any other resource is applied from its
        // file path.
        if (mDiyItem != null && mDiyItem.getCategory() == 10) {
            ThemeItem diyThemeItem = this.mDiyItem.getDiyThemeItem(11);
            if (diyThemeItem != null && diyThemeItem.getCategory() == 9) {
                if (diyThemeItem.getIsInnerRes()) {
                    WallpaperHelper.setInnerWallpaper(context, diyThemeItem.getName());
                    String name = diyThemeItem.getName();
                    StaticWallpaperService service = ServiceLocator.getService(StaticWallpaperService.class);
                    if (service != null) {
                        ThemeWallpaperInfoInUse use = new ThemeWallpaperInfoInUse();
                        use.type = 9;
                        use.wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
                        use.isInnerRes = true;
                        use.id.resId = String.valueOf(InnerWallpapers.toResId(InnerWallpapers.parseName(name)));
                        use.wallpaperName = name;
                        use.subType = 6;
                        use.applyType = 1;
                        service.startApplyStaticWallpaper(context, use, false, null);
                    }
                    ThemeLog.d("ApplyThemeHelper", "changeDesktopWallpaper, IsInnerRes name:" + diyThemeItem.getName());
                    return;
                }
                file = new File(diyThemeItem.getPath());
            }
        }
        // Fallback order is the theme's default_wallpaper.png, then default_wallpaper.jpg.
        if (file == null) {
            file = new File(StringOutline.appendAndGet(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                    "wallpaper/default_wallpaper.png"));
            if (!file.exists()) {
                file = new File(StringOutline.appendAndGet(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                        "wallpaper/default_wallpaper.jpg"));
            }
        }
        // A missing or unreadable file leaves the desktop unchanged. Errors from setting the
        // wallpaper are logged and not rethrown.
        if (file.exists() && file.canRead()) {
            ThemeLog.d("ApplyThemeHelper", "change\t\t\tDesktopWallpaper, path? " + file.getAbsolutePath());
            if (onTrial) {
                if (CommonUtils2.getInstance().isFold()) {
                    WallpaperBackAndRestoreHelper.backupTrialWallpaper(file, 1);
                } else {
                    BackupAndRestoreHelper.backupTrialWallpaper(file, true);
                }
            }
            try {
                boolean isNotPad = !CommonUtils2.getInstance().isPad();
                ThemeItem mThemeItem = this.mThemeItem;
                // Without a current theme item the wallpaper is set with an empty resId.
                String resId = mThemeItem != null ? mThemeItem.getResId() : "";
                WallpaperHelper.setWallpaper(context, file.getAbsolutePath(), isNotPad, 1, onTrial, resId, false, 1);
            } catch (Exception e) {
                StringOutline.appendErrorAndLog(e, new StringBuilder("changeDesktopWallpaper error "),
                        "ApplyThemeHelper");
            }
        }
    }

    public void changeLockScreenWallpaper(Context context, String themeId, boolean onTrial, boolean stopTrial,
            int applyFrom) {
        MiscHelpers.logTwoFlags("changeLockScreenWallpaper, onTrial? ", onTrial, "; stopTrial? ", stopTrial,
                "ApplyThemeHelper");
        // On foldables, stopping a trial restores slot 2, clears the try_use state and returns. On
        // other devices the apply continues only if the restore failed.
        if (stopTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                WallpaperBackAndRestoreHelper.restoreWallpaper(2);
                WallpaperBackAndRestoreHelper.updateTrialState(null, "try_use", true);
                return;
            }
            if (BackupAndRestoreHelper.restoreLockscreen(context)) {
                return;
            }
        }
        boolean changeEnable;
        if (!isLockScreenWallpaperChangeEnable(context)) {
            ThemeItem mThemeItem = this.mThemeItem;
            if (mThemeItem == null || !mThemeItem.isDisassembleApply()) {
                changeEnable = false;
            } else {
                changeEnable = true;
            }
        } else {
            changeEnable = true;
        }
        // The field keeps the last computed value, including the disassembled-apply override.
        isLockScreenWallpaperChangeEnable = changeEnable;
        if (!changeEnable) {
            if (BackupAndRestoreHelper.isTrialSystemLockscreen()) {
                BackupAndRestoreHelper.restoreLockscreen(context);
            }
            return;
        }
        GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lock_screen_theme_id");
        if (onTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                // When desktop changes are off, changeDesktopWallpaper returns before its own
                // backup of slot 2, so the lock slot is saved here instead.
                if (getWallpaperSettingFromSettings(ThemeApp.getInstance(), "change_launcher_wallpaper_enable") == 0) {
                    ThemeApp.getInstance();
                    WallpaperBackAndRestoreHelper.backupWallpaper(2);
                }
            } else {
                BackupAndRestoreHelper.backupLockBeforeTryuse(context);
            }
        }
        // When the default theme sits over a live system default, the still lock wallpaper is
        // cleared so the live one shows there. The lock wallpaper type is then recorded as 1.
        if (TextUtils.equals(themeId, ThemeConstants.THEME_DEFAULT_ID)) {
            if (systemDefWallpaperIsLive(ThemeApp.getInstance())) {
                WallpaperManager instance = WallpaperManager.getInstance(context);
                ThemeLog.d("ApplyThemeHelper",
                        "changeLockScreenWallpaper, def theme with infinity wallpaper, no need to set still");
                WallpaperHelper.saveLockWallpaperComponent(ThemeApp.getInstance(), "bbk.live_wallpaper");
                try {
                    // 2 is WallpaperManager.FLAG_LOCK
                    instance.clear(2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
                if (service != null) {
                    service.notifyLiveWallpaperChanged(context, ThemeUtils.isSupportMultiWallpaper() ? 1003 : 1001, 1,
                            0);
                }
                GlobalSettingsUtils.putInt(context, "vivo_type_lockscreen_wallpaper", 1);
            } else {
                String wallpaperPath = WallpaperHelper.sWallpaperPath;
                if (!DefaultWallpaperInstaller.installDefaultLiveOrStillLockScreen(context, applyFrom)) {
                    WallpaperHelper.installDefaultLockWallpaper();
                }
            }
            return;
        }
        // Lookup order is lock png, lock jpg, desktop png, desktop jpg. The first file that exists
        // is used.
        String lockPath = StringOutline.appendAndGet(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                "wallpaper/default_lock_wallpaper.png");
        if (!MiscHelpers.fileExists(lockPath)) {
            lockPath = StringOutline.appendAndGet(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                    "wallpaper/default_lock_wallpaper.jpg");
        }
        if (!MiscHelpers.fileExists(lockPath)) {
            // Fall back to the desktop wallpaper of the theme
            ThemeLog.v("ApplyThemeHelper", "lock wallpaper is not exists.");
            lockPath = StringOutline.appendAndGet(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                    "wallpaper/default_wallpaper.png");
            if (!MiscHelpers.fileExists(lockPath)) {
                lockPath = StringOutline.appendAndGet(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                        "wallpaper/default_wallpaper.jpg");
            }
        }
        if (MiscHelpers.fileExists(lockPath)) {
            String wallpaperPath = WallpaperHelper.sWallpaperPath;
            if (onTrial) {
                if (CommonUtils2.getInstance().isFold()) {
                    WallpaperBackAndRestoreHelper.backupTrialWallpaper(new File(lockPath), 2);
                } else {
                    BackupAndRestoreHelper.backupTrialWallpaper(new File(lockPath), false);
                }
            }
            // The broadcast goes out before the wallpaper is set.
            ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            try {
                boolean isNotPad = !CommonUtils2.getInstance().isPad();
                ThemeItem mThemeItem = this.mThemeItem;
                String resId = mThemeItem != null ? mThemeItem.getResId() : "";
                WallpaperHelper.setWallpaper(ThemeApp.getInstance(), lockPath, isNotPad, 2, onTrial, resId, false, 1);
            } catch (Exception e) {
                StringOutline.appendErrorAndLog(e, new StringBuilder("changeLockScreenWallpaper error "),
                        "ApplyThemeHelper");
            }
        } else {
            // When no theme image exists, only DIY themes get a default lock wallpaper. For any
            // other theme the lock screen stays as it was.
            ThemeItem mDiyItem = this.mDiyItem;
            if (mDiyItem != null && mDiyItem.getCategory() == 10
                    && !DefaultWallpaperInstaller.installDefaultLiveOrStillLockScreen(context, applyFrom)) {
                WallpaperHelper.installDefaultLockWallpaper();
            }
        }
    }

    public void changeUnlockStyle(Context context, boolean isTheme) {
        changeUnlockStyle(context, isTheme, false);
    }

    public void copyResFiles(Context context, String path, int type, String resId) {
        copyResFiles(context, path, type, 0, resId);
    }

    public void endInstallThemeOrDiy(Context context) {
        endInstallThemeOrDiy(context, false);
    }

    public void removeLastResFiles(int type) {
        removeLastResFiles(type, 0);
    }

    public void removeLastUnlockData(Context context, boolean isTheme) {
        removeLastUnlockData(context, isTheme, true);
    }

    public void setCurrentUnlockStyle(Context context, String lockId1, String lockPath, String lockId3, int traId,
            String zipId, String resId, boolean endTryUse, boolean isTrial, boolean isFromLiveWallpaperApply,
            String editLockStyle) {
        String packageId = lockId3;
        StringBuilder builder = androidx.profileinstaller.c_2.l("setCurrentUnlockStyle lockId1=", lockId1,
                ",lockPath=", lockPath, ",lockId3=");
        androidx.profileinstaller.c_2.t(builder, lockId3, ",traId=", traId, ",zipId=");
        ThemeLog.d("ApplyThemeHelper",
                builder.append(zipId).append(", endTryUse:").append(endTryUse)
                .append(" isFormLiveWallpaperApply = ").append(isFromLiveWallpaperApply).toString());
        // An empty lockId1 leaves every unlock setting unchanged.
        if (TextUtils.isEmpty(lockId1)) {
            return;
        }
        // This check runs only when a live wallpaper apply ends a trial, the incoming lock id is
        // positive and no lock theme id is stored yet (the stored value is below 0). In that case
        // the unlock is left alone when the disassembled item for 110 is tied to the current theme
        // of category 5.
        if (isFromLiveWallpaperApply && endTryUse && NumberUtils.parseInt(lockId1) > 0
                && GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -1) < 0) {
            ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(5);
            DisassembleApplyItem disassembleApplyItem = DisassembleApplyManager.getDisassembleApplyItem(110);
            ThemeLog.i("ApplyThemeHelper",
                    "setCurrentUnlockStyle: currentUseTheme = " + currentUseTheme + " disassembleApplyItem = "
                    + disassembleApplyItem);
            // Operator precedence groups this as (useType == 113 and usePackId matches) or
            // (restoreResPackId matches). A match on restoreResPackId alone therefore skips the
            // restore, whatever the useType is.
            if (currentUseTheme != null && disassembleApplyItem != null && (disassembleApplyItem.useType == 113
                    && TextUtils.equals(disassembleApplyItem.usePackId, currentUseTheme.getPackageId())
                    || TextUtils.equals(disassembleApplyItem.restoreResPackId, currentUseTheme.getPackageId()))) {
                ThemeLog.i("ApplyThemeHelper", "setCurrentUnlockStyle: check fail not restore unlock");
                return;
            }
        }
        InnerItzLoader loader = new InnerItzLoader();
        int defaultUnlockId = loader.getDefaultUnlockId();
        try {
            // A negative traId means the caller has none, so it is rebuilt from settings. A
            // positive lock_screen_theme_id wins over the stored tradition id. For example, traId
            // -1 with lock_screen_theme_id 7 writes 7.
            if (traId < 0) {
                int lockThemeId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -1);
                traId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_tradition_id", defaultUnlockId);
                if (lockThemeId > 0) {
                    traId = lockThemeId;
                }
            }
            // A zero or negative traId is never stored; defaultUnlockId takes its place. Any
            // failure here is only printed, so the steps below still run.
            GlobalSettingsUtils.putInt(context, "lock_screen_theme_tradition_id", traId > 0 ? traId : defaultUnlockId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lockId1 that does not parse falls back to defaultUnlockId, which sends it down the
        // non-negative branch. A negative result marks an online unlock that is identified by
        // lockPath.
        int parseStringToInt = ApplyThemeUtils.parseStringToInt(lockId1, defaultUnlockId);
        String zipIdToSave;
        if (parseStringToInt < 0 && !MiscHelpers.fileExists(lockPath)) {
            // Online unlock whose files are missing: reinstall from the database or fall back to the default
            try {
                removeLastResFiles(5);
                packageId = ApplyThemeUtils.getApplyNewPackageId(lockId3, 5, false, isTrial);
                String resPath = ResDbUtils.queryResPath(context, 5, packageId);
                ThemeLog.d("ApplyThemeHelper", "getOnlineResPathFromDB path: " + resPath);
                if (resPath != null && !resPath.equals("")) {
                    installCurrentRes(context, resPath, 5);
                }
                // If the reinstall still left no file at lockPath, the default unlock is kept in
                // two cases: the default is the custom one, or packageId parses above 100.
                // defaultUnlockId then stays at the default, so the non-negative branch below
                // stores it.
                if (!new File(lockPath).exists() && (defaultUnlockId == loader.getDefaultUnlockIdCustom()
                        || ApplyThemeUtils.parseStringToInt(packageId, -1) > 100)) {
                    zipIdToSave = String.valueOf(defaultUnlockId);
                } else {
                    defaultUnlockId = parseStringToInt;
                    zipIdToSave = zipId;
                }
            } catch (Exception e) {
                // On any failure the id stays at defaultUnlockId and the default zip id is saved,
                // so the online lock path is not written.
                zipIdToSave = String.valueOf(defaultUnlockId);
                e.printStackTrace();
            }
        } else {
            defaultUnlockId = parseStringToInt;
            zipIdToSave = zipId;
        }
        StringBuilder resultBuilder = androidx.profileinstaller.c_2.j("setCurrentUnlockStyle lockId=",
                defaultUnlockId, ",lockPath=", lockPath, ",lockId3=");
        androidx.profileinstaller.c_2.t(resultBuilder, packageId, ",traId=", traId, ",resId=");
        BuilderAppender.appendAll(resultBuilder, resId, ",zipId=", zipIdToSave, ", endTryUse:");
        ThemeLog.d("ApplyThemeHelper", resultBuilder.append(endTryUse).toString());
        // An empty resId keeps the resid stored earlier.
        if (!TextUtils.isEmpty(resId)) {
            try {
                GlobalSettingsUtils.putGlobalString(context, "lock_screen_theme_resid", resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Negative ids persist the file path and the old-format package id. Non-negative ids
        // persist the zip id instead and leave lock_screen_theme_id_2 untouched.
        if (defaultUnlockId < 0) {
            GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", defaultUnlockId);
            GlobalSettingsUtils.putString(context, "lock_screen_theme_id_2", lockPath);
            if (OsVersionUtils.isSystemRom15Version()) {
                putKeyguardOnlinePath(context, lockPath);
            }
            GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3",
                    ApplyThemeUtils.getApplyOldPackageId(packageId, 5));
        } else {
            String savedLockId3 = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_3");
            if (!TextUtils.isEmpty(savedLockId3)) {
                // Any existing "end_" prefix is removed first and then added back only when the
                // trial ended, so the prefix never stacks. For example, "end_123" with endTryUse
                // false becomes "123".
                String plainLockId3 = savedLockId3.replace("end_", "");
                GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3",
                        endTryUse ? n_2.j("end_", plainLockId3) : plainLockId3);
            }
            if (OsVersionUtils.isSystemRom15Version()) {
                // An id of 0 writes neither the zip id nor lock_screen_theme_id. On this ROM the
                // keyguard style is still set unless an edit style was supplied.
                if (defaultUnlockId > 0) {
                    GlobalSettingsUtils.putString(context, "lock_screen_zip_id", zipIdToSave);
                    GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", defaultUnlockId);
                }
                if (TextUtils.isEmpty(editLockStyle)) {
                    putKeyguardStyleId(context, defaultUnlockId);
                } else {
                    ApplyService service = ServiceLocator.getService(ApplyService.class);
                    if (service != null) {
                        service.applyEditThemeLockStyle(editLockStyle);
                    }
                }
            } else if (defaultUnlockId > 0) {
                GlobalSettingsUtils.putString(context, "lock_screen_zip_id", zipIdToSave);
                GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", defaultUnlockId);
            }
        }
    }
}
