package com.evmerel.theme.utils;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import aod.AodUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ability.AbilityService;
import imaging.WallpaperStreamUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import wallpaper.LockWallpaperHelper;
import wallpaper.VivoWallpaperHelper;

import org.json.JSONObject;

public class ApplyThemeHelper {
    public static final String TAG = "ApplyThemeHelper";
    public String backLockPath = "";
    public boolean isFontChanged = false;
    public ThemeItem currentTheme = null;
    public int applyFlag = 0;
    public String currentFontName = "";
    public boolean isDesktopTrial;
    public ThemeItem currentApplyItem = null;
    public AbilityService abilityManager;
    public interface VivoFontSetter {
        boolean setVivoFont();
    }

    public final ComponentName launcherComponent = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.Launcher");
    public AbilityService.AbilityCallback abilityCallback;
    public boolean endTryUse = false;

    //上次（当前生效的上次）是否使用了场景解锁资源
    public boolean lastUseSceneUnlock;
    //上次（当前生效的上次）是否应用了主题的8.0解锁资源
    public boolean lastUseUnlock8InTheme;
    //当前应用的主题是否使用了8.0中在线解锁
    public boolean currentUseOnlineUnlock;
    public boolean currentUseInnerUnlock;
    public boolean lastIsDiyTheme;
    public String cId;
    public String lastUnlockPath;
    public String lastUnlockPackageId;
    public String lockId;

    public void setThemeItem(ThemeItem themeItem) {
        this.currentApplyItem = themeItem;
        // themeItem must not be null. Its path is kept as the current font name.
        this.currentFontName = themeItem.getPath();
    }

    public void setDiyItem(ThemeItem themeItem) {
        this.currentTheme = themeItem;
    }

    public void setLauncherCompleteCallback(AbilityService.AbilityCallback callback) {
        this.abilityCallback = callback;
    }

    public void putKeyguardOnlinePath(Context context, String str) {
        ContentResolver contentResolver;
        try {
            contentResolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_online_path");
            bundle.putString("keyguard_online_path", str);
            // The values travel in the Bundle extras and the ContentValues stay empty. Failures
            // are logged, not thrown.
            contentResolver.update(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, new ContentValues(), bundle);
            LogUtils.i("ApplyThemeHelper", "ApplyProcess LockStyle com.vivo.keyguard.keyguardstyle:keyguard_online_path " + str);
        } catch (Exception e) {
            LogUtils.e("ApplyThemeHelper", "putKeyguardOnlinePath error:", e);
        }
    }

    public void putKeyguardStyleId(Context context, int lockStyleId) {
        ContentResolver contentResolver;
        try {
            contentResolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_style_id");
            bundle.putInt("keyguard_style_id", lockStyleId);
            contentResolver.update(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, new ContentValues(), bundle);
            LogUtils.i("ApplyThemeHelper", "ApplyProcess LockStyle com.vivo.keyguard.keyguardstyle:keyguard_style_id " + lockStyleId);
        } catch (Exception e) {
            LogUtils.e("ApplyThemeHelper", "putKeyguardStyleId error:", e);
        }
    }

    /**
     * Copies every entry of the grey theme archive below DATA_THEME_PATH. Any exception ends the
     * copy at that entry without being rethrown, so files before it stay written and later ones
     * are skipped.
     */
    public final void unzipGreyThemeFiles(Context context) throws Exception {
        ZipInputStream greyThemeStream = getGreyThemeStream(context);
        FileOutputStream fileOutputStream = null;
        try {
            if (greyThemeStream != null) {
                ZipEntry nextEntry;
                while ((nextEntry = greyThemeStream.getNextEntry()) != null) {
                    String str = nextEntry.getName();
                    LogUtils.d("ApplyThemeHelper", "copy grey file: " + str);
                    // skip entries that would leave the theme directory
                    if (str.contains("../")) {
                        continue;
                    }
                    String targetPath = ThemeConstants.DATA_THEME_PATH + str;
                    String writePath = targetPath;
                    File file = new File(targetPath);
                    // An existing file is never overwritten. The new content goes next to it with
                    // the ".greytheme" suffix, and combineZipFile gets both paths. For a file that
                    // did not exist before, writePath equals targetPath, so combineZipFile
                    // receives the same path twice.
                    if (file.exists()) {
                        writePath = targetPath + ".greytheme";
                        file = new File(writePath);
                    }
                    ThemeFileUtils.mkThemeDirs(file.getParentFile());
                    ThemeFileUtils.createNewThemeFile(file);
                    fileOutputStream = new FileOutputStream(file);
                    byte[] bArr = new byte[1024];
                    while (true) {
                        // ZipInputStream returns -1 at the end of the current entry, not the whole
                        // archive, so this loop copies exactly one entry.
                        int read = greyThemeStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                        fileOutputStream.flush();
                    }
                    IoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file);
                    combineZipFile(writePath, targetPath);
                }
            }
        } catch (Exception e) {
            // stop copying at the first failing entry
        } finally {
            IoUtils.closeSilently(fileOutputStream);
            IoUtils.closeSilently(greyThemeStream);
        }
    }

    public void release() {
        try {
            // The callback is cleared first, so it is gone even if unbinding throws. Unbinding
            // comes before release.
            this.abilityCallback = null;
            if (this.abilityManager != null) {
                this.abilityManager.unBindService(ThemeApp.getInstance());
                this.abilityManager.release();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "release ex:", e);
        }
    }

    public void setCopyThemeFilesFlag(Context context, int flag) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("copy_theme_completed", flag);
        // commit writes synchronously, so the flag is persisted when this returns.
        edit.commit();
    }

    //设置是否结束试用
    public void setEndTryUse(boolean end) {
        LogUtils.d("ApplyThemeHelper", "setEndTryUse: " + end);
        this.endTryUse = end;
    }

    public void removeLastResFilesForDesktopStyleSwitch(int themeCategory) {
        execRootCmdSilent("chmod 777 /data/bbkcore/theme");

        // Category 10 removes diy files and category 4 removes nothing. Every other category uses
        // the rename-based removal.
        if (themeCategory == 10) {
            DisassembleUtils.removeLastDiyResFiles(this.currentTheme, true);
        } else if (themeCategory != 4) {
            DisassembleUtils.removeLastDataResFilesByRenameToMethod(themeCategory, 0);
        }
    }

    public void removeLastUnlockData(Context context, boolean backupDataResume) {
        isDesktopTrial = isLockScreenWallpaperChangeEnable(context)  //支持锁屏壁纸替换
                || (currentApplyItem != null && currentApplyItem.isDisassembleApply()); //包含锁屏壁纸资源

        currentUseOnlineUnlock = false;
        currentUseInnerUnlock = false;
        File file = new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
        // A regular file at the unlock zip path means online unlock. Otherwise only a diy item of
        // category 5 decides: an empty lock id means online, a non-empty one means inner, and
        // never both.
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
        LogUtils.d(TAG, "mCurrentUseOnlineUnlock=" + currentUseOnlineUnlock
                + ",mLastUseSceneUnlock:" + lastUseSceneUnlock
                + ",isLockScreenWallpaperChangeEnable:" + isDesktopTrial
                + ",mLastUseUnlock8InTheme:" + lastUseUnlock8InTheme
                + ",mCurrentUseInnerUnlock:" + currentUseInnerUnlock
                + ",stopTrial:" + backupDataResume);
        // The early return happens after the current-unlock flags are already updated. Only the
        // file removal is skipped.
        if (backupDataResume) {
            int tryuseLockScreenId = ThemeApp.getInstance().getSharedPreferences("tryuse", 0).getInt("tryuse_lock_screen_theme_id", -1);
            if (tryuseLockScreenId == -1) {
                LogUtils.d(TAG, "removeLastResFiles return, tryuse back info is cleared.");
                return;
            }
        }
        // Old lock resources are removed only when the previous apply used scene or 8.0 unlock and
        // isDesktopTrial holds.
        if ((lastUseSceneUnlock || lastUseUnlock8InTheme) && isDesktopTrial) {
            //场景解锁时：按照旧场景解锁资源对锁屏资源替换回去
            removeLastResFiles(5);
        }
    }

    public void restoreLockWallpaper(Context context, String lockWallPaperPath) {
        ThemeApp themeApp;
        if (TextUtils.isEmpty(lockWallPaperPath)) {
            return;
        }
        // This sentinel spelling must match what is stored elsewhere. It installs the default live
        // or still lock screen, and falls back to the still wallpaper when that returns false.
        if (TextUtils.equals(lockWallPaperPath, "defalut_wallpaper")) {
            if (!LockScreenHelper.installDefaultLiveOrStillLockScreen(
                    context, PreferenceUtils2.getCurrentDesktopType(context))) {
                LockWallpaperHelper.installDefStillLockScreenWallpaper();
            }
        } else if (new File(lockWallPaperPath).exists()) {
            themeApp = ThemeApp.getInstance();
            themeApp.sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            InputStream inputStream = null;
            Object vivoWallPaperManager = VivoWallpaperHelper.getVivoWallPaperManager(themeApp);
            try {
                try {
                    LockWallpaperHelper.installThemeOnlineWallpaper(themeApp, lockWallPaperPath, true, 2, false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                IoUtils.closeSilently(inputStream);
            }

            // The secondary screen gets a scaled stream of the same image, plus its own apply
            // flag.
            if (ThemeUtils.isSmallScreenExist()) {
                try {
                    inputStream = WallpaperStreamUtils.getScaleWallpaperStream(lockWallPaperPath);
                    VivoWallpaperHelper.setVivoWallPaperManagerSecondaryStream(vivoWallPaperManager, inputStream, 4096);
                    LockWallpaperHelper.setSecondaryLockApplyFlag(context, lockWallPaperPath);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeSilently(inputStream);
                }
            }
        }
    }

    public void restoreUnlockStyle(Context context, int styleId) {
        // In super power save mode nothing is restored, and the back info is left untouched.
        boolean superPowerSaveOn = ReflectionUnit.getBooleanSystemProperties(
                "sys.super_power_save", false);
        if (superPowerSaveOn) {
            LogUtils.v("ApplyThemeHelper", "super power mode, changeUnlockStyle return.");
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

        String itzUn = DisassembleUtils.readFile(LockScreenHelper.backUnlockInfoPath + styleId);
        // On unreadable or invalid JSON every id keeps its default, and the method still goes on
        // to apply the default unlock id.
        try {
            JSONObject itzObj = new JSONObject(itzUn);
            unlockId = itzObj.optInt("lock_screen_theme_id", defaultUnlockId);
            // A value of -1 marks cleared back info. The other ids then keep their empty or
            // default values.
            if (unlockId == -1) {
                LogUtils.d("ApplyThemeHelper", "restoreUnlockInfo lockid is " + unlockId + " , back info is cleared.");
            } else {
                onlineId1 = itzObj.optString("lock_screen_theme_id_2", onlineId1);
                onlineId2 = itzObj.optString("lock_screen_theme_id_3", onlineId2);
                traditionId = itzObj.optInt("lock_screen_theme_tradition_id", defaultUnlockId); // 本地解锁
                // 在线解锁
                zipId = itzObj.optString("lock_screen_zip_id", zipId);
                resId = itzObj.optString("lock_screen_theme_resid", resId);
            }
        } catch (Exception e) {
            LogUtils.e("ApplyThemeHelper", "error is " + e.getMessage());
        }

        clearBackUnlockInfo(false, false, styleId);

        // With no stored id at all, this falls back to the custom default unlock and the last
        // remembered unlock path. It does so only when the custom default differs from the normal
        // default.
        if (unlockId < 0 && TextUtils.isEmpty(onlineId2) && TextUtils.isEmpty(onlineId1)) {
            if (itzLoader.getDefaultUnlockId() != defaultUnlockIdCustom) {
                onlineId2 = defaultUnlockIdCustom + "";
                onlineId1 = (ThemeConstants.DATA_UNLOCK_PATH + lastUnlockPath);
                LogUtils.v("ApplyThemeHelper", "restore custome unlock: " + onlineId2);
            }
        }
        setCurrentUnlockStyle(context, String.valueOf(unlockId), onlineId1, onlineId2, traditionId, zipId, resId, false, true);
    }

    public final boolean isOemTheme() {
        String str = ThemeConstants.DEFAULT_THEME_PATH + ThemeConstants.DESCRIPTION_FILE;
        boolean result = false;
        try {
            if (new File(str).exists()) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.v("ApplyThemeHelper", "isOemTheme ex:" + e.getMessage());
            // Errors while checking are treated as an OEM theme.
            return true;
        }
        return result;
    }

    public void updateThemeConfig(String configVersion) {
        boolean result = false;
        try {
            if (TextUtils.isEmpty(configVersion)) {
                // Without a version, one is derived from the time since boot, so each call gets a
                // new id.
                configVersion = getTimeSuffix(String.valueOf(SystemClock.elapsedRealtime()));
            }
            int version = NumberUtils.parseInt(configVersion);
            // From Android Q the id goes to VivoGlobalThemeManager. Earlier versions write it into
            // the themeId field of an ExtraConfiguration instance. Any reflection failure leaves
            // result false and is only logged.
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
        LogUtils.v(TAG, "Update configuration success ? " + result + ", id = " + configVersion);
    }

    public void updateThemeConfigouration(String currentThemeId) {
        Integer disassembleType = 112;
        ArrayList<Integer> disassembleApply = null;
        if (currentApplyItem != null) {
            Map<Integer, ThemeItem.DisassembleApplyItem> disassembleApplyItems = currentApplyItem.getDisassembleApplyItems();
            disassembleApply = currentApplyItem.getDisassembleApplyTypeArray();
            if (disassembleApplyItems != null && disassembleApply != null) {
                ThemeItem.DisassembleApplyItem disassembleApplyItem = disassembleApplyItems.get(disassembleType);
                if (disassembleApplyItem != null && disassembleApply.contains(disassembleType)) {
                    try {
                        // A numeric usePackId is offset by 112 and then joined with the category
                        // as text. For example, usePackId "5" with category 1 gives "117" followed
                        // by "1", so the id becomes "1171". A usePackId that is not numeric is
                        // used unchanged by the catch below.
                        int i = Integer.parseInt(disassembleApplyItem.usePackId);
                        currentThemeId = (i + 112) + "" + currentApplyItem.getCategory();
                    } catch (Exception e) {
                        LogUtils.e(TAG, "updateThemeConfigouration: ", e);
                        currentThemeId = disassembleApplyItem.usePackId;
                    }
                }
            }
        }
        LogUtils.i(TAG, "installDiyItemFontIfNeed: pkgId == " + currentThemeId);
        // An empty suffix ends the method before any preference is written or broadcast sent.
        String themeId = getTimeSuffix(currentThemeId);
        if (TextUtils.isEmpty(themeId)) {
            return;
        }

        int isChangNightMode = 0;
        // The flag becomes 1 when keep-night-mode is set, or when a disassemble list exists but
        // does not contain type 112. A null list or one containing 112 leaves it at 0.
        if (!ThemeUtils.isKeepNightMode()) {
            if (disassembleApply == null || disassembleApply.contains(disassembleType)) {
                isChangNightMode = 0;
            } else {
                isChangNightMode = 1;
            }
        } else {
            isChangNightMode = 1;
        }

        if (isChangNightMode != 0 && ThemeUtils.isNightMode()) {
            toggleNightModeDirs(true);
            ThemeUtils.setKeepNightMode(false);
        }

        updateThemeConfig(themeId);
        PreferenceUtils2.putString(ThemeApp.getInstance(), "theme_id", themeId);

        boolean isWholeTheme = DisassembleUtils.isWholeTheme(false);
        // Night mode is reset only when the flag above stayed 0, and then only for a whole theme
        // already in night mode or when a diy theme is set.
        if (isChangNightMode == 0 && ((isWholeTheme && ThemeUtils.isNightMode()) || currentTheme != null)) {
            ThemeUtils.switchNightMode(false); // reset night mode
        }
        Intent intent = new Intent("intent.action.theme.changed");
        intent.putExtra("pkg", "com.evmerel.theme");
        intent.putExtra("themeId", themeId);
        intent.putExtra("diyApply", currentTheme == null);

        if (isWholeTheme) {
            intent.putExtra("style", "whole");
            PreferenceUtils2.putString(ThemeApp.getInstance(), "theme_style", "whole");
            // On ROM 15 a whole theme stores the item's positive gray value, otherwise the global
            // one. A general theme stores -1.
            if (RomVersionUtils.isSystemRom15Version()) {
                if (currentApplyItem != null && currentApplyItem.getGrayValue() > 0) {
                    LogUtils.d(TAG, "updateThemeConfigouration: mThemeItem.getGrayValue() = " + currentApplyItem.getGrayValue());
                    PreferenceUtils2.putInt(ThemeApp.getInstance(), "theme_gray_value", currentApplyItem.getGrayValue());
                } else {
                    int globalGrayValue = getGlobalThemeGrayValue();
                    PreferenceUtils2.putInt(ThemeApp.getInstance(), "theme_gray_value", globalGrayValue);
                }
            }
        } else {
            intent.putExtra("style", "general");
            PreferenceUtils2.putString(ThemeApp.getInstance(), "theme_style", "general");
            if (RomVersionUtils.isSystemRom15Version()) {
                PreferenceUtils2.putInt(ThemeApp.getInstance(), "theme_gray_value", -1);
            }
        }
        int lockStyleId = PreferenceUtils2.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", -1);
        LogUtils.d(TAG, "notify lockStyle update: curLockStyleId: " + lockStyleId);
        // The lock style id is attached only when isSystemRom14Version returns true.
        if (RomVersionUtils.isSystemRom14Version()) {
            intent.putExtra("unlockId", lockStyleId);
        }
        try {
            ThemeApp.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "intent.action.theme.changed error: " + e.getMessage());
        }
        if (ThemeUtils.isAndroidOorLater()) {
            // setComponent changes this same intent object, so the implicit broadcast above must
            // go out first. Only after that is the copy sent directly to the settings receiver.
            intent.setComponent(new ComponentName("com.android.settings", "com.vivo.settings.ClearAppIconCacheReceiver"));
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e) {
                LogUtils.e(TAG, "intent.action.theme.changed error: " + e.getMessage());
            }
        }
        LogUtils.v(TAG, "send broadcast: " + intent.getAction());
    }

    public boolean systemDefWallpaperIsLive(Context context) {
        // The method is invoked with a null receiver. A null result, either still ImageWallpaper
        // component, an uninstalled package or an unsupported lock style all give false.
        ComponentName defWallpaperComponent = (ComponentName) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(WallpaperManager.class,
                "getDefaultWallpaperComponent", Context.class), null, context);
        if (defWallpaperComponent == null) {
            LogUtils.d(TAG, "systemDefWallpaperIsLive：defWallpaperComponentName is null");
            return false;
        } else if ("com.android.systemui/com.android.systemui.ImageWallpaper".equals(defWallpaperComponent.flattenToString())
                || "com.android.systemui/com.android.systemui.wallpapers.ImageWallpaper".equals(defWallpaperComponent.flattenToString())) {
            LogUtils.d(TAG, "systemDefWallpaperIsLive：equals STILL_WALLPAPER_COMPONENT");
            return false;
        } else if (!AodUtils.isLiveWallpaperInstalled(context, defWallpaperComponent.getPackageName())) {
            LogUtils.d(TAG, "systemDefWallpaperIsLive：liveWallpaper not installed");
            return false;
        } else if (!currentLockStyleSupportLive(context)) {
            LogUtils.d(TAG, "systemDefWallpaperIsLive：current lock style not support live");
            return false;
        } else {
            LogUtils.d(TAG, "systemDefWallpaperIsLive：return true");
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
                // Order: zip name, package id, lock id, cid. If the parser yields no item, null is
                // returned even though the file exists.
                result = new String[4];
                result[0] = item.getName() + ".zip";
                result[1] = item.getPackageId();
                result[2] = item.getLockId();
                result[3] = item.getCId();
                // Modes 1 and 2 store the values in the fields, mode 3 deletes the file after
                // parsing, and any other mode only returns them.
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
            LogUtils.e("ApplyThemeHelper", "parseUnlockXml, ex:" + e.getMessage());
        } finally {
            IoUtils.closeSilently(inputStream);
        }
        return result;
    }

}
