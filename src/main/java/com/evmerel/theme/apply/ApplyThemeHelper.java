/*
 * Applies theme resources on the device: unpacks theme archives into the data theme directories,
 * switches desktop and lock-screen wallpapers, records and restores the unlock style, links font
 * files, pushes font-scale changes and broadcasts theme changes. One lazily created instance holds
 * the apply in progress: the theme or DIY item, flags captured by initLastResFilesMsg and
 * removeLastUnlockData, values parsed from unlock descriptions and a loaded try-use backup, so
 * changeUnlockStyle and restoreUnlockInfo only act on them after those methods have run. Unlock
 * state lives in lock_screen_theme_* global settings and is mirrored into default preferences,
 * tryuse preferences and a per-desktop JSON file.
 */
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
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DisassembleApplyUtils;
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
import router.ServiceLocator;
import wallpaper2.InnerWallpapers;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import ffpm.FFPMHelper;
import app.task.FontFeatureUtils;
import net.lingala.zip4j.model.FileHeader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import org.json.JSONObject;
import android.os.SystemClock;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import app.format.TextHelper;
import app.account.BusinessAbilityHelper;
import zenleria.FFPMReporter;
import app.task.AesDecrypt;
import net.lingala.zip4j.model.ZipParameters;
import android.os.IBinder;
import android.system.OsConstants;
import androidx.profileinstaller.c_2;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.grid.GridSystemFactory;
import app.wallpaper.video.LiveWallpaperHelper;
import com.vivo.imageprocess.ImageProcessEngine;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import android.app.ActivityManager;
import android.provider.Settings;
import android.system.Os;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import java.math.BigDecimal;
import java.math.RoundingMode;
import android.app.Activity;
import com.evmerel.theme.utils.ThreadManager;
import java.util.Locale;
import android.system.ErrnoException;
import app.eventbus.EventBusHelper;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import java.io.FileNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.PerfLockManager;
import com.evmerel.theme.utils.DeviceUtils2;
import java.io.Closeable;
import wallpaper2.LockScreenHelper;
import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import app.price.MathUtils;
import app.service.RouteNavigator;

public class ApplyThemeHelper {
    /**
     * Result codes of applyFont: APPLY_SUCCESS has no initializer and so starts at 0, APPLY_FAILED
     * is 1 and FILE_NOT_FOUND is 2. None of them is final, so a reassignment anywhere changes what
     * applyFont returns.
     */
    public static int APPLY_FAILED = 1;
    public static int APPLY_SUCCESS;
    /**
     * Off and on values for the themed_icon_enabled setting; setIconColorStatus writes its
     * argument there, and isIconSingleColorStatusOpen counts only 1 as on.
     */
    public static final int CLOSE_ICON_SINGLE_COLOR = 0;
    /**
     * Matches the 1.0f default that onFontConfigChanged uses when it reads secondary_font_scale on
     * flip devices.
     */
    public static final float DEFAULT_SECONDARY_FONT_SCALE = 1.0F;
    public static int FILE_NOT_FOUND = 2;
    /** The font apply result that callers compare against: the same as APPLY_SUCCESS. */
    public static int RESULT_OK = 0;
    private static final String ICON_SINGLE_COLOR = "themed_icon_enabled";
    public static final String KEY_SECONDARY_FONT_SCALE = "secondary_font_scale";
    /**
     * Same values as the platform's ActivityManager lock task states; isInLockTaskMode treats
     * every state other than 0 as locked, pinned included.
     */
    public static final int LOCK_TASK_MODE_LOCKED = 1;
    public static final int LOCK_TASK_MODE_NONE = 0;
    public static final int LOCK_TASK_MODE_PINNED = 2;
    public static final int OPEN_ICON_SINGLE_COLOR = 1;
    /**
     * Flag values tested by parseUnlockXml, the unlock zip readers and unzipUnlockFile: 1 and 2
     * copy the parsed description into mLockName, mId, mLockId and mCid, and parseUnlockXml
     * deletes the parsed file for 3. parseUnlockZipFile also reloads the try-use backup for 2.
     */
    public static final int PARSE_UNLOCK_ENDTRYUSE = 2;
    public static final int PARSE_UNLOCK_INSTALL = 1;
    public static final int PARSE_UNLOCK_JUSTXML = 3;
    private static final String TAG = "ApplyThemeHelper";
    private static final int UNZIP_PERF_TIME_OUT = 12000;
    /**
     * In-memory copy of the latest locale language; the empty string means not loaded yet, so
     * getLatestLocaleLang goes to storage until a non-empty value, its "unknown" default included,
     * is cached.
     */
    private static String cacheLatestLang = "";
    /**
     * Launcher component recorded by endInstallThemeOrDiy when it cannot return to the launcher
     * right away; restartLauncherIfNeeded relaunches it later and clears the package name, and an
     * empty package name means nothing is pending.
     */
    public static String sComponentClassName = "";
    public static String sComponentPkgName = "";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ApplyThemeHelper sInstance;
    /**
     * Evaluated once when the class loads; the themed-icon setting is only read and written when
     * it holds.
     */
    public static final boolean IS_ANDROID_T_OR_LATER = DeviceUtils2.isAndroidTorLater();
    /**
     * Whether the package just installed carries an inner unlock, derived from the install path by
     * initCurResFilesMsg or copyResFilesForDesktopStyleSwitch; changeUnlockStyle uses it to choose
     * between restoring the old unlock and applying the default inner one.
     */
    private boolean isInstallThemeWithInnerUnlock;
    /**
     * Whether the lock-screen wallpaper may change in this apply: true when
     * change_lockscreen_wallpaper_enable is on or the theme item is applied disassembled. Set by
     * changeLockScreenWallpaper and removeLastUnlockData; read by changeUnlockStyle,
     * restoreUnlockInfo, parseUnlockFiles and installUnlockThemeItem.
     */
    private boolean isLockScreenWallpaperChangeEnable;
    /**
     * Looked up through ARouter the first time initCurResFilesMsg needs it; stays null when
     * navigation finds no service, and the icon mode is then left alone.
     */
    ApplyService mApplyService;
    /**
     * Unlock values parsed from an unlock description or copied from a DIY lock item;
     * changeUnlockStyle uses mLockId as lock id, then mCid when mLockId is empty, then -10.
     */
    private String mCid;
    /**
     * Set by the unlock zip readers when an entry name contains the searched folder name (unlock_8
     * by default), and reset by parseUnlockFiles before it parses.
     */
    private boolean mCurrenUseUnlock8InTheme;
    /**
     * Set by removeLastUnlockData: inner is true for a DIY lock item of category 5 that has a lock
     * id, online for an unlock zip file on disk or such an item without a lock id.
     * changeUnlockStyle and parseUnlockFiles branch on both.
     */
    private boolean mCurrentUseInnerUnlock;
    private boolean mCurrentUseOnlineUnlock;
    /**
     * Package id of the parsed unlock; changeUnlockStyle passes it as both lockId3 and zipId of
     * setCurrentUnlockStyle.
     */
    private String mId;
    /**
     * State captured by initLastResFilesMsg before the apply: whether a DIY theme was in use.
     */
    private boolean mLastIsDiyTheme;
    /**
     * Whether a data unlock zip or ux name existed before the apply.
     */
    private boolean mLastUseSceneUnlock;
    /**
     * Whether the unlock8 config file existed before the apply; together with mLastUseSceneUnlock
     * it decides whether removeLastUnlockData deletes the old unlock files and whether
     * changeUnlockStyle restores the common backup.
     */
    private boolean mLastUseUnlock8InTheme;
    /**
     * Created anew by initCurResFilesMsg on each call outside lock task mode; release unbinds and
     * releases it.
     */
    private LauncherAbilityHelper mLauncherAbilityHelper;
    /**
     * Told when the launcher has finished loading; initCurResFilesMsg calls it directly when no
     * launcher service was bound, and otherwise hands it to bindService.
     */
    private LauncherAbilityHelper.LauncherCompleteCallback mLauncherCompleteCallback;
    private String mLockId;
    /**
     * Description name plus .zip; changeUnlockStyle joins it to the data unlock path, and both
     * restore methods use it for the custom default unlock path.
     */
    private String mLockName;
    /**
     * Set by initLastResFilesMsg; the one-argument backupUnlockInfo passes it as the try-use and
     * launcher-switch flags.
     */
    private boolean mNeedTryuseback = false;
    /**
     * Set when changeUnlockStyle applies the default inner unlock and cleared by
     * initCurResFilesMsg and copyResFilesForDesktopStyleSwitch; enableMagazineIfNeed acts on it.
     */
    private boolean mNeedenableMagazine = false;
    /**
     * Resource id handed to parseUnlockFiles; changeUnlockStyle passes it as resId of the unlock
     * it applies.
     */
    private String mResId = "";
    /**
     * Try-use unlock backup loaded by initLastTryUseUnlockData from the tryuse preferences;
     * restoreUnlockInfo restores from these fields when a try-use ends and treats an id of -1 or 0
     * as no backup.
     */
    private int mBackLockId1 = 0;
    private String mBackLockPath = "";
    private String mBackLockId3 = "";
    private int mBackTraId = 0;
    private String mBackZipId = "";
    private String mBackResId = "";
    /**
     * DIY item being applied, or null; set by setDiyItem. A category of 10 and the sub-items
     * fetched by getDiyThemeItem steer several wallpaper and unlock branches.
     */
    private ThemeItem mDiyItem = null;
    /**
     * Theme item being applied, set by setThemeItem and cleared by release; many branches read its
     * disassemble-apply data, and null means there is none.
     */
    private ThemeItem mThemeItem = null;
    /**
     * Path of mThemeItem taken by setThemeItem; copyResFiles installs from it instead of a
     * database path when the item's list type is 15.
     */
    private String mItzPath = "";
    /**
     * Whether this apply ends a try-use, set by setEndTryUse; copyDiyResFiles and
     * clearTryUseInfoWhenUnlockChange read it.
     */
    private boolean mEndTryUse = false;

    /**
     * Forwards isTheme as both the try-use flag and the launcher-switch flag and isTryUse as
     * commonback of the four-argument backupUnlockInfo, so the names here do not line up with that
     * method's parameters.
     */
    public static void backupUnlockInfo(Context context, boolean isTheme, boolean isTryUse) {
        backupUnlockInfo(context, isTheme, isTryUse, isTheme);
    }

    /**
     * Forwards isTheme as clearTryUse and isTryUse as clearCommon, with -1 as the third argument.
     */
    public static void clearBackUnlockInfo(boolean isTheme, boolean isTryUse) {
        clearBackUnlockInfo(isTheme, isTryUse, -1);
    }

    /**
     * The id an old package id was re-applied under ("old_packageid" prefs), or the id itself.
     */
    public static String getApplyNewPackageId(Context context, String id, int resType) {
        return ApplyThemeUtils.getApplyNewPackageId(id, resType, false);
    }

    public static void copyResInfo(ThemeItem item, String fromPath, String toPath, boolean overwrite)
            throws ZipException {
        // With isDesktopStyleSwitch false only category 12 items are extracted whole; all others
        // go through the per-entry filter.
        copyResInfo(item, fromPath, toPath, overwrite, false);
    }

    /**
     * Runs the stepping font configuration update and then force-stops packages, logging how long
     * each step took. A null context only logs and returns.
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
        // Operate type 0 and onlineUnlock false, so copyResInfo filters entries instead of
        // extracting the whole archive.
        installCurrentRes(context, path, type, 0);
    }

    public static void onFontConfigChanged(Context context) {
        // Uses the stepping mode, which nudges the fifth decimal of the font scale on every call.
        onFontConfigChanged(context, true);
    }

    /**
     * Sets the desktop wallpaper for a theme apply or a try-use. Order: end a try-use by restoring
     * the backup, stop when the user disabled desktop wallpaper changes (unless the item is
     * applied disassembled), back up before a try-use, then apply the default wallpaper, a DIY
     * item's wallpaper, or the theme's own default_wallpaper png or jpg under DATA_THEME_PATH.
     */
    public void changeDesktopWallpaper(Context context, boolean useDefault, boolean onTrial, boolean stopTrial,
            int applyFrom) {
        MiscHelpers.logTwoFlags("changeDesktopWallpaper, onTrial? ", onTrial, "; stopTrial? ", stopTrial,
                "ApplyThemeHelper");
        // On fold devices ending a try-use always returns after the restore; elsewhere only a
        // successful restoreDesktop returns, and a failed one falls through to a normal apply.
        if (stopTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                WallpaperBackAndRestoreHelper.modifyAllWallpapersWhenRestore(1);
                return;
            }
            if (BackupAndRestoreHelper.restoreDesktop(context)) {
                return;
            }
        }
        // getWallpaperSettingFromSettings defaults to 1, so only an explicit 0 disables the
        // change. The theme's extracted wallpaper is then deleted (the png when it exists,
        // otherwise the jpg), and a running trial desktop is restored.
        if (getWallpaperSettingFromSettings(context, "change_launcher_wallpaper_enable") == 0) {
            ThemeItem mThemeItem = this.mThemeItem;
            if (mThemeItem == null || !mThemeItem.isDisassembleApply()) {
                ThemeLog.d("ApplyThemeHelper", "change_launcher_wallpaper_enable false, do not install desktop wallpaper.");
                File file = new File(TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                        "wallpaper/default_wallpaper.png"));
                ApplyThemeUtils.rmFile(!file.exists()
                        ? new File(TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                        "wallpaper/default_wallpaper.jpg")) : file);
                if (BackupAndRestoreHelper.isTrialSystemDeskop(context)) {
                    BackupAndRestoreHelper.restoreDesktop(context);
                }
                return;
            }
        }
        ThemeUtils.initThemeSetting(context);
        // The backup is taken before anything is applied; fold devices back up with both arguments
        // 1 and 2.
        if (onTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                WallpaperBackAndRestoreHelper.backupBeforeTryUse(1);
                WallpaperBackAndRestoreHelper.backupBeforeTryUse(2);
            } else {
                BackupAndRestoreHelper.backupDesktopBeforeTryuse(context);
            }
        }
        // The default wallpaper info comes from WallpaperOperateService as JSON. A type of 2 goes
        // back to that service with applyType 3 and screenRange 1003 on fold devices or 1001
        // otherwise; every other case tries the default live or still desktop wallpaper and falls
        // back to installDefDesktopWallpaper.
        if (useDefault) {
            WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setDefault(true);
            String themeWallpaperInfoFromThemeItem = service.getThemeWallpaperInfoFromThemeItem(item);
            ThemeWallpaperInfo info = GsonUtil.json2Bean(themeWallpaperInfoFromThemeItem, ThemeWallpaperInfo.class);
            MiscHelpers.logDebug("is applying wallpaperInfo: ", themeWallpaperInfoFromThemeItem, "ApplyThemeHelper");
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
            if (!DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillDesktopPaper(context, applyFrom)) {
                installDefDesktopWallpaper(context);
            }
            return;
        }
        // A DIY theme (category 10) whose getDiyThemeItem(11) has category 9 wins over the theme
        // file: an inner one is applied as a static wallpaper by name and the method returns, any
        // other supplies its own path.
        ThemeItem mDiyItem = this.mDiyItem;
        File file = null;
        if (mDiyItem != null && mDiyItem.getCategory() == 10) {
            ThemeItem diyThemeItem = this.mDiyItem.getDiyThemeItem(11);
            if (diyThemeItem != null && diyThemeItem.getCategory() == 9) {
                if (diyThemeItem.getIsInnerRes()) {
                    WallpaperHelper.setWallpaperApplyFlag(context, diyThemeItem.getName());
                    String name = diyThemeItem.getName();
                    StaticWallpaperService service = ServiceLocator.getService(StaticWallpaperService.class);
                    if (service != null) {
                        ThemeWallpaperInfoInUse use = new ThemeWallpaperInfoInUse();
                        use.type = 9;
                        use.wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
                        use.isInnerRes = true;
                        // The image resource id is found by looking the wallpaper's name up in
                        // InnerWallpapers; the service applies it with subType 6 and applyType 1.
                        use.id.resId = String.valueOf(InnerWallpapers.getImageResId(InnerWallpapers.indexOfName(name)));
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
        // No DIY path: the theme's default_wallpaper.png, or the jpg when no png exists.
        if (file == null) {
            file = new File(TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                    "wallpaper/default_wallpaper.png"));
            if (!file.exists()) {
                file = new File(TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                        "wallpaper/default_wallpaper.jpg"));
            }
        }
        // A missing or unreadable file applies nothing; for a try-use the chosen file is backed up
        // before the apply.
        if (file.exists() && file.canRead()) {
            ThemeLog.d("ApplyThemeHelper", "change\t\t\tDesktopWallpaper, path? " + file.getAbsolutePath());
            if (onTrial) {
                if (CommonUtils2.getInstance().isFold()) {
                    WallpaperBackAndRestoreHelper.backupTrialBitmaps(file, 1);
                } else {
                    BackupAndRestoreHelper.backupTrialWallpaper(file, true);
                }
            }
            try {
                // The third argument is true except on pads, and the fourth is 1 here while
                // changeLockScreenWallpaper passes 2. An empty resId is used when no theme item is
                // set, and any exception is only logged.
                boolean isNotPad = !CommonUtils2.getInstance().isPad();
                ThemeItem mThemeItem = this.mThemeItem;
                String resId = mThemeItem != null ? mThemeItem.getResId() : "";
                WallpaperHelper.applyOnlineStaticWallpaper(context, file.getAbsolutePath(), isNotPad, 1, onTrial, resId, false, 1);
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("changeDesktopWallpaper error "),
                        "ApplyThemeHelper");
            }
        }
    }

    /**
     * Sets the lock-screen wallpaper. After a trial end and the lock-screen change setting are
     * handled, the default theme id selects the system default (live when the default component is
     * live, else still); other ids use the first existing file among default_lock_wallpaper png
     * and jpg, then default_wallpaper png and jpg under DATA_THEME_PATH. The computed enable flag
     * is kept in isLockScreenWallpaperChangeEnable for the unlock steps.
     */
    public void changeLockScreenWallpaper(Context context, String themeId, boolean onTrial, boolean stopTrial,
            int applyFrom) {
        MiscHelpers.logTwoFlags("changeLockScreenWallpaper, onTrial? ", onTrial, "; stopTrial? ", stopTrial,
                "ApplyThemeHelper");
        // On fold devices a trial end restores every wallpaper and returns; elsewhere a failed
        // restoreLockscreen falls through to a normal apply.
        if (stopTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                WallpaperBackAndRestoreHelper.modifyAllWallpapersWhenRestore(2);
                WallpaperBackAndRestoreHelper.restoreAllWallpaper(null, "try_use", true);
                return;
            }
            if (BackupAndRestoreHelper.restoreLockscreen(context)) {
                return;
            }
        }
        boolean changeEnable;
        // Enabled when the setting is on or when the theme item is applied disassembled.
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
        isLockScreenWallpaperChangeEnable = changeEnable;
        // Disabled: only a running trial lock screen is restored.
        if (!changeEnable) {
            if (BackupAndRestoreHelper.isTrialSystemLockscreen()) {
                BackupAndRestoreHelper.restoreLockscreen(context);
            }
            return;
        }
        GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lock_screen_theme_id");
        // On fold devices the lock backup before a try-use is taken only when desktop wallpaper
        // changes are disabled; elsewhere it is always taken.
        if (onTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                if (getWallpaperSettingFromSettings(ThemeApp.getInstance(), "change_launcher_wallpaper_enable") == 0) {
                    ThemeApp.getInstance();
                    WallpaperBackAndRestoreHelper.backupBeforeTryUse(2);
                }
            } else {
                BackupAndRestoreHelper.backupLockBeforeTryuse(context);
            }
        }
        if (TextUtils.equals(themeId, ThemeConstants.THEME_DEFAULT_ID)) {
            // systemDefWallpaperIsLive requires a live default component that is installed and
            // accepted by the current lock style.
            if (systemDefWallpaperIsLive(ThemeApp.getInstance())) {
                WallpaperManager instance = WallpaperManager.getInstance(context);
                ThemeLog.d("ApplyThemeHelper",
                        "changeLockScreenWallpaper, def theme with infinity wallpaper, no need to set still");
                WallpaperHelper.setLockApplyFlag(ThemeApp.getInstance(), "bbk.live_wallpaper");
                try {
                    // 2 is WallpaperManager.FLAG_LOCK
                    instance.clear(2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The service hears about the live wallpaper with range 1003 when multiple
                // wallpapers are supported and 1001 otherwise.
                WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
                if (service != null) {
                    service.notifyLiveWallpaperChanged(context, ThemeUtils.isSupportMultiWallpaper() ? 1003 : 1001, 1,
                            0);
                }
                GlobalSettingsUtils.putInt(context, "vivo_type_lockscreen_wallpaper", 1);
            } else {
                // A still default: the default live or still lock screen is installed, and
                // setDefaultWallpaper is used when that fails.
                if (!DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillLockScreen(context, applyFrom)) {
                    WallpaperHelper.setDefaultWallpaper();
                }
            }
            return;
        }
        // Lookup order: default_lock_wallpaper.png, then .jpg, then the desktop default_wallpaper
        // png and jpg.
        String lockPath = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                "wallpaper/default_lock_wallpaper.png");
        if (!MiscHelpers.fileExists(lockPath)) {
            lockPath = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                    "wallpaper/default_lock_wallpaper.jpg");
        }
        if (!MiscHelpers.fileExists(lockPath)) {
            // Fall back to the desktop wallpaper of the theme
            ThemeLog.v("ApplyThemeHelper", "lock wallpaper is not exists.");
            lockPath = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                    "wallpaper/default_wallpaper.png");
            if (!MiscHelpers.fileExists(lockPath)) {
                lockPath = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH,
                        "wallpaper/default_wallpaper.jpg");
            }
        }
        if (MiscHelpers.fileExists(lockPath)) {
            if (onTrial) {
                if (CommonUtils2.getInstance().isFold()) {
                    WallpaperBackAndRestoreHelper.backupTrialBitmaps(new File(lockPath), 2);
                } else {
                    BackupAndRestoreHelper.backupTrialWallpaper(new File(lockPath), false);
                }
            }
            // The wallpaper-set broadcast goes out before the apply, and a try-use has already
            // backed up the chosen file.
            ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            try {
                boolean isNotPad = !CommonUtils2.getInstance().isPad();
                ThemeItem mThemeItem = this.mThemeItem;
                String resId = mThemeItem != null ? mThemeItem.getResId() : "";
                WallpaperHelper.applyOnlineStaticWallpaper(ThemeApp.getInstance(), lockPath, isNotPad, 2, onTrial, resId, false, 1);
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("changeLockScreenWallpaper error "),
                        "ApplyThemeHelper");
            }
        } else {
            // No wallpaper file at all: only a DIY theme falls back to the default lock screen,
            // with setDefaultWallpaper when the default live or still install fails.
            ThemeItem mDiyItem = this.mDiyItem;
            if (mDiyItem != null && mDiyItem.getCategory() == 10
                    && !DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillLockScreen(context, applyFrom)) {
                WallpaperHelper.setDefaultWallpaper();
            }
        }
    }

    public void changeUnlockStyle(Context context, boolean isTheme) {
        // isTheme arrives as isTryUse and stayCurUnlock is false, so a true value restores the
        // try-use backup.
        changeUnlockStyle(context, isTheme, false);
    }

    public void copyResFiles(Context context, String path, int type, String resId) {
        // The arguments land in the five-argument overload as resId, resType, operateType 0 and
        // path, so this method's resId is the path that gets installed.
        copyResFiles(context, path, type, 0, resId);
    }

    public void endInstallThemeOrDiy(Context context) {
        // onlyThemePath false, so the launcher is reopened when that is allowed.
        endInstallThemeOrDiy(context, false);
    }

    public void removeLastResFiles(int type) {
        // Category 0 for the data file removal.
        removeLastResFiles(type, 0);
    }

    public void removeLastUnlockData(Context context, boolean isTheme) {
        // isTheme arrives as isTryUse, and lastUseInOs9 is true.
        removeLastUnlockData(context, isTheme, true);
    }

    /**
     * Writes the lock-screen style to global settings. lockId1 is parsed as the lock id, negative
     * for an online unlock whose file is lockPath; the tradition id, zip id and resource id are
     * stored beside it. An online unlock whose file is gone is reinstalled from the resource
     * database or replaced by the default unlock id. ROM 15 systems also push the path or style id
     * to the keyguard provider.
     */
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
        // An empty lock id leaves every setting unchanged.
        if (TextUtils.isEmpty(lockId1)) {
            return;
        }
        // When a live wallpaper apply ends a try-use with a positive id while the stored lock id
        // is negative, nothing is restored if the current type 5 theme is the one the disassembled
        // lock part (item 110) uses with useType 113, or the one it restores.
        if (isFromLiveWallpaperApply && endTryUse && NumberUtils.parseInt(lockId1) > 0
                && GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -1) < 0) {
            ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(5);
            DisassembleApplyItem disassembleApplyItem = DisassembleApplyUtils.getDisassembleApplyItem(110);
            ThemeLog.i("ApplyThemeHelper",
                    "setCurrentUnlockStyle: currentUseTheme = " + currentUseTheme + " disassembleApplyItem = "
                    + disassembleApplyItem);
            if (currentUseTheme != null && disassembleApplyItem != null && (disassembleApplyItem.useType == 113
                    && TextUtils.equals(disassembleApplyItem.usePackId, currentUseTheme.getPackageId())
                    || TextUtils.equals(disassembleApplyItem.restoreResPackId, currentUseTheme.getPackageId()))) {
                ThemeLog.i("ApplyThemeHelper", "setCurrentUnlockStyle: check fail not restore unlock");
                return;
            }
        }
        // defaultUnlockId starts as the loader's default and later holds the lock id that is
        // actually stored.
        InnerItzLoader loader = new InnerItzLoader();
        int defaultUnlockId = loader.getDefaultUnlockId();
        try {
            // A negative traId takes the stored lock id when that is positive, else the stored
            // tradition id. A value that is not positive is replaced by the default when written;
            // for example traId -1 with a stored lock id of 7 stores 7, and traId 0 stores the
            // default.
            if (traId < 0) {
                int lockThemeId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -1);
                traId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_tradition_id", defaultUnlockId);
                if (lockThemeId > 0) {
                    traId = lockThemeId;
                }
            }
            GlobalSettingsUtils.putInt(context, "lock_screen_theme_tradition_id", traId > 0 ? traId : defaultUnlockId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lockId1 that does not parse falls back to the default id.
        int parseStringToInt = ApplyThemeUtils.parseStringToInt(lockId1, defaultUnlockId);
        String zipIdToSave;
        // A negative id whose file is missing is an online unlock whose files are gone.
        if (parseStringToInt < 0 && !MiscHelpers.fileExists(lockPath)) {
            // Online unlock whose files are missing: reinstall from the database or fall back to the default
            try {
                // The old unlock files go first, then the package id is mapped to the id it was
                // re-applied under and its stored archive is installed again.
                removeLastResFiles(5);
                packageId = ApplyThemeUtils.getApplyNewPackageId(lockId3, 5, false, isTrial);
                String resPath = ResDbUtils.queryResPath(context, 5, packageId);
                ThemeLog.d("ApplyThemeHelper", "getOnlineResPathFromDB path: " + resPath);
                if (resPath != null && !resPath.equals("")) {
                    installCurrentRes(context, resPath, 5);
                }
                // If the reinstall left no file and the default is the custom default, or the
                // package id parses above 100, the default id stays the lock id and also becomes
                // the zip id; otherwise the negative id and the given zipId are kept.
                if (!new File(lockPath).exists() && (defaultUnlockId == loader.getDefaultUnlockIdCustom()
                        || ApplyThemeUtils.parseStringToInt(packageId, -1) > 100)) {
                    zipIdToSave = String.valueOf(defaultUnlockId);
                } else {
                    defaultUnlockId = parseStringToInt;
                    zipIdToSave = zipId;
                }
            } catch (Exception e) {
                // Any failure during the reinstall uses the default id for the zip id, and the
                // lock id stays the default.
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
        androidx.profileinstaller.c_2.t(resultBuilder, resId, ",zipId=", zipIdToSave, ", endTryUse:");
        ThemeLog.d("ApplyThemeHelper", resultBuilder.append(endTryUse).toString());
        // resId is stored only when non-empty, so an empty one keeps the previous value.
        if (!TextUtils.isEmpty(resId)) {
            try {
                GlobalSettingsUtils.putGlobalString(context, "lock_screen_theme_resid", resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A negative id (online unlock) stores the id, the file path and the old package id; ROM
        // 15 also hands the path to the keyguard provider.
        if (defaultUnlockId < 0) {
            GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", defaultUnlockId);
            GlobalSettingsUtils.putString(context, "lock_screen_theme_id_2", lockPath);
            if (OsVersionUtils.isSystemRom15Version()) {
                putKeyguardOnlinePath(context, lockPath);
            }
            GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3",
                    ApplyThemeUtils.getApplyOldPackageId(packageId, 5));
        } else {
            // A non-negative id keeps the stored lockId3 but strips its end_ marker, and passes
            // the stripped value to n_2.j with that marker when endTryUse is set; an empty stored
            // value is left alone.
            String savedLockId3 = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_3");
            if (!TextUtils.isEmpty(savedLockId3)) {
                String plainLockId3 = savedLockId3.replace("end_", "");
                GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3",
                        endTryUse ? n_2.j("end_", plainLockId3) : plainLockId3);
            }
            // On ROM 15 only a positive id stores the zip id and lock id, but the keyguard style
            // is pushed for any non-negative id: as the style id when editLockStyle is empty,
            // otherwise through ApplyService.applyEditThemeLockStyle.
            if (OsVersionUtils.isSystemRom15Version()) {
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
                // Other systems store the zip id and lock id only for positive ids.
                GlobalSettingsUtils.putString(context, "lock_screen_zip_id", zipIdToSave);
                GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", defaultUnlockId);
            }
        }
    }


    /**
     * Copies the current unlock settings into up to three backups: default preferences
     * (commonback), tryuse preferences with tryuse_ keys (tryUse), and a JSON file named
     * LAST_NORMAL_UNLOCK_INFO_PREFIX plus the current desktop type (launcherSwitchBack). Each gets
     * lock id, path, lockId3 without end_, tradition id, zip id and resource id.
     * ResDelOrApplyReceiverManager is notified whatever the flags are.
     */
    public static void backupUnlockInfo(Context context, boolean tryUse, boolean commonback, boolean launcherSwitchBack) {
        // A missing lock id or tradition id reads as the loader's default unlock id.
        int defaultUnLockId = new InnerItzLoader().getDefaultUnlockId();
        int unlockId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", defaultUnLockId);
        String lockPath = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_2");
        String cid = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_3");
        // The end_ marker that setCurrentUnlockStyle may add is dropped, so a restore gets the
        // plain id.
        if (cid != null) {
            cid = cid.replace("end_", "");
        }
        int traid = GlobalSettingsUtils.getInt(context, "lock_screen_theme_tradition_id", defaultUnLockId);
        String zipId = GlobalSettingsUtils.getString(context, "lock_screen_zip_id");
        String resId = GlobalSettingsUtils.getGlobalString(context, "lock_screen_theme_resid");
        ThemeLog.i("ApplyThemeHelper", "backupUnlockInfo lockId1:" + unlockId + ",lockPath:" + lockPath + ",lockId3:" + cid + ",traId:" + traid + ",zipId:" + zipId + ",resId:" + resId + ",tryUseBack:" + tryUse + ",commonback:" + commonback + ",launcherSwitchBack:" + launcherSwitchBack);
        if (commonback) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt("lock_screen_theme_id", unlockId);
            ThemeLog.i("ApplyThemeHelper", "update LOCK_SCREEN_THEME_ID:" + unlockId);
            editor.putString("lock_screen_theme_id_2", lockPath);
            editor.putString("lock_screen_theme_id_3", cid);
            editor.putInt("lock_screen_theme_tradition_id", traid);
            editor.putString("lock_screen_zip_id", zipId);
            editor.putString("lock_screen_theme_resid", resId);
            // commit writes synchronously, so the backup is stored before the method goes on.
            editor.commit();
        }
        if (tryUse) {
            SharedPreferences.Editor edit = ThemeApp.getInstance().getSharedPreferences("tryuse", 0).edit();
            edit.putInt("tryuse_lock_screen_theme_id", unlockId);
            edit.putString("tryuse_lock_screen_theme_id_2", lockPath);
            edit.putString("tryuse_lock_screen_theme_id_3", cid);
            edit.putInt("tryuse_lock_screen_theme_tradition_id", traid);
            edit.putString("tryuse_lock_screen_zip_id", zipId);
            edit.putString("tryuse_lock_screen_theme_resid", resId);
            edit.commit();
        }
        if (launcherSwitchBack) {
            int currentDesktopType = GlobalSettingsUtils.getCurrentDesktopType(context);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("lock_screen_theme_id", unlockId);
                jSONObject.put("lock_screen_theme_id_2", lockPath);
                jSONObject.put("lock_screen_theme_id_3", cid);
                jSONObject.put("lock_screen_theme_tradition_id", traid);
                jSONObject.put("lock_screen_zip_id", zipId);
                jSONObject.put("lock_screen_theme_resid", resId);
                // A failure to build or write the JSON is only logged; the other backups are
                // unaffected.
                ApplyThemeUtils.writeToFile(DesktopSwitchBackupAndRestoreUtil.LAST_NORMAL_UNLOCK_INFO_PREFIX + currentDesktopType, jSONObject.toString());
            } catch (Exception e) {
                ThemeLog.e("ApplyThemeHelper", "error is " + e.getMessage());
            }
        }
        ResDelOrApplyReceiverManager.notifyUnlockStyleApply(context);
    }

    /**
     * Marks the try-use and/or the common unlock backup as empty: id -1, empty path, lockId3 and
     * zip id, tradition id 0, written with commit. initLastTryUseUnlockData and restoreUnlockInfo
     * read an id of -1 as no backup.
     */
    public static void clearBackUnlockInfo(boolean clearTryUse, boolean clearCommon, int currentFixId) {
        ThemeLog.v("ApplyThemeHelper", "clearBackUnlockInfo clearTryUse:" + clearTryUse + ",clearCommon:" + clearCommon);
        if (clearTryUse) {
            SharedPreferences.Editor edit = ThemeApp.getInstance().getSharedPreferences("tryuse", 0).edit();
            edit.putInt("tryuse_lock_screen_theme_id", -1);
            edit.putString("tryuse_lock_screen_theme_id_2", "");
            edit.putString("tryuse_lock_screen_theme_id_3", "");
            edit.putInt("tryuse_lock_screen_theme_tradition_id", 0);
            edit.putString("tryuse_lock_screen_zip_id", "");
            edit.commit();
        }
        if (clearCommon) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
            editor.putInt("lock_screen_theme_id", -1);
            editor.putString("lock_screen_theme_id_2", "");
            editor.putString("lock_screen_theme_id_3", "");
            editor.putInt("lock_screen_theme_tradition_id", 0);
            editor.putString("lock_screen_zip_id", "");
            editor.commit();
        }
    }

    /**
     * Extracts a theme archive into targetPath. Desktop-style switches and category 12 extract
     * everything, but only after every entry has been checked to stay inside targetPath, so one
     * bad entry aborts before anything is written. Other items go entry by entry: entries outside
     * targetPath and entries of parts not applied in a disassembled apply are skipped, and
     * category 1 items also get the key files their rule entry lists.
     */
    public static void copyResInfo(ThemeItem item, String resPath, String targetPath, boolean needDelete, boolean isDesktopStyleSwitch) throws ZipException {
        net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(resPath);
        ThemeLog.i("ApplyThemeHelper", "copyResInfo: isDesktopStyleSwitch = " + isDesktopStyleSwitch);
        if (isDesktopStyleSwitch || item.getCategory() == 12) {
            ArrayList entries = (ArrayList) zipFile.getFileHeaders();
            if (entries != null) {
                for (FileHeader entry : (ArrayList<FileHeader>) entries) {
                    // An entry whose resolved path leaves targetPath, such as one starting with
                    // ../, throws here.
                    if (entry != null && entry.getFileName() != null && !isEntryInsideTarget(targetPath, entry.getFileName())) {
                        throw new ZipException("entry outside target path: " + entry.getFileName());
                    }
                }
            }
            zipFile.extractAll(targetPath);
            ThemeLog.i("ApplyThemeHelper", "installCurrentRes zipFile finish");
            return;
        }
        // The archive's rule entry may carry a digest3 map; its keys such as lockscreen_key and
        // icons_key decide which key files copyResKey writes below.
        ArrayList fileHeaders = (ArrayList) zipFile.getFileHeaders();
        boolean copyIconsKey = false;
        boolean copyLauncherKey = false;
        AbstractMap digest3 = null;
        RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(resPath);
        if (ruleEntry != null) {
            digest3 = ruleEntry.getDigest3();
        }
        // The target's permissions are logged for diagnosis only; an exception here does not stop
        // the copy.
        if (!TextUtils.isEmpty(targetPath)) {
            try {
                File file = new File(targetPath);
                if (file.exists()) {
                    ThemeLog.i("ApplyThemeHelper", "copyResInfo destFile r=" + file.canRead() + ", w=" + file.canWrite() + ", exe=" + file.canExecute());
                }
            } catch (Exception e) {
                ThemeLog.e("ApplyThemeHelper", "copyResInfo path=" + targetPath + ", error=" + e.getMessage());
            }
        }
        for (FileHeader header : (ArrayList<FileHeader>) fileHeaders) {
            if (header != null && !TextUtils.isEmpty(header.getFileName())) {
                String fileName = header.getFileName();
                // Entries that resolve outside targetPath are logged and skipped one by one
                // instead of aborting the whole archive.
                if (!isEntryInsideTarget(targetPath, fileName)) {
                    ThemeLog.e("ApplyThemeHelper", "copyResInfo entry outside target path, " + fileName);
                    continue;
                }
                // skip entries whose part is not applied in a disassembled apply
                if (!TextUtils.equals(fileName, "wallpaper/")
                        && (!TextUtils.equals(fileName, "lockscreen") && !fileName.startsWith("wallpaper/default_lock_wallpaper")
                        || ApplyThemeUtils.getDisassembleApplyType(item, 110, needDelete))
                        && (!fileName.startsWith("wallpaper/default_wallpaper")
                        || ApplyThemeUtils.getDisassembleApplyType(item, 109, needDelete))
                        && (ApplyThemeUtils.getDisassembleApplyType(item, 112, needDelete) || !TextUtils.equals(fileName, "vivo")
                        && (ApplyThemeUtils.getDisassembleApplyType(item, 118, needDelete)
                        && TextUtils.equals(ThemeConstants.CONTROL_CENTER_RES_PATH, fileName) || !fileName.startsWith("com.")))
                        && (!fileName.startsWith("icons/") && !fileName.startsWith("launcher/") && !fileName.startsWith("description.xml")
                        || ApplyThemeUtils.getDisassembleApplyType(item, 111, needDelete))
                        && (!fileName.startsWith("themeicon/") && !fileName.startsWith("description.xml")
                        || ApplyThemeUtils.getDisassembleApplyType(item, 111, needDelete))) {
                    // Entries reach here when the filter above allows them: the bare wallpaper/
                    // entry never; lockscreen and default_lock_wallpaper* only if part 110
                    // applies; default_wallpaper* only if 109 applies; icons/, launcher/,
                    // themeicon/ and description.xml only if 111 applies; and, unless 112 applies,
                    // neither the global theme archive entry nor any com.* entry except the
                    // control-center path when 118 applies. Category 1 items copy each key file
                    // digest3 lists, the icons and launcher keys at most once per call.
                    if (item.getCategory() == 1) {
                        if (TextUtils.equals(fileName, "lockscreen") && digest3 != null && digest3.containsKey("lockscreen_key")) {
                            copyResKey(resPath, "lockscreen_key");
                        }
                        if (fileName.startsWith("icons/") && !copyIconsKey && digest3 != null && digest3.containsKey("icons_key")) {
                            copyResKey(resPath, "icons_key");
                            copyIconsKey = true;
                        }
                        if (fileName.startsWith("launcher/") && !copyLauncherKey && digest3 != null && digest3.containsKey("launcher_key")) {
                            copyResKey(resPath, "launcher_key");
                            copyLauncherKey = true;
                        }
                        if (TextUtils.equals(fileName, "com.android.systemui") && digest3 != null && digest3.containsKey("systemui_key")) {
                            copyResKey(resPath, "systemui_key");
                        }
                        if (fileName.startsWith("wallpaper/default_wallpaper") && digest3 != null && digest3.containsKey("wallpaper_key")) {
                            copyResKey(resPath, "wallpaper_key");
                        }
                    }
                    // Category 18 items also unpack the nested icons archive once that entry has
                    // been written.
                    ThemeFileUtils.extractSingleZipFile(zipFile, header, targetPath);
                    if (item.getCategory() == 18 && fileName.startsWith(ThemeConstants.ICONS_ZIP_PATH)) {
                        copyIconsZiptoInstallPath(targetPath);
                    }
                }
            } else {
                ThemeLog.e("ApplyThemeHelper", "copyResInfo fileHeader invalid, " + header);
            }
        }
        ThemeLog.i("ApplyThemeHelper", "installCurrentRes zipFile finish");
    }

    private void installCurrentRes(Context context, String path, int applyResType, int id) {
        installCurrentRes(context, path, applyResType, id, false);
    }

    /**
     * True when entryName, resolved against targetPath, is targetPath itself or lies below it.
     * Canonical paths resolve .. and symbolic links first, so for target /data/t the entry a/b
     * passes and ../x fails. A null argument or an IOException during resolution counts as
     * outside.
     */
    private static boolean isEntryInsideTarget(String targetPath, String entryName) {
        if (targetPath == null || entryName == null) {
            return false;
        }
        try {
            File base = new File(targetPath).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator keeps a sibling such as /data/t2 from matching the prefix
            // /data/t.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            String entryPath = new File(base, entryName).getCanonicalPath();
            return entryPath.equals(basePath) || entryPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Pushes a font change by reading the global configuration through reflection on
     * ActivityManagerNative, writing it back with updatePersistentConfiguration and broadcasting
     * FONT_CONFIG_CHANGED. A missing class, method or result returns quietly; exceptions are
     * logged and reported to FFPMHelper.
     */
    public static void onFontConfigChanged(Context context, boolean fromStepping) {
        try {
            ThemeLog.d("ApplyThemeHelper", "reload android.graphics.Typeface");
            float factor = FontFeatureUtils.getFontScaleFactorStepping(context, fromStepping);
            Class clzActivityManagerNative = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
            if (clzActivityManagerNative == null) {
                return;
            }
            Method methodGetDefault = ReflectionUnit.maybeGetMethod(clzActivityManagerNative, "getDefault");
            if (methodGetDefault == null) {
                return;
            }
            Object amn = ReflectionUnit.invoke(methodGetDefault, null);
            if (amn == null) {
                return;
            }
            Method methodGetConfiguration = ReflectionUnit.maybeGetMethod(amn.getClass(), "getConfiguration");
            if (methodGetConfiguration == null) {
                return;
            }
            Configuration config = (Configuration) ReflectionUnit.invoke(methodGetConfiguration, amn);
            if (config == null) {
                return;
            }
            ThemeLog.d("ApplyThemeHelper", "org fontScale ==" + config.fontScale + " fontFactor " + factor);
            // Without stepping the new scale is the current one plus the FontFeatureUtils factor;
            // with stepping it is the current scale nudged in its fifth decimal, and flip devices
            // also align the outer screen's secondary_font_scale with it.
            float fontScale = config.fontScale + factor;
            ThemeLog.i("ApplyThemeHelper", "onFontConfigChanged: fontScale = " + config.fontScale);
            if (fromStepping) {
                fontScale = modifyFontScaleByStepping(config.fontScale);
                ThemeLog.i("ApplyThemeHelper", "modifyFontScaleByStepping: fontScale = " + fontScale);
                if (CommonUtils2.getInstance().isFlip()) {
                    float outerScreenFontScale = modifyFlipOuterScreenFontScale(GlobalSettingsUtils.getFloatForUser(context, "secondary_font_scale", 1.0f), fontScale);
                    GlobalSettingsUtils.putFloatForUser(context, "secondary_font_scale", outerScreenFontScale);
                    ThemeLog.i("ApplyThemeHelper", "modifyFlipOuterScreenFontScale: outerScreenFontScale = " + outerScreenFontScale);
                }
            }
            Method methodUpdatePersistentConfiguration = ReflectionUnit.maybeGetMethod(amn.getClass(), "updatePersistentConfiguration", Configuration.class);
            // config is reset to defaults after its scale was read, so on older systems the
            // written configuration carries defaults plus the new fontScale.
            config.setToDefaults();
            // On Android V and later, and on U with ROM 15, the scale is not written; the
            // typefaceChanged field of the app's own resource configuration is raised by 0.01 and
            // that configuration is written instead. A missing field throws NoSuchFieldException,
            // which ends in the catch.
            if (ThemeUtils.isAndroidVorLater() || (ThemeUtils.isAndroidUorLater() && OsVersionUtils.isSystemRom15Version())) {
                Configuration relaunchConfig = ThemeApp.getInstance().getApplicationContext().getResources().getConfiguration();
                Field typefaceChanged = relaunchConfig.getClass().getField("typefaceChanged");
                if (typefaceChanged != null) {
                    float newTypefaceChanged = typefaceChanged.getFloat(relaunchConfig) + 0.01f;
                    typefaceChanged.setFloat(relaunchConfig, newTypefaceChanged);
                    ThemeLog.d("ApplyThemeHelper", "new typefaceChanged ==" + newTypefaceChanged);
                }
                ReflectionUnit.invoke(methodUpdatePersistentConfiguration, amn, relaunchConfig);
            } else {
                config.fontScale = fontScale;
                ThemeLog.d("ApplyThemeHelper", "new fontScale ==" + config.fontScale);
                ReflectionUnit.invoke(methodUpdatePersistentConfiguration, amn, config);
            }
            context.sendBroadcast(new Intent("android.intent.action.FONT_CONFIG_CHANGED"));
        } catch (Exception e) {
            FFPMHelper.getInstance().reportFFPMData("10003_13", 2, 1, 1, e.getMessage());
            ThemeLog.e("ApplyThemeHelper", "onFontConfigChanged error : " + e.getMessage());
        }
    }

    /**
     * Decides how the lock-screen style ends up after a theme apply or a try-use end, in this
     * order: restore the try-use backup, restore the common backup when the old unlock is replaced
     * by none, apply the default inner unlock for themes that carry one, or apply the unlock
     * parsed for the new theme. It reads flags set by removeLastUnlockData, parseUnlockFiles and
     * initCurResFilesMsg. Nothing happens in super power save mode, and exceptions are logged.
     */
    public void changeUnlockStyle(Context context, boolean isTryUse, boolean stayCurUnlock) {
        ThemeLog.d("ApplyThemeHelper", "changeUnlockStyle endTryUse:" + isTryUse);
        if (ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)) {
            ThemeLog.v("ApplyThemeHelper", "super power mode, changeUnlockStyle return.");
            return;
        }
        if (ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }
        try {
            // Unless the caller keeps the current unlock, a try-use end or a disabled lock
            // wallpaper change restores the try-use backup. restoreUnlockInfo calls back in with
            // stayCurUnlock true, which keeps this branch from running again.
            if (!stayCurUnlock && (isTryUse || !this.isLockScreenWallpaperChangeEnable)) {
                restoreUnlockInfo(context, true);
            } else if (!this.mCurrentUseOnlineUnlock && !this.mCurrentUseInnerUnlock && !this.isInstallThemeWithInnerUnlock
                    && (this.mLastUseUnlock8InTheme || this.mLastUseSceneUnlock)) {
                // No new unlock and no inner unlock in the theme, while the old one was a scene or
                // unlock8 unlock: the common backup is restored.
                restoreUnlockInfo(context, false);
            } else if (!this.mCurrentUseOnlineUnlock && !this.mCurrentUseInnerUnlock) {
                // A theme with an inner unlock gets the default inner unlock (the QINGYANG style
                // on ROM 11), and mNeedenableMagazine is set for enableMagazineIfNeed.
                if (this.isInstallThemeWithInnerUnlock) {
                    int unLockId = new InnerItzLoader().getDefaultUnlockId();
                    if (OsVersionUtils.isSystemRom11Version()) {
                        unLockId = ThemeConstants.UNLOCK_STYLE_QINGYANG;
                    }
                    String unLockIdString = String.valueOf(unLockId);
                    // The same id serves as lock id, lockId3, tradition id and resource id, with
                    // an empty path and zip id.
                    setCurrentUnlockStyle(context, unLockIdString, "", unLockIdString, unLockId, "", unLockIdString, false);
                    this.mNeedenableMagazine = true;
                }
            } else {
                String lockId;
                // Online or inner unlock: the lock id is mLockId, else mCid, else -10; the path is
                // the data unlock directory plus mLockName, or empty without a name.
                if (TextUtils.isEmpty(this.mLockId)) {
                    if (!TextUtils.isEmpty(this.mCid)) {
                        lockId = this.mCid;
                    } else {
                        lockId = String.valueOf(-10);
                    }
                } else {
                    lockId = this.mLockId;
                }
                String lockName = "";
                if (!TextUtils.isEmpty(this.mLockName)) {
                    lockName = ThemeConstants.getDataUnlockPath() + this.mLockName;
                }
                // Through the eight-argument overload mId becomes lockId3 and zipId, traId -1
                // makes setCurrentUnlockStyle look up the stored tradition id, and isTryUse
                // arrives as endTryUse.
                setCurrentUnlockStyle(context, lockId, lockName, this.mId, -1, this.mId, this.mResId, isTryUse);
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "changeUnlockStyle error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void copyResFiles(Context context, String sourcePath, int zipType) {
        // sourcePath is passed on as the resource id, which the four-argument overload uses for
        // the database path lookup.
        copyResFiles(context, sourcePath, zipType, 0);
    }

    /**
     * Returns to the launcher right away when allowed; in super power save, in lock task mode, or
     * when only the theme path changed, it records the launcher component for
     * restartLauncherIfNeeded instead.
     */
    public void endInstallThemeOrDiy(Context context, boolean onlyThemePath) {
        if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !isInLockTaskMode() && !onlyThemePath) {
            if (!ThemeUtils.isCurrentTraditionalLauncher(context)) {
                // Only when the current launcher is not the traditional one is the preferred home
                // reset and the user sent back to it.
                ThemeUtils.setPreferedHome(context.getPackageManager(), new ComponentName(ThemeUtils.getLauncherPackageName(), ThemeUtils.getLauncherClassName()));
                ThemeUtils.backToLauncher(context);
            }
        } else {
            sComponentPkgName = ThemeUtils.getLauncherPackageName();
            sComponentClassName = ThemeUtils.getLauncherClassName();
        }
    }

    /**
     * Deletes what the previous resource of zipType left in the data directories: type 10 removes
     * the DIY files of mDiyItem, type 4 nothing, other types go through removeLastDataResFiles
     * with the category and mThemeItem.
     */
    public void removeLastResFiles(int zipType, int category) {
        // The theme directory is opened up first through execRootCmdSilent, which fails silently.
        execRootCmdSilent("chmod 777 /data/bbkcore/theme");
        if (zipType == 10) {
            ApplyThemeUtils.removeLastDiyResFiles(this.mDiyItem);
        } else if (zipType != 4) {
            ApplyThemeUtils.removeLastDataResFiles(zipType, category, this.mThemeItem);
        }
    }

    /**
     * Prepares the unlock flags for this apply and may delete the previous unlock files. It
     * recomputes isLockScreenWallpaperChangeEnable and sets mCurrentUseOnlineUnlock and
     * mCurrentUseInnerUnlock from the new content, which changeUnlockStyle and parseUnlockFiles
     * read later.
     */
    public void removeLastUnlockData(Context context, boolean isTryUse, boolean lastUseInOs9) {
        boolean z = true;
        if (isLockScreenWallpaperChangeEnable(context)) {
            this.isLockScreenWallpaperChangeEnable = true;
        } else {
            if (this.mThemeItem == null || !this.mThemeItem.isDisassembleApply()) {
                z = false;
            }
            this.isLockScreenWallpaperChangeEnable = z;
        }
        this.mCurrentUseInnerUnlock = false;
        this.mCurrentUseOnlineUnlock = false;
        // An unlock zip file on disk means an online unlock; otherwise a DIY lock item of category
        // 5 is online without a lock id and inner with one.
        File unlockZipFile = new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
        if (unlockZipFile.exists() && !unlockZipFile.isDirectory()) {
            this.mCurrentUseOnlineUnlock = true;
        } else if (this.mDiyItem != null) {
            ThemeItem lockItem = this.mDiyItem.getDiyThemeItem(10);
            if (lockItem != null && lockItem.getCategory() == 5) {
                this.mCurrentUseOnlineUnlock = TextUtils.isEmpty(lockItem.getLockId());
                this.mCurrentUseInnerUnlock = !TextUtils.isEmpty(lockItem.getLockId());
            }
        }
        ThemeLog.d("ApplyThemeHelper", "mCurrentUseOnlineUnlock=" + this.mCurrentUseOnlineUnlock + ",mLastUseSceneUnlock:" + this.mLastUseSceneUnlock + ",isLockScreenWallpaperChangeEnable:" + this.isLockScreenWallpaperChangeEnable + ",mLastUseUnlock8InTheme:" + this.mLastUseUnlock8InTheme + ",mCurrentUseInnerUnlock:" + this.mCurrentUseInnerUnlock + ",stopTrial:" + isTryUse);
        // On a try-use end whose backup is cleared (id -1, also the default) nothing is removed.
        // Otherwise the old unlock files (type 5) go only when lastUseInOs9 holds, the previous
        // unlock was a scene or unlock8 one, and lock wallpaper changes are allowed.
        if (isTryUse && ThemeApp.getInstance().getSharedPreferences("tryuse", 0).getInt("tryuse_lock_screen_theme_id", -1) == -1) {
            ThemeLog.d("ApplyThemeHelper", "removeLastResFiles return, tryuse back info is cleared.");
        } else if (lastUseInOs9 && (this.mLastUseSceneUnlock || this.mLastUseUnlock8InTheme) && this.isLockScreenWallpaperChangeEnable) {
            removeLastResFiles(5);
        }
    }

        /**
         * Installs one resource archive into the data directory for resType and operateType. By
         * type it unpacks the default theme, keeps built-in input skins in place, copies a custom
         * input skin folder, extracts a zip through copyResInfo (with handling of disassemble
         * restore items), or copies matching files with copyFilesToData. Every exit, failures
         * included, sets the copy-completed flag to 1. onlineUnlock reaches copyResInfo as
         * isDesktopStyleSwitch.
         */
        private void installCurrentRes(Context context, String originZipFilePath, int resType, int operateType, boolean onlineUnlock) {
        if (originZipFilePath != null && !TextUtils.isEmpty(originZipFilePath)) {
            ThemeLog.d("ApplyThemeHelper", "JOVI_IME_PACKAGE_NAME====" + BusinessAbilityHelper.getImeJoviImePackageName());
            String dataInstallPath = InstallPathUtils.getDataInstallPath(resType, operateType);
            // No install path for this type: nothing is copied, but the flag still marks the copy
            // done.
            if (dataInstallPath == null) {
                ThemeLog.d("ApplyThemeHelper", "installCurrentRes: installPath == null");
                setCopyThemeFilesFlag(context, 1);
                return;
            }
            File installPathDir = new File(dataInstallPath);
            if (!installPathDir.exists()) {
                try {
                    ThemeFileUtils.mkThemeDirs(installPathDir);
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("Exception is "), "ApplyThemeHelper");
                    setCopyThemeFilesFlag(context, 1);
                    return;
                }
            }
            try {
                // The default theme is unpacked from resources instead of a file path.
                if (resType == 1 && originZipFilePath.equals("themedefault")) {
                    installDefaultTheme(context, originZipFilePath);
                    ApplyThemeUtils.chmodFile(installPathDir);
                    setCopyThemeFilesFlag(context, 1);
                } else if (resType != 12 || (!originZipFilePath.equals("input_skin_default") && !originZipFilePath.equals("input_skin_flat") && !originZipFilePath.equals("input_skin_simulant") && !originZipFilePath.equals("input_skin_blur"))) {
                    // Types 1, 7, 12, 18 and 20 are archives extracted by path; every other type
                    // goes through copyFilesToData.
                    if (resType == 1 || resType == 7 || resType == 12 || resType == 18 || resType == 20) {
                        ThemeLog.dir("ApplyThemeHelper", "installCurrentRes path:" + originZipFilePath + ",installPath:" + dataInstallPath);
                        // A path inside the custom input skin directory is a folder, copied into
                        // inputmethod/.
                        if (originZipFilePath.contains(ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR)) {
                            ThemeUtils.copyFolder(originZipFilePath, dataInstallPath + "inputmethod/");
                        } else {
                            ThemeItem themeItem = this.mThemeItem;
                            if (themeItem != null) {
                                Map<Integer, ThemeItem> diaItemMap = themeItem.getDisassembleApplyRestoreItems();
                                // Without disassemble restore items the whole archive is filtered
                                // by copyResInfo.
                                if (diaItemMap == null || diaItemMap.isEmpty()) {
                                    ThemeLog.i("ApplyThemeHelper", "installCurrentRes zipFile start, " + originZipFilePath);
                                    copyResInfo(this.mThemeItem, originZipFilePath, dataInstallPath, false, onlineUnlock);
                                } else {
                                    // With restore items, each one first restores its part from
                                    // its own stored archive, keyed by the part number.
                                    List<Integer> keys = new ArrayList<>(diaItemMap.keySet());
                                    List<ThemeItem> activeItems = new ArrayList<>();
                                    for (int i = 0; i < keys.size(); i++) {
                                        ThemeItem item = diaItemMap.get(keys.get(i));
                                        if (item != null) {
                                            copyDisassembleApplyRestoreInfo(ResDbUtils.queryResPath(ThemeApp.getInstance(), item.getCategory(), item.getPackageId()), dataInstallPath, keys.get(i).intValue());
                                            if (!TextUtils.equals(item.getRight(), "try")) {
                                                activeItems.add(item);
                                            }
                                        }
                                    }
                                    ThemeLog.i("ApplyThemeHelper", "installCurrentRes: freeItems size is " + activeItems.size() + " restore size is " + keys.size());
                                    // The new archive is copied only when every restore item is
                                    // non-null and not marked try; two items with one marked try
                                    // copy nothing, two free ones copy with the first item and
                                    // needDelete true.
                                    if (activeItems.size() == keys.size() && activeItems.size() > 0) {
                                        copyResInfo(activeItems.get(0), originZipFilePath, dataInstallPath, true);
                                    }
                                }
                            } else {
                                copyResInfo(null, originZipFilePath, dataInstallPath, false, onlineUnlock);
                            }
                        }
                        // Type 1 installs also merge the grey theme from the resources package
                        // when it has one.
                        if (resType == 1) {
                            installGreyThemeIfExists(context);
                        }
                    } else {
                        copyFilesToData(originZipFilePath, resType);
                    }
                    ApplyThemeUtils.chmodFile(new File(dataInstallPath));
                    setCopyThemeFilesFlag(context, 1);
                } else {
                    ApplyThemeUtils.chmodFile(installPathDir);
                    setCopyThemeFilesFlag(context, 1);
                }
            } catch (Exception e2) {
                // A failure is reported as an install-directory permission problem, then the
                // directory is chmodded and the flag set as on success.
                FFPMReporter.reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(), "", dataInstallPath, e2);
                e2.printStackTrace();
                ApplyThemeUtils.chmodFile(new File(dataInstallPath));
                setCopyThemeFilesFlag(context, 1);
            } catch (Throwable th) {
                // Errors other than exceptions get the same chmod and flag before they are
                // rethrown.
                ApplyThemeUtils.chmodFile(new File(dataInstallPath));
                setCopyThemeFilesFlag(context, 1);
                throw th;
            }
        } else {
            setCopyThemeFilesFlag(context, 1);
        }
    }

    /**
     * Same flow as the four-argument copyResFiles, except that the source path is given instead of
     * queried and installIdentificationFile is not run. Type 10 copies the DIY files instead, type
     * 4 copies nothing; otherwise path, or mItzPath for list type 15, is what gets installed.
     */
    public void copyResFiles(Context context, String resId, int resType, int operateType, String path) {
        if (resType == 10) {
            copyDiyResFiles(context, mDiyItem);
            path = null;
        } else if (resType != 4) {
            ComponentVo themeItem = this.mThemeItem;
            if (themeItem != null && themeItem.getListType() == 15) {
                androidx.profileinstaller.c_2.s(new StringBuilder("itzPath :"), mItzPath, "ApplyThemeHelper");
                path = mItzPath;
            }
            LogHelper.log("path = ", path, "ApplyThemeHelper");
            // operate type 2 installs for both the owner (0) and the clone user (4096)
            if (operateType == 2) {
                installCurrentRes(context, path, resType, 0);
                installCurrentRes(context, path, resType, 4096);
            } else {
                installCurrentRes(context, path, resType, operateType);
            }
        } else {
            path = null;
        }
        // Types 1, 18 and 10 refresh icon mode and launcher state; path is null for DIY, so the
        // inner-unlock check sees no path.
        if (resType == 1 || resType == 18 || resType == 10) {
            initCurResFilesMsg(resType, path);
        }
    }

    /**
     * Resets the font weight first, then runs the font configuration update now or after one
     * second on the app handler.
     */
    public void fontConfigChanged(boolean immediately, Context context) {
        resetFontWeight();
        if (immediately) {
            fontConfigChanged(context);
        } else {
            ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ApplyThemeHelper.this.fontConfigChanged(context);
                }
            }, 1000L);
        }
    }

    /**
     * Installs the stored archive of resType and resId found in the resource database, or mItzPath
     * when the theme item has list type 15. Operate type 2 installs for both 0 and 4096, others
     * once with operateType. An empty path is logged and still passed on, and installCurrentRes
     * then only sets the copy flag.
     */
    public void copyResFiles(Context context, String resId, int resType, int operateType) {
        String path;
        if (resType == 10) {
            copyDiyResFiles(context, mDiyItem);
            path = null;
        } else if (resType != 4) {
            ComponentVo themeItem = this.mThemeItem;
            if (themeItem != null && themeItem.getListType() == 15) {
                androidx.profileinstaller.c_2.s(new StringBuilder("itzPath :"), mItzPath, "ApplyThemeHelper");
                path = mItzPath;
            } else {
                path = ResDbUtils.queryResPath(context, resType, resId);
            }
            ThemeLog.v("ApplyThemeHelper", "path = " + path);
            if (TextUtils.isEmpty(path)) {
                ThemeLog.e("ApplyThemeHelper", "path is null, uid : " + resId + "  resType : " + resType);
            }
            if (operateType == 2) {
                installCurrentRes(context, path, resType, 0);
                installCurrentRes(context, path, resType, 4096);
            } else {
                installCurrentRes(context, path, resType, operateType);
            }
        } else {
            path = null;
        }
        // Types 1, 18 and 10 also refresh launcher state and create or delete the identification
        // file.
        if (resType == 1 || resType == 18 || resType == 10) {
            initCurResFilesMsg(resType, path);
            installIdentificationFile();
        }
    }

    public void backupUnlockInfo(Context context) {
        // mNeedTryuseback serves as the try-use and launcher-switch flags; the common backup is
        // written only when the old unlock was neither a scene nor an unlock8 one and an online
        // unlock is now in use.
        backupUnlockInfo(context, mNeedTryuseback,
                !mLastUseSceneUnlock && !mLastUseUnlock8InTheme && mCurrentUseOnlineUnlock);
    }

    public void changeLockScreenWallpaper(Context context, String wallpaperPath, boolean isLive, boolean fromTheme) {
        // By position wallpaperPath becomes themeId, isLive onTrial and fromTheme stopTrial, with
        // the current desktop type as applyFrom.
        changeLockScreenWallpaper(context, wallpaperPath, isLive, fromTheme, GlobalSettingsUtils.getCurrentDesktopType(context));
    }

    /**
     * The shorter overloads fill the eleven-argument form by position: packageId is lockId1,
     * resPath lockPath, name lockId3, category traId, packageName zipId, className resId, tryUse
     * endTryUse, online isTrial and isDiy isFromLiveWallpaperApply; missing flags are false and
     * editLockStyle null.
     */
    public void setCurrentUnlockStyle(Context context, String packageId, String resPath, String name, int category,
            String packageName, String className, boolean tryUse) {
        setCurrentUnlockStyle(context, packageId, resPath, name, category, packageName, className, tryUse, false);
    }

    public void setCurrentUnlockStyle(Context context, String packageId, String resPath, String name, int category,
            String packageName, String className, boolean tryUse, boolean online) {
        setCurrentUnlockStyle(context, packageId, resPath, name, category, packageName, className, tryUse, online, false, null);
    }

    public void setCurrentUnlockStyle(Context context, String packageId, String resPath, String name, int category,
            String packageName, String className, boolean tryUse, boolean online, boolean isDiy) {
        setCurrentUnlockStyle(context, packageId, resPath, name, category, packageName, className, tryUse, online, isDiy, null);
    }

    public void changeDesktopWallpaper(Context context, boolean isLive, boolean fromTheme, boolean sendBroadcast) {
        // By position isLive becomes useDefault, fromTheme onTrial and sendBroadcast stopTrial,
        // with the current desktop type as applyFrom.
        changeDesktopWallpaper(context, isLive, fromTheme, sendBroadcast, GlobalSettingsUtils.getCurrentDesktopType(context));
    }

    private ApplyThemeHelper() {
        // ARouter injection runs on the new instance; getInstance is the only caller of this
        // constructor.
        ARouter.getInstance().inject(this);
    }

    /**
     * Applies a font and returns APPLY_SUCCESS, APPLY_FAILED or FILE_NOT_FOUND. A downloaded font
     * (onlineUnlock false) is found through the resource database, extracted into the fontType
     * install path, decrypted in place when checkTtfFile says so, validated and linked at
     * DATA_LINK_FONT_PATH. With onlineUnlock true fontName is already a path, possibly swapped for
     * a system font, and is linked directly. Static synchronized, so concurrent calls run one at a
     * time.
     */
    public static synchronized int applyFont(Context context, String id, int fontType, String fontName, boolean onlineUnlock, String oldFontName) {
        String fontName2;
        if (onlineUnlock) {
            fontName2 = fontName;
        } else {
            // For example name Foo gives the fontType install path followed by Foo and TTF_SUFFIX.
            fontName2 = InstallPathUtils.getDataInstallPath(fontType) + fontName + ThemeConstants.TTF_SUFFIX;
        }
        ThemeLog.dir("ApplyThemeHelper", "applyFont path = " + fontName2);
        boolean result = false;
        try {
            boolean copied;
            if (!onlineUnlock && !TextUtils.isEmpty(fontName2)) {
                String queryResPath = ResDbUtils.queryResPath(context, 4, id);
                ThemeLog.dir("ApplyThemeHelper", "applyFont, query font Path , path:" + fontName2 + ",zipPath:" + queryResPath);
                if (TextUtils.isEmpty(queryResPath)) {
                    ThemeLog.e("ApplyThemeHelper", "download zip file not found!");
                    // No stored archive for this id: nothing is extracted or linked.
                    return FILE_NOT_FOUND;
                }
                copied = copyFilesToData(queryResPath, fontType);
                ThemeLog.v("ApplyThemeHelper", "online font file check path success = " + copied);
                if (copied) {
                    // The ttf is decrypted onto itself, so the same path is validated afterwards;
                    // a file that fails validation is not linked.
                    if (ApplyThemeUtils.checkTtfFile(fontName2)) {
                        new AesDecrypt().decrypt(fontName2, fontName2);
                    }
                    if (ThemeUtils.isTtfFileRight(fontName2)) {
                        copied = symlinkFontFile(fontName2);
                    } else {
                        ThemeLog.e("ApplyThemeHelper", "After decrypting,the font file is damaged");
                        copied = false;
                    }
                }
            } else if (fontName2 != null) {
                // Overseas systems swap some fallback font paths for system fonts depending on ROM
                // version, and a Myanmar locale with country ZG always uses the Myanmar file in
                // DATA_FONT_PATH.
                if (DeviceTypeUtils.isOverseas()) {
                    if (onlineUnlock) {
                        if (fontName2.contains("DroidSansFallbackBBK.ttf") || fontName2.contains("NotoSansSC-Regular.otf")) {
                            fontName2 = "/system/fonts/Roboto-Regular.ttf";
                        } else if (ThemeUtils.isAndroidQorLater() && fontName2.contains("DroidSansFallback.ttf")) {
                            fontName2 = "/system/fonts/DroidSansFallbackBBK.ttf";
                        } else if (OsVersionUtils.isOverseasSystemRom15Version() && fontName2.contains("vivoSansENVF.ttf")) {
                            fontName2 = "/system/fonts/vivoSansENVF.ttf";
                        } else if (OsVersionUtils.isOverseasSystemRom16Version() && fontName2.contains("vivoSansThaiLoopless.ttf")) {
                            fontName2 = "/system/fonts/vivoSansThaiLps-VF.ttf";
                        }
                    }
                    String language = ThemeUtils.sLocale.getLanguage();
                    String country = ThemeUtils.sLocale.getCountry();
                    if ("my".equals(language) && "ZG".equals(country)) {
                        fontName2 = ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf";
                    }
                } else if (fontName2.contains("DroidSansFallback.ttf") || fontName2.contains("NotoSansSC-Regular.otf")) {
                    // Elsewhere the two fallback names are replaced by the system regular font.
                    fontName2 = "/system/fonts/Roboto-Regular.ttf";
                }
                copied = symlinkFontFile(fontName2);
            } else {
                copied = false;
            }
            // The stored font type is the old package id run through NumberUtils.parseLong with
            // 16, minus 1; secondary users (CURRENT_USER_ID above 0) use the overload taking an
            // extra 0. The name is stored with the old one.
            if (copied) {
                String applyOldPackageId = ApplyThemeUtils.getApplyOldPackageId(id, fontType);
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    GlobalSettingsUtils.putCurFontType(context, NumberUtils.parseLong(applyOldPackageId, 16) - 1L, 0);
                } else {
                    GlobalSettingsUtils.putCurFontType(context, NumberUtils.parseLong(applyOldPackageId, 16) - 1L);
                }
                ThemeUtils.setUseringFontName(context, fontName2, oldFontName);
            }
            result = copied;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeLog.v("ApplyThemeHelper", "applyFont result = " + result);
        return result ? APPLY_SUCCESS : APPLY_FAILED;
    }

    /**
     * Writes newConfig as the persistent configuration through the same reflection path as
     * onFontConfigChanged, without changing it. A null config or any missing reflection step does
     * nothing.
     */
    public static void applyFontConfigChangedOnce(Context context, Configuration newConfig) {
        ThemeLog.d("ApplyThemeHelper", "reload android.graphics.Typeface");
        if (newConfig == null) {
            ThemeLog.d("ApplyThemeHelper", "applyFontConfigChangedOnce config null");
            return;
        }
        try {
            Class amn = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
            if (amn == null) {
                return;
            }
            Method getDefault = ReflectionUnit.maybeGetMethod(amn, "getDefault");
            if (getDefault == null) {
                return;
            }
            Object amInstance = ReflectionUnit.invoke(getDefault, null);
            if (amInstance == null) {
                return;
            }
            ThemeLog.d("Config changes", "new fontScale == " + newConfig.fontScale);
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(amInstance.getClass(), "updatePersistentConfiguration", Configuration.class), amInstance, newConfig);
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "applyFontConfigChangedOnce error : " + e.getLocalizedMessage());
            FFPMHelper.getInstance().reportFFPMData("10003_13", 2, 1, 1, e.getMessage());
        }
    }

    /**
     * Normalises a package id for the theme configuration: null or non-digit input gives an empty
     * string, a set DIY item replaces the id by the current elapsedRealtime, and ids of 10 or more
     * characters keep their last nine, so 1234567890 becomes 234567890.
     */
    private String checkPkgId(String packageid) {
        if (packageid == null || !TextUtils.isDigitsOnly(packageid)) {
            return "";
        }
        if (this.mDiyItem != null) {
            packageid = String.valueOf(SystemClock.elapsedRealtime());
        }
        return packageid.length() >= 10 ? packageid.substring(packageid.length() - 9, packageid.length()) : packageid;
    }

    /**
     * Chmods the file, its parent directory unless the parent path ends in .dwd, and then every
     * file and subdirectory below it; each recursion level chmods its parent again.
     */
    public static void chmodDirRecursively(File file) {
        if (file != null) {
            ThemeUtils.chmod(file);
            File parent = file.getParentFile();
            if (parent != null && parent.exists() && !parent.getAbsolutePath().endsWith(".dwd")) {
                ThemeUtils.chmodDir(parent);
            }
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].exists() && files[i].isFile()) {
                        ThemeUtils.chmod(files[i]);
                    }
                    if (files[i].isDirectory()) {
                        chmodDirRecursively(files[i]);
                    }
                }
            }
        }
    }

    /**
     * Merges a grey theme file with the installed one, but only while the global theme archive is
     * whole (every split part exists). The grey file is unpacked into a grey directory and each
     * top-level file compared by name: a grey file written beside an existing one (paths differ)
     * has its files added unless that archive or the global one has the name; one written in place
     * (same path) loses names the global archive has. The grey directory is then removed, and the
     * side copy too.
     */
    private void combineZipFile(String currentThemePath, String backThemePath) throws ZipException {
        net.lingala.zip4j.ZipFile vivoZipFile = new net.lingala.zip4j.ZipFile(TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH, "vivo"));
        // only a complete (non-split or fully present split) vivo theme archive is combined
        boolean wholeTheme = vivoZipFile.getFile().exists();
        if (wholeTheme) {
            try {
                if (vivoZipFile.isSplitArchive()) {
                    Iterator<File> it = vivoZipFile.getSplitZipFiles().iterator();
                    while (it.hasNext()) {
                        if (!it.next().exists()) {
                            wholeTheme = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An unreadable split set counts as not whole.
                wholeTheme = false;
            }
        }
        if (!wholeTheme) {
            ThemeLog.d("ApplyThemeHelper", "combineZipFile current is not whole theme, don't combine.");
            return;
        }
        net.lingala.zip4j.ZipFile greyZipFile = new net.lingala.zip4j.ZipFile(currentThemePath);
        String downLoadPath = ThemeConstants.DATA_THEME_PATH + "grey";
        ThemeFileUtils.extractThemeAll(greyZipFile, downLoadPath);
        net.lingala.zip4j.ZipFile onlineZipFile = new net.lingala.zip4j.ZipFile(backThemePath);
        File downLoadDir = new File(downLoadPath);
        // Nothing unpacked: the method returns and leaves currentThemePath in place.
        if (!downLoadDir.exists()) {
            return;
        }
        File[] listfiles = downLoadDir.listFiles();
        if (listfiles == null) {
            return;
        }
        for (File file : listfiles) {
            if (file != null) {
                if (!TextUtils.equals(currentThemePath, backThemePath)) {
                    if (onlineZipFile.getFileHeader(file.getName()) != null || vivoZipFile.getFileHeader(file.getName()) != null) {
                        ThemeLog.d("ApplyThemeHelper", "skip greytheme file: " + file.getName());
                    } else {
                        ZipParameters zipParameters = new ZipParameters();
                        zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
                        zipParameters.setCompressionLevel(CompressionLevel.NORMAL);
                        // Added entries use DEFLATE at normal level.
                        onlineZipFile.addFile(file, zipParameters);
                        ThemeLog.d("ApplyThemeHelper", "add greytheme file: " + file.getName());
                    }
                } else if (TextUtils.equals(currentThemePath, backThemePath)) {
                    if (vivoZipFile.getFileHeader(file.getName()) != null) {
                        // Removal rewrites the archive in place; a split archive is rejected with
                        // a ZipException, which leaves this method before the temporary directory
                        // is deleted.
                        onlineZipFile.removeFile(file.getName());
                        ThemeLog.d("ApplyThemeHelper", "exist in vivo, remove file: " + file.getName());
                    } else {
                        ThemeLog.d("ApplyThemeHelper", "don't change file: " + file.getName());
                    }
                }
            }
        }
        ApplyThemeUtils.rmFile(new File(downLoadPath));
        if (!TextUtils.equals(currentThemePath, backThemePath)) {
            ApplyThemeUtils.rmFile(currentThemePath);
        }
    }

    /**
     * Clears both unlock backups when no try-use is ending, no theme item is set and the stored
     * lock id is negative; a missing lock id reads as 0 and clears nothing.
     */
    public static void clearTryUseInfoWhenUnlockChange() {
        ApplyThemeHelper helper = getInstance();
        if (!helper.mEndTryUse && helper.mThemeItem == null && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0) < 0) {
            clearBackUnlockInfo(true, true);
        }
    }

    /**
     * Restores one part of a disassembled theme from its own archive: 110 extracts lockscreen and
     * the lock wallpaper png or jpg, 109 the desktop wallpaper png or jpg, 112 the global theme
     * files of isGlobalThemeOtherFile, 111 icons, launcher, themeicon, description, preview and
     * style entries, 118 the control-center path. Key files listed in digest3 come along. An
     * unreadable zip returns at once; entries that resolve outside installPath are skipped.
     */
    public static void copyDisassembleApplyRestoreInfo(String zipPath, String installPath, int category) {
        net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(zipPath);
        List<FileHeader> fileheaders;
        try {
            fileheaders = zipFile.getFileHeaders();
        } catch (net.lingala.zip4j.exception.ZipException e) {
            ThemeLog.e("ApplyThemeHelper", "copyDisassembleApplyRestoreInfo: unreadable zip " + zipPath + ", " + e.getMessage());
            return;
        }
        Map<String, String> digest3s = null;
        RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(zipPath);
        if (ruleEntry != null) {
            digest3s = ruleEntry.getDigest3();
        }

        for (FileHeader file : fileheaders) {
            if (!isInsideFolder(installPath, file.getFileName())) {
                ThemeLog.w("ApplyThemeHelper", "skip entry outside install path: " + file.getFileName());
                continue;
            }

            if (((TextUtils.equals(file.getFileName(), "lockscreen")) ||
                    (TextUtils.equals(file.getFileName(), "wallpaper/default_lock_wallpaper.png")) ||
                    (TextUtils.equals(file.getFileName(), "wallpaper/default_lock_wallpaper.jpg"))) && category == 110) {
                ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);
                if (TextUtils.equals(file.getFileName(), "lockscreen")
                        && digest3s != null
                        && digest3s.containsKey("lockscreen_key")) {
                    copyResKey(zipPath, "lockscreen_key");
                }
            } else if ((TextUtils.equals(file.getFileName(), "wallpaper/default_wallpaper.png") || TextUtils.equals(file.getFileName(), "wallpaper/default_wallpaper.jpg")) && category == 109) {
                ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);
                if (digest3s != null && digest3s.containsKey("wallpaper_key")) {
                    copyResKey(zipPath, "wallpaper_key");
                }
            } else if (category == 112 && isGlobalThemeOtherFile(file.getFileName())) {
                ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);

                if (TextUtils.equals(file.getFileName(), "com.android.systemui")
                        && digest3s != null && digest3s.containsKey("systemui_key")) {
                    copyResKey(zipPath, "systemui_key");
                }
            } else if (((file.getFileName().startsWith("icons/")
                    || file.getFileName().startsWith("launcher/")
                    || file.getFileName().startsWith("description.xml")
                    || file.getFileName().startsWith("themeicon/")
                    || file.getFileName().startsWith("preview")
                    || file.getFileName().startsWith("style"))
                    && category == 111)) {
                ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);
                // The icons and launcher keys are tied to the exact directory entries icons/ and
                // launcher/, not to files below them.
                if (TextUtils.equals(file.getFileName(), "icons/")
                        && digest3s != null && digest3s.containsKey("icons_key")) {
                    copyResKey(zipPath, "icons_key");
                }
                if (TextUtils.equals(file.getFileName(), "launcher/")
                        && digest3s != null && digest3s.containsKey("launcher_key")) {
                    copyResKey(zipPath, "launcher_key");
                }
                // A nested icons archive is unpacked into installPath as well.
                if (file.getFileName().startsWith(ThemeConstants.ICONS_ZIP_PATH)) {
                    copyIconsZiptoInstallPath(installPath);
                }

            } else if (category == 118) {
                if (file.getFileName().startsWith(ThemeConstants.CONTROL_CENTER_RES_PATH)) {
                    ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);
                }
            }
        }
    }

    /**
     * Copies a DIY theme's pieces into the theme directories: sub-item 12 (the default theme or
     * its entries), sub-item 10 (lock entries and key, or a downloaded category 5 unlock through
     * copyResFiles), sub-item 11 (default wallpaper png, else jpg and key) and a whole-style
     * sub-item 13. It then clears the restore_diy_default_system_style mark and writes the DIY
     * item as JSON to DIY_FILE.
     */
    private void copyDiyResFiles(Context context, ThemeItem diyItem) {
        if (diyItem == null) {
            return;
        }
        boolean isSetFuntouch = false;
        ThemeItem launcherItem = diyItem.getDiyThemeItem(12);
        if (launcherItem != null) {
            // With mDiyItem set, installDefaultTheme copies the OEM or system theme folder; the
            // unlock zip is removed and isSetFuntouch makes the style copy below repeat into each
            // style subdirectory.
            if (launcherItem.getPath() != null && launcherItem.getPath().equals("themedefault")) {
                installDefaultTheme(context, launcherItem.getPath());
                ApplyThemeUtils.rmFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                isSetFuntouch = true;
            } else {
                ApplyThemeUtils.copyDiyEntrysFile(launcherItem.getPath(), true, ThemeConstants.DATA_THEME_PATH);
            }
            // The launcher2 zip is removed whichever way the sub-item was installed.
            ApplyThemeUtils.rmFile(ThemeConstants.DATA_LAUNCHER2_ZIP_PATH);
        }

        ThemeItem lockitem = diyItem.getDiyThemeItem(10);
        if (lockitem != null) {
            // Category 1 lock sources copy single entries out of a theme archive; the key file
            // goes to lockscreen_key only when the rule entry lists it.
            if (lockitem.getCategory() == 1) {
                ApplyThemeUtils.copyDiyEntryFile(lockitem.getPath(), "lockscreen", ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                ApplyThemeUtils.copyDiyEntryFile(lockitem.getPath(), "wallpaper/default_lock_wallpaper.png", ThemeConstants.DATA_THEME_LOCKPAPER_PNG_PATH);

                Map<String, String> digest3s = null;
                RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(lockitem.getPath());
                if (ruleEntry != null) {
                    digest3s = ruleEntry.getDigest3();
                }

                if (digest3s != null && digest3s.containsKey("lockscreen_key")) {
                    ApplyThemeUtils.copyDiyEntryFile(lockitem.getPath(), "key", ThemeConstants.DATA_THEME_PATH + "lockscreen_key");
                }
            } else if (lockitem.getCategory() == 5 && !lockitem.getIsInnerRes()) {
                // Goes through the three-argument copyResFiles, which treats the package id as
                // resource id for the database lookup.
                copyResFiles(context, lockitem.getPackageId(), lockitem.getCategory());
            }
        }
        ThemeItem wallpaperItem = diyItem.getDiyThemeItem(11);
        if (wallpaperItem != null && wallpaperItem.getCategory() == 1) {
            // The jpg and its key are tried only when copying the png fails.
            if (!ApplyThemeUtils.copyDiyEntryFile(wallpaperItem.getPath(), "wallpaper/default_wallpaper.png", ThemeConstants.DATA_THEME_WALLPAPER_PNG_PATH)) {
                ApplyThemeUtils.copyDiyEntryFile(wallpaperItem.getPath(), "wallpaper/default_wallpaper.jpg", ThemeConstants.DATA_THEME_WALLPAPER_JPG_PATH);
                Map<String, String> digest3s = null;
                RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(wallpaperItem.getPath());
                if (ruleEntry != null) {
                    digest3s = ruleEntry.getDigest3();
                }
                if (digest3s != null && digest3s.containsKey("wallpaper_key")) {
                    ApplyThemeUtils.copyDiyEntryFile(wallpaperItem.getPath(), "key", ThemeConstants.DATA_THEME_PATH + "wallpaper_key");
                }
            }
        }
        // keyFlag holds only when the restore_diy_default_system_style MMKV mark is set for this
        // package id and this apply ends a try-use; it goes to the style copy and, inverted, to
        // the JSON conversion.
        boolean keyFlag = MmkvUtils.getBooleanValue("restore_diy_default_system_style", diyItem.getPackageId(), false) && mEndTryUse;
        c_2.v(new StringBuilder("mDiyItem.getPackageId() ").append(diyItem.getPackageId())
                .append(" mEndTryUse "), mEndTryUse, "ApplyThemeHelper");
        // Only a style sub-item whose theme style is whole is copied.
        ThemeItem styleItem = mDiyItem.getDiyThemeItem(13);
        if (styleItem != null && TextUtils.equals(styleItem.getThemeStyle(), "whole")) {
            ApplyThemeUtils.copyDiyEntrysFile(styleItem.getPath(),false,ThemeConstants.DATA_THEME_PATH, keyFlag);
            if (isSetFuntouch) {
                ThemeLog.i("ApplyThemeHelper", "copy TYPE_FUNTOUCH files");
                String rootThemeDirPath = ThemeConstants.DATA_THEME_PATH + "style";
                File rootThemeDir = new File(rootThemeDirPath);
                if (rootThemeDir.exists()) {
                    File[] thubs = rootThemeDir.listFiles();
                    for (File thubDir : thubs) {
                        if (thubDir.isDirectory()) {
                            ThemeLog.i("ApplyThemeHelper", thubDir.getPath() + File.separator);
                            ApplyThemeUtils.copyDiyEntrysFile(styleItem.getPath(), false, thubDir.getPath() + File.separator, keyFlag);
                        }
                    }
                }
                ThemeLog.i("ApplyThemeHelper", "copy TYPE_FUNTOUCH files end");
            }
        }
        // The mark is cleared after every copy, so it affects a single apply.
        MmkvUtils.putBooleanValue("restore_diy_default_system_style", diyItem.getPackageId(), false);

        String fileContent = BusinessAbilityHelper.convertToJsonStr(diyItem, !keyFlag);
        ApplyThemeUtils.writeToFile(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE, fileContent);
    }

    /**
     * Extracts the loose files of an archive into the install path of category. Entries with ..
     * are skipped; only non-directory files ending in the UX, ZIP or TTF suffix, names starting
     * with desktop, or the description file are taken, each flattened to its last path segment.
     * Returns true when the whole archive was read; on an exception categories 5 and 3 lose the
     * whole install directory and false is returned.
     */
    private static boolean copyFilesToData(String path, int category) {
        String installPath = InstallPathUtils.getDataInstallPath(category);
        if (installPath == null) {
            ThemeLog.d("ApplyThemeHelper","copyFilesToData: installPath == null");
            return false;
        }
        File file = new File(installPath);
        boolean successFlag = false;
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file);
        }
        FileOutputStream os = null;
        ZipInputStream zipin = null;
        File descFile = null;
        ZipFile zfile = null;
        try {
            // Opening the file as a ZipFile first makes a file that is not a readable archive
            // throw before anything is written; the entries themselves are read from the stream.
            zfile = new ZipFile(path);
            zipin = new ZipInputStream(new FileInputStream(path));
            ZipEntry zn;
            while ((zn = zipin.getNextEntry()) != null) {
                String temp = zn.getName();
                if (temp.contains("../")) {
                    continue;
                }
                // directories are only taken when they match the desktop or description names
                boolean typeFlag = !zn.isDirectory() && (temp.endsWith(ThemeConstants.UX_SUFFIX) || temp.endsWith(ThemeConstants.ZIP_SUFFIX) || temp.endsWith(ThemeConstants.TTF_SUFFIX));
                if (typeFlag || temp.startsWith("desktop") || ThemeConstants.DESCRIPTION_FILE.equals(temp)) {
                    // Flattening example: fonts/a/Foo.ttf is written as Foo.ttf directly in the
                    // install path, and a file of that name that already exists is kept.
                    String name = temp.substring(temp.lastIndexOf(File.separator) + 1);
                    descFile = new File(file + File.separator + name);
                    // files already in the install path are kept
                    if (descFile.exists()) {
                        continue;
                    }
                    ThemeFileUtils.createNewThemeFile(descFile);

                    os = new FileOutputStream(descFile);
                    int readBytes = 0;
                    byte buf[] = new byte[1024];
                    while ((readBytes = zipin.read(buf)) != -1) {
                        os.write(buf, 0, readBytes);
                        os.flush();
                    }
                    // sync forces the bytes to storage before the stream is closed and chmodded.
                    os.getFD().sync();
                    VivoIoUtils.closeFileOutputStreamAndChmod(os, descFile);
                    // Font files get mode 0644: owner read-write, read for group and others.
                    if (temp.endsWith(ThemeConstants.TTF_SUFFIX)) {
                        ApplyThemeUtils.chmodByOs(descFile.getAbsolutePath(), OsConstants.S_IRUSR |
                                OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IROTH);
                    }
                    os = null;
                }
            }
            successFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (category == 5 || category == 3) {
                ApplyThemeUtils.rmFile(file);
            }
        } finally {
            VivoIoUtils.closeSilently(os);
            VivoIoUtils.closeSilently(zipin);
            VivoIoUtils.closeSilently(zfile);
        }
        return successFlag;
    }

    /**
     * Unpacks the icons archive at ICONS_ZIP_PATH below installPath into installPath, skipping
     * entries that resolve outside it, then chmods the icons and launcher directories. Both the
     * folder and the archive must exist; errors are logged.
     */
    public static void copyIconsZiptoInstallPath(String installPath) {
        String path = TextHelper.newBuilder(installPath).append(ThemeConstants.ICONS_ZIP_FOLDER_PATH).toString();
        String targetZipPath = TextHelper.newBuilder(installPath).append(ThemeConstants.ICONS_ZIP_PATH).toString();
        File file = new File(path);
        File targetZip = new File(targetZipPath);
        if (!file.exists() || !targetZip.exists()) {
            ThemeLog.e("ApplyThemeHelper", " copyIconsZiptoInstallPath err : " + targetZipPath + " not exist");
            return;
        }

        try {
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(targetZipPath);
            List<FileHeader> fileHeaders = zipFile.getFileHeaders();
            for (FileHeader fileHeader : fileHeaders) {
                if (!isInsideFolder(installPath, fileHeader.getFileName())) {
                    ThemeLog.w("ApplyThemeHelper", "skip entry outside install path: " + fileHeader.getFileName());
                    continue;
                }
                ThemeFileUtils.extractSingleZipFile(zipFile, fileHeader, installPath);
            }
            ThemeLog.d("ApplyThemeHelper", "copyIconsZiptoInstallPath finish");
            String string1 = installPath + "icons";
            String string2 = installPath + "launcher";

            File icons = new File(string1);
            File launcher = new File(string2);
            if (icons.exists()) {
                ThemeUtils.chmodDir(icons);
            } else {
                ThemeLog.e("ApplyThemeHelper", string1 + " not exists");
            }
            if (launcher.exists()) {
                ThemeUtils.chmodDir(launcher);
            } else {
                ThemeLog.e("ApplyThemeHelper", string2 + " not exists");
            }
        } catch (Exception e) {
            n_2.w("copyIconsZiptoInstallPath err : ", e, "ApplyThemeHelper");
        }
    }

    /**
     * Same containment rule as isEntryInsideTarget, except that a null base directory resolves as
     * the empty path, which the canonical form turns into the process working directory.
     */
    private static boolean isInsideFolder(String baseDir, String entryName) {
        if (entryName == null) {
            return false;
        }
        try {
            File base = new File(baseDir == null ? "" : baseDir).getCanonicalFile();
            File target = new File(base, entryName).getCanonicalFile();
            String basePath = base.getPath();
            String targetPath = target.getPath();
            return targetPath.equals(basePath)
                    || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the archive entry named key to the type 1 install path plus a separator and
     * destFileName, replacing an old file; destFileName only picks the output name, the source
     * entry is always key. Without that entry nothing is written; errors are logged and all
     * streams closed.
     */
    public static void copyResKey(String path, String destFileName) {

        ZipFile zipFile = null;
        BufferedInputStream bufferInStream = null;
        BufferedOutputStream bufferedOutStream = null;
        FileOutputStream fileOutStream = null;
        try {
            zipFile = new ZipFile(path);
            ZipEntry zipEntryScenes = zipFile.getEntry("key");
            String keyPath = InstallPathUtils.getDataInstallPath(1)
                        + File.separator + destFileName;
            if (zipEntryScenes != null) {
                ThemeLog.i("ApplyThemeHelper", "copyResKey file path is " + keyPath);
                File file = new File(keyPath);
                if (file.exists()) {
                    file.delete();
                }
                bufferInStream = new BufferedInputStream(zipFile.getInputStream(zipEntryScenes));
                byte[] bf = new byte[1024];
                boolean readFlag = true;
                int len = 0;
                fileOutStream = new FileOutputStream(keyPath);
                bufferedOutStream = new BufferedOutputStream(fileOutStream, 1024);
                while (readFlag) {
                    len = bufferInStream.read(bf, 0, 1024);
                    if (len == -1) {
                        readFlag = false;
                    } else {
                        bufferedOutStream.write(bf, 0, len);
                    }
                }
                ThemeUtils.chmod(file);
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "copyResKey: error = ", e);
        } finally {
            VivoIoUtils.closeSilently(bufferedOutStream);
            VivoIoUtils.closeSilently(fileOutStream);
            VivoIoUtils.closeSilently(bufferInStream);
            VivoIoUtils.closeSilently(zipFile);
        }
    }

    /**
     * Extracts the unlock files of an unlock archive into the data unlock directory and returns
     * the name of the last .xml entry as it appears in the archive, or empty. Category 3 takes
     * only .xml entries, others .zip, .ux and .xml; names with .. are skipped and the first path
     * segment is stripped, so unlock/a.ux is written as a.ux.
     */
    private String decompression(File file, int category) {
        String unlockVersionName = "";
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(file);

            Enumeration<?> zList = zipFile.entries();
            ZipEntry zipfileName = null;
            String fileName = null;
            while (zList.hasMoreElements()) {
                zipfileName = (ZipEntry) zList.nextElement();
                fileName = zipfileName.getName();
                ThemeLog.d("ApplyThemeHelper", "unzipUnlockFile name==" + fileName);
                boolean flag = fileName.contains("../");
                if (flag || ((category == 3)
                    ? !(fileName.endsWith(".xml")) : (!(fileName.endsWith(".zip")) && !(fileName.endsWith(".ux"))
                   && !(fileName.endsWith(".xml"))))) {
                    continue;
                }
                if (fileName.endsWith(".xml")) {
                    unlockVersionName = fileName;
                }
                boolean subfileFlag = fileName.contains(File.separator);
                if (subfileFlag) {
                    String temp = fileName;
                    fileName = temp.substring(temp.indexOf(File.separator)+1, temp.length());
                    ThemeLog.d("ApplyThemeHelper", "nama contains File.separator, final name==" + fileName);
                }
                File unlockFileDir = new File(ThemeConstants.getDataUnlockPath());
                if (!unlockFileDir.exists()) {
                    ThemeFileUtils.mkThemeDirs(unlockFileDir);
                }
                File targetFile = new File(ThemeConstants.getDataUnlockPath() + fileName);
                ThemeFileUtils.createNewThemeFile(targetFile);

                InputStream fis = null;
                try {
                    fis = zipFile.getInputStream(zipfileName);
                    ApplyThemeUtils.copyToFile(fis, targetFile);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    VivoIoUtils.closeSilently(fis);
                }
                ApplyThemeUtils.chmodFile(unlockFileDir);
                ApplyThemeUtils.chmodFile(targetFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zipFile);
        }
        return unlockVersionName;
    }

    /**
     * Runs a shell command through a system daemon service reached by reflection:
     * ServiceManager.getService by name, the proxy class's asInterface, then runShell. Any step
     * that yields null ends silently, and the command's result is not read.
     */
    public static void execRootCmdSilent(String cmd) {
    	Class<?> serviceManager = maybeForName("android.os.ServiceManager");
        if (serviceManager == null) {
            return;
        }

        final Method getService = maybeGetMethod(serviceManager, "getService", String.class);
        if (getService == null) {
            return;
        }

        Object daemonService = invoke(getService, null, "vivo_daemon.service");
        if (daemonService == null) {
            ThemeLog.w("ApplyThemeHelper", "Failed get invoke daemonService.");
            return;
        }
    	Class<?> iServiceStubClass = maybeForName("com.vivo.services.daemon.VivoDmServiceProxy");
        if (iServiceStubClass == null) {
            ThemeLog.w("ApplyThemeHelper", "Failed get iServiceStubClass.");
            return;
        }

        Method asInterface = maybeGetMethod(iServiceStubClass, "asInterface", IBinder.class);
        if (asInterface == null) {
        	ThemeLog.w("ApplyThemeHelper", "Failed get asInterfaceMethod");
            return;
        }

        Object daemonServiceProxy = invoke(asInterface, null, daemonService);
        if (daemonServiceProxy == null) {
        	ThemeLog.w("ApplyThemeHelper", "Failed get daemonServiceProxy");
            return;
        }

        Method runShell = maybeGetMethod(iServiceStubClass, "runShell", String.class);
        if (runShell == null) {
        	ThemeLog.w("ApplyThemeHelper", "Failed get runShellMethod");
            return;
        }

        invoke(runShell, daemonServiceProxy, cmd);
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from both constructing it.
     */
    public static ApplyThemeHelper getInstance() {
        if (sInstance == null) {
            synchronized (ApplyThemeHelper.class) {
                if (sInstance == null) {
                    sInstance = new ApplyThemeHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取是否复制标志
     */
    public static int getCopyThemeFilesFlag(Context context) {
        // 0 until written; every exit of installCurrentRes writes 1 through setCopyThemeFilesFlag.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("copy_theme_completed", 0);
    }

    /**
     * 获取默认主题文件
     */
    private static InputStream getDefThemeInputStream(Context context) {
        // Opens the default theme archive from the theme resources package: its ThemeRes class,
        // loaded with that package's code, names the raw resource id. Returns null when the id is
        // not positive or anything fails; the caller owns and closes the stream.
        InputStream inputStream = null;
        try {
            Context resContext = context.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            Class clazz;
            //反射调用我们定义的类
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme resContext = " + resContext.getPackageName());
            clazz = resContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme clazz = " + clazz.getName());
            Object resObj = clazz.newInstance();
            Integer themeDefaultId = (Integer) clazz.getMethod("getDefThemeResId").invoke(resObj);
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme theme res package, themeDefaultId = " + themeDefaultId);

            if (themeDefaultId > 0) {
                inputStream = resContext.getResources().openRawResource(themeDefaultId);
                ThemeLog.d("ApplyThemeHelper", "getDefaultTheme from theme resources package.");
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "getDefaultTheme exception: ", e);
        }
        return inputStream;
    }

    /**
     * 获取全局主题灰度值
     */
    public static int getGlobalThemeGrayValue() {
        // Measures the gray value of the global theme: the first entry starting with
        // vigour_window_settting_background_light is extracted from the global archive (or its
        // _nightmode variant when that is missing), decoded under the .9.png name, measured over
        // the whole image and deleted. Returns -1 without an archive or bitmap or on error; a
        // decoded bitmap is always recycled.
        File targetTheme = new File(ThemeConstants.DATA_THEME_PATH + File.separator + "vivo");
        if (!targetTheme.exists()) {
            targetTheme = new File(ThemeConstants.DATA_THEME_PATH + File.separator + "vivo_nightmode");
        }
        if (!targetTheme.exists()) {
            return -1;
        }

        int grayValue = -1;
        Bitmap bitmap = null;
        net.lingala.zip4j.ZipFile zf = new net.lingala.zip4j.ZipFile(targetTheme);
        try {
            List<FileHeader> fileInfos = zf.getFileHeaders();
            for (FileHeader fileInfo : fileInfos) {
                String name = fileInfo.getFileName();
                if (name.startsWith("vigour_window_settting_background_light")) {
                    zf.extractFile(fileInfo, ThemeConstants.DATA_THEME_PATH);
                    ThemeLog.d("ApplyThemeHelper", "extractFile vigour_window_settting_background_light");
                    // only the first matching entry is extracted
                    break;
                }
            }

            String preBlurFilePath = ThemeConstants.DATA_THEME_PATH + File.separator + "vigour_window_settting_background_light.9.png";
            bitmap = BitmapFactory.decodeFile(preBlurFilePath);
            if (bitmap != null) {
                ImageProcessEngine.CalBlockGrayValueInParam inParam = new ImageProcessEngine.CalBlockGrayValueInParam();
                inParam.srcBmp = bitmap;
                inParam.fBlockUpperLeftXRatio = 0.0f;
                inParam.fBlockUpperLeftYRatio = 0.0f;
                inParam.fBlockLowerRightXRatio = 1.0f;
                inParam.fBlockLowerRightYRatio = 1.0f;
                inParam.scale = 1;
                ImageProcessEngine.CalBlockGrayValueOutParam outParam = new ImageProcessEngine.CalBlockGrayValueOutParam();
                long errorCode = ImageProcessEngine.nativeCalBlockGrayValue(inParam, outParam);
                grayValue = outParam.grayValue;
                ThemeLog.d("ApplyThemeHelper", " vigour_window_settting_background_light---errorCode: " + errorCode + ";outParam.grayValue: " + grayValue);
                ThemeFileUtils.rmFile(preBlurFilePath);
            }
        } catch (Exception e) {
            ThemeLog.d("ApplyThemeHelper", "get vigour_window_settting_background_light gray value error " + e.getMessage());
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return grayValue;
    }

    /**
     * 获取灰色主题zip输入流
     */
    private ZipInputStream getGreyThemeInputStream(Context context) throws PackageManager.NameNotFoundException {
        // Like getDefThemeInputStream but looks up raw/themegrey by name; returns null when the
        // resource does not exist and lets NameNotFoundException reach the caller.
        ZipInputStream zipInputStream = null;
        Context resContext = context.createPackageContext("com.evmerel.theme.resources",
                Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        ThemeLog.d("ApplyThemeHelper", "getGreyTheme resContext = " + resContext.getPackageName());

        Resources ret = resContext.getResources();
        int themeGreyId = ret.getIdentifier("com.evmerel.theme.resources:raw/themegrey", null, null);
        PluginUtils.appendIntAndDebug("getGreyTheme themeGreyId.", themeGreyId, "ApplyThemeHelper");

        if (themeGreyId > 0) {
            ThemeLog.d("ApplyThemeHelper", "getGreyTheme from theme res apk.");
            InputStream inputStream = resContext.getResources().openRawResource(themeGreyId);
            zipInputStream = new ZipInputStream(inputStream);
        }
        return zipInputStream;
    }

    /**
     * 获取内置主题zip输入流
     */
    private static ZipInputStream getInnerThemeInputStream(Context context, String zipName) {
        // Opens raw/ plus zipName from the theme resources package as a zip stream, or returns
        // null when it is missing or anything fails.
        ZipInputStream zipInputStream = null;
        try {
            Context resContext = context.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            ThemeLog.d("ApplyThemeHelper", "getInnerThemeInputStream resContext = " + resContext.getPackageName());
            Resources ret = resContext.getResources();
            int themeInnerId = ret.getIdentifier("com.evmerel.theme.resources:raw/" + zipName, null, null);
            ThemeLog.v("ApplyThemeHelper", "path--com.evmerel.theme.resources:raw/" + zipName);
            ThemeLog.d("ApplyThemeHelper", "get inner theme id: " + themeInnerId);
            if (themeInnerId > 0) {
                ThemeLog.d("ApplyThemeHelper", "get inner from theme res apk.");
                InputStream inputStream = resContext.getResources().openRawResource(themeInnerId);
                zipInputStream = new ZipInputStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zipInputStream;
    }

    /**
     * 获取最近locale lang
     */
    public static String getLatestLocaleLang(Context context) {
        // Reads the latest locale language once: from MMKV when present, else from the KFONTMGR
        // shared preferences, which is then copied into MMKV for the next read. Both default to
        // unknown, which is cached like any other value.
        if (!TextUtils.isEmpty(cacheLatestLang)) {
            return cacheLatestLang;
        }

        if (MmkvUtils.contains("latest_locale_lang")) {
            cacheLatestLang = MmkvUtils.getStringValue("latest_locale_lang", "unknown");
            ThemeLog.d("ApplyThemeHelper", "getLatestLocaleLang from mmkv " + cacheLatestLang);
        } else {
            cacheLatestLang = context.getSharedPreferences("KFONTMGR", Context.MODE_PRIVATE).
                    getString("latest_locale_lang", "unknown");
            MmkvUtils.putStringValue("latest_locale_lang", cacheLatestLang);
            ThemeLog.d("ApplyThemeHelper", "getLatestLocaleLang from SharedPreferences " + cacheLatestLang);
        }
        return cacheLatestLang;
    }

    /**
     * 从settings获取壁纸设置值
     */
    public static int getWallpaperSettingFromSettings(Context context, String flagKey) {
        // A missing setting counts as 1, so callers treat an unset flag as enabled.
        return GlobalSettingsUtils.getInt(context, flagKey, 1);
    }

    /**
     * 判断fontName的前缀
     */
    public static boolean hasTwoMoreLocalFont(String fontName) {
        // True for names starting with ms, in, en or zh; empty or null is false.
        if (TextUtils.isEmpty(fontName)) {
            return false;
        }

        if (fontName.startsWith("ms")
                || fontName.startsWith("in")
                || fontName.startsWith("en")
                || fontName.startsWith("zh")) {
            return true;
        }

        return false;
    }

    /**
     * 安装默认桌面壁纸
     */
    private void installDefDesktopWallpaper(Context context) {
        // Restores the system default desktop wallpaper. On Android P and later a non-empty
        // ro.config.wallpaper_component clears the using package id, reverts the live wallpaper
        // when the custom property is also set, and clears the system wallpaper for the current
        // user; without it the default theme wallpaper is reset and described as an inner official
        // default still wallpaper. Earlier versions call WallpaperManager.clear. Exceptions are
        // only printed.
        WallpaperHelper.setWallpaperApplyFlag(context, "defalut_wallpaper");
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            if (ThemeUtils.isAndroidPorLater()) {
                String defLiveWp = ReflectionUnit.getSystemProperties("ro.config.wallpaper_component", "");
                ThemeLog.d("ApplyThemeHelper", "defLiveWp ->" + defLiveWp + "<-");
                if (!defLiveWp.isEmpty()) {
                    ThemeLog.d("ApplyThemeHelper", "revert to default live wallpaper, userid:" + ThemeConstants.CURRENT_USER_ID);
                    LiveWallpaperHelper.setUsingPackageId(context, "", false);
                }
                String defaultUiContent = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
                if (!TextUtils.isEmpty(defaultUiContent) && !defLiveWp.isEmpty()) {
                    LiveWallpaperHelper.revertLiveWallpaper(ThemeApp.getInstance());
                }

                if (!defLiveWp.isEmpty()) {
                    Method method = ReflectionUnit.maybeGetMethod(WallpaperManager.class, "clearWallpaper", int.class, int.class);
                    ReflectionUnit.invoke(method, wallpaperManager, WallpaperManager.FLAG_SYSTEM, ThemeConstants.CURRENT_USER_ID);
                } else {
                    app.wallpaper.WallpaperSettingUtil.resetWallpaperFromDefaultTheme(context);
                    ThemeWallpaperInfoInUse defaultWallpaperInfo = new ThemeWallpaperInfoInUse();
                    defaultWallpaperInfo.type = 9;
                    defaultWallpaperInfo.isInnerRes = true;
                    defaultWallpaperInfo.isOfficial = true;
                    defaultWallpaperInfo.isDefaultWallpaper = true;
                    defaultWallpaperInfo.applyScene = 2;
                    defaultWallpaperInfo.subType = 10;
                    defaultWallpaperInfo.applyType = 1;
                    if (CommonUtils2.getInstance().isFold()) {
                        defaultWallpaperInfo.screenRange = 1003;
                    } else {
                        defaultWallpaperInfo.screenRange = 1001;
                    }
                    // wallpaperCustomProperty becomes 3, or 19 on ROM 16 once bit 16 is added, and
                    // supportApplyType 14, unless the object already carries positive values.
                    if (defaultWallpaperInfo.wallpaperCustomProperty <= 0) {
                        defaultWallpaperInfo.wallpaperCustomProperty = 3;
                        if (OsVersionUtils.isSystemRom16Version()) {
                            defaultWallpaperInfo.wallpaperCustomProperty |= 16;
                        }
                    }
                    if (defaultWallpaperInfo.supportApplyType <= 0) {
                        defaultWallpaperInfo.supportApplyType = 14;
                    }
                    WallpaperHelper.setApplyResInfo(defaultWallpaperInfo);
                }
            } else {
                wallpaperManager.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装默认主题
     */
    private void installDefaultTheme(Context context, String defaultThemePath) {

        // Unpacks the default theme into DATA_THEME_PATH. Outside ROM 2x without a DIY item it
        // only sets the copy flag. With a DIY item it copies the OEM theme folder when one has a
        // description file, else the system one, and returns. Otherwise the archive comes from
        // defaultThemePath, or for themedefault from the resources package and then framework
        // raw/themes6; entries with .. are skipped and the flag is set at the end whatever
        // happens.
        if (!OsVersionUtils.isSystemRom2xVersion() && mDiyItem == null) {
            setCopyThemeFilesFlag(context, 1);
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        ZipInputStream src = null;
        if (mDiyItem != null) {
            ThemeLog.v("ApplyThemeHelper", "isOemTheme:" + isOemTheme() );
            String fromThemePath = isOemTheme() ? ThemeConstants.DEFAULT_THEME_PATH : ThemeConstants.DEFAULT_SYSTEM_THEME_PATH;
            ThemeUtils.copyFolder(fromThemePath, ThemeConstants.DATA_THEME_PATH);
            return;
        }
        if (null == defaultThemePath || TextUtils.isEmpty(defaultThemePath)) {
            return;
        }

        try {
            if (!"themedefault".equals(defaultThemePath)) {
                fileInputStream = new FileInputStream(defaultThemePath);
                src = new ZipInputStream(fileInputStream);
            } else {
                inputStream = getDefThemeInputStream(context);
                if (inputStream == null) {
                    // Framework fallback: the first identifier, else the android one; an id of 0
                    // makes openRawResource throw, which ends in the catch.
                    int themeDefaultId = context.getResources().getIdentifier("vivo:raw/themes6", null, null);
                    if (themeDefaultId <= 0) {
                        themeDefaultId = context.getResources().getIdentifier("android:raw/themes6", null, null);
                    }
                    ThemeLog.d("ApplyThemeHelper", "getDefaultTheme from vivo framework.");
                    inputStream = context.getResources().openRawResource(themeDefaultId);
                }
            }
            if (null == src) {
                src = new ZipInputStream(inputStream);
            }
            ThemeLog.d("ApplyThemeHelper", "unzipping file: " + defaultThemePath);
            ZipEntry entry = null;
            while ((entry = src.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (entryName.contains("../")) {
                    continue;
                }
                File target = null;
                if (entry.isDirectory()) {
                    // Directory entries end with a slash, which is dropped before the directory is
                    // created; a failed mkdir does not stop the unzip.
                    entryName = entryName.substring(0, entryName.length() - 1);;
                    target = new File(ThemeConstants.DATA_THEME_PATH + entryName);
                    if (!target.exists()) {
                        try {
                            ThemeFileUtils.mkThemeDirs(target);
                        } catch (Exception e) {
                            // a failed mkdir does not stop the unzip
                        }
                    }
                    ThemeUtils.chmod(target);
                    ThemeLog.dir("ApplyThemeHelper", "mkdir " + target.getAbsolutePath());
                } else {
                    target = new File(ThemeConstants.DATA_THEME_PATH + entryName);
                    if (target.isDirectory()) {
                        ThemeFileUtils.mkThemeDirs(target);
                    } else {
                        ThemeFileUtils.mkThemeDirs(target.getParentFile());
                    }
                    ThemeFileUtils.createNewThemeFile(target);
                    fileOutputStream = new FileOutputStream(target);
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = src.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                        fileOutputStream.flush();
                    }
                    VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, target);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setCopyThemeFilesFlag(context, 1);
            VivoIoUtils.closeSilently(inputStream);
            VivoIoUtils.closeSilently(src);
            VivoIoUtils.closeSilently(fileInputStream);
            VivoIoUtils.closeSilently(fileOutputStream);

        }
    }

    /**
     * Adds the dynamic icons of three app packages from the current theme into a sw360dp xxhdpi
     * drawable folder after a density change. It always marks density_changed, then runs only at
     * 480 dpi, for a current type 1 theme whose package id is not -1 and at most 30, while the
     * target folder is missing. The source is the default theme stream or the inner theme resource
     * named after the stored archive file without .itz; a completion broadcast follows.
     */
    public static void installDynamicIconForDensityChange(Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("density_changed", true);
        edit.apply();
        if (context.getResources().getDisplayMetrics().densityDpi != 480) {
            ThemeLog.verbose("ApplyThemeHelper", "current density is not xxhigh");
            return ;
        }

        ThemeItem item = ThemeUtils.getCurrentUseTheme(1);
        if (item == null) {
            ThemeLog.verbose("ApplyThemeHelper", "use oem, item == null");
            return;
        }

        String packageID = item.getPackageId();
        String path = ResDbUtils.queryResPath(context, 1, packageID);
        String internalPath = InstallPathUtils.getDataInstallPath(1);

        int iconPackageId = ApplyThemeUtils.parseStringToInt(packageID, -1);
        // A package id that does not parse gives -1 and is rejected together with ids above 30.
        if (iconPackageId == -1 || iconPackageId > 30) {
            return;
        }

        if(TextUtils.isEmpty(path)) {
            ThemeLog.verbose("ApplyThemeHelper", "no database but launcher has coppyed icons");
            // No database path is treated like the default theme.
            path = "themedefault";
        }
        File dynamicIconDir = new File(TextHelper.concatStrings(internalPath, "icons/dynamic_icon/com.android.BBKClock/res/drawable-sw360dp-xxhdpi"));
        if (dynamicIconDir.exists()) {
            return ;
        }
        ZipInputStream inputStream = null;
        if(TextUtils.equals(path, "themedefault")){
            InputStream is = getDefThemeInputStream(context);
            if (is != null) {
                inputStream = new ZipInputStream(is);
            }
        } else {
            String[] oldSplit = path.split("/");
            if (oldSplit != null && oldSplit.length > 0) {
                String fileName = oldSplit[oldSplit.length - 1];
                if(!TextUtils.isEmpty(fileName)) {
                    inputStream = getInnerThemeInputStream(context, fileName.replace(".itz", ""));
                }
            }
        }

        if (inputStream == null) {
            return ;
        }

        try {
            byte[] buffer = new byte[1024];
            int count = 0;
            ZipEntry zipEntry;
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                ThemeLog.debug("ApplyThemeHelper", "unzipping file: " + fileName);
                if (fileName.contains("../") || TextUtils.isEmpty(fileName)) {
                    continue;
                }

                String destNameLists[] = fileName.split("/");
                // Only files exactly one level below one of the three app folders are taken;
                // icons/dynamic_icon/<pkg>/a.png becomes
                // icons/dynamic_icon/<pkg>/res/drawable-sw360dp-xxhdpi/a.png under
                // DATA_THEME_PATH.
                if (fileName.startsWith("icons/dynamic_icon/com.android.BBKClock/") || fileName.startsWith("icons/dynamic_icon/com.evmerel.calendar/") || fileName.startsWith("icons/dynamic_icon/com.vivo.weather/")) {
                    if (destNameLists.length != 4) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        continue;
                    }
                    String destName = destNameLists[0] + File.separator + destNameLists[1] + File.separator
                            + destNameLists[2] + "/res/drawable-sw360dp-xxhdpi/" + destNameLists[3];
                    ThemeLog.verbose("ApplyThemeHelper", "destName == " + destName);
                    File tempFile = new File(ThemeConstants.DATA_THEME_PATH + destName);
                    if (tempFile.isDirectory()) {
                        ThemeFileUtils.mkThemeDirs(tempFile);
                    } else {
                        File fileParent = tempFile.getParentFile();
                        ThemeFileUtils.mkThemeDirs(fileParent);
                    }

                    ThemeFileUtils.createNewThemeFile(tempFile);
                    FileOutputStream outputStream = null;
                    // A failed copy of one icon does not stop the others
                    try {
                        outputStream = new FileOutputStream(tempFile);
                        while ((count = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, count);
                            outputStream.flush();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        VivoIoUtils.closeFileOutputStreamAndChmod(outputStream, tempFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }

        // The dynamic_icon directory under the type 1 install path is chmodded before the
        // completion broadcast.
        ApplyThemeUtils.chmodFile(new File(TextHelper.concatStrings(internalPath, "icons/dynamic_icon")));
        Intent intent = new Intent("com.evmerel.theme.dynamic.icon.complete");
        ThemeApp.getInstance().sendBroadcast(intent);
    }

    /**
     * 安装特殊主题：灰色主题
     */
    private void installGreyThemeIfExists(Context context) {
        // Copies each file of the grey theme from the resources package into DATA_THEME_PATH and
        // merges it with combineZipFile. An existing name gets the .greytheme suffix, so
        // combineZipFile sees two paths and adds the grey files to the existing archive; a new
        // name is written in place and only loses what the global archive already has. No grey
        // resource means nothing happens, and any error stops the loop and is logged.
        ZipInputStream greyThemeZipInputStream = null;
        FileOutputStream outputStream = null;
        try {
            greyThemeZipInputStream = getGreyThemeInputStream(context);
            if (greyThemeZipInputStream == null) {
                return ;
            }
            ZipEntry zipEntry;
            while ((zipEntry = greyThemeZipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                ThemeLog.debug("ApplyThemeHelper", "copy grey file: " + fileName);
                if (fileName.contains("../")) {
                    continue;
                }
                File targetFile = new File(ThemeConstants.DATA_THEME_PATH + fileName);
                String targetFileAbsolute = ThemeConstants.DATA_THEME_PATH + fileName;
                if (targetFile.exists()) {
                    targetFileAbsolute += ".greytheme";
                    targetFile = new File(targetFileAbsolute);
                }
                ThemeFileUtils.mkThemeDirs(targetFile.getParentFile());
                ThemeFileUtils.createNewThemeFile(targetFile);
                outputStream = new FileOutputStream(targetFile);
                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = greyThemeZipInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    outputStream.flush();
                }
                VivoIoUtils.closeFileOutputStreamAndChmod(outputStream, targetFile);

                combineZipFile(targetFileAbsolute, ThemeConstants.DATA_THEME_PATH + fileName);// 合并zip里的主题
            }
        } catch (Throwable e) {
            ThemeLog.error("ApplyThemeHelper", "installGreyThemeIfExists: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(outputStream);
            VivoIoUtils.closeSilently(greyThemeZipInputStream);
        }
    }

    /**
     * Creates the identification file when a whole theme is installed, otherwise deletes it.
     */
    public static void installIdentificationFile() {
        // Keeps the identification file in step with the installed theme: it exists when
        // ApplyThemeUtils.isWholeTheme says so or DATA_THEME_PATH holds a plain file whose name
        // starts with com., and is deleted otherwise.
        try {
            boolean isWholeTheme = ApplyThemeUtils.isWholeTheme();
            if (!isWholeTheme) {
                File fileD = new File(ThemeConstants.DATA_THEME_PATH);
                if (fileD.exists() && fileD.isDirectory()) {
                    File[] fileDS = fileD.listFiles();
                    if (null != fileDS && fileDS.length > 0) {
                        for (File f : fileDS) {
                            if (f.isDirectory()) {
                                continue;
                            }
                            if (f.getName().startsWith("com.")) {
                                isWholeTheme = true;
                                break;
                            }
                        }
                    }
                }
            }

            ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: start");
            File file = new File(ThemeConstants.INSTALL_IDENTIFICATION_FILE_PATH);
            if (isWholeTheme) {
                if (!file.exists()) {
                    boolean isSuccess = ThemeFileUtils.createNewThemeFile(file);
                    ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: create new file " + isSuccess);
                } else {
                    ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: file exists");
                }
            } else {
                if (file.exists()) {
                    boolean isSuccess = file.delete();
                    ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: delete file delete == " + isSuccess);
                }
                ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: not meet the conditions");
            }
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("installIdentificationFile: e == "), "ApplyThemeHelper");
        }
    }

    /**
     * Calls method and returns its result, or null when the call throws for any reason; the
     * failure is logged as a warning.
     */
    private static Object invoke(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e1) {
            ThemeLog.warn("ApplyThemeHelper", "Unexpected error while invoking " + method, e1);
            return null;
        } catch (Exception e2) {
            ThemeLog.warn("ApplyThemeHelper", "Unexpected error while invoking " + method, e2);
            return null;
        }
    }

    /**
     * True for the global theme archive name, any com.* name, dialer_contacts and config.xml;
     * these are the entries part 112 restores in copyDisassembleApplyRestoreInfo.
     */
    public static boolean isGlobalThemeOtherFile(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return false;
        }

        boolean isOtherFile = false;
        if (TextUtils.equals(packageId, "vivo")
                || packageId.startsWith("com.")
                || TextUtils.equals(packageId, "dialer_contacts")
                || TextUtils.equals(packageId, "config.xml")) {
            isOtherFile = true;
        }

        return isOtherFile;
    }


    /**
     * True only when the setting is 1; a missing setting reads as 1.
     */
    public static boolean isHomeWallpaperChangeEnable(Context context) {
        int enable = getWallpaperSettingFromSettings(context, "change_launcher_wallpaper_enable");
        return enable == 1 ? true : false;
    }

    /**
     * Always false before Android T; otherwise true when themed_icon_enabled is 1.
     */
    public static boolean isIconSingleColorStatusOpen(Context context) {
        boolean isShow = false;
        if (IS_ANDROID_T_OR_LATER) {
            int result = GlobalSettingsUtils.getInt(context, "themed_icon_enabled", 0);
            isShow = result == 1 ? true : false;
            MiscHelpers.logBoolean("isIconSingleColorStatusOpen ? ", isShow, "ApplyThemeHelper");
        }
        return isShow;
    }
    /**
     * Reads ActivityManager.getLockTaskModeState through reflection; any non-zero state counts as
     * locked. If anything fails, unboxing a null result included, the catch leaves false.
     */
    public static boolean isInLockTaskMode() {
        boolean inLockTask = false;
        try {
            ActivityManager am = (ActivityManager) ThemeApp.getInstance().getSystemService
                    (Context.ACTIVITY_SERVICE);
            Method method = ReflectionUnit.maybeGetMethod(ActivityManager.class, "getLockTaskModeState");
            int result = (int) ReflectionUnit.invoke(method, am);
            inLockTask = result != 0;
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("exception: "), "ApplyThemeHelper");
        }
        return inLockTask;
    }
    public static boolean isLockScreenWallpaperChangeEnable(Context context) {
        int enable = getWallpaperSettingFromSettings(context, "change_lockscreen_wallpaper_enable");
        return enable == 1 ? true : false;
    }

    /**
     * True when the default theme path holds a description file; an exception while checking also
     * counts as an OEM theme.
     */
    private boolean isOemTheme() {
        String oemThemePath = ThemeConstants.DEFAULT_THEME_PATH + ThemeConstants.DESCRIPTION_FILE;
        File file = new File(oemThemePath);
        try {
            if (file.exists()) {
                return true;
            }
        } catch (Exception ioe) {
            TextHelper.appendExceptionAndLogVerbose(ioe, new StringBuilder("isOemTheme ex:"), "ApplyThemeHelper");
            return true;
        }
        return false;
    }

    /**
     * Recreates the Myanmar link in DATA_FONT_PATH: the directory is created and opened through
     * execRootCmdSilent if missing, an old link is deleted because Os.symlink fails on an existing
     * name, and types 0 and 2 link one system font file while every other type links the other.
     * Exceptions are logged.
     */
    private static void linkMyanmar(Context context, int type) {
        StorageManagerWrapper.getInstance();
        File path = new File(ThemeConstants.DATA_FONT_PATH);
        try {
            if(!path.exists()) {
                ThemeLog.debug("ApplyThemeHelper", "setMyanmar dir not exists,create dir ");
                execRootCmdSilent("mkdir "+ ThemeConstants.DATA_FONT_PATH);
                execRootCmdSilent("chmod 777 "+ ThemeConstants.DATA_FONT_PATH);
            }
            File tmp = new File(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
            boolean exist = tmp.exists();
            if(exist) {
                try {
                    tmp.delete();
                    ThemeLog.debug("ApplyThemeHelper", "delete " + ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
                }catch (SecurityException e) {
                    ThemeLog.debug("ApplyThemeHelper", e.getMessage());
                }
            }
            if(type == 0 || type == 2) {
                Os.symlink("/system/fonts/Padauk.ttf", ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
            } else {
                Os.symlink("/system/fonts/ZawgyiOne.ttf", ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
            }
        } catch (Exception e){
            androidx.profileinstaller.c_2.C(e, new StringBuilder("setMyanmar Exception:"), "ApplyThemeHelper");
        }
    }

    /**
     * For a Myanmar locale with country ZG, points DATA_LINK_FONT_PATH at the Myanmar link, but
     * only when DATA_LINK_FONT_PATH currently exists. Returns true when the new link exists
     * afterwards; false for other locales, when nothing existed there, or when the old link could
     * not be deleted.
     */
    private static boolean linkToZGFontIfNeed() {
        ThemeLog.debug("ApplyThemeHelper", ThemeUtils.sLocale.getLanguage());
        if (ThemeUtils.sLocale.getLanguage().equals("my")
                && ThemeUtils.sLocale.getCountry().equals("ZG")
        ) {
            File dstFile = new File(ThemeConstants.DATA_LINK_FONT_PATH);
            boolean exist = dstFile.exists();
            if (exist) {
                try {
                    dstFile.delete();
                    ThemeLog.debug("ApplyThemeHelper", "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (SecurityException e) {
                    ThemeLog.debug("ApplyThemeHelper", e.getMessage());
                }
                if (dstFile.exists()) return false;
                try {
                    Os.symlink(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf" , ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    ThemeLog.debug("ApplyThemeHelper", e.getMessage());
                }
                if (dstFile.exists()) return true;
            }
        }
        return false;
    }
    /**
     * Class lookup that returns null; a missing class is silent, other failures are logged.
     */
    private static Class<?> maybeForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e1) {
            //do nothing
        } catch (Exception e2) {
            ThemeLog.warn("ApplyThemeHelper", "Unexpected error while finding class " + className, e2);
        }
        return null;
    }

    /**
     * Public method lookup by exact parameter types that returns null; a missing method is silent,
     * other failures are logged.
     */
    private static Method maybeGetMethod(Class<?> cls,
                                         String methodName, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e1) {
            //do nothing
        } catch (Exception e2) {
            ThemeLog.warn("ApplyThemeHelper", "Unexpected error while finding method " + methodName, e2);
        }
        return null;
    }

    /**
     * Makes the fifth decimal digit of the font scale equal to that of the standard scale.
     *
     * @param orignalScale the font scale to adjust
     * @param fontScaleStandard the scale whose fifth decimal digit is copied
     * @return the adjusted font scale
     */
    private static float modifyFlipOuterScreenFontScale(float orignalScale, float fontScaleStandard) {
        float modifiedFontScale = orignalScale;
        BigDecimal multiplier = new BigDecimal(String.valueOf(100000));

        BigDecimal bd1 = new BigDecimal(String.valueOf(fontScaleStandard));
        BigDecimal bd2 = bd1.multiply(multiplier);

        bd1 = new BigDecimal(String.valueOf(orignalScale));
        BigDecimal resultBigDecimal = bd1.multiply(multiplier);

        // Worked example: orignalScale 1.1 and fontScaleStandard 1.00003 give digits 0 and 3, so
        // the result is (110000 - 0 + 3) / 100000 = 1.10003. intValue truncates, so the digit is
        // taken from the scaled integer part.
        int bd1Num = bd2.intValue() % 10;
        int bd2Num = resultBigDecimal.intValue() % 10;
        if (bd1Num != bd2Num) {
            modifiedFontScale = (resultBigDecimal.floatValue() - bd2Num + bd1Num) / 100000;
        }

        try {
            // Rounds the float result back to five decimals, as modifyFontScaleByStepping does.
            modifiedFontScale = new BigDecimal(modifiedFontScale).setScale(5, RoundingMode.HALF_UP).floatValue();
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("modifyFifthDigit error is : "), "ApplyThemeHelper");
        }
        return modifiedFontScale;
    }

    /**
     * Nudges the fifth decimal so the returned scale always differs from the input: 1.0 becomes
     * 1.00001, 1.00008 becomes 1.00009 and 1.00009 becomes 1.00001, so repeated calls cycle
     * through digits 1 to 9. The float result is rounded back to five decimals with HALF_UP.
     */
    private static float modifyFontScaleByStepping(float orignalScale) {
        float modifyFontScale = orignalScale;

        BigDecimal multiplier = new BigDecimal(String.valueOf(100000));
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(orignalScale));
        BigDecimal bigDecimal2 = bigDecimal1.multiply(multiplier);

        int iWeishu = 1;
        int bd2Num = bigDecimal2.intValue() % 10;

        // 第五位小数为9时减8，其余加1
        if (bd2Num >= 9) {
            iWeishu = -8;
        }

        modifyFontScale = (bigDecimal2.floatValue() + iWeishu) / 100000;

        try {
            modifyFontScale = new BigDecimal(modifyFontScale).
                    setScale(5, RoundingMode.HALF_UP).
                    floatValue();
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("modifyFifthDigit error is : "), "ApplyThemeHelper");
        }

        return modifyFontScale;
    }

    /**
     * Parses the unlock description in the data unlock directory into name plus .zip, package id,
     * lock id and cId; returns null when the file is missing or does not parse. Flags 1 and 2 also
     * store the four values in the unlock fields, and flag 3 deletes the file after reading it.
     */
    private String[] parseUnlockXml(String name, int flag) {
        String[] mTheme = null;
        File file = new File(ThemeConstants.getDataUnlockPath() + name);
        if (!file.exists()) {
            return mTheme;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ThemeItem item = DefaultThemeXmlParser.parse(in);
            if (item != null) {
                mTheme = new String[4];
                mTheme[0] = item.getName() + ".zip";
                mTheme[1] = item.getPackageId();
                mTheme[2] = item.getLockId();
                mTheme[3] = item.getCId();
                switch (flag) {
                    case 1:
                    case 2:
                        mLockName = mTheme[0];
                        mId = mTheme[1];
                        mLockId = mTheme[2];
                        mCid = mTheme[3];
                        break;
                    case 3:
                        file.delete();
                        break;
                }
            }
        } catch (Exception ex) {
            ThemeLog.error("ApplyThemeHelper", "parseUnlockXml, ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(in);
        }
        return mTheme;
    }


    /**
     * Writes apply_theme_status to Settings.System except on overseas builds; a refused write is
     * logged.
     */
    public static void putApplyThemeStatus(int status) {
        if (ThemeUtils.isOverseas()) {
            return;
        }
        try {
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_status", status);
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("putApplyThemeStatus: "), "ApplyThemeHelper");
        }
    }

    /**
     * Callback that setMyanmar runs to re-point the system font link; true means it changed the
     * link.
     */
    public interface VivoFontSetter {
        boolean setVivoFont();
    }

    /**
     * Relaunches the launcher recorded by endInstallThemeOrDiy: force-stops it, makes it the
     * preferred home and goes back to it. The package name is cleared as it is used, so each
     * recording triggers one relaunch; in lock task mode or without an activity the recording
     * stays for a later call.
     */
    public static void restartLauncherIfNeeded(Activity activity) {
        if (activity != null) {
            if (!TextUtils.isEmpty(sComponentPkgName) && !isInLockTaskMode()) {
                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), sComponentPkgName);
                PackageManager pm = activity.getPackageManager();
                ComponentName cn = new ComponentName(sComponentPkgName, sComponentClassName);
                sComponentPkgName = "";
                if (pm != null) {
                    ThemeUtils.setPreferedHome(pm, cn);
                }
                ThemeUtils.backToLauncher(activity);
            }
        }
    }

    /**
     * Reads a theme's unlock data from its archive as a stream, the reader used before Android N.
     * A nested .itz entry goes to unzipUnlockFile. Entries whose name contains name set
     * mCurrenUseUnlock8InTheme: their files and lock_screen_config.xml are copied into the data
     * unlock directory under their second path segment, and any other xml is parsed as the unlock
     * description. Returns the parsed values or null.
     */
    private String[] readUnlockZipFile(String zipFile, String name, int unlockType) {
        ThemeLog.dir("ApplyThemeHelper", "themePath==" + zipFile + "  fileName=" + name);
        if (!MiscHelpers.fileExists(zipFile)) {
            return null;
        }
        ZipFile zf = null;
        FileInputStream fis = null;
        ZipInputStream zis = null;
        String[] unlockFile = null;
        try {
            // The random-access ZipFile is opened alongside the stream so that description xml
            // entries can be parsed from their own input stream.
            zf = new ZipFile(zipFile);
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(fis);
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                String fName = ze.getName();
                ThemeLog.d("ApplyThemeHelper", "name==" + fName);
                if (!fName.contains("../")) {
                    if (fName.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        unlockFile = unzipUnlockFile(zis, unlockType);
                    } else if (fName.contains(name)) {
                        this.mCurrenUseUnlock8InTheme = true;
                        if (ze.isDirectory() || !fName.endsWith(".xml") || fName.contains("lock_screen_config.xml")) {
                            if (!ze.isDirectory()) {
                                String[] sts = fName.split("/");
                                if (sts.length != 2) {
                                    // an entry outside the expected folder ends the scan
                                    return unlockFile;
                                }
                                File unlockFileNew = new File(ThemeConstants.getDataUnlockPath() + sts[1]);
                                FileOutputStream fos = null;
                                ThemeFileUtils.createNewThemeFile(unlockFileNew);
                                try {
                                    fos = new FileOutputStream(unlockFileNew);
                                    byte[] bs = new byte[1024];
                                    while (true) {
                                        int index = zis.read(bs);
                                        if (index == -1) {
                                            break;
                                        }
                                        fos.write(bs, 0, index);
                                        fos.flush();
                                    }
                                } catch (Exception e) {
                                    // a failed copy is ignored; the file is still closed and chmodded below
                                } catch (Throwable th) {
                                    VivoIoUtils.closeFileOutputStreamAndChmod(fos, unlockFileNew);
                                    throw th;
                                }
                                VivoIoUtils.closeFileOutputStreamAndChmod(fos, unlockFileNew);
                                ApplyThemeUtils.chmodFile(unlockFileNew);
                            }
                        } else {
                            InputStream is = null;
                            try {
                                is = zf.getInputStream(ze);
                                ThemeItem item = DefaultThemeXmlParser.parse(is);
                                if (item != null) {
                                    unlockFile = new String[4];
                                    unlockFile[0] = item.getName() + ".zip";
                                    unlockFile[1] = item.getPackageId();
                                    unlockFile[2] = item.getLockId();
                                    unlockFile[3] = item.getCId();
                                    if (unlockType == 1 || unlockType == 2) {
                                        this.mLockName = unlockFile[0];
                                        this.mId = unlockFile[1];
                                        this.mLockId = unlockFile[2];
                                        this.mCid = unlockFile[3];
                                    }
                                }
                            } catch (Exception e) {
                                // an unreadable description is skipped
                            } finally {
                                VivoIoUtils.closeSilently(is);
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            // When reading fails and neither an online unlock nor a lock id is known, the lock id
            // falls back to the default unlock id.
            if (!(this.mCurrentUseOnlineUnlock || this.mLockId != null)) {
                this.mLockId = "" + new InnerItzLoader().getDefaultUnlockId();
            }
            e2.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zis);
            VivoIoUtils.closeSilently(fis);
            VivoIoUtils.closeSilently(zf);
        }
        return unlockFile;
    }

    /**
     * Same scan as readUnlockZipFile using ZipFile entries and one input stream per entry; a
     * nested .itz goes to unzipUnlockFileForN, and a broken entry is skipped without ending the
     * scan.
     */
    private String[] readUnlockZipFileForN(String zipFile, String name, int unlockType) {
        ThemeLog.dir("ApplyThemeHelper", "for N: themePath==" + zipFile + "  fileName=" + name);
        ZipFile zf = null;
        File file = new File(zipFile);
        if (!file.exists()) {
            return null;
        }
        String[] unlockFile = null;
        try {
            InputStream is;
            zf = new ZipFile(file);
            Enumeration e = zf.entries();
            while (e.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                String fName = ze.getName();
                if (!fName.contains("../")) {
                    is = null;
                    try {
                        is = zf.getInputStream(ze);
                        ThemeLog.d("ApplyThemeHelper", "for N: name==" + fName);
                        if (fName.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                            unlockFile = unzipUnlockFileForN(is, unlockType);
                        } else if (fName.contains(name)) {
                            this.mCurrenUseUnlock8InTheme = true;
                            if (ze.isDirectory() || !fName.endsWith(".xml") || fName.contains("lock_screen_config.xml")) {
                                if (!ze.isDirectory()) {
                                    String[] sts = fName.split("/");
                                    if (sts.length == 2) {
                                        File unlockFileNew = new File(ThemeConstants.getDataUnlockPath() + sts[1]);
                                        ApplyThemeUtils.copyToFile(is, unlockFileNew);
                                        ApplyThemeUtils.chmodFile(unlockFileNew);
                                    } else {
                                        // an entry outside the expected folder ends the scan
                                        return unlockFile;
                                    }
                                }
                            } else {
                                ThemeItem item = DefaultThemeXmlParser.parse(is);
                                if (item != null) {
                                    unlockFile = new String[4];
                                    unlockFile[0] = item.getName() + ".zip";
                                    unlockFile[1] = item.getPackageId();
                                    unlockFile[2] = item.getLockId();
                                    unlockFile[3] = item.getCId();
                                    if (unlockType == 1 || unlockType == 2) {
                                        this.mLockName = unlockFile[0];
                                        this.mId = unlockFile[1];
                                        this.mLockId = unlockFile[2];
                                        this.mCid = unlockFile[3];
                                    }
                                }
                            }
                        }
                    } catch (Exception e2) {
                        // a broken entry is skipped
                    } finally {
                        VivoIoUtils.closeSilently(is);
                    }
                }
            }
        } catch (Exception e3) {
            if (!this.mCurrentUseOnlineUnlock && this.mLockId == null) {
                this.mLockId = "" + new InnerItzLoader().getDefaultUnlockId();
            }
            e3.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zf);
        }
        return unlockFile;
    }

    /**
     * With needRenameToSleep, appends _nightmode to every com.* entry except those with the system
     * UI plugin prefix, and to the global theme archive; otherwise strips _nightmode from names
     * ending with it, so com.foo_nightmode goes back to com.foo. Returns true when at least one
     * file was picked.
     */
    private boolean renameNightFile(boolean needRenameToSleep) {
        File etcDir = new File(ThemeConstants.DATA_THEME_PATH);
        File[] listFiles = etcDir.listFiles();
        if (listFiles == null) {
            return false;
        }
        boolean renameSuccess = false;
        for (File listFile : listFiles) {
            if (needRenameToSleep) {
                if ((!listFile.getName().startsWith("com.") || listFile.getName().startsWith("com.vivo.systemuiplugin"))
                        && !"vivo".equals(listFile.getName())) {
                    continue;
                }
                listFile.renameTo(new File(listFile.getPath() + "_nightmode"));
                renameSuccess = true;
            } else if (listFile.getName().endsWith("_nightmode")) {
                listFile.renameTo(new File(listFile.getPath().substring(0, listFile.getPath().indexOf("_nightmode"))));
                renameSuccess = true;
            }
        }
        return renameSuccess;
    }

    /**
     * Returns to the system font: the stored font type becomes 0, DATA_LINK_FONT_PATH is pointed
     * at the Myanmar link for a ZG locale or else at the system regular font, and the font update
     * plus force-stop run on a worker thread. The default input method read at the start is
     * written back right after that work is posted, not after it has run.
     */
    public static void resetFont(final Context context) {
        String keyboard = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        MiscHelpers.logDebug("defaultIme = ", keyboard, "ApplyThemeHelper");
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L, 0);
        } else {
            GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L);
        }
        if (!linkToZGFontIfNeed()) {
            File fontPathFile = new File(ThemeConstants.DATA_FONT_PATH);
            try {
                if (!fontPathFile.exists()) {
                    ThemeLog.d("ApplyThemeHelper", "dir not exists,create dir ");
                    execRootCmdSilent("mkdir " + ThemeConstants.DATA_FONT_PATH);
                    execRootCmdSilent("chmod 777 " + ThemeConstants.DATA_FONT_PATH);
                }
                File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
                if (file.exists()) {
                    file.delete();
                }
                // Os.symlink fails with EEXIST when the name exists, hence the delete just before.
                Os.symlink("/system/fonts/Roboto-Regular.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
            } catch (Exception e) {
                c_2.C(e, new StringBuilder("startInstall Exception:"), "ApplyThemeHelper");
            }
        }
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            public void run() {
                ApplyThemeHelper.onFontConfigChanged(context);
                ThemeUtils.forceStopPkgsAfterFontChanged(context);
            }
        });
        Settings.Secure.putString(context.getContentResolver(), "default_input_method", keyboard);
    }

    private void resetFontWeight() {
        Locale tmpLocale = ThemeUtils.sLocale;
        String language = tmpLocale.getLanguage();
        String country = tmpLocale.getCountry();
        if (TextUtils.equals(ThemeUtils.getCurrentUseId(4), "1") && (!language.contains("zh") || !country.contains("CN"))) {
            ReflectionUnit.setSystemProperties("persist.system.vivo.fontsize", String.valueOf(FontFeatureUtils.defaultWeight));
        }
    }

    public static void resetZawgyiOneAndVivoFont(final Context context, boolean needCheckLink, boolean showToastInStartInstall) {
        // Type 2; needCheckLink arrives in setMyanmar as postFontChanged and
        // showToastInStartInstall as checkUserIdConstraint. The setter links the system regular
        // font unless the link already resolves to it; getCanonicalPath follows the whole link
        // chain, so the check sees the final font file.
        setMyanmar(2, context, new VivoFontSetter() {
            public boolean setVivoFont() {
                File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
                String path;
                if (file.exists()) {
                    try {
                        path = file.getCanonicalPath();
                        if (path != null && !path.equals("") && path.endsWith("Roboto-Regular.ttf")) {
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (file.exists()) {
                    try {
                        file.delete();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("delete ");
                        stringBuilder.append(ThemeConstants.DATA_LINK_FONT_PATH);
                        ThemeLog.d("ApplyThemeHelper", stringBuilder.toString());
                    } catch (SecurityException e2) {
                        ThemeLog.d("ApplyThemeHelper", e2.getMessage());
                    }
                }
                try {
                    String path2 = "/system/fonts/Roboto-Regular.ttf";
                    String path22 = ThemeConstants.DATA_LINK_FONT_PATH;
                    Os.symlink(path2, path22);
                } catch (Exception e) {
                    ThemeLog.d("ApplyThemeHelper", e.getMessage());
                }
                return true;
            }
        }, needCheckLink, showToastInStartInstall);
    }

    public static void resetPadauk(final Context context, boolean needCheckLink, boolean showToastInStartInstall) {
        // Type 1, with the same setter and argument mapping as resetZawgyiOneAndVivoFont.
        setMyanmar(1, context, new VivoFontSetter() {
            public boolean setVivoFont() {
                File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
                String path;
                if (file.exists()) {
                    try {
                        path = file.getCanonicalPath();
                        if (path != null && !path.equals("") && path.endsWith("Roboto-Regular.ttf")) {
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (file.exists()) {
                    try {
                        file.delete();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("delete ");
                        stringBuilder.append(ThemeConstants.DATA_LINK_FONT_PATH);
                        ThemeLog.d("ApplyThemeHelper", stringBuilder.toString());
                    } catch (SecurityException e2) {
                        ThemeLog.d("ApplyThemeHelper", e2.getMessage());
                    }
                }
                try {
                    String path2 = "/system/fonts/Roboto-Regular.ttf";
                    String path22 = ThemeConstants.DATA_LINK_FONT_PATH;
                    Os.symlink(path2, path22);
                } catch (Exception e) {
                    ThemeLog.d("ApplyThemeHelper", e.getMessage());
                }
                return true;
            }
        }, needCheckLink, showToastInStartInstall);
    }

    public static void resetZawgyiOne(final Context context, boolean needCheckLink, boolean showToastInStartInstall) {
        // Type 0. The setter leaves a link that already resolves to either Myanmar system font and
        // otherwise points DATA_LINK_FONT_PATH at the Myanmar link in DATA_FONT_PATH.
        setMyanmar(0, context, new VivoFontSetter() {
            public boolean setVivoFont() {
                File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
                String linkName;
                if (file.exists()) {
                    try {
                        linkName = file.getCanonicalPath();
                        if (linkName != null && !linkName.equals("")) {
                            if (!linkName.endsWith("Padauk.ttf") && !linkName.endsWith("ZawgyiOne.ttf")) {
                            } else {
                                return false;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (file.exists()) {
                    try {
                        file.delete();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("delete ");
                        stringBuilder.append(ThemeConstants.DATA_LINK_FONT_PATH);
                        ThemeLog.d("ApplyThemeHelper", stringBuilder.toString());
                    } catch (SecurityException e2) {
                        ThemeLog.d("ApplyThemeHelper", e2.getMessage());
                    }
                }
                try {
                    String linkName2 = ThemeConstants.DATA_FONT_PATH;
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(linkName2);
                    stringBuilder2.append("Vivo-Myanmar.ttf");
                    Os.symlink(stringBuilder2.toString(), ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    ThemeLog.d("ApplyThemeHelper", e.getMessage());
                }
                return true;
            }
        }, needCheckLink, showToastInStartInstall);
    }

    /**
     * Restore unlock info if need in any case.
     */
    private void restoreUnlockInfo(Context context, boolean isTryUseRestore) {
        // Picks the backup to restore, the try-use fields (mBack*) or the common backup in default
        // preferences, and applies it with setCurrentUnlockStyle.
        InnerItzLoader innerItzLoader = new InnerItzLoader();
        int mTmpId = innerItzLoader.getDefaultUnlockId();
        int mTmpIdCustom = innerItzLoader.getDefaultUnlockIdCustom();
        MiscHelpers.logBoolean("restoreUnlockInfo isTryUseRestore=", isTryUseRestore, "ApplyThemeHelper");
        String backLockPath;
        String backLockId3;
        int backTraId;
        String backZipId;
        String backResId;
        if (isTryUseRestore) {
            // No try-use backup (id -1 or 0): when an unlock zip is present and lock wallpaper
            // changes are allowed, the current unlock is parsed and applied again with
            // stayCurUnlock true, so changeUnlockStyle does not come back here.
            if (mBackLockId1 == -1 || mBackLockId1 == 0) {
                ThemeLog.d("ApplyThemeHelper", "restoreUnlockInfo lockid is " + mTmpId + " , tryuse back info is cleared.");
                File dataUnlock = new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                if (dataUnlock.exists() && isLockScreenWallpaperChangeEnable) {
                    parseUnlockZipFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH, null, 1);
                    ApplyThemeUtils.chmodFile(new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH));

                    changeUnlockStyle(ThemeApp.getInstance(), isTryUseRestore, true);
                    return;
                }
                // Otherwise the default id is restored with empty values.
                backTraId = mTmpId;
                backLockPath = "";
                backLockId3 = "";
                backZipId = "";
                backResId = "";
            } else {
                mTmpId = mBackLockId1;
                backLockPath = this.mBackLockPath;
                backLockId3 = this.mBackLockId3;
                backTraId = this.mBackTraId;
                backZipId = this.mBackZipId;
                backResId = this.mBackResId;
            }
            // The try-use backup is cleared once read, whichever values were used.
            clearBackUnlockInfo(true, false);
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int savedId = prefs.getInt("lock_screen_theme_id", mTmpId);
            // A common backup id of -1 keeps -1 as the lock id with empty values and the default
            // tradition id; a missing id reads as the default unlock id.
            if (savedId == -1) {
                ThemeLog.d("ApplyThemeHelper", "restoreUnlockInfo " + savedId + " , unlock back info is cleared.");
                backTraId = mTmpId;
                backLockPath = "";
                backLockId3 = "";
                backZipId = "";
                backResId = "";
            } else {
                backLockPath = prefs.getString("lock_screen_theme_id_2", null);
                backLockId3 = prefs.getString("lock_screen_theme_id_3", null);
                backTraId = prefs.getInt("lock_screen_theme_tradition_id", mTmpId);
                backZipId = prefs.getString("lock_screen_zip_id", "");
                backResId = prefs.getString("lock_screen_theme_resid", "");
            }
            mTmpId = savedId;
        }

        // A negative id with no lockId3 and no path is replaced by the custom default unlock when
        // that differs from the plain default: its id becomes lockId3 and the data unlock path
        // plus mLockName the path.
        if (mTmpId < 0 && TextUtils.isEmpty(backLockId3) && TextUtils.isEmpty(backLockPath)
                && innerItzLoader.getDefaultUnlockId() != mTmpIdCustom) {
            backLockId3 = mTmpIdCustom + "";
            backLockPath = ThemeConstants.getDataUnlockPath() + mLockName;
            MiscHelpers.logDebug("restore custome unlock: ", backLockId3, "ApplyThemeHelper");
        }

        // isTryUseRestore is passed as endTryUse.
        setCurrentUnlockStyle(context, String.valueOf(mTmpId), backLockPath, backLockId3, backTraId, backZipId, backResId, isTryUseRestore);
    }

    /**
     * sendThirdBroadcast need action intent.action.theme.changed every time.
     */
    private void sendThirdBroadcast(String themeId, boolean isRetyun) {
        // Broadcasts intent.action.theme.changed after a configuration update and records
        // theme_style, plus theme_gray_value on ROM 15. Unless isRetyun is set, night mode is
        // switched off for a whole theme in night mode or any DIY apply, except a DIY apply on
        // overseas systems passing iSVOS20System. The unlock id extra is added for theme items
        // other than category 18 on overseas ROM 15 or domestic ROM 14.
        boolean wholeTheme = ApplyThemeUtils.isWholeTheme(false);
        if (!isRetyun && ((wholeTheme && ThemeUtils.isNightMode()) || mDiyItem != null)
                && (mDiyItem == null || !OsVersionUtils.iSVOS20System() || !DeviceTypeUtils.isOverseas())) {
            ThemeUtils.switchNightMode(false);
        }
        boolean isOversea = ThemeUtils.isOverseas();
        Intent intent = new Intent("intent.action.theme.changed");
        intent.putExtra("pkg", "com.evmerel.theme");
        intent.putExtra("themeId", themeId);
        // The diyApply extra carries true exactly when mDiyItem is null.
        intent.putExtra("diyApply", mDiyItem == null ? true : false);
        if (wholeTheme) {
            intent.putExtra("style", "whole");
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
            // The gray value comes from the theme item when positive, else it is measured from the
            // installed global archive; general themes store -1.
            if (OsVersionUtils.isSystemRom15Version()) {
                if (mThemeItem != null && mThemeItem.getGrayValue() > 0) {
                    ThemeLog.d("ApplyThemeHelper", "updateThemeConfigouration: mThemeItem.getGrayValue() = " + mThemeItem.getGrayValue());
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", mThemeItem.getGrayValue());
                } else {
                    int grayValue = getGlobalThemeGrayValue();
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", grayValue);
                }
            }
        } else {
            intent.putExtra("style", "general");
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
            if (OsVersionUtils.isSystemRom15Version()) {
                GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", -1);
            }
        }
        int curLockStyleId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", -1);
        PluginUtils.logInt("notify lockStyle update: curLockStyleId: ", curLockStyleId, "ApplyThemeHelper");
        if (mThemeItem != null && mThemeItem.getCategory() != 18) {
            if (isOversea) {
                if (OsVersionUtils.isSystemRom15Version()) {
                    intent.putExtra("unlockId", curLockStyleId);
                    if (curLockStyleId == ThemeConstants.UNLOCK_STYLE_QINGYANG) {
                        intent.putExtra("applyUnlockStyle", 1);
                    }
                }
            } else if (OsVersionUtils.isSystemRom14Version()) {
                intent.putExtra("unlockId", curLockStyleId);
            }
        }
        try {
            ThemeApp.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
        }

        // An explicit copy reaches a receiver declared in the settings manifest, which implicit
        // broadcasts no longer do from Android O on.
        if (ThemeUtils.isAndroidOorLater()) {
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.vivo.settings.ClearAppIconCacheReceiver"));
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e) {
                TextHelper.appendExceptionAndLog(e, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
            }
        }
        ThemeLog.v("ApplyThemeHelper", "send broadcast: intent.action.theme.changed");
    }

    /**
     * 写入主题图标开关状态
     */
    public static void setIconColorStatus(Context context, int bit) {
        // Writes bit to themed_icon_enabled on Android T and later; earlier versions ignore it.
        if (IS_ANDROID_T_OR_LATER) {
            GlobalSettingsUtils.putInt(context, "themed_icon_enabled", bit);
            ThemeLog.d("ApplyThemeHelper", "close single status");
        }
    }

    /**
     * 设置最新语言
     */
    public static void setLatestLocaleLang(Context context,String latestLocaleLang) {
        // Empty values are ignored; otherwise MMKV and the in-memory cache take the new value,
        // while the KFONTMGR preferences stay as they were.
        if (TextUtils.isEmpty(latestLocaleLang)) {
            return;
        }
        MmkvUtils.putStringValue("latest_locale_lang", latestLocaleLang);
        cacheLatestLang = latestLocaleLang;
    }

    /**
     * 设置缅文字体
     *
     */
    private static void setMyanmar(int settingsType, Context context, VivoFontSetter setter, final boolean postFontChanged, boolean checkUserIdConstraint) {
        String DATA_FONT_PATH = ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf";
        File myanmarFile = new File(DATA_FONT_PATH);
        boolean needLink = false;
        if (settingsType == 0 || settingsType == 2) {
            if (myanmarFile.exists()) {
                try {
                    String realPath = myanmarFile.getCanonicalPath();
                    if (realPath == null || realPath.equals("") || !realPath.endsWith("Padauk.ttf")) {
                        needLink = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    needLink = true;
                }
            } else {
                needLink = true;
            }
        } else {
            needLink = true;
        }

        if (needLink) {
            linkMyanmar(context, settingsType);
        }

        long curTypeId = GlobalSettingsUtils.getCurFontType(context, 0L);

        if (ThemeConstants.CURRENT_USER_ID > 0) {
            curTypeId = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L, 0);
        }

        boolean setResult = false;
        if (settingsType == 0 || !checkUserIdConstraint
                || ((settingsType == 1 || settingsType == 2) && curTypeId == 0L)) {
            setResult = setter.setVivoFont();
        }

        if (setResult || needLink) {
            if (settingsType == 0 && setResult) {
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L, 0);
                } else {
                    GlobalSettingsUtils.putCurFontType(context, 0L);
                }
            }

            if (postFontChanged) {
                ThemeUtils.forceStopPkgsAfterFontChangedForOverseas(context);
            }
            ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    ApplyThemeHelper.onFontConfigChanged(context);
                }
            });
        }
    }

    private static boolean symlinkFontFile(String filePath) throws ErrnoException {
        boolean checkResult = ThemeUtils.isTtfFileRight(filePath);
        ThemeLog.dir("ApplyThemeHelper", "symlinkFontFile path = " + filePath + ", result=" + checkResult);

        if (checkResult) {
            boolean rmLinkFile = ApplyThemeUtils.rmFile(ThemeConstants.DATA_LINK_FONT_PATH);
            ThemeLog.dir("ApplyThemeHelper", "rm VivoFont.ttf , result=" + rmLinkFile);
            Os.symlink(filePath, ThemeConstants.DATA_LINK_FONT_PATH);
            InnerItzLoader.checkVivoFontSettings();
        }
        return checkResult;
    }

    /**
     * 试用结束时恢复时钟
     */
    public static boolean tryUseEndClock(Context context, int originType, String id, boolean isPreview) {
        String type = TryUseUtils.getPreClockApplyId(originType, id);
        boolean restoreClockResult = ClockApplyUtils.restoreClockByAod(type, id, false);
        MiscHelpers.logBoolean("tryUseEnd Clock restoreClockResult=", restoreClockResult, "ApplyThemeHelper");
        if (restoreClockResult) {
            ResTryuseEventMessage event = new ResTryuseEventMessage(id, 7);
            EventBusHelper.getDefault().post(event);
            boolean initialized = MmkvUtils.initialized;
            MmkvUtils.putStringValue("applicationType",
                    n_2.j("7", type), isPreview ? "1" : "0");
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            return true;
        }

        if (ClockApplyUtils.isInnerClock(type)) {
            ResApplyManager.Result clockApplyResult = ClockApplyUtils.applyInnerClock(context, type, id, false);
            if (ResApplyManager.Result.SUCCESS == clockApplyResult) {
                ResTryuseEventMessage event = new ResTryuseEventMessage(id, 7);
                EventBusHelper.getDefault().post(event);
                boolean initialized = MmkvUtils.initialized;
                MmkvUtils.putStringValue("applicationType",
                        n_2.j("7", type), isPreview ? "1" : "0");
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            return true;
        }

        return false;
    }

    private String[] unzipUnlockFile(ZipInputStream zin, int type) {
        File dataDirUnlock = new File(ThemeConstants.getDataUnlockPath());
        if (!dataDirUnlock.exists()) {
            ThemeFileUtils.mkThemeDirs(dataDirUnlock);
        }

        String[] result = null;
        String xmlFile = "";
        ZipInputStream zipInputStream = null;
        FileInputStream is = null;
        file:
        try {
            try {
                zipInputStream = new ZipInputStream(zin);
                ZipEntry ze;
                while ((ze = zipInputStream.getNextEntry()) != null) {
                    String fileName = ze.getName();
                    ThemeLog.d("ApplyThemeHelper", "unzipUnlockFile name==" + fileName);
                    if (fileName.contains("../")
                            || !(fileName.endsWith(".zip") || fileName.endsWith(".ux") || fileName.endsWith(".xml"))) {
                        continue;
                    }

                    if (fileName.endsWith(".xml")) {
                        xmlFile = fileName;
                    }

                    if (fileName.contains(File.separator)) {
                        fileName = fileName.substring(fileName.indexOf(File.separator) + 1, fileName.length());
                        ThemeLog.d("ApplyThemeHelper", "nama contains File.separator, final name==" + fileName);
                    }
                    File newFile = new File(ThemeConstants.getDataUnlockPath() + fileName);
                    ThemeFileUtils.createNewThemeFile(newFile);

                    FileOutputStream outstream = null;
                    try {
                        outstream = new FileOutputStream(newFile);
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = zipInputStream.read(data)) != -1) {
                            outstream.write(data, 0, count);
                            outstream.flush();
                        }
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    } finally {
                        VivoIoUtils.closeFileOutputStreamAndChmod(outstream, newFile);
                    }
                    ApplyThemeUtils.chmodFile(newFile);
                }

                File srcUnlock = new File(ThemeConstants.getDataUnlockPath() + xmlFile);
                if (srcUnlock.exists()) {
                    try {
                        is = new FileInputStream(srcUnlock);
                        ThemeItem ti = DefaultThemeXmlParser.parse(is);
                        if (ti != null) {
                            result = new String[4];
                            result[0] = ti.getName() + ".zip";
                            result[1] = ti.getPackageId();
                            result[2] = ti.getLockId();
                            result[3] = ti.getCId();
                            if (type == 1 || type == 2) {
                                mLockName = result[0];
                                mId = result[1];
                                mLockId = result[2];
                                mCid = result[3];
                            }
                        }
                    } catch (FileNotFoundException e) {
                        ThemeLog.d("ApplyThemeHelper", "unzipUnlockFile ex:" + e.getMessage());
                    }
                }
                break file;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(is);
            }
        } finally {
            VivoIoUtils.closeSilently(zipInputStream);
        }

        return result;
    }

    private String[] unzipUnlockFileForN(InputStream in, int type) {
        File dataDirUnlock = new File(ThemeConstants.getDataUnlockPath());
        if (!dataDirUnlock.exists()) {
            ThemeFileUtils.mkThemeDirs(dataDirUnlock);
            if (!dataDirUnlock.exists()) {
                ThemeLog.d("ApplyThemeHelper", "failed to mkdir path " + ThemeConstants.getDataUnlockPath());
                return null;
            }
        }

        File targetFile = new File(ThemeConstants.getDataUnlockPath() + "unlock_temp");
        ThemeUtils.chmodDir(targetFile);

        ApplyThemeUtils.copyToFile(in, targetFile);
        ApplyThemeUtils.chmodFile(targetFile);
        String result = decompression(targetFile, type);
        String[] unlockInfo = null;
        if (!TextUtils.isEmpty(result)) {
            unlockInfo = parseUnlockXml(result, type);
        }
        targetFile.delete();
        return unlockInfo;
    }

    public void initCurResFilesMsg(int category, String path) {
        ThemeLog.i("ApplyThemeHelper", "initCurResFilesMsg");
        if (mApplyService == null) {
            mApplyService = ARouter.getInstance().navigation(ApplyService.class);
        }
        if (mApplyService == null) {
            ThemeLog.i("ApplyThemeHelper", "initCurResFilesMsg ApplyService is null");
            return;
        }


        if (!ThemeUtils.isOverseas() || category != 10) {
            if (mThemeItem != null && mThemeItem.getDisassembleApplyTypeArray() != null) {
                ArrayList<Integer> arrayList = mThemeItem.getDisassembleApplyTypeArray();
                boolean showLabel = true;
                if (mThemeItem.getIsInnerRes() && mThemeItem.getCategory() == 1) {
                    showLabel = false;
                }
                Map<Integer, DisassembleApplyItem> unpackApplyItemMap = mThemeItem.getDisassembleApplyItems();
                if (unpackApplyItemMap != null) {
                    DisassembleApplyItem item = unpackApplyItemMap.get(111);
                    if (item != null && showLabel) {
                        if (item.useResSubType != 114) {
                            showLabel = true;
                        } else {
                            showLabel = false;
                        }
                    }
                }
                if (arrayList.contains(111)) {
                    boolean isShowDefaultShape = arrayList.contains(112);
                    mApplyService.setDefaultIconMode(isShowDefaultShape, showLabel);
                }
            } else {
                mApplyService.setDefaultIconMode();
            }
        } else {
            if (mDiyItem != null) {
                ThemeItem diyThemeItem = mDiyItem.getDiyThemeItem(12);
                if (diyThemeItem != null && diyThemeItem.getCategory() == 105) {
                    mApplyService.setIconMode(ThemeConstants.DEFAULT_ICON_STYLE, ThemeConstants.DEFAULT_ICON_RADIUS, ThemeConstants.DEFAULT_ICON_SIZE);
                } else {
                    mApplyService.setDefaultIconMode();
                }
            }
        }

        boolean forceStopLauncher = true;
        try {
            if (!isInLockTaskMode()) {
                ThemeLog.i("ApplyThemeHelper", "forceStopPkg, resType: " + category + ", forceStopPkg moodcube");
                mLauncherAbilityHelper = new LauncherAbilityHelper();
                boolean callSucMood = mLauncherAbilityHelper.callIconRedrawManagerReInit();
                if (callSucMood && mLauncherAbilityHelper.bindService(ThemeApp.getInstance(), mLauncherCompleteCallback)) {
                    ThemeLog.i("ApplyThemeHelper", "Launcher AIDL service has bind");
                    forceStopLauncher = false;
                } else {
                    if (callSucMood) {
                        mLauncherAbilityHelper.unBindService(ThemeApp.getInstance());
                    }
                    if (ThemeUtils.isOverseas()) {
                        if (!isInLockTaskMode() && !IS_ANDROID_T_OR_LATER) {
                            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), ThemeUtils.getLauncherPackageName());
                            ThemeLog.i("ApplyThemeHelper", "forceStopPkg launcher2");
                        }
                    } else {
                        ThemeUtils.forceStopPkg(ThemeApp.getInstance(), ThemeUtils.getLauncherPackageName());
                        ThemeLog.i("ApplyThemeHelper", "forceStopPkg launcher2");
                    }
                }
                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.vivo.moodcube");
                ThemeLog.i("ApplyThemeHelper", "forceStopPkg mood cube");
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "initCurResFilesMsg ex:", e);
        }
        // 未绑定 launcher 服务时直接回调加载完成
        if (forceStopLauncher && mLauncherCompleteCallback != null) {
            ThemeLog.i("ApplyThemeHelper", "waitForLauncher is false, onLauncherFinishLoading");
            mLauncherCompleteCallback.onLauncherFinishLoading();
        }

        isInstallThemeWithInnerUnlock = ApplyThemeUtils.isInstallThemeWithInnerUnlock(path);
        mNeedenableMagazine = false;
        ThemeLog.i("ApplyThemeHelper", "isInstallThemeWithInnerUnlock:" + isInstallThemeWithInnerUnlock);
    }

    public void copyResFilesForDesktopStyleSwitch(Context context, String resId, int category) {
        String path = null;
        if (category == 10) {
            copyDiyResFiles(context, mDiyItem);
        } else if (category != 4) {
            path = ResDbUtils.queryResPath(context, category, resId);
            ThemeLog.v("ApplyThemeHelper", "path = " + path);
            PerfLockManager.getInstance().perfLockAcquire(12000, PerfLockManager.perfLockArgs);
            installCurrentRes(context, path, category, 0, true);
            PerfLockManager.getInstance().perfLockRelease();
        }
        if (category == 1 || category == 10) {
            isInstallThemeWithInnerUnlock = ApplyThemeUtils.isInstallThemeWithInnerUnlock(path);
            mNeedenableMagazine = false;
            ThemeLog.i("ApplyThemeHelper", "isInstallThemeWithInnerUnlock:" + isInstallThemeWithInnerUnlock);
        }
    }

    public void removeLastResFilesForDesktopStyleSwitch(int category) {
        execRootCmdSilent("chmod 777 /data/bbkcore/theme");
        if (category == 10) {
            ApplyThemeUtils.removeLastDiyResFiles(mDiyItem, true);
        } else if (category != 4) {
            ApplyThemeUtils.removeLastDataResFilesByRenameToMethod(category, 0);
        }
    }

    public void chmodDirWithPathName(String filePath) {
        if (filePath == null) return;
        File file = new File(filePath);
        if (!file.exists()) return;
        chmodDirRecursively(file);
    }

    public boolean currentLockStyleSupportLive(Context context) {
        int currentStamStyleId = ThemeUtils.getCurLockStyleId(context);
        if (currentStamStyleId >= 0
                && LiveWallpaperHelper.supportSettingAsLockscreen(context, currentStamStyleId)) {
            return true;
        }
        return false;
    }

    public void enableMagazineIfNeed() {
        if (mNeedenableMagazine) {
            ApplyThemeUtils.enableMagazine();
        } else {
            ThemeLog.d("ApplyThemeHelper", "enableMagazineIfNeed false.");
        }
    }

    public void release() {
        try {
            mLauncherCompleteCallback = null;
            if (mLauncherAbilityHelper != null) {
                mLauncherAbilityHelper.unBindService(ThemeApp.getInstance());
                mLauncherAbilityHelper.release();
            }
            mThemeItem = null;
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "release ex:", e);
        }
    }


    public ResApplyManager.Result installUnlockThemeItem(Context context, ThemeItem themeItem, boolean isOnlineUnlock, boolean isTryuse, boolean needNotify) {
        final String dataWallpaperPath = WallpaperHelper.wallpaperPngPath;
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;

        String unLockZipOrUxName = themeItem.getName();
        String lockId = themeItem.getLockId();
        String cId = themeItem.getCId();
        if (ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }
        if (!themeItem.getIsInnerRes()) {
            unLockZipOrUxName = ApplyThemeUtils.getDataUnlockZipOrUxName(unLockZipOrUxName);
        } else if (!TextUtils.isEmpty(lockId)) {
            removeLastResFiles(5);
        }

        if (!TextUtils.isEmpty(unLockZipOrUxName)) {
            if (ThemeUtils.isDisallowSetWallpaper()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            } else if (needNotify) {
                if (!isOnlineUnlock && isTryuse && !mThemeItem.isIntendedForVipUse()) {
                    ToastUtils.showTryApplySuccessToast();
                } else {
                    ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
                }
            }
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), themeItem.getPackageId(),
                    5, themeItem.getRight(), themeItem);

            try {
                if (TextUtils.isEmpty(lockId)) {
                    if (TextUtils.isEmpty(cId)) {
                        lockId = String.valueOf(-10);
                    } else {
                        lockId = cId;
                    }
                }
                String styleName = themeItem.getPackageId();
                String uxPathname = TextUtils.isEmpty(unLockZipOrUxName) ? "" :
                        ThemeConstants.getDataUnlockPath() + unLockZipOrUxName;
                setCurrentUnlockStyle(context, lockId, uxPathname, themeItem.getPackageId(), -1, styleName, themeItem.getResId(), isOnlineUnlock, false, false, themeItem.getExtra1());
                // 重新记录参数 
                if (isTryuse) {
                    ThemeLog.v("ApplyThemeHelper", "endInstallUnlock tryuse = true，clearBackUnlockInfo when install theme.");
                    clearBackUnlockInfo(isTryuse, false);
                } else {
                    if (isLockScreenWallpaperChangeEnable) {
                        backupUnlockInfo(context, true, true, true);
                    } else {
                        backupUnlockInfo(context, false, false, true);
                        ThemeLog.d("ApplyThemeHelper", "no need to backupUnlockInfo cause isLockScreenWallpaperChangeEnable is " + isLockScreenWallpaperChangeEnable);
                    }
                }
                result = ResApplyManager.Result.SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
                result = ResApplyManager.Result.FAILED;
            }
        }
        return result;
    }

   

    public void initLastResFilesMsg() {
        // 保存DIYITEM
        BusinessAbilityHelper.saveDiyItem(mDiyItem);
        mLastIsDiyTheme = ApplyThemeUtils.isDiyTheme();
        mNeedTryuseback = ApplyThemeUtils.isNeedBackBeforeApply(mLastIsDiyTheme);
        mLastUseSceneUnlock = !TextUtils.isEmpty(ApplyThemeUtils.getDataUnlockZipOrUxName(""));
        mLastUseUnlock8InTheme = ApplyThemeUtils.isUnlock8ConfigFileExist();
        ThemeLog.i("ApplyThemeHelper", "mLastIsDiyTheme=" + mLastIsDiyTheme + ",mNeedTryuseback:"
                + mNeedTryuseback + ",mLastUseSceneUnlock:" + mLastUseSceneUnlock + ",mLastUseUnlock8InTheme:" + mLastUseUnlock8InTheme);
    }


    /**
     * The detailed backup is loaded for every stored lock id but -1, which marks a cleared backup
     * (restoreUnlockInfo ignores -1 and 0). A missing id reads as 0. For -1 every field is reset
     * so values from an earlier run cannot leak into a restore.
     */
    public void initLastTryUseUnlockData() {
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
        mBackLockId1 = prefs.getInt("tryuse_lock_screen_theme_id", 0);

        if (mBackLockId1 != -1) {
            mBackLockPath = prefs.getString("tryuse_lock_screen_theme_id_2", "");
            mBackLockId3 = prefs.getString("tryuse_lock_screen_theme_id_3", "");
            mBackTraId = prefs.getInt("tryuse_lock_screen_theme_tradition_id", 0);
            mBackZipId = prefs.getString("tryuse_lock_screen_zip_id", "");
            mBackResId = prefs.getString("tryuse_lock_screen_theme_resid", "");
        } else {
            mBackLockPath = "";
            mBackLockId3 = "";
            mBackTraId = 0;
            mBackZipId = "";
            mBackResId = "";
        }
        ThemeLog.v("ApplyThemeHelper", "initLastTryUseUnlockData mBackLockId1:" + mBackLockId1 + ",mBackLockPath:" + mBackLockPath
                + ",mBackLockId3:" + mBackLockId3 + ",mBackTraId:" + mBackTraId + ",mBackZipId:" + mBackZipId
                + ",mBackResId:" + mBackResId);
    }


    public void parseUnlockFiles(String resId, boolean isTryuse) {
        if ((mCurrentUseOnlineUnlock || mCurrentUseInnerUnlock) && isLockScreenWallpaperChangeEnable) {
            mCurrenUseUnlock8InTheme = false;
            File unlockZipFile = new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
            if (unlockZipFile.exists()) {
                parseUnlockZipFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH, null, isTryuse ? 2 : 1);
                if (mLockName == null || mId == null) {
                    removeLastResFiles(5);
                }
            } else {
                if (mDiyItem != null) {
                    ThemeItem diyItem = mDiyItem.getDiyThemeItem(10);
                    if (diyItem != null && diyItem.getCategory() == 5) {
                        mId = diyItem.getPackageId();
                        mLockId = diyItem.getLockId();
                        mCid = diyItem.getCId();
                        mLockName = diyItem.getName();
                        if (!diyItem.getIsInnerRes()) {
                            copyResFiles(ThemeApp.getInstance(), diyItem.getPackageId(), diyItem.getCategory());
                            mLockName = ApplyThemeUtils.getDataUnlockZipOrUxName(mLockName);
                        }
                    }
                }
            }
            mResId = resId;
        }
        ThemeLog.v("ApplyThemeHelper", "parseUnlockFiles mLockName:" + mLockName + ",mResId:" + mResId + ",mId:" + mId + ",mLockId:" + mLockId + ",mCid:" + mCid
                + ",mCurrentUseOnlineUnlock:" + mCurrentUseOnlineUnlock + ",mCurrenUseUnlock8InTheme:" + mCurrenUseUnlock8InTheme);
        ThemeLog.v("ApplyThemeHelper", "parseUnlockFiles mBackLockId1:" + mBackLockId1 + ",mBackLockPath:" + mBackLockPath
                + ",mBackLockId3:" + mBackLockId3 + ",mBackTraId:" + mBackTraId + ",mBackZipId:" + mBackZipId
                + ",mBackResId:" + mBackResId + ",endTryuse:" + isTryuse);
    }

    public String[] parseUnlockZipFile(String dataUnLockPath, String zipFilePath, int fileType) {
        if (TextUtils.isEmpty(zipFilePath)) zipFilePath = "unlock_8";
        String[] createFiles = ThemeUtils.isNOrLater() ? readUnlockZipFileForN(dataUnLockPath, zipFilePath, fileType)
                : readUnlockZipFile(dataUnLockPath, zipFilePath, fileType);
        if (fileType == 2) {
            initLastTryUseUnlockData();
        }
        return createFiles;
    }

    public void putKeyguardOnlinePath(Context context, String keyguardOnlinePath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_online_path");
            bundle.putString("keyguard_online_path", keyguardOnlinePath);
            ContentValues value = new ContentValues();
            resolver.update(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, value, bundle);
            ThemeLog.i("ApplyThemeHelper", "ApplyProcess LockStyle com.vivo.keyguard.keyguardstyle:keyguard_online_path " + keyguardOnlinePath);
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "putKeyguardOnlinePath error:", e);
        }
    }

    public void putKeyguardStyleId(Context context, int lockStyleId) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_style_id");
            bundle.putInt("keyguard_style_id", lockStyleId);
            ContentValues value = new ContentValues();
            resolver.update(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, value, bundle);
            ThemeLog.i("ApplyThemeHelper", "ApplyProcess LockStyle com.vivo.keyguard.keyguardstyle:keyguard_style_id " + lockStyleId);
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "putKeyguardStyleId error:", e);
        }
    }

    public void restoreLockWallpaper(Context context, String wallpaperPath) {
        if (TextUtils.isEmpty(wallpaperPath)) {
            return;
        } else if (TextUtils.equals(wallpaperPath, "defalut_wallpaper")) {
            boolean isApplyDefaultSuccess = DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillLockScreen(context, GlobalSettingsUtils.getCurrentDesktopType(context));

            if (!isApplyDefaultSuccess) {
                WallpaperHelper.setDefaultWallpaper();
            }
        } else if (MiscHelpers.fileExists(wallpaperPath)) {
            ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));

            Object wallpaperManager = LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance());
            try {
                try {
                    WallpaperHelper.installOnlineWallpaper(ThemeApp.getInstance(), wallpaperPath, true, 2);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } finally {
                VivoIoUtils.closeSilently((Closeable) null);
            }
            if (ThemeUtils.isSmallScreenExist()) {

                InputStream inputStream = null;
                try {
                    inputStream = app.wallpaper.WallpaperSettingUtil.getScaleWallpaperStream(wallpaperPath);
                    LockScreenHelper.setStream(wallpaperManager, inputStream);
                    WallpaperHelper.setSecondaryLockApplyFlag(context, wallpaperPath);
                } catch (Exception ee) {
                    ee.printStackTrace();
                } finally {
                    VivoIoUtils.closeSilently(inputStream);
                }
            }
        }
    }

    public void backToLauncherIfNeed(Context context) {
          if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)
                  && !isInLockTaskMode()
                  && !ThemeUtils.isCurrentTraditionalLauncher(context)) {
              PackageManager packageManager = context.getPackageManager();

              ThemeUtils.setPreferedHome(packageManager,
                      new ComponentName(
                              ThemeUtils.getLauncherPackageName(),
                              ThemeUtils.getLauncherClassName()));
              ThemeUtils.backToLauncher(context);
              ThemeLog.i("ApplyThemeHelper", "close Scene Desktop");
          }
      }

    /**
     * 恢复解锁方式
     */
    public void restoreUnlockStyle(Context context, int userId) {
        if (ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)) {
            ThemeLog.v("ApplyThemeHelper", "super power mode, changeUnlockStyle return.");
            return;
        }

        if (ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }

        int id;
        String path = "";
        String name = "";
        String resId = "";
        int traditionId;
        String zipId;
        InnerItzLoader itzLoader = new InnerItzLoader();
        int customId = itzLoader.getDefaultUnlockId();
        int customId2 = itzLoader.getDefaultUnlockIdCustom();
        String jsonStr = ApplyThemeUtils.readFile(DesktopSwitchBackupAndRestoreUtil.LAST_NORMAL_UNLOCK_INFO_PREFIX + userId);
        try {
            id = customId;
            traditionId = customId;
            resId = "";
            zipId = "";
            JSONObject jSONObject = new JSONObject(jsonStr);
            id = jSONObject.optInt("lock_screen_theme_id", customId);
            if (id == -1) {
                ThemeLog.d("ApplyThemeHelper", "restoreUnlockInfo lockid is " + id + " , back info is cleared.");
            } else {
                name = jSONObject.optString("lock_screen_theme_id_2", "");
                path = jSONObject.optString("lock_screen_theme_id_3", "");
                traditionId = jSONObject.optInt("lock_screen_theme_tradition_id", customId);
                zipId = jSONObject.optString("lock_screen_zip_id", "");
                resId = jSONObject.optString("lock_screen_theme_resid", "");
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("error is "), "ApplyThemeHelper");
            resId = "";
            zipId = resId;
            traditionId = customId;
            id = customId;
        }
        clearBackUnlockInfo(false, false, userId);
        if (id < 0 && TextUtils.isEmpty(path) && TextUtils.isEmpty(name) && itzLoader.getDefaultUnlockId() != customId2) {
            path = c_2.c(customId2, "");
            name = ThemeConstants.getDataUnlockPath() + mLockName;
            LogHelper.logVerboseString("restore custome unlock: ", path, "ApplyThemeHelper");
        }
        setCurrentUnlockStyle(context, String.valueOf(id), name, path, traditionId, zipId, resId, false, true);
    }

    /**
     * 发送主题应用成功广播
     */
    public void sendSuccessBroadcast(Context context, ThemeItem item, ApplyParams applyParams, boolean isThemeIsOnLine, boolean applyAsDisassemble) {
        int curLockStyleId;
        String curLockPath;
        String str;
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(false);
        Intent intent = new Intent("intent.action.theme.changed");
        intent.putExtra("pkg", "com.evmerel.theme");
        intent.putExtra("themeId", item.getResId());
        intent.putExtra("isSelectAndroidView", applyParams.isSelectAndroidView());
        boolean isOverseas = ThemeUtils.isOverseas();
        if (!isOverseas) {
            intent.putExtra("isSystemRom130Version", OsVersionUtils.isSystemRom130Version());
        }

        boolean isOfficialTheme = true;
        if (applyParams.getApplyType() == 2 && isThemeIsOnLine) {
            isOfficialTheme = ThemeUtils.isCurThemeIsOfficial();
            com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("isEditThemeType true, isOfficialTheme:", isOfficialTheme, "ApplyThemeHelper");
        }
        intent.putExtra("isOfficialTheme", isOfficialTheme);

        if (applyParams.getApplyType() == 2) {
            if (isWholeTheme) {
                intent.putExtra("style", "whole");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
            } else {
                intent.putExtra("style", "general");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
            }
        } else if (applyParams.getApplyType() == 1) {
            if (isWholeTheme) {
                intent.putExtra("style", "whole");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
                if (OsVersionUtils.isSystemRom15Version() && applyParams.getApplyType() == 1) {
                    if (item.getGrayValue() > 0) {
                        ThemeLog.d("ApplyThemeHelper", "theme_gray_value: " + item.getGrayValue());
                        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", item.getGrayValue());
                    } else {
                        int globalThemeGrayValue = getGlobalThemeGrayValue();
                        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", globalThemeGrayValue);
                    }
                }
            } else {
                intent.putExtra("style", "general");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
                if (OsVersionUtils.isSystemRom15Version()) {
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", -1);
                }
            }

            List<DisassembleApplyItem> disassembleApplyList = applyParams.getDisassembleApplyItems();
            if (applyAsDisassemble && disassembleApplyList != null && DisassembleApplyItem.contains(disassembleApplyList, 110, 113)) {
                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 1);
            } else {
                curLockStyleId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -1);
                curLockPath = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_2");
                c_2.p("notify lockStyle update: curLockStyleId: ", curLockStyleId, " curLockPath: ", curLockPath, "ApplyThemeHelper");
                if (item.getCategory() != 112) {
                    Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
                    if (OsVersionUtils.isSystemRom14Version() || isOverseas) {
                        if (curLockStyleId == ThemeConstants.UNLOCK_STYLE_QINGYANG) {
                            str = ThemeConstants.CUSTOM_LOCK_STYLE;
                            if (new File(str).exists()) {
                                intent.putExtra("unlockId", curLockStyleId);
                                intent.putExtra("unlockPath", curLockPath);
                                intent.putExtra("applyUnlockStyle", 0);
                                intent.putExtra("unlockStylePath", str);
                                MiscHelpers.logDebugConcat("notify lockStyle update unlockStylePath: ", str, "ApplyThemeHelper");
                            } else {
                                intent.putExtra("unlockId", curLockStyleId);
                                intent.putExtra("unlockPath", curLockPath);
                                intent.putExtra("applyUnlockStyle", 1);
                            }
                        } else {
                            intent.putExtra("unlockId", curLockStyleId);
                        }
                    }
                }
            }
        }

        try {
            ThemeApp.getInstance().sendBroadcast(intent);
        } catch (Exception e2) {
            TextHelper.logExceptionError(e2, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
        }
        if (ThemeUtils.isAndroidOorLater()) {
            intent.setComponent(new ComponentName("com.android.settings", "com.vivo.settings.ClearAppIconCacheReceiver"));
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e3) {
                TextHelper.logExceptionError(e3, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
            }
        }
        ThemeLog.i("ApplyThemeHelper", "send broadcast: intent.action.theme.changed");
    }


    /**
     * 设置复制主题文件状态
     */
    public void setCopyThemeFilesFlag(Context context, int state) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("copy_theme_completed", state);
        editor.commit();
    }

    /**
     * 设置DIY主题item
     */
    public void setDiyItem(ThemeItem diyItem) {
       mDiyItem = diyItem;
   }

    public void setEndTryUse(boolean endTryUse) {
        MiscHelpers.logBoolean("setEndTryUse: ", endTryUse, "ApplyThemeHelper");
        mEndTryUse = endTryUse;
    }
    /**
     * 设置底层回调
     */
    public void setLauncherCompleteCallback(LauncherAbilityHelper.LauncherCompleteCallback callback) {
        mLauncherCompleteCallback = callback;
    }

    /**
     * 设置主题item
     */
    public void setThemeItem(ThemeItem themeItem) {
        mThemeItem = themeItem;
        mItzPath = mThemeItem.getPath();
    }

    /**
     * 判断标准临时存在
     * 1. 非vip
     * 2. 一分钟体验
     * 3. 非海外
     * 4. pfrom = 15
     * 5. 收费主题
     */
    public void setTryTime(Context context,String tryPath, String tryType, int tryTime, ThemeItem currRecordItem) {
        if (!currRecordItem.isIntendedForVipUse()) {
            if (tryTime == 1 && !DeviceTypeUtils.isOverseas() && currRecordItem.getPfrom() == 15
                    && MathUtils.isFloatBiggerThanZero(currRecordItem.getPrice()) && !currRecordItem.getHasPayed()) {
                if(TryUseUtils.specialTryUseMinuteTime != TryUseUtils.tryUseMinuteTime) {
                    TryUseUtils.setSpecialTryUseSPtimes(1);
                    TryUseUtils.setSpecialTryUseResId(currRecordItem.getResId());
                }
            }
        }
        ArrayList<Integer> array = currRecordItem.getDisassembleApplyTypeArray();
        ThemeLog.d("ApplyThemeHelper", "endInstallThemeOrDiy themeItem = " + currRecordItem.toSimpleString());
        if (array != null) {
            DisassembleApplyUtils.setDisassembleApplyUseData(context, currRecordItem, tryType, mEndTryUse);
            ThemeLog.d("ApplyThemeHelper", "themeItem.isUsingIconsAfterUsingDiy()  : " + currRecordItem.isUsingIconsAfterUsingDiy() +
                    " , mLastIsDiyTheme : " + mLastIsDiyTheme + ", theme name is " + currRecordItem.getName() + " , type is  " +
                    currRecordItem.getCategory() + " , right is " + currRecordItem.getRight());
            if (currRecordItem.isUsingIconsAfterUsingDiy() && mLastIsDiyTheme &&  TextUtils.equals(tryType, "free")) {
                String currentDiyId = BusinessAbilityHelper.getCurrentDiyId();
                if(TextUtils.isEmpty(currentDiyId)) {
                    currentDiyId = tryPath;
                }
                TryUseUtils.markLastNormalThemeInfo(context, currentDiyId, 10, tryType, currRecordItem);
            }
        } else if (currRecordItem.isIntendedForVipUse()) {
            TryUseUtils.markVipUseInfo(context, currRecordItem.getCategory(), currRecordItem.getRight(), currRecordItem.getPackageId());
        } else {
            if(TryUseUtils.getSpecialTryUseSPtimes() != -1 && TryUseUtils.specialTryUseMinuteTime != TryUseUtils.tryUseMinuteTime){
                TryUseUtils.makeSpecialTrailInfo(context,tryPath, tryTime, tryType, currRecordItem);
                TryUseUtils.specialTryUseFlag = true;
            }else{
                TryUseUtils.markLastNormalThemeInfo(context,tryPath, tryTime, tryType, currRecordItem);
            }
        }
    }

    public boolean systemDefWallpaperIsLive(Context context) {
        ComponentName defWallpaperComponentName = (ComponentName) ReflectionUnit.invoke(
                ReflectionUnit.maybeGetMethod(WallpaperManager.class, "getDefaultWallpaperComponent", Context.class), null, context
        );
        if (defWallpaperComponentName == null) {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：defWallpaperComponentName is null");
            return false;
        }
        if ("com.android.systemui/com.android.systemui.ImageWallpaper".equals(defWallpaperComponentName.flattenToString()) || "com.android.systemui/com.android.systemui.wallpapers.ImageWallpaper".equals(defWallpaperComponentName.flattenToString())) {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：equals STILL_WALLPAPER_COMPONENT");
            return false;
        } else if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, defWallpaperComponentName.getPackageName())) {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：liveWallpaper not installed");
            return false;
        } else if (!currentLockStyleSupportLive(context)) {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：current lock style not support live");
            return false;
        } else {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：return true");
            return true;
        }
    }

    public void updateThemeConfig(String pkgId) {
        boolean themeConfigChangeStatus = false;
        try {
            if (TextUtils.isEmpty(pkgId)) {
                pkgId = checkPkgId(String.valueOf(SystemClock.elapsedRealtime()));
            }
            int themeId = NumberUtils.parseInt(pkgId);
            if (ThemeUtils.isAndroidQorLater()) {
                Class<?> klass = Class.forName("vivo.content.res.VivoGlobalThemeManager");
                Method updateThemeConfiguration = ReflectionUnit.maybeGetMethod(klass, "updateThemeConfiguration", int.class);
                themeConfigChangeStatus = (Boolean) ReflectionUnit.invoke(updateThemeConfiguration, klass, themeId);
            } else {
                Object[] objArr = new Object[1];
                Class<?> klass = Class.forName("android.content.res.ExtraConfiguration");
                Object extraConfiguration = klass.newInstance();
                objArr[0] = extraConfiguration;
                Method method = klass.getMethod("updateThemeConfiguration", extraConfiguration.getClass());
                Field declaredField = klass.getDeclaredField("themeId");
                declaredField.setAccessible(true);
                declaredField.set(extraConfiguration, themeId);

                themeConfigChangeStatus = (Boolean) method.invoke(klass, objArr);
            }
        } catch (Exception ignored) {
        }
        ThemeLog.v("ApplyThemeHelper", "Update configuration success ? " + themeConfigChangeStatus + ", id = " + pkgId);
    }

    public void updateThemeConfigouration(String pkgId) {
        int useResType;
        ArrayList<Integer> disassembleApplyTypeArray = null;
        if (this.mThemeItem != null) {
            Map<Integer, DisassembleApplyItem> map = this.mThemeItem.getDisassembleApplyItems();
            disassembleApplyTypeArray = this.mThemeItem.getDisassembleApplyTypeArray();
            if (!(map == null || disassembleApplyTypeArray == null)) {
                DisassembleApplyItem disassembleApplyIconItem = map.get(112);
                if (disassembleApplyIconItem != null && disassembleApplyTypeArray.contains(112)) {
                    try {
                        pkgId = String.valueOf(Integer.parseInt(disassembleApplyIconItem.usePackId) + 112) + this.mThemeItem.getCategory();
                    } catch (Exception e) {
                        ThemeLog.e("ApplyThemeHelper", "updateThemeConfigouration: ", e);
                        pkgId = disassembleApplyIconItem.usePackId;
                    }
                }
            }
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItems = DisassembleApplyUtils.getDisassembleApplyItemMap();
        if (!(disassembleApplyItems == null || disassembleApplyItems.isEmpty() || !disassembleApplyItems.containsKey(111))) {
            DisassembleApplyItem disassembleApplyIconItem = disassembleApplyItems.get(111);
            if (disassembleApplyIconItem != null) {
                String name;
                String usePackId = disassembleApplyIconItem.usePackId;
                useResType = disassembleApplyIconItem.useResType;
                if (useResType != 105 && useResType != 112) {
                    if (useResType == 1) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_name", ThemeApp.getInstance().getString(R.string.other_styles));
                        Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_from_themes", 1);
                    } else if (!TextUtils.isEmpty(usePackId)) {
                        ThemeItem themItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), usePackId, useResType);
                        if (themItem != null) {
                            if (themItem.getCategory() == 18) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_name", themItem.getName());
                                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_from_themes", 2);
                            } else if (themItem.getCategory() == 1) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_name", ThemeApp.getInstance().getString(R.string.other_styles));
                                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_from_themes", 1);
                            }
                            ThemeLog.e("ApplyThemeHelper", "updateThemeConfigouration" + " " + " useResType : " + useResType + " , Name ： " + themItem.getName());
                        }
                    }
                } else {
                    OfficialThemeService officialThemeService = RouteNavigator.getService(OfficialThemeService.class);
                    ThemeItem itemModel = null;
                    if (officialThemeService != null) {
                        itemModel = officialThemeService.getCurrentUsedIconStyle();
                    }
                    if (!(itemModel == null || TextUtils.isEmpty(itemModel.getName()))) {
                        name = itemModel.getName();
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_name", name);
                        Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_from_themes", 3);
                    }
                }
            } else {
                ThemeLog.e("ApplyThemeHelper", "updateThemeConfigouration disassembleApplyIconItem  null ");
            }
        }
        c_2.q("installDiyItemFontIfNeed: pkgId == ", pkgId, "ApplyThemeHelper");
        String configId = checkPkgId(pkgId);
        if (!TextUtils.isEmpty(configId)) {
            ThemeLog.i("ApplyThemeHelper", "installDiyItemFontIfNeed: configId == " + configId);
            boolean applyGlobal = true;
            if (!ThemeUtils.isKeepNightMode() && (disassembleApplyTypeArray == null || disassembleApplyTypeArray.contains(112))) {
                applyGlobal = false;
            }
            if ((this.mThemeItem == null || this.mThemeItem.getCategory() != 20) && applyGlobal && ThemeUtils.isNightMode()) {
                renameNightFile(true);
                ThemeUtils.setKeepNightMode(false);
            }
            updateThemeConfig(configId);
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_id", configId);
            if (this.mThemeItem == null || this.mThemeItem.getCategory() != 20) {
                sendThirdBroadcast(configId, applyGlobal);
                return;
            }
            ThemeLog.i("ApplyThemeHelper", "updateThemeConfiguration apply control center");
            Intent intent = new Intent("intent.action.theme.changed");
            intent.putExtra("pkg", "com.evmerel.theme");
            intent.putExtra("themeId", configId);
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e3) {
                TextHelper.logExceptionError(e3, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
            }
        }
    }
}
