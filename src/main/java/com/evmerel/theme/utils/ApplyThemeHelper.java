package com.evmerel.theme.utils;

import app.price.MathUtils;
import com.evmerel.theme.common.DisassembleApplyItem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.entry.RuleEntry;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.ability.AbilityHelper;
import com.evmerel.theme.wallpaper.FoldWallpaperHelper;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import ffpm.FFPMHelper;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import net.lingala.zip4j.exception.ZipException;
import org.json.JSONObject;
import android.app.WallpaperManager;
import android.system.Os;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import lockwallpaper.LockWallpaperHelper;
import fontcrypt.FontDecryptor;
import java.io.IOException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.system.OsConstants;
import com.vivo.imageprocess.ImageProcessEngine;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import ziparchive.ZipArchive;
import zipentry.ZipEntryInfo;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.provider.Settings;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import com.evmerel.theme.utils.ability.AbilityService;
import java.util.Enumeration;
import android.content.res.Resources;
import android.os.SystemClock;
import java.io.FileNotFoundException;
import aod.AodUtils;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import com.evmerel.theme.R;
import com.evmerel.theme.inputmethod.utils.InputMethodUtils;
import java.util.Map;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import app.wallpaper.WallpaperSettingUtil;
import wallpaper3.LockScreenHelper;

// Applies lock screen, desktop wallpaper and font settings, including backup and
// restore of unlock information.
public class ApplyThemeHelper {
    public static final String TAG = "ApplyThemeHelper";
    /**
     * Return codes of applyFont: RESULT_OK (0) when the font link was set, RESULT_FAIL (1) on any
     * failure, and RESULT_NO_ZIP (2) when the resource database has no downloaded package path for
     * the font.
     */
    public static int RESULT_FAIL = 1;
    public static int RESULT_NO_ZIP = 2;
    public static int RESULT_OK = 0;
    /**
     * Launcher package and activity recorded by endInstallThemeOrDiy when it may not switch back
     * to the launcher itself; restartLauncherIfNeeded uses them later and clears the name, so the
     * restart happens at most once per recording.
     */
    public static String lastLockName = "";
    public static String lastLockPath = "";
    /**
     * Cache for getLatestLocaleLang and setLatestLocaleLang; an empty value means the preference
     * has not been read yet in this process.
     */
    public static String latestLocaleLang = "";
    public static final int DEFAULT_TIMEOUT = 12000;
    public static final float DEFAULT_FONT_SCALE = 1.0f;
    /**
     * Per-user settings key for the outer-screen font scale on flip devices, which
     * onFontConfigChanged rewrites so that its fifth decimal digit follows the main scale.
     */
    public static final String SECONDARY_FONT_SCALE_KEY = "secondary_font_scale";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    public static volatile ApplyThemeHelper instance;
    public static final int INSTALL_STATE_START = 1;
    public static final int INSTALL_STATE_RUNNING = 2;
    public static final int INSTALL_STATE_END = 3;
    public static final int APPLY_MODE_NORMAL = 0;
    public static final int APPLY_MODE_TRY_USE = 1;
    public static final int APPLY_MODE_RESTORE = 2;
    public AbilityHelper abilityHelper;
    public AbilityHelper.AbilityCallback abilityCallback;
    public boolean isApplyLockScreen;
    public boolean isApplyDesktop;
    public boolean isApplyIcon;
    public boolean isApplyFont;
    public boolean isApplyUnlock;
    public boolean isApplySystemUi;
    public boolean isApplyWallpaper;
    public boolean isApplyAod;
    public String applyResId;
    public String applyPackageId;
    public String applyPath;
    /**
     * Filled by ARouter.inject in the constructor; initCurResFilesMsg uses it to reset the icon
     * mode, so an instance built without the constructor's injection would have it null.
     */
    @Autowired
    ApplyService mApplyService;
    public String applyName;
    /**
     * Set by initLastResFilesMsg from ApplyThemeUtils.isNeedBackBeforeApply;
     * backupUnlockInfo(Context) passes it as the try-use backup flag, so it controls whether the
     * try-use copy of the unlock settings is written.
     */
    public boolean isFontChanged = false;
    /**
     * Set to true by changeUnlockStyle when a theme with a built-in unlock is applied, reset to
     * false by initCurResFilesMsg and copyResFilesForDesktopStyleSwitch, and read by
     * enableMagazineIfNeed.
     */
    public boolean fontRestartPending = false;
    /**
     * Resource key of the unlock style recorded by parseUnlockFiles; changeUnlockStyle writes it
     * as lock_screen_theme_resid.
     */
    public String mUnlockStyleKey = "";
    public int applyCategory = 0;
    public String lastResId = "";
    public String lastPath = "";
    public int lastCategory = 0;
    public String tryUseResId = "";
    public String tryUsePath = "";
    /**
     * DIY item set through setDiyItem; paths that handle category 10 read its sub-items with
     * getDiyThemeItem.
     */
    public ThemeItem currentTheme = null;
    /**
     * Item being applied, set through setThemeItem, which also copies its path into
     * currentFontName.
     */
    public ThemeItem currentApplyItem = null;
    public String currentResId = "";
    public boolean isTryUse = false;
    /**
     * Made the preferred home activity by endInstallThemeOrDiy before it returns the user to the
     * launcher.
     */
    public final ComponentName launcherComponent = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.Launcher");


    /**
     * Uses the try-use flag as the launcher-switch flag too, so the per-desktop JSON backup is
     * written exactly when the try-use backup is.
     */
    public static void backupUnlockInfo(Context context, boolean tryUseBack, boolean commonBack) {
        backupUnlockInfo(context, tryUseBack, commonBack, tryUseBack);
    }

    /**
     * Reads the current unlock settings once and copies them into up to three backups: default
     * preferences, the "tryuse" preferences with prefixed keys, and a JSON file for the current
     * desktop type. Each flag selects one backup independently; the unlock-style notification is
     * sent in every case, even when all flags are false.
     */
    public static void backupUnlockInfo(Context context, boolean tryUseBack, boolean commonBack, boolean launcherSwitchBack) {
        InnerItzLoader itzloader = new InnerItzLoader();
        int defaultLockId = itzloader.getDefaultUnlockId();
        int lock_screen_theme_id = SettingsHelper.getInt(context, "lock_screen_theme_id", defaultLockId);
        String lock_screen_theme_id_2 = SettingsHelper.getString(context, "lock_screen_theme_id_2");
        String lock_screen_theme_id_3 = SettingsHelper.getString(context, "lock_screen_theme_id_3");
        // setCurrentUnlockStyle may store this id with an "end_" prefix when try use ends; the
        // backups keep the bare id, so "end_123" is saved as "123".
        if (lock_screen_theme_id_3 != null) {
            lock_screen_theme_id_3 = lock_screen_theme_id_3.replace("end_", "");
        }
        int lock_screen_theme_id_4 = SettingsHelper.getInt(context, "lock_screen_theme_tradition_id", defaultLockId);
        String lock_screen_zip_id = SettingsHelper.getString(context, "lock_screen_zip_id");
        String lock_screen_theme_resid = SettingsHelper.getGlobalString(context, "lock_screen_theme_resid");
        ThemeLog.d(TAG, "backupUnlockInfo lockId1:" + lock_screen_theme_id + ",lockPath:" + lock_screen_theme_id_2 + ",lockId3:" + lock_screen_theme_id_3 + ",traId:" + lock_screen_theme_id_4 + ",zipId:" + lock_screen_zip_id + ",resId:" + lock_screen_theme_resid + ",tryUseBack:" + tryUseBack + ",commonback:" + commonBack + ",launcherSwitchBack:" + launcherSwitchBack);
        // Same key names as the settings, so restoreUnlockInfo(context, false) can read them back
        // one to one.
        if (commonBack) {

            SharedPreferences.Editor cacheEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            cacheEditor.putInt("lock_screen_theme_id", lock_screen_theme_id);
            ThemeLog.i(TAG, "update LOCK_SCREEN_THEME_ID:" + lock_screen_theme_id);
            cacheEditor.putString("lock_screen_theme_id_2", lock_screen_theme_id_2);
            cacheEditor.putString("lock_screen_theme_id_3", lock_screen_theme_id_3);
            cacheEditor.putInt("lock_screen_theme_tradition_id", lock_screen_theme_id_4);
            cacheEditor.putString("lock_screen_zip_id", lock_screen_zip_id);
            cacheEditor.putString("lock_screen_theme_resid", lock_screen_theme_resid);
            // commit writes synchronously, so a restore that runs right after this call already
            // sees the values.
            cacheEditor.commit();
        }
        // Read back by loadTryUseSettings, which takes the path, zip id and resid entries only
        // when the saved id is negative.
        if (tryUseBack) {

            SharedPreferences tryuseprefs = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
            SharedPreferences.Editor tryuseedit = tryuseprefs.edit();
            tryuseedit.putInt("tryuse_lock_screen_theme_id", lock_screen_theme_id);
            tryuseedit.putString("tryuse_lock_screen_theme_id_2", lock_screen_theme_id_2);
            tryuseedit.putString("tryuse_lock_screen_theme_id_3", lock_screen_theme_id_3);
            tryuseedit.putInt("tryuse_lock_screen_theme_tradition_id", lock_screen_theme_id_4);
            tryuseedit.putString("tryuse_lock_screen_zip_id", lock_screen_zip_id);
            tryuseedit.putString("tryuse_lock_screen_theme_resid", lock_screen_theme_resid);
            tryuseedit.commit();
        }
        // The file name ends in the current desktop type, so each desktop style keeps its own
        // unlock backup.
        if (launcherSwitchBack) {
            int currentDesktopType = SettingsHelper.getCurrentDesktopType(context);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("lock_screen_theme_id", lock_screen_theme_id);
                jsonObj.put("lock_screen_theme_id_2", lock_screen_theme_id_2);
                jsonObj.put("lock_screen_theme_id_3", lock_screen_theme_id_3);
                jsonObj.put("lock_screen_theme_tradition_id", lock_screen_theme_id_4);
                jsonObj.put("lock_screen_zip_id", lock_screen_zip_id);
                jsonObj.put("lock_screen_theme_resid", lock_screen_theme_resid);
                ApplyThemeUtils.writeToFile(LockScreenHelper.BACKUP_FILE_PREFIX + currentDesktopType, jsonObj.toString());
            } catch (Exception e) {
                ThemeLog.e(TAG, "error is " + e.getMessage());
            }
        }
        ResApplyNotifier.notifyUnlockStyleApply(context);
    }

    /**
     * Uses -1 as the launcher style.
     */
    public static void clearBackUnlockInfo(boolean clearTryUse, boolean clearCommon) {
        clearBackUnlockInfo(clearTryUse, clearCommon, -1);
    }

    /**
     * Resets the selected unlock backups to an empty state. Id -1 acts as the "cleared" mark:
     * restoreUnlockInfo falls back to the default unlock on it, and removeLastUnlockData returns
     * early when the try-use id reads -1. The resid entries are not reset here.
     */
    public static void clearBackUnlockInfo(boolean clearTryUse, boolean clearCommon, int launcherStyle) {
        ThemeLog.v(TAG, "clearBackUnlockInfo clearTryUse:" + clearTryUse + ",clearCommon:" + clearCommon);
        if (clearTryUse) {

            SharedPreferences tryuseprefs = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
            SharedPreferences.Editor tryuseedit = tryuseprefs.edit();
            // -1 is negative, so loadTryUseSettings still reads the other try-use entries, which
            // are now empty strings and 0.
            tryuseedit.putInt("tryuse_lock_screen_theme_id", -1);
            tryuseedit.putString("tryuse_lock_screen_theme_id_2", "");
            tryuseedit.putString("tryuse_lock_screen_theme_id_3", "");
            tryuseedit.putInt("tryuse_lock_screen_theme_tradition_id", 0);
            tryuseedit.putString("tryuse_lock_screen_zip_id", "");
            tryuseedit.commit();
        }
        if (clearCommon) {
            SharedPreferences.Editor cacheEditor = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
            cacheEditor.putInt("lock_screen_theme_id", -1);
            cacheEditor.putString("lock_screen_theme_id_2", "");
            cacheEditor.putString("lock_screen_theme_id_3", "");
            cacheEditor.putInt("lock_screen_theme_tradition_id", 0);
            cacheEditor.putString("lock_screen_zip_id", "");
            cacheEditor.commit();
        }
    }

    /**
     * Extracts with the desktop-style switch off, so entries are filtered by the selected
     * disassemble types.
     */
    public static void copyResInfo(ThemeItem currentApplyItem, String tmpFilePath, String path, boolean isDisassemblingApply) throws ZipException {
        copyResInfo(currentApplyItem, tmpFilePath, path, isDisassemblingApply, false);
    }

    /**
     * @param currentApplyItem         当前应用的主题item
     * @param tmpFilePath              zip路径
     * @param path                     安装路径
     * @param isDisassemblingApply     是否处于拆分应用中
     * @param isDesktopStyleSwitch     是否处于桌面样式切换
     * @throws ZipException
     */
    public static void copyResInfo(ThemeItem currentApplyItem, String tmpFilePath, String path, boolean isDisassemblingApply, boolean isDesktopStyleSwitch) throws ZipException {
        // The two flags ensure that the icons and launcher key files are copied once each,
        // although many entries start with "icons/" and "launcher/".
        boolean isCopyIcon = false;
        boolean isCopyLauncher = false;
        ZipFile mZipFile = new ZipFile(tmpFilePath);
        ThemeLog.i(TAG, "copyResInfo: isDesktopStyleSwitch = " + isDesktopStyleSwitch);
        // A desktop style switch extracts the whole archive with no filtering and no key files.
        if (isDesktopStyleSwitch) {
            mZipFile.extractAll(path);
            ThemeLog.i(TAG, "installCurrentRes zipFile finish");
            return;
        }
        ArrayList<zipmodel.ZipEntryInfo> zipEntryInfos = (ArrayList) mZipFile.getEntries();
        // Without a rule entry the digest stays null and no key files are copied, but entries are
        // still extracted.
        RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(tmpFilePath);
        AbstractMap digest = null;
        if (ruleEntry != null) {
            digest = ruleEntry.getDigest3();
        }
        for (zipmodel.ZipEntryInfo zipEntryInfo : zipEntryInfos) {
            // The bare "wallpaper/" directory entry is never extracted on its own; files below it
            // are handled by the checks that follow.
            if (!TextUtils.equals(zipEntryInfo.getName(), "wallpaper/")) {
                // 拆分应用时只解压被选中类型的资源
                if (!TextUtils.equals(zipEntryInfo.getName(), "lockscreen") && !zipEntryInfo.getName().startsWith("wallpaper/default_lock_wallpaper") || ApplyThemeUtils.getDisassembleApplyType(currentApplyItem, 110, isDisassemblingApply)) {
                    // Desktop wallpaper entries pass only when type 109 is selected.
                    if (!zipEntryInfo.getName().startsWith("wallpaper/default_wallpaper") || ApplyThemeUtils.getDisassembleApplyType(currentApplyItem, 109, isDisassemblingApply)) {
                        // The entries gated by type 112 are the one fixed top-level name and every
                        // name starting with "com.".
                        if (!TextUtils.equals(zipEntryInfo.getName(), "vivo") && !zipEntryInfo.getName().startsWith("com.") || ApplyThemeUtils.getDisassembleApplyType(currentApplyItem, 112, isDisassemblingApply)) {
                            // Icon, launcher and description entries pass only with type 111;
                            // description.xml is tested here and again in the next check against
                            // the same type.
                            if (!zipEntryInfo.getName().startsWith("icons/") && !zipEntryInfo.getName().startsWith("launcher/") && !zipEntryInfo.getName().startsWith("description.xml") || ApplyThemeUtils.getDisassembleApplyType(currentApplyItem, 111, isDisassemblingApply)) {
                                if (!zipEntryInfo.getName().startsWith("themeicon/") && !zipEntryInfo.getName().startsWith("description.xml") || ApplyThemeUtils.getDisassembleApplyType(currentApplyItem, 111, isDisassemblingApply)) {
                                    // Key files are copied only for category 1 items, and only
                                    // when the digest lists the matching key.
                                    if (currentApplyItem != null && currentApplyItem.getCategory() == 1) {
                                        // copyResKey always copies the archive's single "key"
                                        // entry; only the target file name changes with the
                                        // resource.
                                        if (TextUtils.equals(zipEntryInfo.getName(), "lockscreen") && digest != null && digest.containsKey("lockscreen_key")) {
                                            copyResKey(tmpFilePath, "lockscreen_key");
                                        }
                                        if (zipEntryInfo.getName().startsWith("icons/") && !isCopyIcon && digest != null && digest.containsKey("icons_key")) {
                                            copyResKey(tmpFilePath, "icons_key");
                                            isCopyIcon = true;
                                        }
                                        if (zipEntryInfo.getName().startsWith("launcher/") && !isCopyLauncher && digest != null && digest.containsKey("launcher_key")) {
                                            copyResKey(tmpFilePath, "launcher_key");
                                            isCopyLauncher = true;
                                        }
                                        if (TextUtils.equals(zipEntryInfo.getName(), "com.android.systemui") && digest != null && digest.containsKey("systemui_key")) {
                                            copyResKey(tmpFilePath, "systemui_key");
                                        }
                                        if (zipEntryInfo.getName().startsWith("wallpaper/default_wallpaper") && digest != null && digest.containsKey("wallpaper_key")) {
                                            copyResKey(tmpFilePath, "wallpaper_key");
                                        }
                                    }
                                    // Every entry that passed all the type checks is extracted
                                    // here, whether or not a key file was copied for it.
                                    ThemeFileUtils.extractSingleZipFile(mZipFile, zipEntryInfo, path);
                                    // For category 18 the nested icons archive is unpacked as soon
                                    // as its entry has been extracted.
                                    if (currentApplyItem != null && currentApplyItem.getCategory() == 18 && zipEntryInfo.getName().startsWith(ThemeConstants.ICONS_ZIP_PATH)) {
                                        copyIconsZiptoInstallPath(path);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ThemeLog.i(TAG, "installCurrentRes zipFile finish");
    }

    /**
     * 通过updatePersistentConfiguration通知系统更新字体配置.
     */
    public static void onFontConfigChanged(Context context) {
        // Uses stepping, so the font scale changes only in its fifth decimal digit.
        onFontConfigChanged(context, true);
    }

    /**
     * @param stepping 是否需要应用分档
     */
    public static void onFontConfigChanged(Context context, boolean stepping) {
        // Reads the system configuration through
        // ActivityManagerNative.getDefault().getConfiguration() by reflection, works out a new
        // font scale, pushes it with updatePersistentConfiguration and broadcasts
        // FONT_CONFIG_CHANGED. A missing class, method or result returns silently without the
        // broadcast; exceptions are reported and logged.
        try {
            ThemeLog.d(TAG, "reload android.graphics.Typeface");
            final Configuration config;
            // The factor is used only in the non-stepping branch below.
            final float size = fontscale.FontScaleHelper.getFontScaleFactorStepping(context, stepping);
            final Class actManagerCls = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
            if (actManagerCls != null) {
                final Method methodGetDefault = ReflectionUnit.maybeGetMethod(actManagerCls, "getDefault");
                if (null == methodGetDefault) {
                    return;
                }
                final Object actManager = ReflectionUnit.invoke(methodGetDefault, null);
                if (null == actManager) {
                    return;
                }
                final Method getConfiguration = ReflectionUnit.maybeGetMethod(actManager.getClass(), "getConfiguration");
                if (null == getConfiguration) {
                    return;
                }
                config = ((Configuration) ReflectionUnit.invoke(getConfiguration, actManager));
                if (config == null) {
                    return;
                }
                ThemeLog.d(TAG, "org fontScale ==" + config.fontScale + " fontFactor " + size);
                float newFontScale = config.fontScale;
                ThemeLog.i(TAG, "onFontConfigChanged: fontScale = " + newFontScale);
                // Stepping changes the scale by the fifth decimal place only: 1.0 becomes 1.00001
                // through roundFifthDigit, so the new value differs from the current one while the
                // first four decimals stay the same.
                if (stepping) {
                    newFontScale = roundFifthDigit(newFontScale);
                    ThemeLog.i(TAG, "modifyFontScaleByStepping: fontScale = " + newFontScale);
                    // On a flip device the outer-screen scale takes the fifth digit of the new
                    // main scale: outer 1.10000 with new 1.00001 becomes 1.10001.
                    if (CommonUtils2.getInstance().isFlip()) {
                        float outerFontScale = SettingsHelper.getFloatForUser(context, SECONDARY_FONT_SCALE_KEY, DEFAULT_FONT_SCALE);
                        outerFontScale = computeFlipOuterFontScale(outerFontScale, newFontScale);
                        SettingsHelper.putFloatForUser(context, SECONDARY_FONT_SCALE_KEY, outerFontScale);
                        ThemeLog.i(TAG, "modifyFlipOuterScreenFontScale: outerScreenFontScale = " + outerFontScale);
                    }
                } else {
                    // Without stepping the factor is added to the current scale, for example 1.0
                    // plus 0.1 gives 1.1.
                    newFontScale += size;
                }
                final Method updatePersistentConfig = ReflectionUnit.maybeGetMethod(
                        actManager.getClass(), "updatePersistentConfiguration", Configuration.class
                );

                // After setToDefaults only fontScale is set in the first branch, so the pushed
                // configuration carries defaults for every other field.
                config.setToDefaults();
                // The font-scale branch runs below Android V when the version is below U or the
                // system is not ROM 15; otherwise the app's own configuration is pushed with its
                // typefaceChanged field raised by 0.01, and newFontScale is not applied.
                if (!ThemeUtils.isAndroidVorLater() && (!ThemeUtils.isAndroidUorLater() || !OsVersionUtils.isSystemRom15Version())) {
                    config.fontScale = newFontScale;
                    ThemeLog.d(TAG, "new fontScale ==" + config.fontScale);
                    ReflectionUnit.invoke(updatePersistentConfig, actManager, config);
                } else {
                    Configuration configuration = ThemeApp.getInstance().getApplicationContext().getResources().getConfiguration();
                    // getField throws when the field does not exist, which ends in the catch below
                    // without an update or broadcast.
                    Field field = configuration.getClass().getField("typefaceChanged");
                    if (field != null) {
                        float value = field.getFloat(configuration) + 0.01f;
                        field.setFloat(configuration, value);
                        ThemeLog.d(TAG, "new typefaceChanged ==" + value);
                    }
                    ReflectionUnit.invoke(updatePersistentConfig, actManager, configuration);
                }
                // Sent after the update call, so receivers read the new configuration.
                context.sendBroadcast(new Intent("android.intent.action.FONT_CONFIG_CHANGED"));
            }
        } catch (Exception e) {
            // Any exception on the way, including reflective failures, is reported through
            // FFPMHelper before it is logged.
            FFPMHelper.getInstance().reportFFPMData("10003_13", 2, 1, 1, e.getMessage());
            ThemeLog.e(TAG, "onFontConfigChanged error : " + e.getLocalizedMessage());
        }
    }

    /**
     * Takes the desktop type from the current settings.
     */
    public void changeDesktopWallpaper(Context context, boolean isUseThemeWallpaper, boolean isSwitchToTrial, boolean isStopTrial) {
        changeDesktopWallpaper(context, isUseThemeWallpaper, isSwitchToTrial, isStopTrial, SettingsHelper.getCurrentDesktopType(context));
    }

    /**
     * Takes the desktop type from the current settings and passes it as the last argument.
     */
    public void changeLockScreenWallpaper(Context context, String path, boolean isTrial, boolean isStopTrial) {
        changeLockScreenWallpaper(context, path, isTrial, isStopTrial, SettingsHelper.getCurrentDesktopType(context));
    }

    /**
     * Uses 0 as the aged-version value, so resources are installed once.
     */
    public void copyResFiles(Context context, String themePath, int applyType, String installPath) {
        copyResFiles(context, themePath, applyType, 0, installPath);
    }

    /**
     * Allows the switch back to the launcher.
     */
    public void endInstallThemeOrDiy(Context context, String zipPath, String installPath, int applyType, ThemeItem item) {
        endInstallThemeOrDiy(context, zipPath, installPath, applyType, item, false);
    }

    /**
     * Uses 0 as the apply type.
     */
    public void removeLastResFiles(int applyType) {
        removeLastResFiles(applyType, 0);
    }

    /**
     * Marks the call as not a special trial.
     */
    public void setCurrentUnlockStyle(Context context, String lockName, String lockPath, String zipPath, int lockId, String styleKey, String styleValue, boolean isCommonUse) {
        setCurrentUnlockStyle(context, lockName, lockPath, zipPath, lockId, styleKey, styleValue, isCommonUse, false);
    }

    /**
     * Decides which desktop wallpaper to install, in this order: restore at the end of a trial,
     * honour a disabled home-wallpaper setting, back up before a trial, apply the theme's default
     * wallpaper, then a DIY home-screen item or the extracted theme wallpaper file.
     */
    public void changeDesktopWallpaper(Context context, boolean isUseThemeWallpaper, boolean isSwitchToTrial, boolean isStopTrial, int desktopType) {
        ThemeLog.d(TAG, "changeDesktopWallpaper, onTrial? " + isSwitchToTrial + "; stopTrial? " + isStopTrial);
        // At the end of a trial a foldable device always restores and returns; otherwise the
        // method returns only when restoreDesktop succeeds and falls through to a normal install
        // when it fails.
        if (isStopTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                FoldWallpaperHelper.modifyWallpaperWhenRestore(1);
                return;
            } else if (BackupAndRestoreHelper.restoreDesktop(context)) {
                return;
            }
        }
        // The setting reads 1 when absent, so 0 means the theme must not change the home
        // wallpaper. The extracted png (or jpg when the png is missing) is deleted so it is not
        // applied later, and a trial desktop is restored; a disassemble apply bypasses this check.
        if (getWallpaperSettingFromSettings(context, "change_launcher_wallpaper_enable") == 0) {
            ThemeItem themeItem = this.currentApplyItem;
            if (themeItem == null || !themeItem.isDisassembleApply()) {
                ThemeLog.d(TAG, "change_launcher_wallpaper_enable false, do not install desktop wallpaper.");
                File file = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png");
                if (!file.exists()) {
                    file = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg");
                }
                ApplyThemeUtils.rmFile(file);
                if (BackupAndRestoreHelper.isTrialSystemDeskop(context)) {
                    BackupAndRestoreHelper.restoreDesktop(context);
                    return;
                }
                return;
            }
        }
        ThemeUtils.initThemeSetting(context);
        // Backups are taken before anything changes; a foldable device backs up both wallpaper
        // kinds 1 and 2.
        if (isSwitchToTrial) {
            AodRelationUtils.backupAodInfoBeforeTryuse();
            if (CommonUtils2.getInstance().isFold()) {
                FoldWallpaperHelper.backupBeforeTryuse(context, 1);
                FoldWallpaperHelper.backupBeforeTryuse(context, 2);
            } else {
                BackupAndRestoreHelper.backupDesktopBeforeTryuse(context);
            }
        }
        // Asks the wallpaper service about a default category-2 item; type 2 is set through the
        // service, otherwise the default live or still desktop wallpaper is tried, and
        // applyDefaultDesktopWallpaper is the last fallback. Each path returns.
        if (isUseThemeWallpaper) {

            WallpaperOperateService wallpaperProvider = router.FragmentRouter.getService(WallpaperOperateService.class);
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setDefault(true);
            String wallpaperInfo = wallpaperProvider.getThemeWallpaperInfoFromThemeItem(item);
            ThemeWallpaperInfo wallpaperInfoObj = GsonUtil.json2Bean(wallpaperInfo, ThemeWallpaperInfo.class);
            ThemeLog.d(TAG, "is applying wallpaperInfo: " + wallpaperInfo);
            if (wallpaperInfoObj != null && wallpaperInfoObj.type == 2) {
                ThemeWallpaperInfoInUse themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                themeWallpaperInfoInUse.applyType = 3;
                themeWallpaperInfoInUse.isDefaultWallpaper = true;
                themeWallpaperInfoInUse.type = wallpaperInfoObj.type;
                wallpaperProvider.setWallpaper(themeWallpaperInfoInUse);
                return;
            } else if (LockScreenHelper.installDefaultLiveOrStillDesktopPaper(context, desktopType)) {
                return;
            } else {
                applyDefaultDesktopWallpaper(context);
                return;
            }
        }
        File wallpaperFile = null;
        ThemeItem themeItem2 = this.currentTheme;
        // A DIY theme (category 10) whose sub-item 11 is category 9 supplies the wallpaper: an
        // inner resource is installed by name and the method returns, any other item gives a file
        // path.
        if (themeItem2 != null && themeItem2.getCategory() == 10) {
            ThemeItem diyHs = this.currentTheme.getDiyThemeItem(11);
            if (diyHs != null && diyHs.getCategory() == 9) {
                if (diyHs.getIsInnerRes()) {
                    wallpaperinstall.LockWallpaperHelper.setWallApplyFlag(context, diyHs.getName());
                    wallpaperinstall.LockWallpaperHelper.installInnerStillHomeScreenWallpaper(context, diyHs.getName());
                    ThemeLog.d(TAG, "changeDesktopWallpaper, IsInnerRes name:" + diyHs.getName());
                    return;
                }
                wallpaperFile = new File(diyHs.getPath());
            }
        }
        // Without a DIY wallpaper the extracted png is preferred; the jpg is used when the png is
        // missing.
        if (wallpaperFile == null) {
            File file2 = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png");
            if (!file2.exists()) {
                file2 = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg");
            }
            wallpaperFile = file2;
        }
        // A missing or unreadable file leaves the wallpaper unchanged.
        if (!wallpaperFile.exists() || !wallpaperFile.canRead()) {
            return;
        }
        ThemeLog.d(TAG, "change\t\t\tDesktopWallpaper, path? " + wallpaperFile.getAbsolutePath());
        // During a trial the file about to be applied is backed up so it can be restored later.
        if (isSwitchToTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                FoldWallpaperHelper.backupTrialFile(wallpaperFile, 1);
            } else {
                BackupAndRestoreHelper.backupTrialDesktop(wallpaperFile);
            }
        }
        try {
            // Phones pass true and pads false as the third argument; the wallpaper kind passed is
            // 1, where changeLockScreenWallpaper passes 2.
            boolean isLauncher = !CommonUtils2.getInstance().isPad();
            ThemeItem theme = this.currentApplyItem;
            String resId = theme != null ? theme.getResId() : "";
            wallpaperinstall.LockWallpaperHelper.installThemeOnlineWallpaper(context, wallpaperFile.getAbsolutePath(), isLauncher, 1, false, isSwitchToTrial, resId, false);
        } catch (Exception e) {
            ThemeLog.e(TAG, "changeDesktopWallpaper error " + e.getMessage());
        }
    }



    /**
     * Holds the package id parsed from the unlock description (index 1 of the parsed array);
     * changeUnlockStyle passes it as lock_screen_theme_id_3 and as the zip id.
     */
    public String lastWallpaperPath;
    /**
     * Holds the unlock zip name (description name plus ".zip"); callers prefix it with
     * DATA_UNLOCK_PATH to form the lock path.
     */
    public String lastUnlockPath;
    /**
     * Set by removeLastUnlockData from the lock-wallpaper change setting or a disassemble apply;
     * changeLockScreenWallpaper, changeUnlockStyle and parseUnlockFiles act only when it is true.
     */
    public boolean isDesktopTrial;
    public String backZipId = "";
    public String cId;

    /**
     * The last* flags describe the theme installed before this apply and are filled by
     * initLastResFilesMsg; the current* flags describe the new one.
     */
    public boolean lastUseSceneUnlock;
    public boolean lastIsDiyTheme;
    public boolean lastUseUnlock8InTheme;
    public boolean currentUseOnlineUnlock;
    public boolean currentUseUnlock8InTheme;

    /**
     * Path of the item set through setThemeItem; the copy methods use it as the install path for
     * list type 15.
     */
    public String currentFontName = "";


    /**
     * Callback that re-points the font link; it returns true when it changed the link and false
     * when the link already resolved to the wanted target.
     */
    public interface VivoFontSetter {
        boolean setVivoFont();
    }

    public ApplyThemeHelper() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Installs the lock-screen wallpaper for a theme, in this order: restore at the end of a
     * trial, skip when theme lock wallpapers are not in use, back up before a trial, the default
     * theme's live or still lock screen, then the theme's extracted lock or desktop image.
     */
    public void changeLockScreenWallpaper(Context context, String uId, boolean isOnlineTrial,
                                          boolean isEndTrial, int isAgedVersion) {
        ThemeLog.d("ApplyThemeHelper", "changeLockScreenWallpaper, onTrial? " + isOnlineTrial + "; stopTrial? " + isEndTrial);

        // A foldable device restores both wallpapers and always returns; otherwise the method
        // returns only when restoreLockscreen succeeds.
        if (isEndTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                FoldWallpaperHelper.modifyWallpaperWhenRestore(2);
                FoldWallpaperHelper.restoreAllWallpaper();
                return;
            } else {
                if (BackupAndRestoreHelper.restoreLockscreen(context)) {
                    return;
                }
            }
        }

        // Without isDesktopTrial the theme never sets the lock wallpaper; a trial lock screen is
        // restored if one is active, and the method always returns.
        if (!isDesktopTrial) {
            if (BackupAndRestoreHelper.isTrialSystemLockscreen()) {
                BackupAndRestoreHelper.restoreLockscreen(context);
            }
            return;
        }

        // Read before any change, so the checks below compare against the lock theme in use before
        // this apply.
        String lastLockScreenThemeId = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lock_screen_theme_id");
        // On a foldable device the lock wallpaper is backed up only when the home-wallpaper
        // setting is 0.
        if (isOnlineTrial) {
            if (CommonUtils2.getInstance().isFold()) {
                if (getWallpaperSettingFromSettings(ThemeApp.getInstance(), "change_launcher_wallpaper_enable") == 0) {
                    FoldWallpaperHelper.backupBeforeTryuse(ThemeApp.getInstance(), 2);
                }
            } else {
                BackupAndRestoreHelper.backupLockBeforeTryuse(context);
            }
        }
        if (TextUtils.equals(uId, ThemeConstants.THEME_DEFAULT_ID)) {
            if (systemDefWallpaperIsLive(ThemeApp.getInstance())) {
                // For a live default wallpaper the flag is set and the static lock wallpaper
                // cleared so the live one shows; the keyguard is notified and the lock wallpaper
                // type is stored as 1.
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                ThemeLog.d("ApplyThemeHelper", "changeLockScreenWallpaper, def theme with infinity wallpaper, no need to set still");
                LockWallpaperHelper.setLockApplyFlag(ThemeApp.getInstance(), "bbk.live_wallpaper");
                // 清掉原有的静态锁屏壁纸
                try {
                    wallpaperManager.clear(WallpaperManager.FLAG_LOCK);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AodUtils.notifyKeyguardLiveWallpaperChanged(context, 1, 0);
                GlobalSettingsUtils.putInt(context, "vivo_type_lockscreen_wallpaper", 1);
            } else {
                // With ZalviDor open and ZalviDor as the last lock theme, only the ZalviDor backup and
                // apply flag are updated, so ZalviDor keeps the lock screen.
                if (LockWallpaperHelper.getIsZalviDorOpen() && TextUtils.equals(lastLockScreenThemeId, ThemeConstants.UNLOCK_ZALVIDOR_ID)) {
                    LockWallpaperHelper.backupZalvidorLockWallpaper("defalut_wallpaper");
                    LockWallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                    return;
                }
                // The still default lock wallpaper is the fallback when no default live or still
                // lock screen could be installed.
                if (!LockScreenHelper.installDefaultLiveOrStillLockScreen(context, isAgedVersion)) {
                    LockWallpaperHelper.installDefStillLockScreenWallpaper();
                }
            }
            return;
        }

        // Candidates in order: default_lock_wallpaper.png, .jpg, default_wallpaper.png, .jpg. The
        // last candidate is taken without its own check, so with only default_wallpaper.jpg
        // present that file is chosen, and with none present the existence check below fails.
        String lockwallpaper = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.png";
        File lockwallpaperFile = new File(lockwallpaper);
        if (!lockwallpaperFile.exists()) {
            lockwallpaper = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.jpg";
        }
        lockwallpaperFile = new File(lockwallpaper);
        if (!lockwallpaperFile.exists()) {
            ThemeLog.v("ApplyThemeHelper", "lock wallpaper is not exists.");
            lockwallpaper = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png";
            lockwallpaperFile = new File(lockwallpaper);
            if (!lockwallpaperFile.exists()) {
                lockwallpaper = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg";
            }
        }

        lockwallpaperFile = new File(lockwallpaper);
        if (lockwallpaperFile.exists()) {
            // The numeric comparison runs only after the ZalviDor checks pass. Ids of 11 or more
            // characters are excluded before parsing.
            if (LockWallpaperHelper.getIsZalviDorOpen() && TextUtils.equals(lastLockScreenThemeId, ThemeConstants.UNLOCK_ZALVIDOR_ID)
                    && uId.length() < 11 && Integer.valueOf(uId) < ThemeUtils.MAX_INNER_ID) {
                LockWallpaperHelper.backupZalvidorLockWallpaper(lockwallpaper);
                LockWallpaperHelper.setLockApplyFlag(context, lockwallpaper);
                return;
            }
            // The trial backup stores the exact file about to be applied.
            if (isOnlineTrial) {
                if (CommonUtils2.getInstance().isFold()) {
                    FoldWallpaperHelper.backupTrialFile(new File(lockwallpaper), 2);
                } else {
                    BackupAndRestoreHelper.backupTrialLock(new File(lockwallpaper));
                }
            }

            ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            try {
                // Phones pass true and pads false; the wallpaper kind passed is 2.
                boolean needHandler = !CommonUtils2.getInstance().isPad();
                String itemId = currentApplyItem != null ? currentApplyItem.getResId() : "";
                LockWallpaperHelper.installThemeOnlineWallpaper(ThemeApp.getInstance(), lockwallpaper, needHandler, 2, false, isOnlineTrial, itemId, false);
            } catch (Exception e) {
                ThemeLog.e("ApplyThemeHelper", "changeLockScreenWallpaper error " + e.getMessage());
            }
        } else {
            // When no image exists only a DIY theme (category 10) falls back to the default lock
            // screen; other themes leave it unchanged.
            if (currentTheme != null && currentTheme.getCategory() == 10) {
                if (!LockScreenHelper.installDefaultLiveOrStillLockScreen(context, isAgedVersion)) {
                    LockWallpaperHelper.installDefStillLockScreenWallpaper();
                }
            }
        }
    }

    /**
     * Uses 0 as the aged-version value; the package path comes from the resource database.
     */
    public void copyResFiles(Context context, String uId, int resType) {
        copyResFiles(context, uId, resType, 0);
    }

    /**
     * Finishes an apply: counts special try use for a paid item, records what was applied for
     * later restore, and returns the user to the launcher or remembers the launcher for
     * restartLauncherIfNeeded.
     */
    public void endInstallThemeOrDiy(Context context, String uId, String right, int resType, ThemeItem themeItem,
                                     boolean skipBackToLauncher) {
        // A paid, unpaid, non-VIP category 1 item from source 15 starts a special try use unless
        // the static use count already equals the maximum; the item's res id is stored with it.
        if (!themeItem.isIntendedForVipUse() && resType == 1 && themeItem.getPfrom() == 15 && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())
                && !themeItem.getHasPayed()) {
            TryUseUtils.getSpecialTryUseSPtimes();
            if (TryUseUtils.sSpecialTryUseTimes != TryUseUtils.sSpecialTryUseMaxTimes) {
                TryUseUtils.setSpecialTryUseSPtimes(1);
                TryUseUtils.setSpecialTryUseResId(themeItem.getResId());
            }
        }
        ArrayList<Integer> disassembleApplyTypeArray = themeItem.getDisassembleApplyTypeArray();
        ThemeLog.d("ApplyThemeHelper", "endInstallThemeOrDiy themeItem = " + themeItem.toSimpleString());
        // For a disassemble apply the selection is stored; when icons are applied right after a
        // DIY theme with free rights, the DIY id (or uId when there is none) is recorded as the
        // last normal theme with type 10.
        if (disassembleApplyTypeArray != null) {
            DisassembleApplyUtils.setDisassembleApplyUseData(context, themeItem, right);
            ThemeLog.d("ApplyThemeHelper",
                    "themeItem.isUsingIconsAfterUsingDiy()  : " + themeItem.isUsingIconsAfterUsingDiy()
                    + " , mLastIsDiyTheme : " + lastIsDiyTheme + ", theme name is " + themeItem.getName()
                    + " , type is  " + themeItem.getCategory() + " , right is " + themeItem.getRight());
            if (themeItem.isUsingIconsAfterUsingDiy() && lastIsDiyTheme && TextUtils.equals(right, "free")) {
                String currentDiyId = DiyUtils.getCurrentDiyId();
                TryUseUtils.markLastNormalThemeInfo(context, !TextUtils.isEmpty(currentDiyId) ? currentDiyId : uId, 10,
                        right, themeItem);
            }
        } else {
            // Without a disassemble array exactly one record is made: VIP use, a special trial
            // while the count is set and below the maximum, or a normal last-theme record.
            if (themeItem.isIntendedForVipUse()) {
                TryUseUtils.markVipUseInfo(context, themeItem);
            } else if (TryUseUtils.getSpecialTryUseSPtimes() != -1
                    && TryUseUtils.sSpecialTryUseTimes != TryUseUtils.sSpecialTryUseMaxTimes) {
                TryUseUtils.makeSpecialTrailInfo(context, uId, resType, right, themeItem);
                TryUseUtils.sIsSpecialTrial = true;
            } else {
                TryUseUtils.markLastNormalThemeInfo(context, uId, resType, right, themeItem);
            }
            if (themeItem.getCategory() == 10) {
                DisassembleApplyUtils.setDisassembleApplyDataByDiy(context, themeItem);
            }
        }
        // The launcher switch runs only outside super power save and lock task mode and when the
        // caller did not ask to skip it; in the other cases the launcher is recorded for
        // restartLauncherIfNeeded. A traditional launcher already in use is left alone.
        if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !isInLockTaskMode()
                && !skipBackToLauncher) {
            if (!ThemeUtils.isCurrentTraditionalLauncher(context)) {
                ThemeUtils.setPreferedHome(context.getPackageManager(), launcherComponent);
                ThemeUtils.backToLauncher(context);
            }
        } else {
            lastLockName = "com.evmerel.launcher2";
            lastLockPath = "com.evmerel.launcher2.Launcher";
        }
    }

    /**
     * Opens the theme directory's permissions through the root shell helper, then removes the
     * previous resources: DIY files for type 10, nothing for type 4, data files for every other
     * type.
     */
    public void removeLastResFiles(int resType, int applyType) {
        execRootCmdSilent("chmod 777 /data/bbkcore/theme");
        if (resType == 10) {
            ApplyThemeUtils.removeLastDiyResFiles(currentTheme);
        } else if (resType != 4) {
            ApplyThemeUtils.removeLastDataResFiles(resType, applyType, currentApplyItem);
        }
    }

    /**
     * Writes the lock_screen_* global settings for an unlock style. By the log lines, xml is lock
     * id 1, xmlPath the lock path, xml2Uid lock id 3, id the tradition id, traIdStr the zip id and
     * oldId the res id. An online style missing on disk is reinstalled from its downloaded package
     * first.
     */
    public void setCurrentUnlockStyle(Context context, String xml, String xmlPath, String xml2Uid, int id, String traIdStr, String oldId, boolean endTryUse, boolean isSpecialTrial) {
        String newZip2Pid = xml2Uid;
        ThemeLog.d("ApplyThemeHelper", "setCurrentUnlockStyle lockId1=" + xml + ",lockPath=" + xmlPath + ",lockId3=" + xml2Uid + ",traId=" + id + ",zipId=" + traIdStr + ", endTryUse:" + endTryUse);
        // An empty lock id writes nothing at all.
        if (TextUtils.isEmpty(xml)) {
            return;
        }
        InnerItzLoader innerItzLoader = new InnerItzLoader();
        int defaultUnlockInnerId = innerItzLoader.getDefaultUnlockId();
        try {
            // A negative tradition id is resolved from the settings: lock_screen_theme_id when
            // positive, else the stored tradition id, else the default. For example id -1 with a
            // stored theme id 5 gives 5; a non-positive result is written as the default.
            if (id < 0) {
                int lockScreenThemeId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -1);
                id = GlobalSettingsUtils.getInt(context, "lock_screen_theme_tradition_id", defaultUnlockInnerId);
                if (lockScreenThemeId > 0) {
                    id = lockScreenThemeId;
                }
            }
            GlobalSettingsUtils.putInt(context, "lock_screen_theme_tradition_id", id > 0 ? id : defaultUnlockInnerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int defaultId = defaultUnlockInnerId;
        String path;
        // A non-numeric lock id parses to the default id; "-10" parses to -10, marking an online
        // style.
        int innerId = ApplyThemeUtils.parseStringToInt(xml, defaultUnlockInnerId);
        // An online style whose lock file is missing is reinstalled: the last type-5 files are
        // removed and the package found in the database for the mapped package id is installed
        // again.
        if (innerId < 0 && !new File(xmlPath).exists()) {
            try {
                removeLastResFiles(5);
                newZip2Pid = ApplyThemeUtils.getApplyNewPackageId(xml2Uid, 5, false, isSpecialTrial);
                String zip2Path = ResDbUtils.queryResPath(context, 5, newZip2Pid);
                ThemeLog.d("ApplyThemeHelper", "getOnlineResPathFromDB path: " + zip2Path);
                if (zip2Path != null && !zip2Path.equals("")) {
                    installCurrentRes(context, zip2Path, 5);
                }
                // When the lock file is still missing and either the default id equals the custom
                // default or the package id is above 100, the built-in default is recorded, with
                // its id as zip id; otherwise the online id and the given zip id are kept.
                if (!new File(xmlPath).exists() && (defaultUnlockInnerId == innerItzLoader.getDefaultUnlockIdCustom() || ApplyThemeUtils.parseStringToInt(newZip2Pid, -1) > 100)) {//记录使用的自带的xml
                    path = String.valueOf(defaultUnlockInnerId);
                } else {
                    defaultId = innerId;
                    path = traIdStr;
                }
            } catch (Exception e) {
                // On failure the zip id becomes the current default id, which is still the
                // built-in default unless the branch above already replaced it.
                path = String.valueOf(defaultId);
                e.printStackTrace();
            }
        } else {
            // A numeric style, or an online style whose file exists, is written as given.
            defaultId = innerId;
            path = traIdStr;
        }

        ThemeLog.d("ApplyThemeHelper", "setCurrentUnlockStyle lockId=" + defaultId + ",lockPath=" + xmlPath + ",lockId3=" + newZip2Pid + ",traId=" + id + ",resId=" + oldId
                + ",zipId=" + path + ", endTryUse:" + endTryUse);

        // The res id is written only when non-empty, so an empty value keeps the previous one.
        if (!TextUtils.isEmpty(oldId)) {
            try {
                GlobalSettingsUtils.putGlobalString(context, "lock_screen_theme_resid", oldId);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // A negative (online) id writes the id, the lock path and the old-form package id; ROM 15
        // also sends the path to the keyguard provider.
        if (defaultId < 0) {
            GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", defaultId);
            GlobalSettingsUtils.putString(context, "lock_screen_theme_id_2", xmlPath);
            if (OsVersionUtils.isSystemRom15Version()) {
                putKeyguardOnlinePath(context, xmlPath);
            }
            GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3", ApplyThemeUtils.getApplyOldPackageId(newZip2Pid, 5));

        } else {
            // A built-in style keeps lock id 3 and only sets or removes its "end_" prefix: with
            // endTryUse "123" is stored as "end_123", otherwise as "123".
            String lastUsing = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_3");
            if (!TextUtils.isEmpty(lastUsing)) {
                lastUsing = lastUsing.replace("end_", "");
                GlobalSettingsUtils.putString(context, "lock_screen_theme_id_3", endTryUse ? ("end_" + lastUsing) : lastUsing);
            }

            // On ROM 15 the keyguard provider gets the style id even when it is 0; the zip id and
            // theme id settings are written only for positive ids on every ROM.
            if (OsVersionUtils.isSystemRom15Version()) {
                if (defaultId > 0) {
                    GlobalSettingsUtils.putString(context, "lock_screen_zip_id", path);
                    GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", defaultId);
                }
                putKeyguardStyleId(context, defaultId);
            } else if (defaultId > 0) {
                GlobalSettingsUtils.putString(context, "lock_screen_zip_id", path);
                GlobalSettingsUtils.putInt(context, "lock_screen_theme_id", defaultId);
            }
        }
    }

    /**
     * 拷贝资源
     */
    public void copyResFiles(Context context, String uId, int resType, int isAgedVersion, String path) {
        // Same as the four-argument copy but with a caller-given package path, and without the
        // identification file. Type 10 applies the DIY items, type 4 copies nothing, and list type
        // 15 installs from currentFontName.
        if (resType == 10) {
            applyDiyItems(context, currentTheme);
            path = null;
        } else if (resType != 4) {
            if (currentApplyItem != null && currentApplyItem.getListType() == 15) {
                ThemeLog.d("ApplyThemeHelper", "itzPath :" + currentFontName);
                path = currentFontName;
            }
            ThemeLog.v("ApplyThemeHelper", "path = " + path);
            // Aged version 2 installs twice, with display values 0 and 4096.
            if (isAgedVersion == 2) {
                installCurrentResByType(context, path, resType, 0);
                installCurrentResByType(context, path, resType, 4096);
            } else {
                installCurrentResByType(context, path, resType, isAgedVersion);
            }
        } else {
            path = null;
        }

        // Theme, DIY and type 18 installs then restart the launcher side through
        // initCurResFilesMsg; for type 10 the path passed is null.
        if (resType == 1 || resType == 18 || resType == 10) {
            initCurResFilesMsg(resType, path);
        }
    }

    /**
     * Installs a resource from the path stored in the database for uId, or from currentFontName
     * for list type 15; an empty path is logged but still passed on.
     */
    public void copyResFiles(Context context, String uId, int resType, int isAgedVersion) {
        String path;
        if (resType == 10) {
            applyDiyItems(context, currentTheme);
            path = null;
        } else if (resType != 4) {
            if (currentApplyItem != null && currentApplyItem.getListType() == 15) {
                ThemeLog.d("ApplyThemeHelper", "itzPath :" + currentFontName);
                path = currentFontName;
            } else {
                path = ResDbUtils.queryResPath(context, resType, uId);
            }
            ThemeLog.v("ApplyThemeHelper", "path = " + path);
            if (TextUtils.isEmpty(path)) {
                ThemeLog.e("ApplyThemeHelper", "path is null, uid : " + uId + "  resType : " + resType);
            }
            if (isAgedVersion == 2) {
                installCurrentResByType(context, path, resType, 0);
                installCurrentResByType(context, path, resType, 4096);
            } else {
                installCurrentResByType(context, path, resType, isAgedVersion);
            }
        } else {
            path = null;
        }

        // Besides the launcher restart these types also refresh the identification file.
        if (resType == 1 || resType == 18 || resType == 10) {
            initCurResFilesMsg(resType, path);
            installIdentificationFile();
        }
    }

    /**
     * The try-use backup follows isFontChanged; the common backup is written only when the
     * previous theme used neither a scene unlock nor an unlock_8 config and the new one uses an
     * online unlock.
     */
    public void backupUnlockInfo(Context context) {
        backupUnlockInfo(context, isFontChanged, !lastUseSceneUnlock && !lastUseUnlock8InTheme && currentUseOnlineUnlock);
    }

    /**
     * Applies a font type (0, 1 or 2) through the given setter. The Myanmar font file is prepared
     * unless it already resolves to Padauk.ttf, the setter runs when the rules allow it, and on
     * change the stored font type may be reset, some packages stopped, and a font configuration
     * change posted to a worker thread.
     */
    public static void applyVivoFont(int fontType, Context mContext, VivoFontSetter vivoSetter, boolean needForceStopPkg, boolean checkWhenRestore) {
        File vivoTtfFile = new File(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
        boolean needDown = true;

        // 根据vivoTtfFile来判断字体文件是否下载成功
        if (fontType == 0 || fontType == 2) {
            if (vivoTtfFile.exists()) {
                try {
                    String ttfPath = vivoTtfFile.getCanonicalPath();
                    if (ttfPath != null && !ttfPath.equals("") && ttfPath.endsWith("Padauk.ttf")) {
                        needDown = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (needDown) {
            prepareVivoFontFile(mContext, fontType);
        }

        boolean isSetFontSuccess = false;
        long fontId = GlobalSettingsUtils.getCurFontType(mContext, 0L);
        // A secondary user reads the value stored for user 0, so both users share one font type.
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            fontId = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L, 0);
        }
        // The setter runs for type 0 always, for any type when checkWhenRestore is false, and for
        // types 1 and 2 only while the stored font type is 0. Example: type 1 with
        // checkWhenRestore true and stored type 5 skips the setter.
        if (fontType == 0 || !checkWhenRestore || ((fontType == 1 || fontType == 2) && fontId == 0)) {
            isSetFontSuccess = vivoSetter.setVivoFont();
        }

        // The follow-up runs when the link was changed or the file had to be prepared, even if the
        // setter did not run.
        if (isSetFontSuccess || needDown) {
            if (fontType == 0 && isSetFontSuccess) {
                // 字体现在对应两个用户，切换字体保持切换完成后用户字体一致
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L, 0);
                } else {
                    GlobalSettingsUtils.putCurFontType(mContext, 0L);
                }
            }
            if (needForceStopPkg) {
                // 强制关闭部分在海外会导致字体变大的app
                ThemeUtils.forceStopPkgsAfterFontChangedForOverseas(mContext);
            }
            // Posted so the reflective configuration update does not run on the caller's thread.
            ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    ApplyThemeHelper.onFontConfigChanged(mContext);
                }
            });
        }
    }

    /**
     * Replaces the font link with vpath when that file is a valid font. For system fonts the
     * fallback CJK fonts are mapped to Roboto-Regular first, and on overseas builds the my_ZG
     * locale maps to the Myanmar font file. Returns whether the file was valid; a failing symlink
     * throws.
     */
    public static boolean symlinkFontFile(String vpath, boolean isSystemFont) throws Exception {
        // 海外手机特殊处理vpath的值
        if (isSystemFont) {
            // Overseas example: ".../NotoSansSC-Regular.otf" with locale en_US becomes
            // Roboto-Regular; with locale my_ZG the Myanmar font file wins, because that check
            // runs second.
            if (ThemeUtils.isOverseas()) {
                if (isSystemFont && (vpath.contains("DroidSansFallbackBBK.ttf") || vpath.contains("NotoSansSC-Regular.otf"))) {
                    vpath = "/system/fonts/Roboto-Regular.ttf";
                }
                String language = ThemeUtils.sLocale.getLanguage();
                String country = ThemeUtils.sLocale.getCountry();
                if ("my".equals(language) && "ZG".equals(country)) {
                    // 只有缅文的时候去掉特殊处理
                    vpath = ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf";
                }
            } else {
                if (vpath.contains("DroidSansFallback.ttf") || vpath.contains("NotoSansSC-Regular.otf")) {
                    vpath = "/system/fonts/Roboto-Regular.ttf";
                }
            }
        }

        boolean isTtfRight = ThemeUtils.isTtfFileRight(vpath);
        ThemeLog.dir("ApplyThemeHelper", "symlinkFontFile path = " + vpath
                + ", isSystemFont=" + isSystemFont
                + ", result=" + isTtfRight);

        // Os.symlink fails when the link path already exists, so the old link is removed first.
        if (isTtfRight) {
            ThemeLog.dir("ApplyThemeHelper", "rm VivoFont.ttf , result=" + ApplyThemeUtils.rmFile(ThemeConstants.DATA_LINK_FONT_PATH));
            Os.symlink(vpath, ThemeConstants.DATA_LINK_FONT_PATH);
            InnerItzLoader.checkVivoFontSettings();
        }
        return isTtfRight;
    }

    /**
     * Static bridge that lets the delayed runnable in fontConfigChanged call doFontConfigChanged
     * on the given instance.
     */
    public static void dispatchToHelper(ApplyThemeHelper applyThemeHelper, Context mContext) {
        applyThemeHelper.doFontConfigChanged(mContext);
    }

    /**
     * Synchronized on the class so two font applies never replace the link at the same time. A
     * default font is linked from its path directly; an online font is extracted from its
     * downloaded package, decrypted when needed, checked and then linked. Success stores the font
     * type and name.
     */
    public static synchronized int applyFont(Context context, String resId, int resType, String path, boolean isDefaultFont,
                                             String fontName) {
        boolean installResult = false;
        // For online fonts the name becomes a full path: install path of the type, name, then the
        // TTF suffix.
        if (!isDefaultFont) {
            path = InstallPathUtils.getDataInstallPath(resType) + path + ThemeConstants.TTF_SUFFIX;
        }
        ThemeLog.dir("ApplyThemeHelper", "applyFont path = " + path);
        try {
            // A null path here returns RESULT_FAIL without touching the link.
            if (isDefaultFont || TextUtils.isEmpty(path)) {
                if (path != null) {
                    installResult = symlinkFontFile(path, true);
                }
            } else {
                String zipPath = ResDbUtils.queryResPath(context, 4, resId);
                ThemeLog.dir("ApplyThemeHelper", "applyFont, query font Path , path:" + path + ",zipPath:" + zipPath);
                // No package path in the database means nothing can be extracted, so RESULT_NO_ZIP
                // is returned before any change.
                if (TextUtils.isEmpty(zipPath)) {
                    ThemeLog.e("ApplyThemeHelper", "download zip file not found!");
                    return RESULT_NO_ZIP;
                }
                installResult = copyFilesToData(zipPath, resType);
                ThemeLog.v("ApplyThemeHelper", "online font file check path success = " + installResult);
                if (installResult) {
                    // When checkTtfFile returns true the file is decrypted in place, then checked
                    // again before linking.
                    if (ApplyThemeUtils.checkTtfFile(path)) {
                        FontDecryptor fontDecryptor = new FontDecryptor();
                        fontDecryptor.decrypt(path, path);
                    }
                    if (ThemeUtils.isTtfFileRight(path)) {
                        installResult = symlinkFontFile(path, false);
                    } else {
                        installResult = false;
                        ThemeLog.e("ApplyThemeHelper", "After decrypting,the font file is damaged");
                    }
                }
            }

            // The stored font type is derived from the old-form package id through
            // NumberUtils.parseLong with 16, then lowered by one; a secondary user writes the
            // value for user 0.
            if (installResult) {
                // 设置为安装状态
                String applyOldId = ApplyThemeUtils.getApplyOldPackageId(resId, resType);
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    GlobalSettingsUtils.putCurFontType(context, NumberUtils.parseLong(applyOldId, 16) - 1, 0);
                } else {
                    GlobalSettingsUtils.putCurFontType(context, NumberUtils.parseLong(applyOldId, 16) - 1);
                }
                ThemeUtils.setUseringFontName(context, path, fontName);
            }
        } catch (Exception e) {
            installResult = false;
            e.printStackTrace();
        }
        ThemeLog.v("ApplyThemeHelper", "applyFont result = " + installResult);
        return installResult ? RESULT_OK : RESULT_FAIL;
    }

    /**
     * Pushes the given configuration unchanged through updatePersistentConfiguration, without
     * scale changes and without the broadcast that onFontConfigChanged sends; a null configuration
     * does nothing.
     */
    public static void applyFontConfigChangedOnce(Context context, Configuration config) {
        ThemeLog.d("ApplyThemeHelper", "reload android.graphics.Typeface");

        if (config == null) {
            ThemeLog.d("ApplyThemeHelper", "applyFontConfigChangedOnce config null");
            return;
        }

        try {
            Class<?> activityManagerNativeClass = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
            if (activityManagerNativeClass == null) {
                return;
            }
            Method getDefaultMethod = ReflectionUnit.maybeGetMethod(activityManagerNativeClass, "getDefault");
            if (getDefaultMethod == null) {
                return;
            }
            Object amn = ReflectionUnit.invoke(getDefaultMethod, null);
            if (amn == null) {
                return;
            }
            ThemeLog.d("Config changes", "new fontScale == " + config.fontScale);
            Method setPersistentConfigurationMethod = ReflectionUnit.maybeGetMethod(amn.getClass(), "updatePersistentConfiguration",
                    Configuration.class);
            ReflectionUnit.invoke(setPersistentConfigurationMethod, amn, config);
        } catch (Exception exception) {
            ThemeLog.e("ApplyThemeHelper", "applyFontConfigChangedOnce error : " + exception.getLocalizedMessage());
            FFPMHelper.getInstance().reportFFPMData("10003_13", 2, 1, 1, exception.getMessage());
        }
    }

    /**
     * Applies chmod to a file, to its parent unless the parent path ends in ".dwd", and to every
     * file and subdirectory below it; recursion depth equals directory depth, and each level's
     * parent gets chmodDir again.
     */
    public static void chmodDirRecursively(File subFile) {
        if (subFile == null) {
            return;
        }

        ThemeUtils.chmod(subFile);
        File parentFile = subFile.getParentFile();
        if (parentFile != null && parentFile.exists() && !parentFile.getAbsolutePath().endsWith(".dwd")) {
            ThemeUtils.chmodDir(parentFile);
        }

        File[] files = subFile.listFiles();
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

    /**
     * 正在使用在线锁屏（id 小于 0）时，清除备份的试用锁屏信息
     */
    public static void clearTryUseInfoWhenUnlockChange() {
        // A negative lock id means an online unlock is in use, and then both the try-use and the
        // common backups are cleared.
        int isShowLockScreen = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0);
        if (isShowLockScreen < 0) {
            clearBackUnlockInfo(true, true);
        }
    }

    /**
     * Set by initCurResFilesMsg and copyResFilesForDesktopStyleSwitch from the installed path;
     * changeUnlockStyle applies the default unlock when it is true.
     */
    public boolean installThemeWithInnerUnlock;
    public String backLockId3;
    public int applyState = 0;

    /**
     * Reads 0 until setCopyThemeFilesFlag has stored a value; every install path here stores 1
     * when it ends.
     */
    public static int getCopyThemeFilesFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("copy_theme_completed", 0);
    }

    /**
     * A missing preference yields "unknown", which is cached as well, so later calls return it
     * without reading until setLatestLocaleLang stores a language.
     */
    public static String getLatestLocaleLang(Context context) {
        if (!TextUtils.isEmpty(latestLocaleLang)) {
            return latestLocaleLang;
        }
        latestLocaleLang = context.getSharedPreferences("KFONTMGR", 0).getString("latest_locale_lang", "unknown");
        return latestLocaleLang;
    }

    /**
     * Absent settings read as 1, which the callers treat as enabled.
     */
    public static int getWallpaperSettingFromSettings(Context context, String str) {
        return GlobalSettingsUtils.getInt(context, str, 1);
    }

    /**
     * True for languages starting with ms, in, en or zh, for example "en_US"; null or empty gives
     * false.
     */
    public static boolean hasTwoMoreLocalFont(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.startsWith("ms") || str.startsWith("in") || str.startsWith("en") || str.startsWith("zh");
    }

    /**
     * Computes a gray value for the installed whole theme: the background image entry is extracted
     * from the theme archive (or its _nightmode variant), decoded and measured over the whole
     * image at scale 1, then deleted. Returns -1 when no archive, no image or any error.
     */
    public static int getGlobalThemeGrayValue() {
        int i4 = -1;
        File file = new File(ThemeConstants.DATA_THEME_PATH + File.separator + "vivo");
        if (!file.exists()) {
            file = new File(ThemeConstants.DATA_THEME_PATH + File.separator + "vivo_nightmode");
            if (!file.exists()) {
                return -1;
            }
        }
        ZipArchive zipArchive = new ZipArchive(file);
        Bitmap bitmap = null;
        try {
            Iterator<ZipEntryInfo> it = ((ArrayList) zipArchive.getEntries()).iterator();
            while (it.hasNext()) {
                ZipEntryInfo next = it.next();
                // Only the first matching entry that stays inside the theme path is extracted.
                if (next.getFileName().startsWith("vigour_window_settting_background_light") && isEntryInside(ThemeConstants.DATA_THEME_PATH, next.getFileName())) {
                    zipArchive.extractFile(next, ThemeConstants.DATA_THEME_PATH);
                    ThemeLog.d("ApplyThemeHelper", "extractFile vigour_window_settting_background_light");
                    break;
                }
            }
            String str = ThemeConstants.DATA_THEME_PATH + File.separator + "vigour_window_settting_background_light.9.png";
            bitmap = BitmapFactory.decodeFile(str);
            if (bitmap != null) {
                ImageProcessEngine.CalBlockGrayValueInParam calBlockGrayValueInParam = new ImageProcessEngine.CalBlockGrayValueInParam();
                calBlockGrayValueInParam.srcBmp = bitmap;
                calBlockGrayValueInParam.fBlockUpperLeftXRatio = 0.0F;
                calBlockGrayValueInParam.fBlockUpperLeftYRatio = 0.0F;
                calBlockGrayValueInParam.fBlockLowerRightXRatio = 1.0F;
                calBlockGrayValueInParam.fBlockLowerRightYRatio = 1.0F;
                calBlockGrayValueInParam.scale = 1;
                ImageProcessEngine.CalBlockGrayValueOutParam calBlockGrayValueOutParam = new ImageProcessEngine.CalBlockGrayValueOutParam();
                long jNativeCalBlockGrayValue = ImageProcessEngine.nativeCalBlockGrayValue(calBlockGrayValueInParam, calBlockGrayValueOutParam);
                i4 = calBlockGrayValueOutParam.grayValue;
                ThemeLog.d("ApplyThemeHelper", " vigour_window_settting_background_light---errorCode: " + jNativeCalBlockGrayValue + ";outParam.grayValue: " + i4);
                ThemeDirUtils.rmFile(str);
            }
        } catch (Exception e4) {
            ThemeLog.d("ApplyThemeHelper", "get vigour_window_settting_background_light gray value error " + e4.getMessage());
        } finally {
            // Recycled in finally so the bitmap is freed on the error path too.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return i4;
    }

    /**
     * Loads the resources package with flags 3 (CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY),
     * runs its getDefThemeResId through reflection and opens that raw resource. Returns null when
     * the package, class or id is missing; the caller closes the stream.
     */
    public static InputStream getDefaultTheme(Context context) {
        Integer numValueOf;
        InputStream inputStreamOpenRawResource = null;
        try {
            Context contextCreatePackageContext = context.createPackageContext("com.evmerel.theme.resources", 3);
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme resContext = " + contextCreatePackageContext.getPackageName());
            Class<?> cls = contextCreatePackageContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme clazz = " + cls.getName());
            Object objNewInstance = cls.newInstance();
            numValueOf = (Integer) cls.getMethod("getDefThemeResId").invoke(objNewInstance);
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme theme res package, themeDefaultId = " + numValueOf);
            if (numValueOf.intValue() > 0) {
                inputStreamOpenRawResource = contextCreatePackageContext.getResources().openRawResource(numValueOf.intValue());
                ThemeLog.d("ApplyThemeHelper", "getDefaultTheme from theme resources package.");
            }
        } catch (Exception e4) {
            e4.printStackTrace();
            ThemeLog.e("ApplyThemeHelper", "getDefaultTheme exception: " + e4.getMessage());
        }
        return inputStreamOpenRawResource;
    }

    /**
     * Needs both the icons folder and the icons archive below str; every archive entry that stays
     * inside str is extracted, then the icons and launcher directories get chmodDir. Errors are
     * only logged.
     */
    public static void copyIconsZiptoInstallPath(String str) {
        String str2 = str + ThemeConstants.ICONS_ZIP_FOLDER_PATH;
        String str3 = str + ThemeConstants.ICONS_ZIP_PATH;
        File file = new File(str2);
        File file2 = new File(str3);
        if (!file.exists() || !file2.exists()) {
            ThemeLog.e("ApplyThemeHelper", " copyIconsZiptoInstallPath err : " + str3 + " not exist");
            return;
        }
        try {
            ZipArchive zipArchive = new ZipArchive(str3);
            for (ZipEntryInfo zipEntryInfo : (ArrayList<ZipEntryInfo>) (ArrayList) zipArchive.getEntries()) {
                if (!isEntryInside(str, zipEntryInfo.getFileName())) {
                    ThemeLog.e("ApplyThemeHelper", "copyIconsZiptoInstallPath skip entry : " + zipEntryInfo.getFileName());
                    continue;
                }
                ThemeDirUtils.extractSingleZipFile(zipArchive, zipEntryInfo, str);
            }
            ThemeLog.d("ApplyThemeHelper", "copyIconsZiptoInstallPath finish");
            String str4 = str + "icons";
            String str5 = str + "launcher";
            File file3 = new File(str4);
            File file4 = new File(str5);
            if (file3.exists()) {
                ThemeUtils.chmodDir(file3);
            } else {
                ThemeLog.e("ApplyThemeHelper", str4 + " not exists");
            }
            if (file4.exists()) {
                ThemeUtils.chmodDir(file4);
            } else {
                ThemeLog.e("ApplyThemeHelper", str5 + " not exists");
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "copyIconsZiptoInstallPath err : " + e);
        }
    }

    /**
     * Copies the archive's "key" entry to the theme install path under the name str2, replacing
     * any older file, in 1 KB blocks. Nothing happens without a "key" entry, and errors are only
     * logged; all streams close in finally.
     */
    public static void copyResKey(String str, String str2) {
        BufferedOutputStream bufferedOutputStream = null;
        ZipFile zipFile = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            zipFile = new ZipFile(str);
            ZipEntry entry = zipFile.getEntry("key");
            String string = InstallPathUtils.getDataInstallPath(1) + File.separator + str2;
            if (entry != null) {
                ThemeLog.i("ApplyThemeHelper", "copyResKey file path is " + string);
                File file = new File(string);
                if (file.exists()) {
                    file.delete();
                }
                bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(entry));
                byte[] bArr = new byte[1024];
                fileOutputStream = new FileOutputStream(string);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream, 1024);
                while (true) {
                    int i4 = bufferedInputStream.read(bArr, 0, 1024);
                    if (i4 == -1) {
                        break;
                    }
                    bufferedOutputStream.write(bArr, 0, i4);
                }
                ThemeUtils.chmod(file);
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "copyResKey: error = ", e);
        } finally {
            VivoIoUtils.closeSilently(bufferedOutputStream);
            VivoIoUtils.closeSilently(fileOutputStream);
            VivoIoUtils.closeSilently(bufferedInputStream);
            VivoIoUtils.closeSilently(zipFile);
        }
    }

    /**
     * Extracts selected entries into the install directory of type i4, flattened to their base
     * names. Packed resources and font files are always taken, others only under "desktop" or as
     * the description file. Returns true when the whole archive was read.
     */
    public static boolean copyFilesToData(String str, int i4) {
        boolean z3 = false;
        String dataInstallPath = InstallPathUtils.getDataInstallPath(i4);
        if (dataInstallPath == null) {
            ThemeLog.d("ApplyThemeHelper", "copyFilesToData: installPath == null");
            return false;
        }
        File file = new File(dataInstallPath);
        if (!file.exists()) {
            ThemeDirUtils.mkThemeDirs(file);
        }
        ZipFile zipFile = null;
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            zipFile = new ZipFile(str);
            zipInputStream = new ZipInputStream(new FileInputStream(str));
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                String name = nextEntry.getName();
                // Entries with "../" in their name would leave the install directory and are
                // skipped.
                if (name.contains("../")) {
                    continue;
                }
                // Packed resources are always taken; other entries only when they belong to the desktop or the description
                boolean isPackedResource = !nextEntry.isDirectory()
                        && (name.endsWith(ThemeConstants.UX_SUFFIX) || name.endsWith(ThemeConstants.ZIP_SUFFIX) || name.endsWith(ThemeConstants.TTF_SUFFIX));
                if (!isPackedResource && !name.startsWith("desktop") && !ThemeConstants.DESCRIPTION_FILE.equals(name)) {
                    continue;
                }
                // Only the base name is kept: "desktop/res/a.png" is written as "a.png" in the
                // install directory root.
                String fileName = name.substring(name.lastIndexOf(File.separator) + 1);
                File file2 = new File(file + File.separator + fileName);
                // An existing file is never overwritten, so of two entries with the same base name
                // the first one stays, and files from earlier installs are kept.
                if (file2.exists()) {
                    continue;
                }
                ThemeDirUtils.createNewThemeFile(file2);
                fileOutputStream = new FileOutputStream(file2);
                byte[] bArr = new byte[1024];
                while (true) {
                    int i5 = zipInputStream.read(bArr);
                    if (i5 == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, i5);
                    fileOutputStream.flush();
                }
                // Synced to disk before closing, so the file is complete when the font is linked
                // to it.
                fileOutputStream.getFD().sync();
                VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file2);
                if (name.endsWith(ThemeConstants.TTF_SUFFIX)) {
                    // Font files get mode 0644: owner read and write, group and others read.
                    ApplyThemeUtils.chmodByOs(file2.getAbsolutePath(), OsConstants.S_IRUSR | OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IROTH);
                }
            }
            z3 = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the whole install directory of types 5 and 3 is removed; other types keep
            // what was already written. The method then returns false.
            if (i4 == 5 || i4 == 3) {
                ApplyThemeUtils.rmFile(file);
            }
        } finally {
            VivoIoUtils.closeSilently(zipInputStream);
            VivoIoUtils.closeSilently(fileOutputStream);
            VivoIoUtils.closeSilently(zipFile);
        }
        return z3;
    }

    /**
     * Extracts only the entries of one disassemble type i4 from a package into str2: 110 lock
     * screen, 109 desktop wallpaper, 112 the top-level style entries, 111 icons, launcher,
     * description and themeicon. Matching key files are copied when the digest lists them.
     */
    public static void copyDisassembleApplyRestoreInfo(String str, String str2, int i4) throws ZipException {
        ZipArchive zipArchive = new ZipArchive(str);
        ArrayList arrayList = (ArrayList) zipArchive.getEntries();
        RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(str);
        AbstractMap mapD3 = ruleEntry != null ? ruleEntry.getDigest3() : null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ZipEntryInfo zipEntryInfo = (ZipEntryInfo) it.next();
            if (!isEntryInside(str2, zipEntryInfo.getFileName())) {
                ThemeLog.e("ApplyThemeHelper", "copyDisassembleApplyRestoreInfo skip entry : " + zipEntryInfo.getFileName());
                continue;
            }
            if ((TextUtils.equals(zipEntryInfo.getFileName(), "lockscreen") || TextUtils.equals(zipEntryInfo.getFileName(), "wallpaper/default_lock_wallpaper.png") || TextUtils.equals(zipEntryInfo.getFileName(), "wallpaper/default_lock_wallpaper.jpg")) && i4 == 110) {
                ThemeDirUtils.extractSingleZipFile(zipArchive, zipEntryInfo, str2);
                if (TextUtils.equals(zipEntryInfo.getFileName(), "lockscreen") && mapD3 != null && mapD3.containsKey("lockscreen_key")) {
                    copyResKey(str, "lockscreen_key");
                }
            } else if ((TextUtils.equals(zipEntryInfo.getFileName(), "wallpaper/default_wallpaper.png") || TextUtils.equals(zipEntryInfo.getFileName(), "wallpaper/default_wallpaper.jpg")) && i4 == 109) {
                ThemeDirUtils.extractSingleZipFile(zipArchive, zipEntryInfo, str2);
                if (mapD3 != null && mapD3.containsKey("wallpaper_key")) {
                    copyResKey(str, "wallpaper_key");
                }
            } else if ((TextUtils.equals(zipEntryInfo.getFileName(), "vivo") || zipEntryInfo.getFileName().startsWith("com.")) && i4 == 112) {
                ThemeDirUtils.extractSingleZipFile(zipArchive, zipEntryInfo, str2);
                if (TextUtils.equals(zipEntryInfo.getFileName(), "com.android.systemui") && mapD3 != null && mapD3.containsKey("systemui_key")) {
                    copyResKey(str, "systemui_key");
                }
            } else if ((zipEntryInfo.getFileName().startsWith("icons/") || zipEntryInfo.getFileName().startsWith("launcher/") || zipEntryInfo.getFileName().startsWith("description.xml") || zipEntryInfo.getFileName().startsWith("themeicon/")) && i4 == 111) {
                ThemeDirUtils.extractSingleZipFile(zipArchive, zipEntryInfo, str2);
                // Unlike copyResInfo, the icons and launcher keys are matched against the exact
                // directory names "icons/" and "launcher/".
                if (TextUtils.equals(zipEntryInfo.getFileName(), "icons/") && mapD3 != null && mapD3.containsKey("icons_key")) {
                    copyResKey(str, "icons_key");
                }
                if (TextUtils.equals(zipEntryInfo.getFileName(), "launcher/") && mapD3 != null && mapD3.containsKey("launcher_key")) {
                    copyResKey(str, "launcher_key");
                }
                if (zipEntryInfo.getFileName().startsWith(ThemeConstants.ICONS_ZIP_PATH)) {
                    copyIconsZiptoInstallPath(str2);
                }
            }
        }
    }

    /**
     * Resolves both paths canonically, so "../" parts and links are followed. Example: base
     * "/data/t" and name "../x" resolve to "/data/x", which is outside; "/data/t2" is also outside
     * because the prefix test adds a separator. The base itself counts as inside; an IOException
     * gives false.
     */
    private static boolean isEntryInside(String base, String name) {
        if (name == null) {
            return false;
        }
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Gets a daemon service binder from ServiceManager by name, wraps it with the proxy's
     * asInterface and calls its runShell with the command. A missing class, method or object ends
     * the call with a log line; the command's result is never returned.
     */
    public static void execRootCmdSilent(String str) {
        Method methodFindMethodSafely;
        Class<?> clsFindClassSafely = findClassSafely("android.os.ServiceManager");
        if (clsFindClassSafely == null || (methodFindMethodSafely = findMethodSafely(clsFindClassSafely, "getService", String.class)) == null) {
            return;
        }
        Object objInvokeMethodSafely = invokeMethodSafely(methodFindMethodSafely, null, "vivo_daemon.service");
        if (objInvokeMethodSafely == null) {
            ThemeLog.w("ApplyThemeHelper", "Failed get invoke daemonService.");
            return;
        }
        Class<?> clsFindClassSafely2 = findClassSafely("com.vivo.services.daemon.VivoDmServiceProxy");
        if (clsFindClassSafely2 == null) {
            ThemeLog.w("ApplyThemeHelper", "Failed get iServiceStubClass.");
            return;
        }
        Method methodFindMethodSafely4 = findMethodSafely(clsFindClassSafely2, "asInterface", IBinder.class);
        if (methodFindMethodSafely4 == null) {
            ThemeLog.w("ApplyThemeHelper", "Failed get asInterfaceMethod");
            return;
        }
        Object objInvokeMethodSafely2 = invokeMethodSafely(methodFindMethodSafely4, null, objInvokeMethodSafely);
        if (objInvokeMethodSafely2 == null) {
            ThemeLog.w("ApplyThemeHelper", "Failed get daemonServiceProxy");
            return;
        }
        Method methodFindMethodSafely5 = findMethodSafely(clsFindClassSafely2, "runShell", String.class);
        if (methodFindMethodSafely5 == null) {
            ThemeLog.w("ApplyThemeHelper", "Failed get runShellMethod");
        } else {
            invokeMethodSafely(methodFindMethodSafely5, objInvokeMethodSafely2, str);
        }
    }

    /**
     * Double-checked locking: the inner null check stops a second thread that waited on the lock
     * from creating another instance.
     */
    public static ApplyThemeHelper getInstance() {
        if (instance == null) {
            synchronized (ApplyThemeHelper.class) {
                if (instance == null) {
                    instance = new ApplyThemeHelper();
                }
            }
        }
        return instance;
    }






    /**
     * Holds the try-use tradition id that loadTryUseSettings reads.
     */
    public int applyFlag = 0;

    public String backResId = "";


    /**
     * Set by setEndTryUse; applyDiyItems honours the DIY default-style flag only while it is true.
     */
    public boolean endTryUse = false;

    /**
     * Marks a density change, then at 480 dpi copies the dynamic icons of three apps from the
     * current theme package into sw360dp-xxhdpi folders and broadcasts completion. It stops early
     * when no theme is in use, the package id is not a number up to 30, or the icons are already
     * there.
     */
    public static void installDynamicIconForDensityChange(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Mark that the display density has changed
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("density_changed", true);
        editor.apply();

        // Change dynamic icon only in xxhigh
        int density = context.getResources().getDisplayMetrics().densityDpi;
        if (density != 480) {
            ThemeLog.v(TAG, "current density is not xxhigh");
            return;
        }

        // Nothing to do when no theme is in use
        ThemeItem item = ThemeUtils.getCurrentUseTheme(1);
        if (item == null) {
            ThemeLog.v(TAG, "use oem, item == null");
            return;
        }
        String packageId = item.getPackageId();
        String path = ResDbUtils.queryResPath(context, 1, packageId);
        String targetTheme = InstallPathUtils.getDataInstallPath(1);

        // Example: package id "25" continues, while "31" or a non-numeric id (parsed as -1)
        // returns.
        int version = ApplyThemeUtils.parseStringToInt(packageId, -1);
        if (version == -1 || version > 30) {
            return;
        }

        // Without a database path the built-in default theme is read instead.
        if (TextUtils.isEmpty(path)) {
            ThemeLog.v(TAG, "no database but launcher has coppyed icons");
            path = "themedefault"; // Mark to unzip the Default theme
        }

        // Installed, so return
        if (new File(targetTheme + "icons/dynamic_icon/"
                + "com.android.BBKClock/res/drawable-sw360dp-xxhdpi").exists()) {
            return;
        }

        ZipInputStream zis = null;
        boolean unzipDefault = TextUtils.equals(path, "themedefault");
        // Example: path ".../Sky.itz" opens the inner theme named "Sky".
        if (unzipDefault) {
            InputStream is = getDefaultTheme(context);
            if (is != null) {
                zis = new ZipInputStream(is);
            }
        } else {
            String[] splitResults = path.split("/");
            if (splitResults != null && splitResults.length > 0) {
                String name = splitResults[splitResults.length - 1];
                if (!TextUtils.isEmpty(name)) {
                    zis = openInnerThemeStream(context, name.replace(".itz", ""));
                }
            }
        }

        // There in no theme zip file, or theme zip file is error
        if (zis == null) {
            return;
        }

        try {
            ZipEntry ze;
            while (null != (ze = zis.getNextEntry())) {
                String fileName = ze.getName();
                ThemeLog.d(TAG, "unzipping file: " + fileName);

                if (fileName.contains("../")
                        || TextUtils.isEmpty(fileName)) {
                    continue;
                }

                // Only files directly in an app's dynamic icon folder are taken:
                // "icons/dynamic_icon/<app>/a.png" splits into four parts and is written to
                // "icons/dynamic_icon/<app>/res/drawable-sw360dp-xxhdpi/a.png".
                String[] namePath = fileName.split("/");
                if ((fileName.startsWith("icons/dynamic_icon/com.android.BBKClock/")
                        || fileName.startsWith("icons/dynamic_icon/com.evmerel.calendar/")
                        || fileName.startsWith("icons/dynamic_icon/com.vivo.weather/")) &&
                        (namePath.length == 4) && ze.isDirectory() == false) {
                    String destName = namePath[0] + File.separator + namePath[1]
                            + File.separator + namePath[2] + "/res/drawable-sw360dp-xxhdpi/" + namePath[3];
                    ThemeLog.v(TAG, "destName == " + destName);

                    File ulFile = new File(ThemeConstants.DATA_THEME_PATH + destName);
                    if (ulFile.isDirectory()) {
                        ThemeFileUtils.mkThemeDirs(ulFile);
                    } else {
                        ThemeFileUtils.mkThemeDirs(ulFile.getParentFile());
                    }
                    ThemeFileUtils.createNewThemeFile(ulFile);
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(ulFile);
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        // Reads only the bytes of the current entry, because ZipInputStream ends
                        // read at the entry boundary.
                        while (-1 != (length = zis.read(buffer))) {
                            os.write(buffer, 0, length);
                            os.flush();
                        }
                    } catch (IOException f) {
                        f.printStackTrace();
                    } finally {
                        VivoIoUtils.closeFileOutputStreamAndChmod(os, ulFile);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zis);
        }

        // Fix the permissions of the dynamic icon dir
        ApplyThemeUtils.chmodFile(new File(targetTheme + "icons/dynamic_icon"));

        Intent intent = new Intent("com.evmerel.theme.dynamic.icon.complete");
        ThemeApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Creates the identification marker file when the install is a whole theme or the theme
     * directory holds a plain file whose name starts with "com.", and deletes the marker
     * otherwise. Errors are only logged.
     */
    public static void installIdentificationFile() {
        try {
            boolean needCreate = ApplyThemeUtils.isWholeTheme();
            if (!needCreate) {
                File themeDir = new File(ThemeConstants.DATA_THEME_PATH);
                if (themeDir.exists() && themeDir.isDirectory()) {
                    File[] files = themeDir.listFiles();
                    if (null != files && files.length > 0) {
                        for (File file : files) {
                            if (!file.isDirectory() && file.getName().startsWith("com.")) {
                                needCreate = true;
                                break;
                            }
                        }
                    }
                }
            }
            ThemeLog.i(TAG, "installIdentificationFile: start");
            final File identificationFile = new File(ThemeConstants.INSTALL_IDENTIFICATION_FILE_PATH);
            if (needCreate) {
                if (!identificationFile.exists()) {
                    boolean isIdentifyCreated = ThemeFileUtils.createNewThemeFile(identificationFile);
                    ThemeLog.i(TAG, "installIdentificationFile: create new file " + isIdentifyCreated);
                } else {
                    ThemeLog.i(TAG, "installIdentificationFile: file exists");
                }
            } else {
                if (identificationFile.exists()) {
                    boolean isIdentifyDeleted = identificationFile.delete();
                    ThemeLog.i(TAG, "installIdentificationFile: delete file delete == " + isIdentifyDeleted);
                }
                ThemeLog.i(TAG, "installIdentificationFile: not meet the conditions");
            }
        } catch (Exception exception) {
            ThemeLog.e(TAG, "installIdentificationFile: e == " + exception.getMessage());
        }
    }

    /**
     * True only when the setting reads 1; an absent setting reads 1 and so counts as enabled.
     */
    public static boolean isHomeWallpaperChangeEnable(Context context) {
        int wallpaperHomeEnable = getWallpaperSettingFromSettings(context, "change_launcher_wallpaper_enable");
        return (wallpaperHomeEnable == 1);
    }

    /**
     * Same rule for the lock-screen wallpaper setting.
     */
    public static boolean isLockScreenWallpaperChangeEnable(Context context) {
        int lockScreenEnable = getWallpaperSettingFromSettings(context, "change_lockscreen_wallpaper_enable");
        return (lockScreenEnable == 1);
    }

    /**
     * 是否屏幕常亮应用和托管设备应用中
     */
    public static boolean isInLockTaskMode() {
        // getLockTaskModeState returns 0 for no lock task, so any other value means pinned or
        // locked; a reflection failure reads as false.
        try {
            ActivityManager activityManager = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            int taskModeState = (Integer) ReflectionUnit.invoke(
                    ReflectionUnit.maybeGetMethod(ActivityManager.class, "getLockTaskModeState"), activityManager);
            return taskModeState != 0;
        } catch (Exception e) {
            ThemeLog.e(TAG, "exception: " + e.getMessage());
        }
        return false;
    }

    /**
     * Open inner theme file.
     */
    public static ZipInputStream openInnerThemeStream(Context context, String themeName) {
        // Looks up a raw resource by name in the resources package and wraps it in a
        // ZipInputStream; returns null when the package or resource is missing, and the caller
        // closes the stream.
        ZipInputStream zis = null;
        try {
            Context resContext = context.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            ThemeLog.d(TAG, "getInnerThemeInputStream resContext = " + resContext.getPackageName());
            String assetName = "com.evmerel.theme.resources:raw/" + themeName;
            int id = resContext.getResources().getIdentifier(assetName, null, null);
            ThemeLog.v(TAG, "path--" + assetName);
            ThemeLog.d(TAG, "get inner theme id: " + id);

            if (id > 0) {
                ThemeLog.d(TAG, "get inner from theme res apk.");
                InputStream is = resContext.getResources().openRawResource(id);
                zis = new ZipInputStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zis;
    }

    /**
     * Resets the font to the system default. The default input method is read first and written
     * back last, so it is the same after the reset. The stored font type becomes 0 (for user 0 on
     * a secondary user), the link points at the Myanmar file for my_ZG or else at Roboto-Regular,
     * and the configuration change and package stops run on a worker thread.
     */
    public static void resetFont(Context context) throws Exception {
        String defaultIme = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        ThemeLog.d(TAG, "defaultIme = " + defaultIme);
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            FontTypeStore.putCurFontType(ThemeApp.getInstance(), 0L, 0);
        } else {
            FontTypeStore.putCurFontType(ThemeApp.getInstance(), 0L);
        }
        boolean isLinked = linkMyanmarFontIfLocale();
        if (!isLinked) {
            File dir = new File(ThemeConstants.DATA_FONT_PATH);
            try {
                if (!dir.exists()) {
                    ThemeLog.d(TAG, "dir not exists,create dir ");
                    // Created through the root shell helper when the font directory is missing.
                    execRootCmdSilent("mkdir " + ThemeConstants.DATA_FONT_PATH);
                    execRootCmdSilent("chmod 777 " + ThemeConstants.DATA_FONT_PATH);
                }

                File linkfile = new File(ThemeConstants.DATA_LINK_FONT_PATH);
                if (linkfile.exists()) {
                    linkfile.delete();
                }
                Os.symlink("/system/fonts/Roboto-Regular.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
            } catch (Exception e) {
                ThemeLog.d(TAG, "startInstall Exception:" + e.getMessage());
            }
        }
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {

            @Override
            public void run() {
                onFontConfigChanged(context);
                ThemeUtils.forceStopPkgsAfterFontChanged(context);
            }

        });
        Settings.Secure.putString(context.getContentResolver(), "default_input_method", defaultIme);
    }


    /**
     * Font type 1: the setter leaves a link that already resolves to Roboto-Regular and otherwise
     * re-points it there. needSetMyanmar is passed as the package-stop flag and dealLinkForZ1 as
     * checkWhenRestore.
     */
    public static void resetPadauk(Context context, boolean needSetMyanmar, final boolean dealLinkForZ1) {
        applyVivoFont(1, context, new VivoFontSetter() {

            @Override
            public boolean setVivoFont() {
                String fontPath = ThemeConstants.DATA_LINK_FONT_PATH;
                File linkfile = new File(fontPath);
                if (linkfile.exists()) {
                    try {
                        String linkStr = linkfile.getCanonicalPath();
                        if (linkStr != null && !linkStr.equals("")
                                && linkStr.endsWith("Roboto-Regular.ttf")) {
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (linkfile.exists()) {
                    try {
                        linkfile.delete();
                        ThemeLog.d(TAG, "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                    } catch (SecurityException se) {
                        ThemeLog.d(TAG, se.getMessage());
                    }
                }
                try {
                    Os.symlink("/system/fonts/Roboto-Regular.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    ThemeLog.d(TAG, e.getMessage());
                }
                return true;
            }

        }, needSetMyanmar, dealLinkForZ1);
    }

    /**
     * Font type 0: the setter leaves a link that already resolves to Padauk.ttf or ZawgyiOne.ttf,
     * which happens when it points at the Myanmar file, and otherwise links the Myanmar font file.
     */
    public static void resetZawgyiOne(Context context, boolean needSetMyanmar, final boolean dealLinkForZ1) {
        applyVivoFont(0, context, new VivoFontSetter() {

            @Override
            public boolean setVivoFont() {
                String fontPath = ThemeConstants.DATA_LINK_FONT_PATH;
                File linkfile = new File(fontPath);
                if (linkfile.exists()) {
                    try {
                        String linkStr = linkfile.getCanonicalPath();
                        if (linkStr != null && !linkStr.equals("")) {
                            if (linkStr.endsWith("Padauk.ttf") || linkStr.endsWith("ZawgyiOne.ttf")) {
                                return false;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (linkfile.exists()) {
                    try {
                        linkfile.delete();
                        ThemeLog.d(TAG, "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                    } catch (SecurityException se) {
                        ThemeLog.d(TAG, se.getMessage());
                    }
                }
                try {
                    Os.symlink(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    ThemeLog.d(TAG, e.getMessage());
                }
                return true;
            }

        }, needSetMyanmar, dealLinkForZ1);
    }

    /**
     * Font type 2 uses the same setter as type 1, linking Roboto-Regular, but the type changes
     * whether the Myanmar file must be prepared and when the setter may run.
     */
    public static void resetZawgyiOneAndVivoFont(Context context, boolean needSetMyanmar, final boolean dealLinkForZ1) {
        applyVivoFont(2, context, new VivoFontSetter() {

            @Override
            public boolean setVivoFont() {
                String fontPath = ThemeConstants.DATA_LINK_FONT_PATH;
                File linkfile = new File(fontPath);
                if (linkfile.exists()) {
                    try {
                        String linkStr = linkfile.getCanonicalPath();
                        if (linkStr != null && !linkStr.equals("")
                                && linkStr.endsWith("Roboto-Regular.ttf")) {
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (linkfile.exists()) {
                    try {
                        linkfile.delete();
                        ThemeLog.d(TAG, "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                    } catch (SecurityException se) {
                        ThemeLog.d(TAG, se.getMessage());
                    }
                }
                try {
                    Os.symlink("/system/fonts/Roboto-Regular.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    ThemeLog.d(TAG, e.getMessage());
                }
                return true;
            }

        }, needSetMyanmar, dealLinkForZ1);
    }

    /**
     * Stops the recorded launcher, makes it the preferred home and returns to it; the recorded
     * name is cleared first, so the restart happens once. Nothing happens without an activity,
     * without a recorded name, or in lock task mode.
     */
    public static void restartLauncherIfNeeded(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(lastLockName) && !isInLockTaskMode()) {
            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), lastLockName);

            PackageManager pm = activity.getPackageManager();
            ComponentName cn = new ComponentName(lastLockName, lastLockPath);

            // clear
            lastLockName = "";

            if (pm != null) {
                ThemeUtils.setPreferedHome(pm, cn);
            }
            ThemeUtils.backToLauncher(activity);
        }
    }

    /**
     * An empty language is ignored; the value is committed before it is cached, so the preference
     * and the cache agree.
     */
    public static void setLatestLocaleLang(Context context, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return;
        }
        final SharedPreferences spf = context.getSharedPreferences("KFONTMGR", 0);
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("latest_locale_lang", lang);
        edit.commit();
        latestLocaleLang = lang;
    }

    /**
     * Recreates the Myanmar font file as a link: types 0 and 2 point it at Padauk.ttf, every other
     * type at ZawgyiOne.ttf. A missing font directory is created through the root shell helper;
     * errors are only logged.
     */
    public static void setMyanmarFont(Context context, int newFontType) {
        StorageManagerWrapper.getInstance();
        File dir = new File(ThemeConstants.DATA_FONT_PATH);
        try {
            if (!dir.exists()) {
                ThemeLog.d(TAG, "setMyanmar dir not exists,create dir ");
                execRootCmdSilent("mkdir " + ThemeConstants.DATA_FONT_PATH);
                execRootCmdSilent("chmod 777 " + ThemeConstants.DATA_FONT_PATH);
            }
            File linkfile = new File(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
            if (linkfile.exists()) {
                try {
                    linkfile.delete();
                    ThemeLog.d(TAG, "delete " + ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
                } catch (SecurityException se) {
                    ThemeLog.d(TAG, se.getMessage());
                }
            }

            if (newFontType != 0 && newFontType != 2) {
                Os.symlink("/system/fonts/ZawgyiOne.ttf", ThemeConstants.DATA_FONT_PATH
                        + "Vivo-Myanmar.ttf");
            } else {
                Os.symlink("/system/fonts/Padauk.ttf", ThemeConstants.DATA_FONT_PATH
                        + "Vivo-Myanmar.ttf");
            }
        } catch (Exception ex) {
            ThemeLog.d(TAG, "setMyanmar Exception:" + ex.getMessage());
        }
    }

    /**
     * Only for the my_ZG locale and only when a link already exists: the link is deleted and
     * re-pointed at the Myanmar font file. File.exists follows links, so true means the new link
     * resolves to an existing file; a link whose target is gone reads as absent and is left alone.
     */
    public static boolean linkMyanmarFontIfLocale() {
        ThemeLog.d(TAG, ThemeUtils.sLocale.getLanguage());
        boolean success = false;
        if (ThemeUtils.sLocale.getLanguage().equals("my")
                && ThemeUtils.sLocale.getCountry().equals("ZG")) {
            File linkfile = new File(ThemeConstants.DATA_LINK_FONT_PATH);
            if (linkfile.exists()) {
                try {
                    linkfile.delete();
                    ThemeLog.d(TAG, "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (SecurityException se) {
                    ThemeLog.d(TAG, se.getMessage());
                }
                if (linkfile.exists()) {
                    return false;
                }
                try {
                    Os.symlink(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    ThemeLog.d(TAG, e.getMessage());
                }
                if (linkfile.exists()) {
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Returns null for a missing class; any other failure is logged and also gives null.
     */
    public static Class<?> findClassSafely(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            ThemeLog.w(TAG, "Unexpected error while finding class " + className, e);
            return null;
        }
    }

    /**
     * Looks up public methods only, including inherited ones; a missing method gives null.
     */
    public static Method findMethodSafely(Class<?> targetClass,
                                          String methodName,
                                          Class<?>... parameterTypes) {
        try {
            return targetClass.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            ThemeLog.w(TAG, "Unexpected error while finding method " + methodName, e);
            return null;
        }
    }

    /**
     * Null is returned on failure and also for void methods, so callers cannot tell the two apart
     * by the result.
     */
    public static Object invokeMethodSafely(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            ThemeLog.w(TAG, "Unexpected error while invoking " + method, e);
            return null;
        } catch (Exception e) {
            ThemeLog.w(TAG, "Unexpected error while invoking " + method, e);
            return null;
        }
    }

    /**
     * Replaces the fifth decimal digit of the first value with that of the second. Example: first
     * 1.10000 and second 1.00001 scale to 110000 and 100001, digits 0 and 1, giving (110000 - 0 +
     * 1) / 100000 = 1.10001.
     */
    public static float computeFlipOuterFontScale(float innerFontScale, float outerFontSCale) {
        // a naive way to judge the step
        BigDecimal scaleDecimal = new BigDecimal(String.valueOf(100000));

        BigDecimal outerScaleDecimal = new BigDecimal(String.valueOf(outerFontSCale))
                .multiply(scaleDecimal);
        BigDecimal innerScaleDecimal = new BigDecimal(String.valueOf(innerFontScale))
                .multiply(scaleDecimal);
        // After scaling by 100000 the ones digit is the fifth decimal; building the decimals from
        // strings keeps float noise out of that digit.
        int curVal = outerScaleDecimal.intValue() % 10;
        int realVal = innerScaleDecimal.intValue() % 10;
        if (curVal != realVal) {
            // Take over the fifth decimal digit of the outer scale
            innerFontScale = (innerScaleDecimal.floatValue() - realVal + curVal) / 100000f;
        }

        // Keep five decimal places
        DecimalFormat df = new DecimalFormat("#.00000");
        try {
            // The text from DecimalFormat follows the default locale; when it cannot be parsed the
            // unformatted value is returned.
            innerFontScale = NumberUtils.parseFloat(df.format(innerFontScale));
        } catch (Exception e) {
            ThemeLog.e(TAG, "modifyFifthDigit error is : " + e.getMessage());
        }
        return innerFontScale;
    }

    /**
     * Moves the fifth decimal digit one step: digit 9 goes back to 1, every other digit goes up by
     * one, so after the first call the digit stays in 1..9. Example: 1.0 gives 100000, digit 0,
     * 100001, 1.00001; 1.00009 gives 100001, 1.00001.
     */
    public static float roundFifthDigit(float originalFontScale) {
        // Scale the value so that its fifth decimal digit becomes the units digit
        BigDecimal scaleDecimal = new BigDecimal(String.valueOf(100000));

        BigDecimal currentScaleDecimal = new BigDecimal(String.valueOf(originalFontScale))
                .multiply(scaleDecimal);
        int curVal = currentScaleDecimal.intValue() % 10;

        // When the fifth decimal digit is 9, step back by 8; otherwise step forward by 1
        float tempValue = 0;
        if (curVal >= 9) {
            tempValue = currentScaleDecimal.floatValue() - 8;
        } else {
            tempValue = currentScaleDecimal.floatValue() + 1;
        }

        float value = tempValue / 100000f; // And then back to the original proportions
        try {
            // Keep five decimal places
            BigDecimal big = new BigDecimal(value);
            // new BigDecimal(float) keeps the exact binary value, so rounding to five places
            // HALF_UP removes the noise from the division.
            value = big.setScale(5, RoundingMode.HALF_UP).floatValue();
        } catch (Exception e) {
            ThemeLog.e(TAG, "modifyFifthDigit error is : " + e.getMessage());
        }
        return value;
    }

    public AbilityService abilityManager;
    public AbilityService.AbilityCallback abilityCallback;
    /**
     * Try-use backup values read by loadTryUseSettings and used by restoreUnlockInfo(context,
     * true).
     */
    public String backLockPath = "";
    public int backTraditionLockId = 0;
    public int backLockId = 0;
    public String lockId;

    /**
     * 从主题包中解压解锁样式文件，并解析解锁样式描述 xml，
     * 返回 {名称.zip, 包 id, 解锁 id, cId}
     */
    public final String[] extractUnlockEntries(String themePath, String fileName, int flag) {
        // Streams through a theme archive and collects unlock data. A nested .itz entry is
        // unpacked by unzipUnlockStream; entries whose names contain fileName are copied flat to
        // the unlock path, except description xml files, which are parsed into {zip name, package
        // id, lock id, cid}. Flags 1 and 2 also store the parsed values in the fields.
        ThemeLog.dir(TAG, "themePath==" + themePath + "  fileName=" + fileName);
        String[] extractStr = null;
        if (!new File(themePath).exists()) {
            return null;
        }
        ZipFile zipTheme = null;
        InputStream in = null;
        ZipInputStream zin = null;
        try {
            zipTheme = new ZipFile(themePath);
            in = new FileInputStream(themePath);
            zin = new ZipInputStream(in);
            ZipEntry entry = null;
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                ThemeLog.d(TAG, "name==" + name);
                if (name.contains("../")) {
                    continue;
                } else if (name.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                    extractStr = unzipUnlockStream(zin, flag);
                } else if (name.contains(fileName)) {
                    currentUseUnlock8InTheme = true;
                    // Directories, non-xml files and lock_screen_config.xml are copied; any other
                    // xml is taken as the description to parse.
                    if (entry.isDirectory() || !name.endsWith(".xml") || name.contains("lock_screen_config.xml")) {
                        if (!entry.isDirectory()) {
                            String[] unzipName = name.split("/");
                            // Only "dir/file" names are copied, for example "unlock_8/a.png" to
                            // DATA_UNLOCK_PATH + "a.png"; a deeper name stops the whole scan, and
                            // the result so far is returned.
                            if (unzipName.length != 2) {
                                break;
                            }
                            File unlockFile = new File(ThemeConstants.DATA_UNLOCK_PATH + unzipName[1]);
                            ThemeFileUtils.createNewThemeFile(unlockFile);
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(unlockFile);
                                byte[] bytes = new byte[1024];
                                int len = -1;
                                while ((len = zin.read(bytes)) != -1) {
                                    fos.write(bytes, 0, len);
                                    fos.flush();
                                }
                            } catch (Exception e) {
                            } finally {
                                VivoIoUtils.closeFileOutputStreamAndChmod(fos, unlockFile);
                            }
                            ApplyThemeUtils.chmodFile(unlockFile);
                        }
                    } else {//XXXX/ss.xml流程，指向文件
                        InputStream ins = null;
                        try {
                            // The entry found by the stream is read again through the ZipFile,
                            // which looks it up by name.
                            ins = zipTheme.getInputStream(entry);
                            ThemeItem tmp = ThemeXmlParser.parse(ins);
                            if (tmp != null) {
                                extractStr = new String[4];
                                extractStr[0] = tmp.getName() + ".zip";
                                extractStr[1] = tmp.getPackageId();
                                extractStr[2] = tmp.getLockId();
                                extractStr[3] = tmp.getCId();

                                if(flag == 1 || flag == 2){
                                    lastUnlockPath = extractStr[0];
                                    lastWallpaperPath = extractStr[1];
                                    lockId = extractStr[2];
                                    cId = extractStr[3];
                                }
                            }
                        } catch(Exception e){
                        } finally {
                            VivoIoUtils.closeSilently(ins);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 默认的解锁方式id
            if (!currentUseOnlineUnlock && lockId == null) {
                // A default unlock id is set only when no online unlock is in use and no id was
                // parsed before the failure.
                lockId = "" + new InnerItzLoader().getDefaultUnlockId();
            }
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zin);
            VivoIoUtils.closeSilently(in);
            VivoIoUtils.closeSilently(zipTheme);
        }
        return extractStr;
    }

    /**
     * 与 extractUnlockEntries 相同，但通过 ZipFile 枚举条目读取
     */
    public final String[] extractUnlockEntriesForN(String themePath, String fileName, int flag) {
        // Same result as extractUnlockEntries, read through ZipFile enumeration; a nested .itz
        // goes through extractUnlockStyleInfo with a temporary file, and a name deeper than
        // "dir/file" returns at once.
        ThemeLog.dir(TAG, "for N: themePath==" + themePath + "  fileName=" + fileName);

        String[] extractStr = null;
        File file = new File(themePath);
        if (!file.exists()) {
            return null;
        }

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration enumeration = zipFile.entries();
            ZipEntry entry = null;
            while (enumeration.hasMoreElements()) {
                entry = (ZipEntry) enumeration.nextElement();
                String name = entry.getName();
                if (name.contains("../")) {
                    continue;
                }
                InputStream ins = null;
                try {
                    ins = zipFile.getInputStream(entry);
                    ThemeLog.d(TAG, "for N: name==" + name);
                    if (name.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        extractStr = extractUnlockStyleInfo(ins, flag);
                    } else if (name.contains(fileName)) {
                        currentUseUnlock8InTheme = true;
                        if (entry.isDirectory() || !name.endsWith(".xml")
                                || name.contains("lock_screen_config.xml")) {
                            if (!entry.isDirectory()) {
                                String[] unzipName = name.split("/");
                                if (unzipName.length != 2) {
                                    return extractStr;
                                }
                                File unlockFile = new File(ThemeConstants.DATA_UNLOCK_PATH + unzipName[1]);
                                ApplyThemeUtils.copyToFile(ins, unlockFile);
                                ApplyThemeUtils.chmodFile(unlockFile);
                            }
                        } else {
                            ThemeItem tmp = ThemeXmlParser.parse(ins);
                            if (tmp != null) {
                                extractStr = new String[4];
                                extractStr[0] = tmp.getName() + ".zip";
                                extractStr[1] = tmp.getPackageId();
                                extractStr[2] = tmp.getLockId();
                                extractStr[3] = tmp.getCId();
                                if(flag == 1 || flag == 2){
                                    lastUnlockPath = extractStr[0];
                                    lastWallpaperPath = extractStr[1];
                                    lockId = extractStr[2];
                                    cId = extractStr[3];
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    VivoIoUtils.closeSilently(ins);
                }
            }
        } catch (Exception e) {
            if (!currentUseOnlineUnlock && lockId == null) {
                lockId = "" + new InnerItzLoader().getDefaultUnlockId();
            }
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zipFile);
        }
        return extractStr;
    }

    /**
     * isStart 为 true 时给主题资源目录加上夜间模式后缀，否则去掉该后缀
     */
    public final boolean toggleNightModeDirs(boolean isStart) {
        // With isStart, each entry named "vivo" or starting with "com" gets a "_nightmode" suffix;
        // otherwise the suffix is cut at its first occurrence, so "com.android.systemui_nightmode"
        // becomes "com.android.systemui". Returns true when any rename was attempted, whatever
        // renameTo returned; null when the directory cannot be listed gives false.
        File nightDir = new File(ThemeConstants.DATA_THEME_PATH);
        File[] files = nightDir.listFiles();
        if (files == null) {
            return false;
        }
        boolean toggled = false;
        for (File file : files) {
            if (isStart) {
                if (file.getName().startsWith("com") || "vivo".equals(file.getName())) {
                    file.renameTo(new File(file.getPath() + "_nightmode"));
                    toggled = true;
                }
            } else {
                if (file.getName().endsWith("_nightmode")) {
                    file.renameTo(new File(file.getPath().substring(0, file.getPath().indexOf("_nightmode"))));
                    toggled = true;
                }
            }
        }
        return toggled;
    }

    /**
     * 使用默认字体且非简体中文环境时，写入字号系统属性
     */
    public final void applyFontSizeProperty() {
        // Writes the font size property only while font id "1" is in use and the locale is not a
        // zh language with a CN country.
        String language = ThemeUtils.sLocale.getLanguage();
        String country = ThemeUtils.sLocale.getCountry();
        String fontId = ThemeUtils.getCurrentUseId(4);
        if (TextUtils.equals(fontId, "1")) {
            if (language.contains("zh") && country.contains("CN")) {
                return;
            }
            ReflectionUnit.setSystemProperties("persist.system.vivo.fontsize", String.valueOf(FontSizeUtils.Config.fontSize));
        }
    }

    /**
     * 解锁样式复原与路径重置
     *
     * @param isTryUseRestore true 时从试用备份信息恢复，否则从偏好设置恢复
     */
    public final void restoreUnlockInfo(Context context, boolean isTryUseRestore) {
        // Chooses the unlock values to restore and passes them to setCurrentUnlockStyle. Try-use
        // restore takes the back* fields, or the default unlock when the backup id is 0 or -1, and
        // then clears the try-use backup; normal restore reads default preferences, where id -1
        // means cleared.
        InnerItzLoader loader = new InnerItzLoader();
        int defaultLockId = loader.getDefaultUnlockId();
        int defaultLockIdCustom = loader.getDefaultUnlockIdCustom();
        int lockId8;
        int traditionLockId;
        String wallpaperPath;
        String unlockPath;
        String cID;
        String resID;
        ThemeLog.v(TAG, "restoreUnlockInfo isTryUseRestore=" + isTryUseRestore);
        if (isTryUseRestore) {
            if (backLockId != -1 && backLockId != 0) {
                lockId8 = backLockId;
                wallpaperPath = backLockPath;
                unlockPath = backLockId3;
                traditionLockId = backTraditionLockId;
                cID = backZipId;
                resID = backResId;
            } else {
                // 备份的试用解锁信息已被清除，使用默认解锁
                ThemeLog.d(TAG, "restoreUnlockInfo lockid is " + defaultLockId + " , tryuse back info is cleared.");
                lockId8 = defaultLockId;
                traditionLockId = defaultLockId;
                wallpaperPath = "";
                unlockPath = "";
                cID = "";
                resID = "";
            }
            clearBackUnlockInfo(true, false);
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            lockId8 = preferences.getInt("lock_screen_theme_id", defaultLockId);
            if (lockId8 == -1) {
                ThemeLog.d(TAG, "restoreUnlockInfo " + lockId8 + " , unlock back info is cleared.");
                wallpaperPath = "";
                unlockPath = "";
                cID = "";
                resID = "";
                traditionLockId = defaultLockId;
            } else {
                wallpaperPath = preferences.getString("lock_screen_theme_id_2", null);
                unlockPath = preferences.getString("lock_screen_theme_id_3",null);
                traditionLockId = preferences.getInt("lock_screen_theme_tradition_id", defaultLockId);
                cID = preferences.getString("lock_screen_zip_id", "");
                resID = preferences.getString("lock_screen_theme_resid", "");

            }
        }

        // A custom unlock is restored when the id is negative, both paths are empty and the
        // default id differs from the custom default: the custom id becomes lock id 3 and the lock
        // path is the unlock path plus lastUnlockPath.
        if (!(lockId8 >= 0 || !TextUtils.isEmpty(unlockPath) || !TextUtils.isEmpty(wallpaperPath) || loader.getDefaultUnlockId() == defaultLockIdCustom)) {
            unlockPath = defaultLockIdCustom + "";
            wallpaperPath = ThemeConstants.DATA_UNLOCK_PATH + lastUnlockPath;
            ThemeLog.v(TAG, "restore custome unlock: " + unlockPath);
        }

        // The lock path is passed as the path argument and the unlock value as lock id 3;
        // endTryUse equals isTryUseRestore.
        setCurrentUnlockStyle(context, String.valueOf(lockId8), wallpaperPath, unlockPath, traditionLockId, cID, resID, isTryUseRestore);
    }

    public static int defaultApplyMode = 2;
    public static int currentApplyMode;
    public static String lastLockStyleId = "";

    public boolean currentUseInnerUnlock;
    public boolean currentUseSceneUnlock;

    public boolean isApplying = false;

    /**
     * Copies the nested unlock package into a temporary file, extracts it, parses its description
     * xml and deletes the temporary file. Returns null when the unlock directory cannot be created
     * or no xml is found.
     */
    public final String[] extractUnlockStyleInfo(InputStream is, int category) {
        String[] strs = null;
        File dirFile = new File(ThemeConstants.DATA_UNLOCK_PATH);
        if (!dirFile.exists()) {
            ThemeFileUtils.mkThemeDirs(dirFile);
            if (!dirFile.exists()) {
                ThemeLog.d("ApplyThemeHelper", "failed to mkdir DATA_UNLOCK_PATH");
                return null;
            }
        }
        File unlockFile = new File(ThemeConstants.DATA_UNLOCK_PATH + "unlock_temp");
        ThemeUtils.chmodDir(unlockFile);
        ApplyThemeUtils.copyToFile(is,unlockFile);
        ApplyThemeUtils.chmodFile(unlockFile);
        String xmlUnlockName = unzipUnlockFile(unlockFile, category);
        if (!TextUtils.isEmpty(xmlUnlockName)) {
            strs = parseUnlockXml(xmlUnlockName, category);
        }
        unlockFile.delete();
        return strs;
    }

    /**
     * Reads a nested unlock archive from the current entry of the given stream and keeps only
     * .zip, .ux and .xml entries, written below the unlock path. The last xml entry's full name is
     * then parsed as the description; categories 1 and 2 also store the parsed values.
     */
    public final String[] unzipUnlockStream(ZipInputStream is, int category) {
        ZipInputStream zipStream = null;
        FileInputStream fin = null;
        String[] strs = null;
        File uTemp = new File(ThemeConstants.DATA_UNLOCK_PATH);
        if (!uTemp.exists()) {
            ThemeFileUtils.mkThemeDirs(uTemp);
        }
        try {
            String resName = "";
            zipStream = new ZipInputStream(is);
            ZipEntry zipEntry;
            while ((zipEntry = zipStream.getNextEntry()) != null) {
                String name = zipEntry.getName();
                ThemeLog.d("ApplyThemeHelper", "unzipUnlockFile name==" + name);
                if (name.contains("../")
                        || !(name.endsWith(".zip") || name.endsWith(".ux") || name.endsWith(".xml"))) {
                    continue;
                }
                if (name.endsWith(".xml")) {
                    resName = name;
                }

                // Only the first directory part is removed: "unlock/sub/a.zip" is written as
                // "sub/a.zip".
                if (name.contains(File.separator)) {
                    name = name.substring(name.indexOf(File.separator) + 1, name.length());
                    ThemeLog.d("ApplyThemeHelper", "nama contains File.separator, final name==" + name);
                }
                File file = new File(ThemeConstants.DATA_UNLOCK_PATH + name);
                ThemeFileUtils.createNewThemeFile(file);
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(file);
                    byte[] bs = new byte[1024];
                    int c = -1;
                    while ((c = zipStream.read(bs)) != -1) {
                        fout.write(bs, 0, c);
                        fout.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    VivoIoUtils.closeFileOutputStreamAndChmod(fout, file);
                }
                ApplyThemeUtils.chmodFile(file);
            }
            File unlockXml = new File(ThemeConstants.DATA_UNLOCK_PATH + resName);
            try {
                if (unlockXml.exists()) {
                    fin = new FileInputStream(unlockXml);
                    ThemeItem themeItem = ThemeXmlParser.parse(fin);
                    if (themeItem != null) {
                        strs = new String[4];
                        strs[0] = themeItem.getName() + ".zip";
                        strs[1] = themeItem.getPackageId();
                        strs[2] = themeItem.getLockId();
                        strs[3] = themeItem.getCId();

                        if (category == 1 || category == 2) {
                            lastUnlockPath = strs[0];
                            lastWallpaperPath = strs[1];
                            lockId = strs[2];
                            cId = strs[3];
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                ThemeLog.d("ApplyThemeHelper", "unzipUnlockFile ex:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(fin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zipStream);
        }
        return strs;
    }

    /**
     * Runs the magazine step only after changeUnlockStyle applied a theme with a built-in unlock.
     */
    public void enableMagazineIfNeed() {
        if (fontRestartPending) {
            ApplyThemeUtils.enableMagazine();
        } else {
            ThemeLog.d("ApplyThemeHelper", "enableMagazineIfNeed false.");
        }
    }

    /**
     * Extracts an unlock package file into the unlock path, dropping the first directory part of
     * each name. Category 3 keeps only xml entries, the others also keep .zip and .ux. Returns the
     * full entry name of the last xml entry, or "" when there is none or on error.
     */
    public final String unzipUnlockFile(File zipSource, int category) {
        String name = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipSource);
            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                String entryName = zipEntry.getName();
                ThemeLog.d("ApplyThemeHelper", "unzipUnlockFile name==" + entryName);
                if (entryName.contains("../")) {
                    continue;
                }
                if (category == 3) {
                    if (!entryName.endsWith(".xml")) {
                        continue;
                    }
                } else if (!(entryName.endsWith(".zip") || entryName.endsWith(".ux") || entryName.endsWith(".xml")))
						continue;
                if (entryName.endsWith(".xml")) {
                    name = entryName;
                }
                if (entryName.contains(File.separator)) {
                    entryName = entryName.substring(entryName.indexOf(File.separator) + 1,
                            entryName.length());
                    ThemeLog.d("ApplyThemeHelper", "nama contains File.separator, final name==" + entryName);
                }
                File unlockDir = new File(ThemeConstants.DATA_UNLOCK_PATH);
                if (!unlockDir.exists()) {
                    ThemeFileUtils.mkThemeDirs(unlockDir);
                }
                File unlockFile = new File(ThemeConstants.DATA_UNLOCK_PATH + entryName);
                ThemeFileUtils.createNewThemeFile(unlockFile);
                InputStream in = null;
                try {
                    in = zipFile.getInputStream(zipEntry);
                    ApplyThemeUtils.copyToFile(in,unlockFile);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    VivoIoUtils.closeSilently(in);
                }
                ApplyThemeUtils.chmodFile(unlockDir);
                ApplyThemeUtils.chmodFile(unlockFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zipFile);
        }
        return name;
    }

    /**
     * Like copyResFiles but for a desktop style switch: the whole archive is extracted unfiltered
     * while a 12000 ms performance lock is held. For types 1 and 10 the built-in unlock flag is
     * recorded and the pending restart cleared; type 10 passes a null path.
     */
    public void copyResFilesForDesktopStyleSwitch(Context context, String styleId, int category) {
        String path = null;
        if (category == 10) {
            applyDiyItems(context, currentTheme);
        } else if (category != 4) {
            path = ResDbUtils.queryResPath(context, category, styleId);
            ThemeLog.v("ApplyThemeHelper", "path = "+path);
            PerfLockManager.getInstance().perfLockAcquire(12000, PerfLockManager.perfLockParams);
            installCurrentResInternal(context, path, category, 0, true);
            PerfLockManager.getInstance().perfLockRelease();
        }
        if (category == 1 || category == 10) {
            installThemeWithInnerUnlock = ApplyThemeUtils.isInstallThemeWithInnerUnlock(path);
            fontRestartPending = false;
            ThemeLog.d("ApplyThemeHelper", "isInstallThemeWithInnerUnlock:" + installThemeWithInnerUnlock);
        }
    }

    /**
     * Copies each DIY sub-item into the theme data path: the launcher item, the lock-screen item,
     * the wallpaper item and the file-style item, each when present. Ends by clearing the
     * package's default-style preference and writing the DIY description as JSON.
     */
    public final void applyDiyItems(Context context, ThemeItem diyItem) {
        if (diyItem == null) {
            return;
        }
        boolean keepDesktopDiyStyle = false;

        ThemeItem launcherItem = diyItem.getDiyThemeItem(12);
        if (launcherItem != null) {
            // A "themedefault" launcher unpacks the default theme, drops the unlock zip and keeps
            // the desktop style for the style subfolders below; the launcher zip is removed in
            // both cases.
            if (launcherItem.getPath() != null && launcherItem.getPath().equals("themedefault")) {
                unzipThemeFile(context, launcherItem.getPath());
                ApplyThemeUtils.rmFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                keepDesktopDiyStyle = true;
            } else {
                ApplyThemeUtils.copyDiyEntrysFile(launcherItem.getPath(), true, ThemeConstants.DATA_THEME_PATH);
            }
            ApplyThemeUtils.rmFile(ThemeConstants.DATA_LAUNCHER2_ZIP_PATH);
        }

        ThemeItem lockScreenItem = diyItem.getDiyThemeItem(10);
        if (lockScreenItem != null) {
            // A lock item from a category 1 theme supplies the lockscreen entry, the png lock
            // wallpaper and, when the digest lists it, the key; a downloaded category 5 unlock is
            // installed through copyResFiles.
            if (lockScreenItem.getCategory() == 1) {
                ApplyThemeUtils.copyDiyEntryFile(lockScreenItem.getPath(), "lockscreen", ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                ApplyThemeUtils.copyDiyEntryFile(lockScreenItem.getPath(), "wallpaper/default_lock_wallpaper.png", ThemeConstants.DATA_THEME_LOCKPAPER_PNG_PATH);
                AbstractMap<String, String> lockscreenDigest = null;
                RuleEntry lockRule = InstallPathUtils.getRuleEntry(lockScreenItem.getPath());
                if (lockRule != null) {
                    lockscreenDigest = lockRule.getDigest3();
                }
                if (lockscreenDigest != null && lockscreenDigest.containsKey("lockscreen_key")) {
                    ApplyThemeUtils.copyDiyEntryFile(lockScreenItem.getPath(), "key", ThemeConstants.DATA_UNLOCK_ZIP_KEY_PATH);
                }
            } else if (lockScreenItem.getCategory() == 5 && !lockScreenItem.getIsInnerRes()){
                this.copyResFiles(context, lockScreenItem.getPackageId(), lockScreenItem.getCategory());
            }
        }

        ThemeItem wallpaperItem = diyItem.getDiyThemeItem(11);
        if (wallpaperItem != null && wallpaperItem.getCategory() == 1) {
            // The png is tried first; the jpg, and with it the wallpaper key, is copied only when
            // the png copy failed.
            boolean success = ApplyThemeUtils.copyDiyEntryFile(wallpaperItem.getPath(), "wallpaper/default_wallpaper.png", ThemeConstants.DATA_THEME_WALLPAPER_PNG_PATH);
            if (!success) {
                ApplyThemeUtils.copyDiyEntryFile(wallpaperItem.getPath(), "wallpaper/default_wallpaper.jpg", ThemeConstants.DATA_THEME_WALLPAPER_JPG_PATH);
                AbstractMap<String, String> lockscreenDigest = null;
                RuleEntry wallpaperRule = InstallPathUtils.getRuleEntry(wallpaperItem.getPath());
                if (wallpaperRule != null) {
                    lockscreenDigest = wallpaperRule.getDigest3();
                }
                if (lockscreenDigest != null && lockscreenDigest.containsKey("wallpaper_key")) {
                    ApplyThemeUtils.copyDiyEntryFile(wallpaperItem.getPath(), "key", ThemeConstants.DATA_WALLPAPER_ZIP_KEY_PATH);
                }
            }

        }

        // The default-style flag counts only while try use is ending, and the preference is reset
        // to false after the copies.
        boolean isDefaultDiyStyle = PreferenceUtils.getBooleanValue("restore_diy_default_system_style",
                diyItem.getPackageId(), false) && endTryUse;

        ThemeLog.d("ApplyThemeHelper", "mDiyItem.getPackageId() " + diyItem.getPackageId() + " mEndTryUse " + endTryUse);
        // The file-style item is read from currentTheme, not from the diyItem argument.
        ThemeItem fileItem =  currentTheme.getDiyThemeItem(13);
        if (fileItem != null) {
            if (TextUtils.equals(fileItem.getThemeStyle(), "whole")) {
                boolean isImgAssets = false;
                ApplyThemeUtils.copyDiyEntrysFile(fileItem.getPath(), isImgAssets, ThemeConstants.DATA_THEME_PATH, isDefaultDiyStyle);
                // With the desktop DIY style kept, the style files are also copied into each
                // subdirectory of the theme's "style" folder.
                if (keepDesktopDiyStyle) {
                    ThemeLog.i("ApplyThemeHelper", "copy TYPE_FUNTOUCH files");
                    final String styleSubDir1 = ThemeConstants.DATA_THEME_PATH + "style";
                    File styleFile = new File(styleSubDir1);
                    if (styleFile.exists()) {
                        File[] files = styleFile.listFiles();
                        for (File f : files) {
                            if (f.isDirectory()) {
                                ThemeLog.i("ApplyThemeHelper", f.getPath() + File.separator);
                                ApplyThemeUtils.copyDiyEntrysFile(fileItem.getPath(), isImgAssets, f.getPath() + File.separator, isDefaultDiyStyle);
                            }
                        }
                    }
                    ThemeLog.i("ApplyThemeHelper", "copy TYPE_FUNTOUCH files end");
                }
            }
        }

        PreferenceUtils.putBooleanValue("restore_diy_default_system_style", diyItem.getPackageId(), false);
        // The JSON records the negation of the default-style flag.
        ApplyThemeUtils.writeToFile(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE, DiyUtils.convertToJsonStr(diyItem, !isDefaultDiyStyle));
    }

    // Numeric keys are replaced by the boot-relative time while a theme is set; at most the last nine digits are kept.
    public final String getTimeSuffix(String key) {
        // Examples: "123" stays "123"; an 11-digit key keeps its last nine digits. A non-digit or
        // null key gives "". Nine digits always fit in an int, which updateThemeConfig relies on
        // when parsing.
        String value = "";
        if (key != null && TextUtils.isDigitsOnly(key)) {
            if (currentTheme != null) {
                key = String.valueOf(SystemClock.elapsedRealtime());
            }
            value = key.length() < 10 ? key : key.substring(key.length()-9, key.length());
        }
        return value;
    }

    /**
     * The font size property is written first; the configuration change runs at once or 1000 ms
     * later on the app handler.
     */
    public void fontConfigChanged(boolean skipDelay, Context context) {
        applyFontSizeProperty();
        if (skipDelay) {
            doFontConfigChanged(context);
        } else {
            ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchToHelper(ApplyThemeHelper.this,context);
                }
            }, 1000);
        }
    }

    /**
     * The package stops run only after the configuration change, so they restart with the new
     * font.
     */
    public final void doFontConfigChanged(Context context) {
        if (context == null) {
            ThemeLog.v("ApplyThemeHelper", "doFontConfigChanged");
            return;
        }
        long configStartTime = System.currentTimeMillis();
        onFontConfigChanged(context);
        ThemeLog.v("ApplyThemeHelper", "FontConfigChanged time = " + (System.currentTimeMillis() - configStartTime));
        long stopStartTime = System.currentTimeMillis();
        ThemeUtils.forceStopPkgsAfterFontChanged(context);
        ThemeLog.v("ApplyThemeHelper",
                "forceStopPkgsAfterFontChanged time = " + (System.currentTimeMillis() - stopStartTime));
    }

    /**
     * Merges the grey theme files into an archive when the whole-theme archive is valid. With
     * different paths each grey file is added to inputTheme unless it or the whole-theme archive
     * already has it; with equal paths, files that the whole-theme archive has are removed. The
     * extracted folder, and a separate grey file, are deleted afterwards.
     */
    public final void combineZipFile(String inputGrey, String inputTheme) throws Exception {
        String vivoTheme = ThemeConstants.DATA_THEME_PATH + "vivo";
        net.lingala.zip4j.ZipFile vivoArc = new net.lingala.zip4j.ZipFile(vivoTheme);
        if (!vivoArc.isValidZipFile()) {
            ThemeLog.d("ApplyThemeHelper", "combineZipFile current is not whole theme, don't combine.");
            return;
        }

        String greyTheme = ThemeConstants.DATA_THEME_PATH + "grey";
        net.lingala.zip4j.ZipFile greyArc = new net.lingala.zip4j.ZipFile(inputGrey);
        ThemeFileUtils.extractThemeAll(greyArc, greyTheme);

        net.lingala.zip4j.ZipFile themeArc = new net.lingala.zip4j.ZipFile(inputTheme);
        File unizpFile = new File(greyTheme);
        if (!unizpFile.exists()) {
            return;
        }
        File[] files = unizpFile.listFiles();
        if (files == null) {
            return;
        }
        for (File tempFile : files) {
            if (tempFile == null) {
                continue;
            }
            // unzipGreyThemeFiles writes to a ".greytheme" sibling when the target exists, which
            // gives different paths; otherwise the grey file is the target itself and the paths
            // are equal.
            if (!TextUtils.equals(inputGrey, inputTheme)) {
                if (themeArc.getFileHeader(tempFile.getName()) != null
                        || vivoArc.getFileHeader(tempFile.getName()) != null) {
                    ThemeLog.d("ApplyThemeHelper", "skip greytheme file: "+tempFile.getName());
                    continue;
                }
                final ZipParameters parameters = new ZipParameters();
                parameters.setCompressionMethod(CompressionMethod.DEFLATE);
                parameters.setCompressionLevel(CompressionLevel.NORMAL);
                themeArc.addFile(tempFile, parameters);
                ThemeLog.d("ApplyThemeHelper", "add greytheme file: "+tempFile.getName());
            } else if (TextUtils.equals(inputGrey, inputTheme)) {
                if (vivoArc.getFileHeader(tempFile.getName()) != null) {
                    themeArc.removeFile(tempFile.getName());
                    ThemeLog.d("ApplyThemeHelper", "exist in vivo, remove file: "+tempFile.getName());
                } else {
                    ThemeLog.d("ApplyThemeHelper", "don't change file: "+tempFile.getName());
                }
            }
        }

        ApplyThemeUtils.rmFile(new File(greyTheme));
        if (!TextUtils.equals(inputGrey, inputTheme)) {
            ApplyThemeUtils.rmFile(inputGrey);
        }
    }

    /**
     * Sets the unlock style after a theme apply. Outside try-use end with desktop trial on, three
     * cases: restore the common backup when only the previous theme had its own unlock, apply the
     * parsed online or inner unlock, or apply the default unlock for a theme with a built-in one.
     * Otherwise the try-use backup is restored.
     */
    public void changeUnlockStyle(Context context, boolean endTryUse) {
        ThemeLog.d("ApplyThemeHelper", "changeUnlockStyle endTryUse:" + endTryUse);
        if (ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)) {
            ThemeLog.v("ApplyThemeHelper", "super power mode, changeUnlockStyle return.");
            return;
        }
        if (ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }
        try {
            String cId = null;
            String lockId = null;
            int dropType = -1;

            if (!endTryUse && isDesktopTrial) {
                // The previous theme's own unlock is replaced by the common backup when the new
                // theme brings no unlock.
                if (!currentUseOnlineUnlock && !currentUseInnerUnlock && !installThemeWithInnerUnlock &&
                        (lastUseUnlock8InTheme || lastUseSceneUnlock)) {
                    restoreUnlockInfo(context, false);
                } else  if (currentUseOnlineUnlock || currentUseInnerUnlock) {
                    String idValue = "";
                    String wallpaperValue = "";
                    // The id falls back from lockId to cId to -10: empty lockId with cId "7" gives
                    // "7".
                    if (TextUtils.isEmpty(this.lockId)) {
                        if (TextUtils.isEmpty(this.cId)) {
                            idValue = String.valueOf(-10);
                        } else {
                            idValue = this.cId;
                        }
                    } else {
                        idValue = this.lockId;
                    }
                    if (TextUtils.isEmpty(lastUnlockPath)) {
                        wallpaperValue = "";
                    } else {
                        wallpaperValue = ThemeConstants.DATA_UNLOCK_PATH + lastUnlockPath;
                    }

                    // The package id in lastWallpaperPath is used as both lock id 3 and zip id,
                    // and mUnlockStyleKey as res id.
                    setCurrentUnlockStyle(context, idValue, wallpaperValue, lastWallpaperPath, -1,
                            lastWallpaperPath, mUnlockStyleKey, endTryUse);
                } else if (installThemeWithInnerUnlock) {
                    // ROM 11 uses the QINGYANG style instead of the loader's default; the same id
                    // is written as lock id, lock id 3, tradition id and res id.
                    dropType = new InnerItzLoader().getDefaultUnlockId();
                    if (OsVersionUtils.isSystemRom11Version()) {
                        dropType = ThemeConstants.UNLOCK_STYLE_QINGYANG;
                    }
                    cId = String.valueOf(dropType);
                    lockId = String.valueOf(dropType);
                    setCurrentUnlockStyle(context, cId, "", lockId, dropType, "", lockId,
                            false);
                    // Consumed by enableMagazineIfNeed.
                    fontRestartPending = true;
                }
            } else {
                restoreUnlockInfo(context, true);
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "changeUnlockStyle error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Null or missing paths are ignored.
     */
    public void chmodDirWithPathName(String dirPathName) {
        if (dirPathName != null) {
            File themeDir = new File(dirPathName);
            if (themeDir.exists()) {
                chmodDirRecursively(themeDir);
            }
        }
    }

    /**
     * Negative style ids never count as supporting live wallpapers.
     */
    public boolean currentLockStyleSupportLive(Context context) {
        int curLockId = ThemeUtils.getCurLockStyleId(context);
        return curLockId >= 0 && AodUtils.supportSettingAsLockscreen(context, curLockId);
    }

    /**
     * Opens the raw "themegrey" resource of the resources package as a zip stream; null when the
     * resource is missing, and an exception when the package is missing.
     */
    public final ZipInputStream getGreyTheme(Context context) throws Exception {
        Context resContext = context.createPackageContext("com.evmerel.theme.resources", 3);
        ThemeLog.d("ApplyThemeHelper", "getGreyTheme resContext = " + resContext.getPackageName());
        Resources resources = resContext.getResources();
        ZipInputStream greyStream = null;
        int themeGreyId = resources.getIdentifier("com.evmerel.theme.resources:raw/themegrey", null, null);
        ThemeLog.d("ApplyThemeHelper", "getGreyTheme themeGreyId." + themeGreyId);
        if (themeGreyId > 0) {
            ThemeLog.d("ApplyThemeHelper", "getGreyTheme from theme res apk.");
            InputStream rawStream = resContext.getResources().openRawResource(themeGreyId);
            greyStream = new ZipInputStream(rawStream);
        }
        return greyStream;
    }

    public AbilityService abilityManager;
    public AbilityService.AbilityCallback abilityCallback;


    /**
     * Runs after theme files are copied: resets the icon mode when needed, asks the launcher to
     * redraw through its service or stops it, stops a second package, and records whether the new
     * theme has a built-in unlock.
     */
    public void initCurResFilesMsg(int resType, String path) {
        ThemeLog.i(TAG, "initCurResFilesMsg");

        // 拆分应用类型为空、包含111或为平板时，恢复默认图标模式
        if (currentApplyItem != null && currentApplyItem.getDisassembleApplyTypeArray() != null) {
            // Example: a disassemble array of [110] on a phone keeps the current icon mode.
            if (currentApplyItem.getDisassembleApplyTypeArray().contains(111) || CommonUtils2.getInstance().isPad()) {
                mApplyService.setDefaultIconMode();
            }
        } else {
            mApplyService.setDefaultIconMode();
        }

        boolean waitForLauncher = false;
        try {
            if (!isInLockTaskMode()) {
                ThemeLog.i(TAG, "forceStopPkg, resType: " + resType + ", forceStopPkg moodcube");
                abilityManager = new AbilityService();
                // When binding succeeds the launcher's callback reports completion later;
                // otherwise a partial bind is undone and the launcher is stopped.
                boolean maybeSupport = abilityManager.callIconRedrawManagerReInit();
                if (maybeSupport && abilityManager.bindService(ThemeApp.getInstance(), abilityCallback)) {
                    ThemeLog.i(TAG, "Launcher AIDL service has bind");
                    waitForLauncher = true;
                } else {
                    if (maybeSupport) {
                        abilityManager.unBindService(ThemeApp.getInstance());
                    }
                    ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.evmerel.launcher2");
                    ThemeLog.i(TAG, "forceStopPkg launcher2");
                    waitForLauncher = false;
                }
                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.vivo.moodcube");
                ThemeLog.i(TAG, "forceStopPkg mood cube");
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "initCurResFilesMsg ex:" + e.getMessage());
        }
        // When no callback will come from the launcher, including in lock task mode, the
        // completion callback runs at once.
        if (!waitForLauncher && (abilityCallback != null)) {
            ThemeLog.i(TAG, "waitForLauncher is false, onLauncherFinishLoading");
            abilityCallback.onLauncherFinishLoading();
        }

        // 记录安装的主题是否包含内置锁屏
        installThemeWithInnerUnlock = ApplyThemeUtils.isInstallThemeWithInnerUnlock(path);
        fontRestartPending = false;
        ThemeLog.d(TAG, "isInstallThemeWithInnerUnlock:" + installThemeWithInnerUnlock);
    }

    public void initLastResFilesMsg() {
        // Reads the files installed now, so the last* flags describe the previous theme only when
        // this runs before new files are copied.
        DiyUtils.saveDiyItem(currentTheme);
        lastIsDiyTheme = ApplyThemeUtils.isDiyTheme();
        isFontChanged = ApplyThemeUtils.isNeedBackBeforeApply(lastIsDiyTheme);

        lastUseSceneUnlock = !TextUtils.isEmpty(ApplyThemeUtils.getDataUnlockZipOrUxName(""));
        lastUseUnlock8InTheme = ApplyThemeUtils.isUnlock8ConfigFileExist();
        ThemeLog.d(TAG, "mLastIsDiyTheme="+lastIsDiyTheme + ",mNeedTryuseback:" + isFontChanged 
                + ",mLastUseSceneUnlock:" + lastUseSceneUnlock + ",mLastUseUnlock8InTheme:" + lastUseUnlock8InTheme);
    }

    /**
     * Applies an unlock item: a saved lock wallpaper from the ZalviDor backup may be restored
     * first, then the unlock style is written and the unlock backups are updated. Returns FAILED
     * when no unlock name can be resolved or writing fails.
     */
    public ResApplyManager.Result installUnlockThemeItem(Context context, ThemeItem themeItem, boolean oldTheme,
            boolean isTrialTheme, boolean canUpdate) {
        boolean restored = LockWallpaperHelper.getIsZalviDorOpen();
        String path = "";
        if (restored) {
            String backPath = LockWallpaperHelper.getZalvidorLockWallpaper();
            String id = LockWallpaperHelper.getLockApplyFlag(context);
            if (!TextUtils.isEmpty(backPath)) {
                // The saved lock wallpaper is restored only when the new item is not the zalvidor
                // lock itself and the current apply flag points at the theme data path or
                // "default". The backup is cleared in either case.
                if (!TextUtils.equals(themeItem.getLockId(), ThemeConstants.UNLOCK_ZALVIDOR_ID)
                        && !TextUtils.isEmpty(id) && (id.contains(ThemeConstants.DATA_THEME_PATH)
                        || id.contains("default"))) {
                    restoreLockWallpaper(context, backPath);
                }
                LockWallpaperHelper.backupZalvidorLockWallpaper("");
            }
        }
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        
        String name = themeItem.getName();
        String lockUseItem = themeItem.getLockId();
        String mCId = themeItem.getCId();
        if(ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }
        // A downloaded item's name becomes the unlock zip or ux name in the data path; an empty
        // result skips everything and returns FAILED. A built-in item with a lock id first removes
        // the last type-5 files.
        if (!themeItem.getIsInnerRes()) {
            name = ApplyThemeUtils.getDataUnlockZipOrUxName(name);
        } else {
            if (!TextUtils.isEmpty(lockUseItem)) {
                // 内置锁屏先清除上次的锁屏资源
                removeLastResFiles(5);
            }
        }
        if (!TextUtils.isEmpty(name)) {
            // The toasts only report; the unlock style is written whether or not wallpaper setting
            // is allowed.
            if (ThemeUtils.isDisallowSetWallpaper()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            } else if(canUpdate) {
                if (isTrialTheme && !currentApplyItem.isIntendedForVipUse()) {
                    ToastUtils.showTryApplySuccessToast();
                } else {
                    ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
                }
            }
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(),
                themeItem.getPackageId(), 5,
                themeItem.getRight(), themeItem);
            try {
                // 更新本地锁屏属性
                if (TextUtils.isEmpty(lockUseItem)) {
                    if (TextUtils.isEmpty(mCId)) {
                        lockUseItem = String.valueOf(-10);
                    } else {
                        lockUseItem = mCId;
                    }
                }
                setCurrentUnlockStyle(context, lockUseItem,
                        !TextUtils.isEmpty(name) ? ThemeConstants.DATA_UNLOCK_PATH + name : path,
                        themeItem.getPackageId(), -1, themeItem.getPackageId(), themeItem.getResId(), oldTheme);
                // A trial clears the try-use backup; desktop trial mode writes all three backups;
                // otherwise only the per-desktop JSON backup.
                if (isTrialTheme) {
                    ThemeLog.v(TAG, "endInstallUnlock tryuse = true，clearBackUnlockInfo when install theme.");
                    clearBackUnlockInfo(true, false);
                } else if (isDesktopTrial) {
                    backupUnlockInfo(context, true, true, true);
                } else {
                    backupUnlockInfo(context, false, false, true);
                    ThemeLog.d(TAG, "no need to backupUnlockInfo cause isLockScreenWallpaperChangeEnable is "+isDesktopTrial);
                }
                result = ResApplyManager.Result.SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
                result = ResApplyManager.Result.FAILED;
            }
        }
        return result;
    }

    /**
     * 读取try use的相关信息
     */
    public final void loadTryUseSettings() {
        // Loads the try-use backup. The path, zip id and resid entries are read only when the
        // saved id is negative (online unlock); otherwise they are reset to empty and 0. A missing
        // id reads 0.
        SharedPreferences tryUseSp = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
        backLockId = tryUseSp.getInt("tryuse_lock_screen_theme_id", 0);
        if (backLockId < 0) {
            backLockPath = tryUseSp.getString("tryuse_lock_screen_theme_id_2", "");
            backLockId3 = tryUseSp.getString("tryuse_lock_screen_theme_id_3", "");
            applyFlag = tryUseSp.getInt("tryuse_lock_screen_theme_tradition_id", 0);
            backZipId = tryUseSp.getString("tryuse_lock_screen_zip_id", "");
            backResId = tryUseSp.getString("tryuse_lock_screen_theme_resid", "");
        } else {
            backLockPath = "";
            backLockId3 = "";
            applyFlag = 0;
            backZipId = "";
            backResId = "";
        }
    }

    /**
     * 安装资源文件
     * 
     * @param path     路径
     * @param category 资源类型
     */
    public final void installCurrentRes(Context context, String path, int category) {
        // Uses disassemble type 0.
        installCurrentRes(context, path, category, 0);
    }

    /**
     * 安装资源文件
     * 
     * @param path     路径
     * @param category 资源类型
     */
    public final void installCurrentRes(Context context, String path, int category, int disassembleApplyType) {
        // Not at the end of a try use.
        installCurrentRes(context, path, category, disassembleApplyType, false);
    }

    /**
     * Copies a package into the install path of its category. Every exit sets the copy flag to 1,
     * including the early ones, so getCopyThemeFilesFlag reports completion even after a failure.
     */
    public final void installCurrentRes(Context context, String path, int category, int disassembleApplyType,
            boolean endTryuse) {
        if (path == null || TextUtils.isEmpty(path)) {
            setCopyThemeFilesFlag(context, 1);
            return;
        }

        ThemeLog.d(TAG, "JOVI_IME_PACKAGE_NAME====" + InputMethodUtils.JOVI_IME_PACKAGE_NAME);
        String installPath = InstallPathUtils.getDataInstallPath(category, disassembleApplyType);
        if (installPath == null) {
            ThemeLog.d(TAG, "installCurrentRes: installPath == null");
            setCopyThemeFilesFlag(context, 1);
            return;
        }
        File file = new File(installPath);
        if (!file.exists()) {
            try {
                ThemeFileUtils.mkThemeDirs(file);
            } catch (Exception e) {
                ThemeLog.e(TAG, "Exception is " + e.getMessage());
                setCopyThemeFilesFlag(context, 1);
                return;
            }
        }

        try {
            // The default theme is unpacked from built-in resources instead of a file path.
            if (category == 1 && path.equals("themedefault")) {
                unzipThemeFile(context, path);
            } else if (category == 12 && (path.equals("input_skin_default")
                    || path.equals("input_skin_flat")
                    || path.equals("input_skin_simulant")
                    || path.equals("input_skin_blur"))) {
                // 内置输入法皮肤无需拷贝文件
            } else {
                // Categories 1, 7, 12 and 18 use archive extraction; a custom input skin folder is
                // copied as a folder into "inputmethod/".
                if (category == 1 || category == 7 || category == 12 || category == 18) {
                    ThemeLog.dir(TAG, "installCurrentRes path:" + path + ",installPath:" + installPath);
                    if (path.contains(ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR)) {
                        ThemeUtils.copyFolder(path, installPath + "inputmethod/");
                    } else {
                        if (currentApplyItem != null) {
                            Map<Integer, ThemeItem> restoreItems = currentApplyItem.getDisassembleApplyRestoreItems();
                            if (restoreItems != null && !restoreItems.isEmpty()) {
                                // 非免费的套装如果有拆分下载的item，不能一次性递归copy
                                ArrayList<Integer> keys = new ArrayList<>(restoreItems.keySet());
                                ArrayList<ThemeItem> freeItems = new ArrayList<>();
                                // Each restore item extracts only its own type from its local
                                // package. The full package is then copied filtered by the first
                                // item's types, and only when every item is not a "try" item; for
                                // example a single try item for 110 leaves only the lock entries.
                                for (int i = 0; i < keys.size(); i++) {
                                    ThemeItem restoreTheme = restoreItems.get(keys.get(i));
                                    //  获取到本地包资源路径
                                    if (restoreTheme != null) {
                                        String localPath = ResDbUtils.queryResPath(ThemeApp.getInstance(), restoreTheme.getCategory(), restoreTheme.getPackageId());
                                        copyDisassembleApplyRestoreInfo(localPath, installPath, keys.get(i));
                                        if (!TextUtils.equals(restoreTheme.getRight(), "try")) {
                                            freeItems.add(restoreTheme);
                                        }
                                    }
                                }
                                ThemeLog.i(TAG, "installCurrentRes: freeItems size is " + freeItems.size() + " restore size is " + keys.size());
                                if ((freeItems.size() == keys.size()) && (freeItems.size() > 0)) {
                                    ThemeItem firstFreeItem = freeItems.get(0);
                                    // 只有第一个走递归copy
                                    copyResInfo(firstFreeItem, path, installPath, true);
                                }
                            } else {
                                ThemeLog.i(TAG, "installCurrentRes zipFile start, " + path);
                                // endTryuse is passed as copyResInfo's desktop-style flag, which
                                // extracts the whole archive without type filtering.
                                copyResInfo(currentApplyItem, path, installPath, false, endTryuse);
                            }
                        } else {
                            copyResInfo(null, path, installPath, false, endTryuse);
                        }
                    }
                    // Grey theme files are merged only for category 1.
                    if (category == 1) {
                        unzipGreyThemeFiles(context);
                    }
                } else {
                    // Other categories are extracted flat by copyFilesToData.
                    copyFilesToData(path, category);
                }
            }
        } catch (Exception e) {
            FFPMHelper.getInstance().reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(),
                    "", installPath, e);
            e.printStackTrace();
        } finally {
            File finalFiles = new File(installPath);
            // Permissions are fixed in finally, after both successful and failed copies.
            ApplyThemeUtils.chmodFile(finalFiles);
            setCopyThemeFilesFlag(context, 1);
        }
    }

    /**
     * Sets the default desktop wallpaper flag, then resets the wallpaper. From Android P on, a
     * configured default live component makes it clear the home wallpaper for the current user by
     * reflection, after resetting the using package and, on custom builds, reverting the live
     * wallpaper; without one it resets from the default theme. Older versions clear everything.
     */
    public final void applyDefaultDesktopWallpaper(Context context) {
        LockWallpaperHelper.setWallApplyFlag(context, "defalut_wallpaper");
        WallpaperManager wpm = WallpaperManager.getInstance(context);
        try {
            if (ThemeUtils.isAndroidPorLater()) {
                String defLiveWp = ReflectionUnit.getSystemProperties("ro.config.wallpaper_component", "");
                ThemeLog.d(TAG, "defLiveWp ->" + defLiveWp + "<-");
                if(!defLiveWp.isEmpty()){
                    ThemeLog.d(TAG, "revert to default live wallpaper, userid:"+ThemeConstants.CURRENT_USER_ID);
                    AodUtils.setUsingPackageId(context, "", false);
                }
                if (!TextUtils.isEmpty(ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", ""))
                        && !defLiveWp.isEmpty()) {
                    AodUtils.revertLiveWallpaper(ThemeApp.getInstance());
                }

                if (!defLiveWp.isEmpty()) {
                    // 有默认动态壁纸组件时通过反射清除桌面壁纸
                    Method clearHomeWallpaper = ReflectionUnit.maybeGetMethod(WallpaperManager.class, "clearWallpaper",
                            new Class[]{int.class, int.class});
                    ReflectionUnit.invoke(clearHomeWallpaper, wpm,
                            WallpaperManager.FLAG_SYSTEM,
                            ThemeConstants.CURRENT_USER_ID);
                } else {
                    WallpaperSettingUtil.resetWallpaperFromDefaultTheme(context);
                }
            } else {
                wpm.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void unzipThemeFile(Context context, String path) {
        // Without a DIY theme on a ROM other than 2.x nothing is unpacked and only the copy flag
        // is set.
        if (!OsVersionUtils.isSystemRom2xVersion() && currentTheme == null) {
            setCopyThemeFilesFlag(context, 1);
            return;
        }

        // With a DIY theme the default theme folder is copied instead, from the OEM path when its
        // description file exists, and the method returns without touching the copy flag.
        if (currentTheme != null) {
            ThemeLog.d(TAG, "isOemTheme:" + isOemTheme());
            ThemeUtils.copyFolder(isOemTheme() ? ThemeConstants.DEFAULT_THEME_PATH : ThemeConstants.DEFAULT_SYSTEM_THEME_PATH,
                    ThemeConstants.DATA_THEME_PATH);
            return;
        }

        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }

        InputStream in = null;
        FileInputStream fi = null;
        ZipInputStream zin = null;
        FileOutputStream fo = null;
        
        try {
            // The default theme comes from the resources package, else from the framework raw
            // resource "themes6", looked up first in the other namespace and then in "android".
            if ("themedefault".equals(path)) {
                in = getDefaultTheme(context);// 读取系统默认主题
                if (in == null) {
                    int rawThemeId = context.getResources().getIdentifier("vivo:raw/themes6", null, null);
                    if (rawThemeId <= 0) {
                        rawThemeId = context.getResources().getIdentifier("android:raw/themes6", null, null);
                    }
                    ThemeLog.d(TAG, "getDefaultTheme from vivo framework.");
                    in = context.getResources().openRawResource(rawThemeId);
                }
                zin = new ZipInputStream(in);
            } else {
                in = null;
                fi = new FileInputStream(path);
                zin = new ZipInputStream(fi);
            }

            ThemeLog.d(TAG, "unzipping file: " + path);
            ZipEntry zipEntry = null;

            while ((zipEntry = zin.getNextEntry()) != null) {
                String filename = zipEntry.getName();
                // zip包的条目名称中，包含相对路径("../")， 会造成路径穿越问题。 因此，这里将这类文件排除在外，不安装。
                if (filename.contains("../")) {
                    continue;
                }
                // A directory entry name ends in "/", which is cut before the directory is created
                // and given chmod; a failed mkdir is ignored.
                if (zipEntry.isDirectory()) {
                    filename = filename.substring(0, filename.length() - 1);
                    File myFile = new File(ThemeConstants.DATA_THEME_PATH + filename);
                    if (!myFile.exists()) {
                        try {
                            ThemeFileUtils.mkThemeDirs(myFile);
                        } catch (Exception e) {
                            // 创建目录失败时忽略，继续处理后续条目
                        }
                    }
                    ThemeUtils.chmod(myFile);
                    ThemeLog.dir(TAG, "mkdir " + myFile.getAbsolutePath());
                } else {
                    // Parent directories are made first; each file's stream is closed with chmod
                    // before the next entry.
                    File targetFile = new File(ThemeConstants.DATA_THEME_PATH + filename);
                    if (targetFile.isDirectory()) {
                        ThemeFileUtils.mkThemeDirs(targetFile);
                    } else {
                        ThemeFileUtils.mkThemeDirs(targetFile.getParentFile());
                    }
                    ThemeFileUtils.createNewThemeFile(targetFile);
                    fo = new FileOutputStream(targetFile);
                    byte[] bytes = new byte[1024];
                    int read = 0;
                    while ((read = zin.read(bytes)) != -1) {
                        fo.write(bytes, 0, read);
                        fo.flush();
                    }
                    VivoIoUtils.closeFileOutputStreamAndChmod(fo, targetFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setCopyThemeFilesFlag(context, 1);

            VivoIoUtils.closeSilently(in);
            VivoIoUtils.closeSilently(zin);
            VivoIoUtils.closeSilently(fi);
            VivoIoUtils.closeSilently(fo);
        }
    }
    
    /**
     * 解析动态锁屏方案信息
     * @param item 锁屏方案的资源id
     * @param endtryuse 是否为退出试用时的解析
     */
    public void parseUnlockFiles(String item, boolean endtryuse) {
        // Runs only while an online or inner unlock is current and desktop trial mode is on. An
        // unlock zip in the data path is parsed (flag 2 at try-use end, which also loads the
        // try-use settings); an incomplete result removes the last type-5 files. Otherwise a DIY
        // category 5 lock item supplies the values, and a downloaded one is installed first.
        if ((currentUseOnlineUnlock || currentUseInnerUnlock) && isDesktopTrial) {
            currentUseUnlock8InTheme = false;
            if(new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH).exists()) {
                parseUnlockZipFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH, null, endtryuse ? 2 : 1);
                if (lastUnlockPath == null || lastWallpaperPath == null) {
                    // 解析结果不完整时清除上次的锁屏资源
                    removeLastResFiles(5);
                }
            } else {
                ThemeItem unLockTheme = currentTheme;
                if (unLockTheme != null) {
                    ThemeItem lockscreen = unLockTheme.getDiyThemeItem(10);
                    if (lockscreen != null && lockscreen.getCategory() == 5) {
                        lastWallpaperPath = lockscreen.getPackageId();
                        lockId = lockscreen.getLockId();
                        cId = lockscreen.getCId();
                        lastUnlockPath = lockscreen.getName();
                        if (!lockscreen.getIsInnerRes()) {
                            copyResFiles(ThemeApp.getInstance(),lockscreen.getPackageId(), lockscreen.getCategory());
                            lastUnlockPath = ApplyThemeUtils.getDataUnlockZipOrUxName(lastUnlockPath);
                        }
                    }
                }
            }
            mUnlockStyleKey = item;//记录锁屏方案信息
        }
        // Logged whether or not the values above changed.
        ThemeLog.v(TAG, "parseUnlockFiles mLockName:" + lastUnlockPath
                          +  ",mResId:" + mUnlockStyleKey
                          +  ",mId:" +lastWallpaperPath
                          +  ",mLockId:" + lockId
                          +  ",mCid:" + cId
                          +  ",mCurrentUseOnlineUnlock:" + currentUseOnlineUnlock
                          +  ",mCurrenUseUnlock8InTheme:" + currentUseUnlock8InTheme);
        ThemeLog.v(TAG, "parseUnlockFiles mBackLockId1:" + backLockId
                +  ",mBackLockPath:" + backLockPath
                +  ",mBackLockId3:" + backLockId3
                +  ",mBackTraId:" + applyFlag
                +  ",mBackZipId:" + backZipId
                +  ",mBackResId:" + backResId
                +  ",endTryuse:" + endtryuse);
    }
    
    /**
     * An empty key means "unlock_8". Android N and later use the ZipFile-based reader; backup type
     * 2 also loads the try-use settings after parsing.
     */
    public String[] parseUnlockZipFile(final String path, String key, int backupType){
        //key:需要解析的key，为空时解析unlock_8
        //backupType:1为正常方案，2为试用
        String[] ids = null;
        if (TextUtils.isEmpty(key)) {
            key = "unlock_8";
        }
        if (ThemeUtils.isNOrLater()) {
            ids = extractUnlockEntriesForN(path, key, backupType);
        } else {
            ids = extractUnlockEntries(path, key, backupType);
        }
        if (backupType == 2) {
            // 加载试用相关变量
            loadTryUseSettings();
        }
        return ids;
    }

    public AbilityService abilityManager;

    public AbilityService.AbilityCallback abilityCallback;

    public String lastUnlockPackageId;

    public void setThemeItem(ThemeItem themeItem) {
        // The item's path also becomes currentFontName, the install path for list type 15.
        this.currentApplyItem = themeItem;
        this.currentFontName = themeItem.getPath();
    }

    public void setDiyItem(ThemeItem themeItem) {
        this.currentTheme = themeItem;
    }

    /**
     * The callback is handed to the launcher service binding in initCurResFilesMsg and called when
     * the launcher finishes loading.
     */
    public void setLauncherCompleteCallback(AbilityService.AbilityCallback callback) {
        this.abilityCallback = callback;
    }

    /**
     * Uses the ContentResolver.update overload with a Bundle: the values are empty and the extras
     * carry the type and the path. Failures are only logged.
     */
    public void putKeyguardOnlinePath(Context context, String str) {
        ContentResolver contentResolver;
        try {
            contentResolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_online_path");
            bundle.putString("keyguard_online_path", str);
            contentResolver.update(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, new ContentValues(), bundle);
            ThemeLog.i("ApplyThemeHelper", "ApplyProcess LockStyle com.vivo.keyguard.keyguardstyle:keyguard_online_path " + str);
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "putKeyguardOnlinePath error:", e);
        }
    }

    /**
     * Same provider call as putKeyguardOnlinePath, with the style id as an int extra.
     */
    public void putKeyguardStyleId(Context context, int lockStyleId) {
        ContentResolver contentResolver;
        try {
            contentResolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_style_id");
            bundle.putInt("keyguard_style_id", lockStyleId);
            contentResolver.update(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, new ContentValues(), bundle);
            ThemeLog.i("ApplyThemeHelper", "ApplyProcess LockStyle com.vivo.keyguard.keyguardstyle:keyguard_style_id " + lockStyleId);
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "putKeyguardStyleId error:", e);
        }
    }

    /**
     * Writes each grey theme entry into the theme path, or into a ".greytheme" sibling when the
     * target exists, and merges it with combineZipFile. The first failing entry ends the loop
     * silently; "../" names are skipped.
     */
    public final void unzipGreyThemeFiles(Context context) throws Exception {
        ZipInputStream greyThemeStream = getGreyThemeStream(context);
        FileOutputStream fileOutputStream = null;
        try {
            if (greyThemeStream != null) {
                ZipEntry nextEntry;
                while ((nextEntry = greyThemeStream.getNextEntry()) != null) {
                    String str = nextEntry.getName();
                    ThemeLog.d("ApplyThemeHelper", "copy grey file: " + str);
                    // skip entries that would leave the theme directory
                    if (str.contains("../")) {
                        continue;
                    }
                    String targetPath = ThemeConstants.DATA_THEME_PATH + str;
                    String writePath = targetPath;
                    File file = new File(targetPath);
                    // Example: an existing "com.android.systemui" receives grey files from
                    // "com.android.systemui.greytheme", which is deleted after the merge; a target
                    // that did not exist is written in place and only loses entries that the
                    // whole-theme archive has.
                    if (file.exists()) {
                        writePath = targetPath + ".greytheme";
                        file = new File(writePath);
                    }
                    ThemeFileUtils.mkThemeDirs(file.getParentFile());
                    ThemeFileUtils.createNewThemeFile(file);
                    fileOutputStream = new FileOutputStream(file);
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = greyThemeStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                        fileOutputStream.flush();
                    }
                    VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file);
                    combineZipFile(writePath, targetPath);
                }
            }
        } catch (Exception e) {
            // stop copying at the first failing entry
        } finally {
            VivoIoUtils.closeSilently(fileOutputStream);
            VivoIoUtils.closeSilently(greyThemeStream);
        }
    }

    /**
     * Clears the callback first, so a late launcher event is not delivered, then unbinds and
     * releases the service.
     */
    public void release() {
        try {
            this.abilityCallback = null;
            if (this.abilityManager != null) {
                this.abilityManager.unBindService(ThemeApp.getInstance());
                this.abilityManager.release();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "release ex:", e);
        }
    }

    /**
     * commit is synchronous, so getCopyThemeFilesFlag sees the value right after.
     */
    public void setCopyThemeFilesFlag(Context context, int flag) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("copy_theme_completed", flag);
        edit.commit();
    }

    //设置是否结束试用
    public void setEndTryUse(boolean end) {
        ThemeLog.d("ApplyThemeHelper", "setEndTryUse: " + end);
        this.endTryUse = end;
    }

    /**
     * Like removeLastResFiles but for a desktop style switch, where data files are removed by
     * renaming.
     */
    public void removeLastResFilesForDesktopStyleSwitch(int themeCategory) {
        execRootCmdSilent("chmod 777 /data/bbkcore/theme");

        if (themeCategory == 10) {
            ApplyThemeUtils.removeLastDiyResFiles(this.currentTheme, true);
        } else if (themeCategory != 4) {
            ApplyThemeUtils.removeLastDataResFilesByRenameToMethod(themeCategory, 0);
        }
    }

    /**
     * Decides desktop trial mode and which unlock the new theme brings, then removes the previous
     * theme's unlock files when they were its own. An unlock zip file in the data path means an
     * online unlock; otherwise a DIY category 5 lock item is online without a lock id and inner
     * with one.
     */
    public void removeLastUnlockData(Context context, boolean backupDataResume) {
        isDesktopTrial = isLockScreenWallpaperChangeEnable(context)  //支持锁屏壁纸替换
                || (currentApplyItem != null && currentApplyItem.isDisassembleApply()); //包含锁屏壁纸资源

        currentUseOnlineUnlock = false;
        currentUseInnerUnlock = false;
        File file = new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
        if (!file.exists() || file.isDirectory()) {
            //在线解锁&&自带解锁
            if (currentTheme != null) {
                ThemeItem diyItem = currentTheme.getDiyThemeItem(10);
                if (diyItem != null && diyItem.getCategory() == 5) {
                    currentUseOnlineUnlock = TextUtils.isEmpty(diyItem.getLockId());
                    currentUseInnerUnlock = !TextUtils.isEmpty(diyItem.getLockId());
                }
            }
        } else {
            currentUseOnlineUnlock = true;
        }
        ThemeLog.d(TAG, "mCurrentUseOnlineUnlock=" + currentUseOnlineUnlock
                + ",mLastUseSceneUnlock:" + lastUseSceneUnlock
                + ",isLockScreenWallpaperChangeEnable:" + isDesktopTrial
                + ",mLastUseUnlock8InTheme:" + lastUseUnlock8InTheme
                + ",mCurrentUseInnerUnlock:" + currentUseInnerUnlock
                + ",stopTrial:" + backupDataResume);
        // When stopping a trial whose try-use backup was cleared (id -1, also the default),
        // nothing is removed.
        if (backupDataResume) {
            int tryuseLockScreenId = ThemeApp.getInstance().getSharedPreferences("tryuse", 0).getInt("tryuse_lock_screen_theme_id", -1);
            if (tryuseLockScreenId == -1) {
                ThemeLog.d(TAG, "removeLastResFiles return, tryuse back info is cleared.");
                return;
            }
        }
        if ((lastUseSceneUnlock || lastUseUnlock8InTheme) && isDesktopTrial) {
            //场景解锁时：按照旧场景解锁资源对锁屏资源替换回去
            removeLastResFiles(5);
        }
    }

    /**
     * Restores a saved lock wallpaper: the "defalut_wallpaper" marker installs the default lock
     * screen, an existing file is installed as lock wallpaper and, with a small screen present,
     * also as a scaled secondary image at 4096. A missing file changes nothing.
     */
    public void restoreLockWallpaper(Context context, String lockWallPaperPath) {
        ThemeApp themeApp;
        if (TextUtils.isEmpty(lockWallPaperPath)) {
            return;
        }
        if (TextUtils.equals(lockWallPaperPath, "defalut_wallpaper")) {
            if (!LockScreenHelper.installDefaultLiveOrStillLockScreen(
                    context, GlobalSettingsUtils.getCurrentDesktopType(context))) {
                LockWallpaperHelper.installDefStillLockScreenWallpaper();
            }
        } else if (new File(lockWallPaperPath).exists()) {
            themeApp = ThemeApp.getInstance();
            themeApp.sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            InputStream inputStream = null;
            Object vivoWallPaperManager = LockScreenHelper.getVivoWallPaperManager(themeApp);
            try {
                try {
                    LockWallpaperHelper.installThemeOnlineWallpaper(themeApp, lockWallPaperPath, true, 2, false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                VivoIoUtils.closeSilently(inputStream);
            }

            if (ThemeUtils.isSmallScreenExist()) {
                try {
                    inputStream = WallpaperSettingUtil.getScaleWallpaperStream(lockWallPaperPath);
                    LockScreenHelper.setVivoWallPaperManagerSecondaryStream(vivoWallPaperManager, inputStream, 4096);
                    LockWallpaperHelper.setSecondaryLockApplyFlag(context, lockWallPaperPath);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    VivoIoUtils.closeSilently(inputStream);
                }
            }
        }
    }

    /**
     * Restores the unlock style saved in the JSON file of a desktop style and writes it with
     * setCurrentUnlockStyle as a special trial. A missing or broken file leaves the defaults; id
     * -1 means the backup was cleared. Super power save skips everything.
     */
    public void restoreUnlockStyle(Context context, int styleId) {
        boolean superPowerSaveOn = ReflectionUnit.getBooleanSystemProperties(
                "sys.super_power_save", false);
        if (superPowerSaveOn) {
            ThemeLog.v("ApplyThemeHelper", "super power mode, changeUnlockStyle return.");
            return;
        }
        if (ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }
        InnerItzLoader itzLoader = new InnerItzLoader();
        int defaultUnlockId = itzLoader.getDefaultUnlockId();
        int defaultUnlockIdCustom = itzLoader.getDefaultUnlockIdCustom();
        int unlockId = defaultUnlockId;
        int traditionId = defaultUnlockId;
        String onlineId1 = "";
        String onlineId2 = "";
        String zipId = "";
        String resId = "";

        String itzUn = ApplyThemeUtils.readFile(LockScreenHelper.backUnlockInfoPath + styleId);
        try {
            JSONObject itzObj = new JSONObject(itzUn);
            unlockId = itzObj.optInt("lock_screen_theme_id", defaultUnlockId);
            if (unlockId == -1) {
                ThemeLog.d("ApplyThemeHelper", "restoreUnlockInfo lockid is " + unlockId + " , back info is cleared.");
            } else {
                onlineId1 = itzObj.optString("lock_screen_theme_id_2", onlineId1);
                onlineId2 = itzObj.optString("lock_screen_theme_id_3", onlineId2);
                traditionId = itzObj.optInt("lock_screen_theme_tradition_id", defaultUnlockId); // 本地解锁
                // 在线解锁
                zipId = itzObj.optString("lock_screen_zip_id", zipId);
                resId = itzObj.optString("lock_screen_theme_resid", resId);
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "error is " + e.getMessage());
        }

        clearBackUnlockInfo(false, false, styleId);

        // Same custom-unlock fallback as restoreUnlockInfo: a negative id with both paths empty
        // uses the custom default when it differs from the default.
        if (unlockId < 0 && TextUtils.isEmpty(onlineId2) && TextUtils.isEmpty(onlineId1)) {
            if (itzLoader.getDefaultUnlockId() != defaultUnlockIdCustom) {
                onlineId2 = defaultUnlockIdCustom + "";
                onlineId1 = (ThemeConstants.DATA_UNLOCK_PATH + lastUnlockPath);
                ThemeLog.v("ApplyThemeHelper", "restore custome unlock: " + onlineId2);
            }
        }
        setCurrentUnlockStyle(context, String.valueOf(unlockId), onlineId1, onlineId2, traditionId, zipId, resId, false, true);
    }

    /**
     * True when the OEM default theme has a description file; an exception while checking also
     * gives true.
     */
    public final boolean isOemTheme() {
        String str = ThemeConstants.DEFAULT_THEME_PATH + ThemeConstants.DESCRIPTION_FILE;
        boolean result = false;
        try {
            if (new File(str).exists()) {
                result = true;
            }
        } catch (Exception e) {
            ThemeLog.v("ApplyThemeHelper", "isOemTheme ex:" + e.getMessage());
            return true;
        }
        return result;
    }

    /**
     * Pushes a theme id to the platform's theme configuration by reflection: a static update
     * method from Android Q on, an ExtraConfiguration object with its themeId field before. An
     * empty id is replaced by the time suffix of the uptime. Every failure is swallowed and logged
     * only as a false result.
     */
    public void updateThemeConfig(String configVersion) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(configVersion)) {
                configVersion = getTimeSuffix(String.valueOf(SystemClock.elapsedRealtime()));
            }
            int version = NumberUtils.parseInt(configVersion);
            if (ThemeUtils.isAndroidQorLater()) { // Android Q
                Class<?> cls = Class.forName("vivo.content.res.VivoGlobalThemeManager");
                result = (Boolean) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(cls, "updateThemeConfiguration", int.class), cls, version);
            } else {
                Class<?> cls = Class.forName("android.content.res.ExtraConfiguration");
                Object extraConfiguration = cls.newInstance();
                Method declaredMethod = cls.getMethod("updateThemeConfiguration", extraConfiguration.getClass());
                Field declaredField = cls.getDeclaredField("themeId");
                declaredField.setAccessible(true);
                declaredField.set(extraConfiguration, version);
                result = (Boolean) declaredMethod.invoke(cls, extraConfiguration);
            }
        } catch (Exception e) {

        }
        ThemeLog.v(TAG, "Update configuration success ? " + result + ", id = " + configVersion);
    }

    /**
     * Publishes a theme change: derives the theme id, decides night-mode handling, updates the
     * configuration and the theme settings, and broadcasts the change with its style, and on some
     * ROMs the unlock id.
     */
    public void updateThemeConfigouration(String currentThemeId) {
        Integer disassembleType = 112;
        ArrayList<Integer> disassembleApply = null;
        if (currentApplyItem != null) {
            Map<Integer, DisassembleApplyItem> disassembleApplyItems = currentApplyItem.getDisassembleApplyItems();
            disassembleApply = currentApplyItem.getDisassembleApplyTypeArray();
            if (disassembleApplyItems != null && disassembleApply != null) {
                DisassembleApplyItem disassembleApplyItem = disassembleApplyItems.get(disassembleType);
                // With type 112 selected the id is (usePackId + 112) followed by the category:
                // usePackId "5" and category 1 give "1171"; a non-numeric usePackId is used as it
                // is.
                if (disassembleApplyItem != null && disassembleApply.contains(disassembleType)) {
                    try {
                        int i = Integer.parseInt(disassembleApplyItem.usePackId);
                        currentThemeId = (i + 112) + "" + currentApplyItem.getCategory();
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "updateThemeConfigouration: ", e);
                        currentThemeId = disassembleApplyItem.usePackId;
                    }
                }
            }
        }
        ThemeLog.i(TAG, "installDiyItemFontIfNeed: pkgId == " + currentThemeId);
        String themeId = getTimeSuffix(currentThemeId);
        if (TextUtils.isEmpty(themeId)) {
            return;
        }

        // Night mode changes when keep-night-mode is set, or when disassemble types exist without
        // 112; otherwise it stays 0.
        int isChangNightMode = 0;
        if (!ThemeUtils.isKeepNightMode()) {
            if (disassembleApply == null || disassembleApply.contains(disassembleType)) {
                isChangNightMode = 0;
            } else {
                isChangNightMode = 1;
            }
        } else {
            isChangNightMode = 1;
        }

        // In night mode the theme directories are renamed with the night suffix and the keep flag
        // is cleared.
        if (isChangNightMode != 0 && ThemeUtils.isNightMode()) {
            toggleNightModeDirs(true);
            ThemeUtils.setKeepNightMode(false);
        }

        updateThemeConfig(themeId);
        GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_id", themeId);

        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(false);
        // A whole theme in night mode, or a DIY theme, switches night mode off when it was not
        // changed above.
        if (isChangNightMode == 0 && ((isWholeTheme && ThemeUtils.isNightMode()) || currentTheme != null)) {
            ThemeUtils.switchNightMode(false); // reset night mode
        }
        Intent intent = new Intent("intent.action.theme.changed");
        intent.putExtra("pkg", "com.evmerel.theme");
        intent.putExtra("themeId", themeId);
        intent.putExtra("diyApply", currentTheme == null);

        if (isWholeTheme) {
            intent.putExtra("style", "whole");
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
            if (OsVersionUtils.isSystemRom15Version()) {
                // On ROM 15 a positive gray value from the item is stored; otherwise it is
                // computed from the installed archive, and -1 for a general theme.
                if (currentApplyItem != null && currentApplyItem.getGrayValue() > 0) {
                    ThemeLog.d(TAG, "updateThemeConfigouration: mThemeItem.getGrayValue() = " + currentApplyItem.getGrayValue());
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", currentApplyItem.getGrayValue());
                } else {
                    int globalGrayValue = getGlobalThemeGrayValue();
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", globalGrayValue);
                }
            }
        } else {
            intent.putExtra("style", "general");
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
            if (OsVersionUtils.isSystemRom15Version()) {
                GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", -1);
            }
        }
        int lockStyleId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", -1);
        ThemeLog.d(TAG, "notify lockStyle update: curLockStyleId: " + lockStyleId);
        if (OsVersionUtils.isSystemRom14Version()) {
            intent.putExtra("unlockId", lockStyleId);
        }
        try {
            ThemeApp.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "intent.action.theme.changed error: " + e.getMessage());
        }
        // From Android O on the same intent is sent a second time, addressed to an explicit
        // receiver in the settings package.
        if (ThemeUtils.isAndroidOorLater()) {
            intent.setComponent(new ComponentName("com.android.settings", "com.vivo.settings.ClearAppIconCacheReceiver"));
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e) {
                ThemeLog.e(TAG, "intent.action.theme.changed error: " + e.getMessage());
            }
        }
        ThemeLog.v(TAG, "send broadcast: " + intent.getAction());
    }

    /**
     * True only when a default wallpaper component exists, is not one of the two still image
     * wallpaper components, its package is installed and the current lock style supports live
     * wallpapers.
     */
    public boolean systemDefWallpaperIsLive(Context context) {
        ComponentName defWallpaperComponent = (ComponentName) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(WallpaperManager.class,
                "getDefaultWallpaperComponent", Context.class), null, context);
        if (defWallpaperComponent == null) {
            ThemeLog.d(TAG, "systemDefWallpaperIsLive：defWallpaperComponentName is null");
            return false;
        } else if ("com.android.systemui/com.android.systemui.ImageWallpaper".equals(defWallpaperComponent.flattenToString())
                || "com.android.systemui/com.android.systemui.wallpapers.ImageWallpaper".equals(defWallpaperComponent.flattenToString())) {
            ThemeLog.d(TAG, "systemDefWallpaperIsLive：equals STILL_WALLPAPER_COMPONENT");
            return false;
        } else if (!AodUtils.isLiveWallpaperInstalled(context, defWallpaperComponent.getPackageName())) {
            ThemeLog.d(TAG, "systemDefWallpaperIsLive：liveWallpaper not installed");
            return false;
        } else if (!currentLockStyleSupportLive(context)) {
            ThemeLog.d(TAG, "systemDefWallpaperIsLive：current lock style not support live");
            return false;
        } else {
            ThemeLog.d(TAG, "systemDefWallpaperIsLive：return true");
            return true;
        }
    }

    /**
     * Reads the description of an unlock package below the unlock data path.
     * Modes 1 and 2 also remember the parsed values, mode 3 deletes the file.
     *
     * @return zip name, package id, lock id and cid, or null
     */
    public final String[] parseUnlockXml(String unlockName, int mode) {
        // Unlike the stream parsers, modes 1 and 2 store the package id in lastUnlockPackageId
        // rather than lastWallpaperPath; mode 3 deletes the file after a successful parse.
        File file = new File(ThemeConstants.DATA_UNLOCK_PATH + unlockName);
        if (!file.exists()) {
            return null;
        }
        String[] result = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            ThemeItem item = ThemeXmlParser.parse(inputStream);
            if (item != null) {
                result = new String[4];
                result[0] = item.getName() + ".zip";
                result[1] = item.getPackageId();
                result[2] = item.getLockId();
                result[3] = item.getCId();
                if (mode == 1 || mode == 2) {
                    lastUnlockPath = result[0];
                    lastUnlockPackageId = result[1];
                    lockId = result[2];
                    cId = result[3];
                } else if (mode == 3) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "parseUnlockXml, ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        return result;
    }
}
