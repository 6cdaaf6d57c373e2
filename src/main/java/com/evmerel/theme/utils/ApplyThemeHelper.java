package com.evmerel.theme.utils;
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
import com.evmerel.theme.service.WallpaperOperateService;
import com.evmerel.theme.utils.ability.AbilityHelper;
import com.evmerel.theme.wallpaper.FoldWallpaperHelper;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import ffpm.FfpmReporter;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONObject;

// Applies lock screen, desktop wallpaper and font settings, including backup and
// restore of unlock information.
public class ApplyThemeHelper {
    public static final String TAG = "ApplyThemeHelper";
    public static int RESULT_FAIL = 1;
    public static int RESULT_NO_ZIP = 2;
    public static int RESULT_OK = 0;
    public static String lastLockName = "";
    public static String lastLockPath = "";
    public static String latestLocaleLang = "";
    public static final int DEFAULT_TIMEOUT = 12000;
    public static final float DEFAULT_FONT_SCALE = 1.0f;
    public static final String SECONDARY_FONT_SCALE_KEY = "secondary_font_scale";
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
    @Autowired
    ApplyService mApplyService;
    public String applyName;
    public boolean isFontChanged = false;
    public boolean fontRestartPending = false;
    public String mUnlockStyleKey = "";
    public int applyCategory = 0;
    public String lastResId = "";
    public String lastPath = "";
    public int lastCategory = 0;
    public String tryUseResId = "";
    public String tryUsePath = "";
    public ThemeItem currentTheme = null;
    public ThemeItem currentApplyItem = null;
    public String currentResId = "";
    public boolean isTryUse = false;
    public final ComponentName launcherComponent = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.Launcher");


    public static void backupUnlockInfo(Context context, boolean tryUseBack, boolean commonBack) {
        // The try-use flag is passed as launcherSwitchBack too, so every try-use backup also
        // writes the per-desktop-type backup file.
        backupUnlockInfo(context, tryUseBack, commonBack, tryUseBack);
    }

    public static void backupUnlockInfo(Context context, boolean tryUseBack, boolean commonBack, boolean launcherSwitchBack) {
        InnerItzLoader itzloader = new InnerItzLoader();
        int defaultLockId = itzloader.getDefaultUnlockId();
        // Both int ids fall back to the default unlock id from InnerItzLoader when unset.
        int lock_screen_theme_id = ThemeSettingsUtils.getInt(context, "lock_screen_theme_id", defaultLockId);
        String lock_screen_theme_id_2 = ThemeSettingsUtils.getString(context, "lock_screen_theme_id_2");
        String lock_screen_theme_id_3 = ThemeSettingsUtils.getString(context, "lock_screen_theme_id_3");
        if (lock_screen_theme_id_3 != null) {
            // Backups always store id_3 with every "end_" removed. A null value is kept as null.
            lock_screen_theme_id_3 = lock_screen_theme_id_3.replace("end_", "");
        }
        int lock_screen_theme_id_4 = ThemeSettingsUtils.getInt(context, "lock_screen_theme_tradition_id", defaultLockId);
        String lock_screen_zip_id = ThemeSettingsUtils.getString(context, "lock_screen_zip_id");
        String lock_screen_theme_resid = ThemeSettingsUtils.getGlobalString(context, "lock_screen_theme_resid");
        LogUtils.d(TAG, "backupUnlockInfo lockId1:" + lock_screen_theme_id + ",lockPath:" + lock_screen_theme_id_2 + ",lockId3:" + lock_screen_theme_id_3 + ",traId:" + lock_screen_theme_id_4 + ",zipId:" + lock_screen_zip_id + ",resId:" + lock_screen_theme_resid + ",tryUseBack:" + tryUseBack + ",commonback:" + commonBack + ",launcherSwitchBack:" + launcherSwitchBack);
        // Common backups reuse the settings key names, in the default shared preferences.
        if (commonBack) {

            SharedPreferences.Editor cacheEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            cacheEditor.putInt("lock_screen_theme_id", lock_screen_theme_id);
            LogUtils.i(TAG, "update LOCK_SCREEN_THEME_ID:" + lock_screen_theme_id);
            cacheEditor.putString("lock_screen_theme_id_2", lock_screen_theme_id_2);
            cacheEditor.putString("lock_screen_theme_id_3", lock_screen_theme_id_3);
            cacheEditor.putInt("lock_screen_theme_tradition_id", lock_screen_theme_id_4);
            cacheEditor.putString("lock_screen_zip_id", lock_screen_zip_id);
            cacheEditor.putString("lock_screen_theme_resid", lock_screen_theme_resid);
            cacheEditor.commit();
        }
        // Try-use backups go to the private "tryuse" preferences, with the same keys prefixed by
        // "tryuse_".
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
        if (launcherSwitchBack) {
            int currentDesktopType = ThemeSettingsUtils.getCurrentDesktopType(context);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("lock_screen_theme_id", lock_screen_theme_id);
                jsonObj.put("lock_screen_theme_id_2", lock_screen_theme_id_2);
                jsonObj.put("lock_screen_theme_id_3", lock_screen_theme_id_3);
                jsonObj.put("lock_screen_theme_tradition_id", lock_screen_theme_id_4);
                jsonObj.put("lock_screen_zip_id", lock_screen_zip_id);
                jsonObj.put("lock_screen_theme_resid", lock_screen_theme_resid);
                // One backup file per desktop type, so switching desktop styles can restore the
                // lock info of each style. Write failures are only logged.
                DisassembleUtils.writeToFile(LockScreenHelper.BACKUP_FILE_PREFIX + currentDesktopType, jsonObj.toString());
            } catch (Exception e) {
                LogUtils.e(TAG, "error is " + e.getMessage());
            }
        }
        // Sent even when all three flags are false.
        ResApplyNotifier.notifyUnlockStyleApply(context);
    }

    /**
     * -1 is passed as launcherStyle.
     */
    public static void clearBackUnlockInfo(boolean clearTryUse, boolean clearCommon) {
        clearBackUnlockInfo(clearTryUse, clearCommon, -1);
    }

    /**
     * Cleared ids become -1, tradition ids become 0 and strings become empty.
     * lock_screen_theme_resid is left as it was.
     */
    public static void clearBackUnlockInfo(boolean clearTryUse, boolean clearCommon, int launcherStyle) {
        LogUtils.v(TAG, "clearBackUnlockInfo clearTryUse:" + clearTryUse + ",clearCommon:" + clearCommon);
        if (clearTryUse) {

            SharedPreferences tryuseprefs = ThemeApp.getInstance().getSharedPreferences("tryuse", 0);
            SharedPreferences.Editor tryuseedit = tryuseprefs.edit();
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
        boolean isCopyIcon = false;
        boolean isCopyLauncher = false;
        zip.ZipArchive mZipFile = new zip.ZipArchive(tmpFilePath);
        LogUtils.i(TAG, "copyResInfo: isDesktopStyleSwitch = " + isDesktopStyleSwitch);
        // A desktop style switch extracts the whole archive, with no per-type filtering and no key
        // copying.
        if (isDesktopStyleSwitch) {
            mZipFile.extractAll(path);
            LogUtils.i(TAG, "installCurrentRes zipFile finish");
            return;
        }
        ArrayList<zipmodel.ZipEntryInfo> zipEntryInfos = (ArrayList) mZipFile.getEntries();
        RuleEntry ruleEntry = InstallPathProvider.getRuleEntry(tmpFilePath);
        AbstractMap digest = null;
        if (ruleEntry != null) {
            // With no rule entry, digest stays null and no keys are copied for any entry.
            digest = ruleEntry.getDigest3();
        }
        for (zipmodel.ZipEntryInfo zipEntryInfo : zipEntryInfos) {
            if (!TextUtils.equals(zipEntryInfo.getName(), "wallpaper/")) {
                // 拆分应用时只解压被选中类型的资源
                if (!TextUtils.equals(zipEntryInfo.getName(), "lockscreen") && !zipEntryInfo.getName().startsWith("wallpaper/default_lock_wallpaper") || DisassembleUtils.getDisassembleApplyType(currentApplyItem, 110, isDisassemblingApply)) {
                    if (!zipEntryInfo.getName().startsWith("wallpaper/default_wallpaper") || DisassembleUtils.getDisassembleApplyType(currentApplyItem, 109, isDisassemblingApply)) {
                        if (!TextUtils.equals(zipEntryInfo.getName(), "vivo") && !zipEntryInfo.getName().startsWith("com.") || DisassembleUtils.getDisassembleApplyType(currentApplyItem, 112, isDisassemblingApply)) {
                            if (!zipEntryInfo.getName().startsWith("icons/") && !zipEntryInfo.getName().startsWith("launcher/") && !zipEntryInfo.getName().startsWith("description.xml") || DisassembleUtils.getDisassembleApplyType(currentApplyItem, 111, isDisassemblingApply)) {
                                if (!zipEntryInfo.getName().startsWith("themeicon/") && !zipEntryInfo.getName().startsWith("description.xml") || DisassembleUtils.getDisassembleApplyType(currentApplyItem, 111, isDisassemblingApply)) {
                                    // Only category 1 copies keys, and the copy runs before the
                                    // matching entry is extracted. Icons and launcher hold many
                                    // entries, so their flags make each of those keys copy at most
                                    // once per call.
                                    if (currentApplyItem != null && currentApplyItem.getCategory() == 1) {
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
                                    ThemeFileUtils.extractSingleZipFile(mZipFile, zipEntryInfo, path);
                                    // This must follow extraction, because it works on the icons
                                    // zip just written under path.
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
        LogUtils.i(TAG, "installCurrentRes zipFile finish");
    }

    /**
     * 通过updatePersistentConfiguration通知系统更新字体配置.
     */
    public static void onFontConfigChanged(Context context) {
        onFontConfigChanged(context, true);
    }

    /**
     * @param stepping 是否需要应用分档
     */
    public static void onFontConfigChanged(Context context, boolean stepping) {
        try {
            LogUtils.d(TAG, "reload android.graphics.Typeface");
            final Configuration config;
            // Read before the reflective calls, but used only when stepping is false.
            final float size = fontscale.FontScaleHelper.getFontScaleFactorStepping(context, stepping);
            final Class actManagerCls = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
            // When the class cannot be found, nothing is updated and no broadcast is sent.
            if (actManagerCls != null) {
                final Method methodGetDefault = ReflectionUnit.maybeGetMethod(actManagerCls, "getDefault");
                // Each missing step of the reflective chain returns silently, with no report and
                // no broadcast.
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
                LogUtils.d(TAG, "org fontScale ==" + config.fontScale + " fontFactor " + size);
                float newFontScale = config.fontScale;
                LogUtils.i(TAG, "onFontConfigChanged: fontScale = " + newFontScale);
                if (stepping) {
                    newFontScale = roundFifthDigit(newFontScale);
                    LogUtils.i(TAG, "modifyFontScaleByStepping: fontScale = " + newFontScale);
                    // On a flip device, the outer screen's stored scale, 1.0 when unset, is
                    // recomputed from the new inner scale and written back before the system
                    // update.
                    if (FoldStateManager.getInstance().isFlip()) {
                        float outerFontScale = ThemeSettingsUtils.getFloatForUser(context, SECONDARY_FONT_SCALE_KEY, DEFAULT_FONT_SCALE);
                        outerFontScale = computeFlipOuterFontScale(outerFontScale, newFontScale);
                        ThemeSettingsUtils.putFloatForUser(context, SECONDARY_FONT_SCALE_KEY, outerFontScale);
                        LogUtils.i(TAG, "modifyFlipOuterScreenFontScale: outerScreenFontScale = " + outerFontScale);
                    }
                } else {
                    // Without stepping, the factor from FontScaleHelper is added to the current
                    // scale, e.g. 1.0 + 0.15 gives 1.15.
                    newFontScale += size;
                }
                final Method updatePersistentConfig = ReflectionUnit.maybeGetMethod(
                        actManager.getClass(), "updatePersistentConfiguration", Configuration.class
                );

                // The configuration is reset to defaults before the new font scale is set. The
                // update then carries only the font scale over default values, not whatever else
                // the fetched configuration held.
                config.setToDefaults();
                if (!ThemeUtils.isAndroidVorLater() && (!ThemeUtils.isAndroidUorLater() || !RomVersionUtils.isSystemRom15Version())) {
                    config.fontScale = newFontScale;
                    LogUtils.d(TAG, "new fontScale ==" + config.fontScale);
                    ReflectionUnit.invoke(updatePersistentConfig, actManager, config);
                } else {
                    Configuration configuration = ThemeApp.getInstance().getApplicationContext().getResources().getConfiguration();
                    // getField throws when the field is absent. That reaches the catch below,
                    // which reports and logs the failure.
                    Field field = configuration.getClass().getField("typefaceChanged");
                    if (field != null) {
                        float value = field.getFloat(configuration) + 0.01f;
                        field.setFloat(configuration, value);
                        LogUtils.d(TAG, "new typefaceChanged ==" + value);
                    }
                    ReflectionUnit.invoke(updatePersistentConfig, actManager, configuration);
                }
                // Sent only after the configuration update, on both branches.
                context.sendBroadcast(new Intent("android.intent.action.FONT_CONFIG_CHANGED"));
            }
        } catch (Exception e) {
            // Any exception on the way, including reflective failures, is reported through
            // FfpmReporter before it is logged.
            FfpmReporter.getInstance().reportFFPMData("10003_13", 2, 1, 1, e.getMessage());
            LogUtils.e(TAG, "onFontConfigChanged error : " + e.getLocalizedMessage());
        }
    }

    public void changeDesktopWallpaper(Context context, boolean isUseThemeWallpaper, boolean isSwitchToTrial, boolean isStopTrial) {
        changeDesktopWallpaper(context, isUseThemeWallpaper, isSwitchToTrial, isStopTrial, ThemeSettingsUtils.getCurrentDesktopType(context));
    }

    public void changeLockScreenWallpaper(Context context, String path, boolean isTrial, boolean isStopTrial) {
        changeLockScreenWallpaper(context, path, isTrial, isStopTrial, ThemeSettingsUtils.getCurrentDesktopType(context));
    }

    public void copyResFiles(Context context, String themePath, int applyType, String installPath) {
        copyResFiles(context, themePath, applyType, 0, installPath);
    }

    public void endInstallThemeOrDiy(Context context, String zipPath, String installPath, int applyType, ThemeItem item) {
        endInstallThemeOrDiy(context, zipPath, installPath, applyType, item, false);
    }

    public void removeLastResFiles(int applyType) {
        removeLastResFiles(applyType, 0);
    }

    public void setCurrentUnlockStyle(Context context, String lockName, String lockPath, String zipPath, int lockId, String styleKey, String styleValue, boolean isCommonUse) {
        setCurrentUnlockStyle(context, lockName, lockPath, zipPath, lockId, styleKey, styleValue, isCommonUse, false);
    }

    public void changeDesktopWallpaper(Context context, boolean isUseThemeWallpaper, boolean isSwitchToTrial, boolean isStopTrial, int desktopType) {
        LogUtils.d(TAG, "changeDesktopWallpaper, onTrial? " + isSwitchToTrial + "; stopTrial? " + isStopTrial);
        // On a fold device, stopping a trial hands the restore to FoldWallpaperHelper and ends
        // here. Otherwise, when restoreDesktop returns false, the normal apply below still runs.
        if (isStopTrial) {
            if (FoldStateManager.getInstance().isFold()) {
                FoldWallpaperHelper.modifyWallpaperWhenRestore(1);
                return;
            } else if (OfficialFileUtils.restoreDesktop(context)) {
                return;
            }
        }
        // A value of 0 disables desktop wallpaper changes unless the current item is a
        // disassembled apply. The extracted default wallpaper (png if present, else jpg) is
        // deleted so it cannot be installed later.
        if (getWallpaperSettingFromSettings(context, "change_launcher_wallpaper_enable") == 0) {
            ThemeItem themeItem = this.currentApplyItem;
            if (themeItem == null || !themeItem.isDisassembleApply()) {
                LogUtils.d(TAG, "change_launcher_wallpaper_enable false, do not install desktop wallpaper.");
                File file = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png");
                if (!file.exists()) {
                    file = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg");
                }
                DisassembleUtils.rmFile(file);
                // If a trial system desktop is active, it is restored before returning.
                if (OfficialFileUtils.isTrialSystemDeskop(context)) {
                    OfficialFileUtils.restoreDesktop(context);
                    return;
                }
                return;
            }
        }
        ThemeUtils.initThemeSetting(context);
        // Backups are taken before any wallpaper is installed. On a fold device, both screens 1
        // and 2 are backed up.
        if (isSwitchToTrial) {
            AodUtils.backupAodInfoBeforeTryuse();
            if (FoldStateManager.getInstance().isFold()) {
                FoldWallpaperHelper.backupBeforeTryuse(context, 1);
                FoldWallpaperHelper.backupBeforeTryuse(context, 2);
            } else {
                OfficialFileUtils.backupDesktopBeforeTryuse(context);
            }
        }
        // The theme's default wallpaper: type 2 info goes through the wallpaper service, then the
        // default live or still install is tried, and the plain default desktop wallpaper is the
        // last resort. Each path returns.
        if (isUseThemeWallpaper) {

            WallpaperOperateService wallpaperProvider = router.FragmentRouter.getService(WallpaperOperateService.class);
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setDefault(true);
            String wallpaperInfo = wallpaperProvider.getThemeWallpaperInfoFromThemeItem(item);
            ThemeWallpaperInfo wallpaperInfoObj = GsonUtil.json2Bean(wallpaperInfo, ThemeWallpaperInfo.class);
            LogUtils.d(TAG, "is applying wallpaperInfo: " + wallpaperInfo);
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
        // For a category 10 theme, a category 9 item under 11 overrides the extracted wallpaper. A
        // built-in one is installed by name and returns; otherwise its path is used.
        if (themeItem2 != null && themeItem2.getCategory() == 10) {
            ThemeItem diyHs = this.currentTheme.getDiyThemeItem(11);
            if (diyHs != null && diyHs.getCategory() == 9) {
                if (diyHs.getIsInnerRes()) {
                    wallpaperinstall.LockWallpaperHelper.setWallApplyFlag(context, diyHs.getName());
                    wallpaperinstall.LockWallpaperHelper.installInnerStillHomeScreenWallpaper(context, diyHs.getName());
                    LogUtils.d(TAG, "changeDesktopWallpaper, IsInnerRes name:" + diyHs.getName());
                    return;
                }
                wallpaperFile = new File(diyHs.getPath());
            }
        }
        // Falls back to the extracted default wallpaper, preferring png over jpg.
        if (wallpaperFile == null) {
            File file2 = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png");
            if (!file2.exists()) {
                file2 = new File(ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg");
            }
            wallpaperFile = file2;
        }
        // A missing or unreadable file ends here silently, after the earlier trial backups have
        // already run.
        if (!wallpaperFile.exists() || !wallpaperFile.canRead()) {
            return;
        }
        LogUtils.d(TAG, "change\t\t\tDesktopWallpaper, path? " + wallpaperFile.getAbsolutePath());
        // The trial copy is taken only once the file is known to exist.
        if (isSwitchToTrial) {
            if (FoldStateManager.getInstance().isFold()) {
                FoldWallpaperHelper.backupTrialFile(wallpaperFile, 1);
            } else {
                OfficialFileUtils.backupTrialDesktop(wallpaperFile);
            }
        }
        try {
            // Pads install with isLauncher false. An item without a current apply item passes an
            // empty resId.
            boolean isLauncher = !FoldStateManager.getInstance().isPad();
            ThemeItem theme = this.currentApplyItem;
            String resId = theme != null ? theme.getResId() : "";
            wallpaperinstall.LockWallpaperHelper.installThemeOnlineWallpaper(context, wallpaperFile.getAbsolutePath(), isLauncher, 1, false, isSwitchToTrial, resId, false);
        } catch (Exception e) {
            LogUtils.e(TAG, "changeDesktopWallpaper error " + e.getMessage());
        }
    }
}
