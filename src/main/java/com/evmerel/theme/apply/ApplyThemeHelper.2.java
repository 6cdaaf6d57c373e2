package com.evmerel.theme.apply;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.CommonUtils2;
import zenleria.FFPMHelper;
import app.task.FontFeatureUtils;
import ziplib.ThemeZipFile;
import zipmodel.FileHeader;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import net.lingala.zip4j.exception.ZipException;
import org.json.JSONObject;

public class ApplyThemeHelper {
    public static String sComponentClassName = "";
    public static String sComponentPkgName = "";
    private boolean isLockScreenWallpaperChangeEnable;
    private String mCid;
    private boolean mCurrentUseInnerUnlock;
    private boolean mCurrentUseOnlineUnlock;
    private String mId;
    private boolean mLastUseSceneUnlock;
    private boolean mLastUseUnlock8InTheme;
    private String mLockId;
    private String mLockName;
    private boolean mNeedenableMagazine = false;
    private String mResId = "";
    private ThemeItem mDiyItem = null;
    private ThemeItem mThemeItem = null;
    private boolean isInstallThemeWithInnerUnlock = false;

    /**
     * Copies the current lock screen settings to up to three places, each chosen by its own flag:
     * the default preferences, the "tryuse" preferences and a JSON file per desktop type. Missing
     * ids fall back to the default unlock id. The apply notification is sent even when every flag
     * is false.
     */
    public static void backupUnlockInfo(Context context, boolean tryUse, boolean commonback, boolean launcherSwitchBack) {
        int defaultUnLockId = new InnerItzLoader().getDefaultUnlockId();
        int unlockId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", defaultUnLockId);
        String lockPath = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_2");
        String cid = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_3");
        if (cid != null) {
            // Removes every "end_" in the id, e.g. "end_12" becomes "12".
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
                // A failure to build or write the file is only logged; the preference backups
                // above are not affected.
                ApplyThemeUtils.writeToFile(DesktopSwitchBackupAndRestoreUtil.LAST_NORMAL_UNLOCK_INFO_PREFIX + currentDesktopType, jSONObject.toString());
            } catch (Exception e) {
                ThemeLog.e("ApplyThemeHelper", "error is " + e.getMessage());
            }
        }
        ResDelOrApplyReceiverManager.notifyUnlockStyleApply(context);
    }

    /**
     * Resets the theme id to -1, the tradition id to 0 and the strings to empty. In the tryuse
     * copy, removeLastUnlockData reads -1 as a cleared trial backup.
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

    public static void copyResInfo(ThemeItem item, String resPath, String targetPath, boolean needDelete, boolean isDesktopStyleSwitch) throws ZipException {
        ThemeZipFile zipFile = new ThemeZipFile(resPath);
        ThemeLog.i("ApplyThemeHelper", "copyResInfo: isDesktopStyleSwitch = " + isDesktopStyleSwitch);
        // Desktop-style switches and category 12 extract the whole archive. Every entry is checked
        // first, so a single escaping entry throws ZipException before anything is written.
        if (isDesktopStyleSwitch || item.getCategory() == 12) {
            ArrayList entries = (ArrayList) zipFile.getFileHeaders();
            if (entries != null) {
                for (FileHeader entry : (ArrayList<FileHeader>) entries) {
                    if (entry != null && entry.fileName != null && !isEntryInsideTarget(targetPath, entry.fileName)) {
                        throw new ZipException("entry outside target path: " + entry.fileName);
                    }
                }
            }
            zipFile.extractAll(targetPath);
            ThemeLog.i("ApplyThemeHelper", "installCurrentRes zipFile finish");
            return;
        }
        ArrayList fileHeaders = (ArrayList) zipFile.getFileHeaders();
        boolean copyIconsKey = false;
        boolean copyLauncherKey = false;
        // digest3 stays null when the archive has no rule entry, and then no key file is copied.
        AbstractMap digest3 = null;
        RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(resPath);
        if (ruleEntry != null) {
            digest3 = ruleEntry.getDigest3();
        }
        // This only logs permissions. Any failure here is logged and extraction goes on.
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
            if (header != null && !TextUtils.isEmpty(header.fileName)) {
                String fileName = header.fileName;
                // On this path an escaping entry is only logged and skipped, and the other entries
                // are still extracted.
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
                    if (item.getCategory() == 1) {
                        if (TextUtils.equals(fileName, "lockscreen") && digest3 != null && digest3.containsKey("lockscreen_key")) {
                            copyResKey(resPath, "lockscreen_key");
                        }
                        // Each key file is copied at most once. icons/ and launcher/ match many
                        // entries, so the flags stop repeat copies; lockscreen and
                        // com.android.systemui are exact names. Keys are copied only for category
                        // 1, and only when digest3 lists them.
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
                    // Key files are copied before the entry itself is extracted.
                    ThemeFileUtils.extractSingleZipFile(zipFile, header, targetPath);
                    // For category 18, the icons zip goes to the install path only after the entry
                    // has been extracted into targetPath.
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
     * Rejects entries that would land outside targetPath once "..", links and the like are
     * resolved. Both paths are made canonical, and the prefix ends in a separator so a target of
     * "/data/t" does not accept "/data/t2/x". Under "/data/t", an entry "../x" resolves to
     * "/data/x" and is refused. Null input or an IOException while resolving counts as outside.
     */
    private static boolean isEntryInsideTarget(String targetPath, String entryName) {
        if (targetPath == null || entryName == null) {
            return false;
        }
        try {
            File base = new File(targetPath).getCanonicalFile();
            String basePath = base.getPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            String entryPath = new File(base, entryName).getCanonicalPath();
            return entryPath.equals(basePath) || entryPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public static void onFontConfigChanged(Context context, boolean fromStepping) {
        try {
            ThemeLog.d("ApplyThemeHelper", "reload android.graphics.Typeface");
            float factor = FontFeatureUtils.getFontScaleFactorStepping(context, fromStepping);
            Class clzActivityManagerNative = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
            // If any step of the reflective chain is missing, the method ends silently, with no
            // configuration update and no broadcast.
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
            // The current scale plus the factor, e.g. 1.0 + 0.1 = 1.1. With fromStepping this is
            // replaced by modifyFontScaleByStepping.
            float fontScale = config.fontScale + factor;
            ThemeLog.i("ApplyThemeHelper", "onFontConfigChanged: fontScale = " + config.fontScale);
            if (fromStepping) {
                fontScale = modifyFontScaleByStepping(config.fontScale);
                ThemeLog.i("ApplyThemeHelper", "modifyFontScaleByStepping: fontScale = " + fontScale);
                if (CommonUtils2.getInstance().isFlip()) {
                    // On a flip device the outer screen scale is derived from its stored scale
                    // (1.0 when unset) and the new scale. It is written before the configuration
                    // is updated.
                    float outerScreenFontScale = modifyFlipOuterScreenFontScale(GlobalSettingsUtils.getFloatForUser(context, "secondary_font_scale", 1.0f), fontScale);
                    GlobalSettingsUtils.putFloatForUser(context, "secondary_font_scale", outerScreenFontScale);
                    ThemeLog.i("ApplyThemeHelper", "modifyFlipOuterScreenFontScale: outerScreenFontScale = " + outerScreenFontScale);
                }
            }
            Method methodUpdatePersistentConfiguration = ReflectionUnit.maybeGetMethod(amn.getClass(), "updatePersistentConfiguration", Configuration.class);
            // setToDefaults clears every field of config. On older versions the persisted
            // configuration therefore holds the defaults plus the new fontScale only.
            config.setToDefaults();
            // On Android V and later, or U on ROM 15, the font scale computed above is not
            // applied. Instead, typefaceChanged in the app's own configuration is raised by 0.01
            // (0.0 becomes 0.01), so each call hands over a changed value.
            if (ThemeUtils.isAndroidVorLater() || (ThemeUtils.isAndroidUorLater() && OsVersionUtils.isSystemRom15Version())) {
                Configuration relaunchConfig = ThemeApp.getInstance().getApplicationContext().getResources().getConfiguration();
                // getField throws when the field is absent. The outer catch then reports the error
                // and skips the broadcast.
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

    public void changeUnlockStyle(Context context, boolean isTryUse, boolean stayCurUnlock) {
        ThemeLog.d("ApplyThemeHelper", "changeUnlockStyle endTryUse:" + isTryUse);
        // In super power save mode the unlock style is left unchanged.
        if (ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)) {
            ThemeLog.v("ApplyThemeHelper", "super power mode, changeUnlockStyle return.");
            return;
        }
        if (ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }
        try {
            // Branch order matters. The fields read here are set by removeLastUnlockData. Ending a
            // trial, or applying while lock screen wallpaper change is disabled, calls
            // restoreUnlockInfo with true unless stayCurUnlock is set.
            if (!stayCurUnlock && (isTryUse || !this.isLockScreenWallpaperChangeEnable)) {
                restoreUnlockInfo(context, true);
            } else if (!this.mCurrentUseOnlineUnlock && !this.mCurrentUseInnerUnlock && !this.isInstallThemeWithInnerUnlock
                    && (this.mLastUseUnlock8InTheme || this.mLastUseSceneUnlock)) {
                // The new theme brings no unlock of its own while the previous one used unlock8 or
                // a scene unlock, so the earlier unlock info is restored.
                restoreUnlockInfo(context, false);
            } else if (!this.mCurrentUseOnlineUnlock && !this.mCurrentUseInnerUnlock) {
                if (this.isInstallThemeWithInnerUnlock) {
                    int unLockId = new InnerItzLoader().getDefaultUnlockId();
                    // On ROM 11 the default unlock id is replaced by UNLOCK_STYLE_QINGYANG.
                    if (OsVersionUtils.isSystemRom11Version()) {
                        unLockId = ThemeConstants.UNLOCK_STYLE_QINGYANG;
                    }
                    String unLockIdString = String.valueOf(unLockId);
                    setCurrentUnlockStyle(context, unLockIdString, "", unLockIdString, unLockId, "", unLockIdString, false);
                    this.mNeedenableMagazine = true;
                }
            } else {
                String lockId;
                // The lock id falls back from mLockId to mCid, then to "-10" when both are empty.
                // The lock name gets the data unlock path prefix only when a name is set;
                // otherwise it stays empty.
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
                setCurrentUnlockStyle(context, lockId, lockName, this.mId, -1, this.mId, this.mResId, isTryUse);
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "changeUnlockStyle error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void copyResFiles(Context context, String sourcePath, int zipType) {
        copyResFiles(context, sourcePath, zipType, 0);
    }

    public void endInstallThemeOrDiy(Context context, boolean onlyThemePath) {
        // Switches to the launcher only outside super power save and lock task mode, when not
        // limited to the theme path, and only if the current launcher is not the traditional one.
        // In the other cases the launcher component is kept in the static fields.
        if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !isInLockTaskMode() && !onlyThemePath) {
            if (!ThemeUtils.isCurrentTraditionalLauncher(context)) {
                ThemeUtils.setPreferedHome(context.getPackageManager(), new ComponentName(ThemeUtils.getLauncherPackageName(), ThemeUtils.getLauncherClassName()));
                ThemeUtils.backToLauncher(context);
            }
        } else {
            sComponentPkgName = ThemeUtils.getLauncherPackageName();
            sComponentClassName = ThemeUtils.getLauncherClassName();
        }
    }

    public void removeLastResFiles(int zipType, int category) {
        execRootCmdSilent("chmod 777 /data/bbkcore/theme");
        // zipType 10 removes DIY files and 4 removes nothing here. Any other type removes data
        // resource files for the current theme item.
        if (zipType == 10) {
            ApplyThemeUtils.removeLastDiyResFiles(this.mDiyItem);
        } else if (zipType != 4) {
            ApplyThemeUtils.removeLastDataResFiles(zipType, category, this.mThemeItem);
        }
    }

    public void removeLastUnlockData(Context context, boolean isTryUse, boolean lastUseInOs9) {
        boolean z = true;
        // Lock screen wallpaper change counts as enabled when the setting allows it or the current
        // theme item is applied disassembled.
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
        File unlockZipFile = new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
        // An unlock zip that exists as a regular file means an online unlock. Otherwise a DIY lock
        // item of category 5 decides: no lock id means online, a lock id means inner.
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
        // A trial whose backup id is already -1 leaves the files in place. Otherwise files are
        // removed only when lastUseInOs9 is set, the last unlock was scene or unlock8, and
        // wallpaper change is enabled.
        if (isTryUse && ThemeApp.getInstance().getSharedPreferences("tryuse", 0).getInt("tryuse_lock_screen_theme_id", -1) == -1) {
            ThemeLog.d("ApplyThemeHelper", "removeLastResFiles return, tryuse back info is cleared.");
        } else if (lastUseInOs9 && (this.mLastUseSceneUnlock || this.mLastUseUnlock8InTheme) && this.isLockScreenWallpaperChangeEnable) {
            removeLastResFiles(5);
        }
    }

}
