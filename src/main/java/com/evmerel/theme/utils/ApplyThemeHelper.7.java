package com.evmerel.theme.utils;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.inputmethod.utils.InputMethodUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ability.AbilityService;

import report.FfpmReporter;
import lockscreen.LockWallpaperHelper;
import aod.AodUtils;
import wallpaper.WallpaperStreamUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Holds the state of one theme apply. The last* fields describe the theme being replaced, the
 * current* fields the incoming one, and the back* fields the lock info saved in the "tryuse"
 * preferences before a trial.
 */
public class ApplyThemeHelper {
    private static final String TAG = "ApplyThemeHelper";
    public AbilityService abilityManager;
    public AbilityService.AbilityCallback abilityCallback;
    public boolean isDesktopTrial;
    public boolean lastIsDiyTheme;
    public boolean lastUseSceneUnlock;
    public boolean lastUseUnlock8InTheme;
    public boolean currentUseOnlineUnlock;
    public boolean currentUseInnerUnlock;
    public boolean currentUseUnlock8InTheme;
    public boolean installThemeWithInnerUnlock;
    public String lockId;
    public String lastUnlockPath;
    public String lastWallpaperPath;
    /**
     * Filled by ARouter injection. initCurResFilesMsg dereferences it, so injection must happen
     * before that call.
     */
    @Autowired
    ApplyService mApplyService;
    public String cId;
    public boolean isFontChanged = false;
    public boolean fontRestartPending = false;
    public String mUnlockStyleKey = "";

    // 试用前备份的锁屏信息
    public int backLockId = 0;
    public String backLockPath = "";
    public String backLockId3 = "";
    public int applyFlag = 0;
    public String backZipId = "";
    public String backResId = "";
    public ThemeItem currentTheme = null;
    public ThemeItem currentApplyItem = null;

    public void initCurResFilesMsg(int resType, String path) {
        LogUtils.i(TAG, "initCurResFilesMsg");

        // 拆分应用类型为空、包含111或为平板时，恢复默认图标模式
        if (currentApplyItem != null && currentApplyItem.getDisassembleApplyTypeArray() != null) {
            // The icon mode is left untouched only when the split type list exists, lacks 111, and
            // the device is not a pad. A null item or a null list always resets it.
            if (currentApplyItem.getDisassembleApplyTypeArray().contains(111) || FoldStateManager.getInstance().isPad()) {
                mApplyService.setDefaultIconMode();
            }
        } else {
            mApplyService.setDefaultIconMode();
        }

        // This stays true only when the launcher ability service actually bound. In every other
        // case, including lock task mode or an exception before binding, the callback below fires
        // at once so the caller is not left waiting.
        boolean waitForLauncher = false;
        try {
            if (!isInLockTaskMode()) {
                LogUtils.i(TAG, "forceStopPkg, resType: " + resType + ", forceStopPkg moodcube");
                abilityManager = new AbilityService();
                boolean maybeSupport = abilityManager.callIconRedrawManagerReInit();
                if (maybeSupport && abilityManager.bindService(ThemeApp.getInstance(), abilityCallback)) {
                    LogUtils.i(TAG, "Launcher AIDL service has bind");
                    waitForLauncher = true;
                } else {
                    // Reinit reported support but the bind failed, so the service is unbound
                    // before the launcher is force-stopped instead.
                    if (maybeSupport) {
                        abilityManager.unBindService(ThemeApp.getInstance());
                    }
                    ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.evmerel.launcher2");
                    LogUtils.i(TAG, "forceStopPkg launcher2");
                    waitForLauncher = false;
                }
                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.vivo.moodcube");
                LogUtils.i(TAG, "forceStopPkg mood cube");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "initCurResFilesMsg ex:" + e.getMessage());
        }
        if (!waitForLauncher && (abilityCallback != null)) {
            LogUtils.i(TAG, "waitForLauncher is false, onLauncherFinishLoading");
            abilityCallback.onLauncherFinishLoading();
        }

        // 记录安装的主题是否包含内置锁屏
        installThemeWithInnerUnlock = DisassembleUtils.isInstallThemeWithInnerUnlock(path);
        // Reset on every apply so a pending font restart does not carry over.
        fontRestartPending = false;
        LogUtils.d(TAG, "isInstallThemeWithInnerUnlock:" + installThemeWithInnerUnlock);
    }

    /**
     * Captures what the installed theme uses before it is overwritten. The DIY item of
     * currentTheme is saved first.
     */
    public void initLastResFilesMsg() {
        DiyUtils.saveDiyItem(currentTheme);
        lastIsDiyTheme = DisassembleUtils.isDiyTheme();
        isFontChanged = DisassembleUtils.isNeedBackBeforeApply(lastIsDiyTheme);

        // A non-empty data unlock name means a scene unlock is installed.
        lastUseSceneUnlock = !TextUtils.isEmpty(DisassembleUtils.getDataUnlockZipOrUxName(""));
        lastUseUnlock8InTheme = DisassembleUtils.isUnlock8ConfigFileExist();
        LogUtils.d(TAG, "mLastIsDiyTheme="+lastIsDiyTheme + ",mNeedTryuseback:" + isFontChanged 
                + ",mLastUseSceneUnlock:" + lastUseSceneUnlock + ",mLastUseUnlock8InTheme:" + lastUseUnlock8InTheme);
    }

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
        // Stays FAILED when no unlock name resolves.
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;
        
        String name = themeItem.getName();
        String lockUseItem = themeItem.getLockId();
        String mCId = themeItem.getCId();
        if(ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }
        // Non-inner items take their name from the data unlock package. Inner items with a lock id
        // first clear the previous lock resources.
        if (!themeItem.getIsInnerRes()) {
            name = DisassembleUtils.getDataUnlockZipOrUxName(name);
        } else {
            if (!TextUtils.isEmpty(lockUseItem)) {
                // 内置锁屏先清除上次的锁屏资源
                removeLastResFiles(5);
            }
        }
        if (!TextUtils.isEmpty(name)) {
            // Only a toast is shown when wallpaper setting is disallowed. The lock style below is
            // still recorded and SUCCESS returned.
            if (ThemeUtils.isDisallowSetWallpaper()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            } else if(canUpdate) {
                // The apply item is dereferenced for trial themes, so currentApplyItem must be set
                // whenever a trial theme is applied with canUpdate.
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
                // The name is non-empty inside this block, so the style path passed is always
                // DATA_UNLOCK_PATH plus that name.
                setCurrentUnlockStyle(context, lockUseItem,
                        !TextUtils.isEmpty(name) ? ThemeConstants.DATA_UNLOCK_PATH + name : path,
                        themeItem.getPackageId(), -1, themeItem.getPackageId(), themeItem.getResId(), oldTheme);
                if (isTrialTheme) {
                    LogUtils.v(TAG, "endInstallUnlock tryuse = true，clearBackUnlockInfo when install theme.");
                    clearBackUnlockInfo(true, false);
                } else if (isDesktopTrial) {
                    backupUnlockInfo(context, true, true, true);
                } else {
                    backupUnlockInfo(context, false, false, true);
                    LogUtils.d(TAG, "no need to backupUnlockInfo cause isLockScreenWallpaperChangeEnable is "+isDesktopTrial);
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
        SharedPreferences tryUseSp = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
        backLockId = tryUseSp.getInt("tryuse_lock_screen_theme_id", 0);
        // The extra backup fields are read only for a negative id. Otherwise they are reset, so
        // values from an earlier load do not linger. A missing key reads as 0 and counts as
        // non-negative.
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
        // Defaults: split apply type 0 and not ending a trial.
        installCurrentRes(context, path, category, 0);
    }

    /**
     * 安装资源文件
     * 
     * @param path     路径
     * @param category 资源类型
     */
    public final void installCurrentRes(Context context, String path, int category, int disassembleApplyType) {
        installCurrentRes(context, path, category, disassembleApplyType, false);
    }

    public final void installCurrentRes(Context context, String path, int category, int disassembleApplyType,
            boolean endTryuse) {
        // Every exit from this method sets the copy-files flag to 1: both early returns below and
        // the finally block. Callers can therefore rely on the flag being set even when nothing
        // was copied or the copy failed.
        if (path == null || TextUtils.isEmpty(path)) {
            setCopyThemeFilesFlag(context, 1);
            return;
        }

        LogUtils.d(TAG, "JOVI_IME_PACKAGE_NAME====" + InputMethodUtils.JOVI_IME_PACKAGE_NAME);
        String installPath = InstallPathProvider.getDataInstallPath(category, disassembleApplyType);
        if (installPath == null) {
            LogUtils.d(TAG, "installCurrentRes: installPath == null");
            setCopyThemeFilesFlag(context, 1);
            return;
        }
        File file = new File(installPath);
        if (!file.exists()) {
            try {
                ThemeFileUtils.mkThemeDirs(file);
            } catch (Exception e) {
                LogUtils.e(TAG, "Exception is " + e.getMessage());
                setCopyThemeFilesFlag(context, 1);
                return;
            }
        }

        try {
            // The built-in default theme is unpacked rather than copied from a path.
            if (category == 1 && path.equals("themedefault")) {
                unzipThemeFile(context, path);
            } else if (category == 12 && (path.equals("input_skin_default")
                    || path.equals("input_skin_flat")
                    || path.equals("input_skin_simulant")
                    || path.equals("input_skin_blur"))) {
                // 内置输入法皮肤无需拷贝文件
            } else {
                if (category == 1 || category == 7 || category == 12 || category == 18) {
                    LogUtils.dir(TAG, "installCurrentRes path:" + path + ",installPath:" + installPath);
                    // Custom input skin packages go into an "inputmethod/" subfolder of the
                    // install path.
                    if (path.contains(ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR)) {
                        ThemeUtils.copyFolder(path, installPath + "inputmethod/");
                    } else {
                        if (currentApplyItem != null) {
                            Map<Integer, ThemeItem> restoreItems = currentApplyItem.getDisassembleApplyRestoreItems();
                            if (restoreItems != null && !restoreItems.isEmpty()) {
                                // 非免费的套装如果有拆分下载的item，不能一次性递归copy
                                ArrayList<Integer> keys = new ArrayList<>(restoreItems.keySet());
                                ArrayList<ThemeItem> freeItems = new ArrayList<>();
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
                                LogUtils.i(TAG, "installCurrentRes: freeItems size is " + freeItems.size() + " restore size is " + keys.size());
                                // A whole-package recursive copy happens only when every restore
                                // item is not a "try" item, and then only through the first one.
                                // If any split item is a trial, only the per-item copies above are
                                // installed.
                                if ((freeItems.size() == keys.size()) && (freeItems.size() > 0)) {
                                    ThemeItem firstFreeItem = freeItems.get(0);
                                    // 只有第一个走递归copy
                                    copyResInfo(firstFreeItem, path, installPath, true);
                                }
                            } else {
                                LogUtils.i(TAG, "installCurrentRes zipFile start, " + path);
                                copyResInfo(currentApplyItem, path, installPath, false, endTryuse);
                            }
                        } else {
                            copyResInfo(null, path, installPath, false, endTryuse);
                        }
                    }
                    // Category 1 also unpacks the grey theme files after the main copy.
                    if (category == 1) {
                        unzipGreyThemeFiles(context);
                    }
                } else {
                    // Other categories are copied by type rather than by install path.
                    copyFilesToData(path, category);
                }
            }
        } catch (Exception e) {
            // Any failure here is reported as an install-directory permission error, whatever the
            // exception type.
            FfpmReporter.getInstance().reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(),
                    "", installPath, e);
            e.printStackTrace();
        } finally {
            // Permissions are applied to the install directory even after a failed copy.
            File finalFiles = new File(installPath);
            DisassembleUtils.chmodFile(finalFiles);
            setCopyThemeFilesFlag(context, 1);
        }
    }

    public final void applyDefaultDesktopWallpaper(Context context) {
        // The apply flag is written before any clearing, so it is recorded even if the reset below
        // throws.
        LockWallpaperHelper.setWallApplyFlag(context, "defalut_wallpaper");
        WallpaperManager wpm = WallpaperManager.getInstance(context);
        try {
            if (ThemeUtils.isAndroidPorLater()) {
                // From Android P on, a non-empty value of this property means a default live
                // wallpaper component exists. That changes how the home wallpaper is reset.
                String defLiveWp = ReflectionUnit.getSystemProperties("ro.config.wallpaper_component", "");
                LogUtils.d(TAG, "defLiveWp ->" + defLiveWp + "<-");
                if(!defLiveWp.isEmpty()){
                    LogUtils.d(TAG, "revert to default live wallpaper, userid:"+ThemeConstants.CURRENT_USER_ID);
                    AodUtils.setUsingPackageId(context, "", false);
                }
                // The live wallpaper is reverted only when the custom theme property is also set.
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
                    WallpaperStreamUtils.resetWallpaperFromDefaultTheme(context);
                }
            } else {
                wpm.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void unzipThemeFile(Context context, String path) {
        // This method does not set the copy flag on the copy-folder return or the empty-path
        // return. When called from installCurrentRes, that caller's finally sets it.
        if (!RomVersionUtils.isSystemRom2xVersion() && currentTheme == null) {
            setCopyThemeFilesFlag(context, 1);
            return;
        }

        // With a current theme, the default theme folder is copied rather than unzipped. The OEM
        // check picks which default folder is the source.
        if (currentTheme != null) {
            LogUtils.d(TAG, "isOemTheme:" + isOemTheme());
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
            if ("themedefault".equals(path)) {
                in = getDefaultTheme(context);// 读取系统默认主题
                if (in == null) {
                    // getIdentifier returns 0 when the name is absent. If neither lookup finds the
                    // resource, openRawResource throws and the outer catch ends the unzip.
                    int rawThemeId = context.getResources().getIdentifier("vivo:raw/themes6", null, null);
                    if (rawThemeId <= 0) {
                        rawThemeId = context.getResources().getIdentifier("android:raw/themes6", null, null);
                    }
                    LogUtils.d(TAG, "getDefaultTheme from vivo framework.");
                    in = context.getResources().openRawResource(rawThemeId);
                }
                zin = new ZipInputStream(in);
            } else {
                in = null;
                fi = new FileInputStream(path);
                zin = new ZipInputStream(fi);
            }

            LogUtils.d(TAG, "unzipping file: " + path);
            ZipEntry zipEntry = null;

            while ((zipEntry = zin.getNextEntry()) != null) {
                String filename = zipEntry.getName();
                // zip包的条目名称中，包含相对路径("../")， 会造成路径穿越问题。 因此，这里将这类文件排除在外，不安装。
                if (filename.contains("../")) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with "/". The slash is dropped, e.g. "icons/"
                    // becomes "icons".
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
                    LogUtils.dir(TAG, "mkdir " + myFile.getAbsolutePath());
                } else {
                    File targetFile = new File(ThemeConstants.DATA_THEME_PATH + filename);
                    // An entry whose target is already a directory gets that directory ensured. A
                    // regular file only needs its parent created.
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
                    IoUtils.closeFileOutputStreamAndChmod(fo, targetFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The flag is set even when reading the archive throws part way through. Entries
            // already written stay in place.
            setCopyThemeFilesFlag(context, 1);

            IoUtils.closeSilently(in);
            IoUtils.closeSilently(zin);
            IoUtils.closeSilently(fi);
            IoUtils.closeSilently(fo);
        }
    }
    
    /**
     * 解析动态锁屏方案信息
     * @param item 锁屏方案的资源id
     * @param endtryuse 是否为退出试用时的解析
     */
    public void parseUnlockFiles(String item, boolean endtryuse) {
        // Work happens only while an online or inner unlock is in use during a desktop trial.
        // Otherwise this method only logs, and mUnlockStyleKey keeps its old value.
        if ((currentUseOnlineUnlock || currentUseInnerUnlock) && isDesktopTrial) {
            currentUseUnlock8InTheme = false;
            if(new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH).exists()) {
                // Type 2 is used when ending a trial, and it also reloads the try-use backup
                // fields after extraction.
                parseUnlockZipFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH, null, endtryuse ? 2 : 1);
                if (lastUnlockPath == null || lastWallpaperPath == null) {
                    // 解析结果不完整时清除上次的锁屏资源
                    removeLastResFiles(5);
                }
            } else {
                ThemeItem unLockTheme = currentTheme;
                if (unLockTheme != null) {
                    // Only a DIY entry of category 5 is used. Its package id becomes the wallpaper
                    // path and its name the unlock path.
                    ThemeItem lockscreen = unLockTheme.getDiyThemeItem(10);
                    if (lockscreen != null && lockscreen.getCategory() == 5) {
                        lastWallpaperPath = lockscreen.getPackageId();
                        lockId = lockscreen.getLockId();
                        cId = lockscreen.getCId();
                        lastUnlockPath = lockscreen.getName();
                        // Non-inner lock screens are copied to data first, and the unlock path is
                        // rewritten to the data zip or ux name.
                        if (!lockscreen.getIsInnerRes()) {
                            copyResFiles(ThemeApp.getInstance(),lockscreen.getPackageId(), lockscreen.getCategory());
                            lastUnlockPath = DisassembleUtils.getDataUnlockZipOrUxName(lastUnlockPath);
                        }
                    }
                }
            }
            mUnlockStyleKey = item;//记录锁屏方案信息
        }
        LogUtils.v(TAG, "parseUnlockFiles mLockName:" + lastUnlockPath
                          +  ",mResId:" + mUnlockStyleKey
                          +  ",mId:" +lastWallpaperPath
                          +  ",mLockId:" + lockId
                          +  ",mCid:" + cId
                          +  ",mCurrentUseOnlineUnlock:" + currentUseOnlineUnlock
                          +  ",mCurrenUseUnlock8InTheme:" + currentUseUnlock8InTheme);
        LogUtils.v(TAG, "parseUnlockFiles mBackLockId1:" + backLockId
                +  ",mBackLockPath:" + backLockPath
                +  ",mBackLockId3:" + backLockId3
                +  ",mBackTraId:" + applyFlag
                +  ",mBackZipId:" + backZipId
                +  ",mBackResId:" + backResId
                +  ",endTryuse:" + endtryuse);
    }
    
    public String[] parseUnlockZipFile(final String path, String key, int backupType){
        //key:需要解析的key，为空时解析unlock_8
        //backupType:1为正常方案，2为试用
        String[] ids = null;
        // A null or empty key falls back to "unlock_8".
        if (TextUtils.isEmpty(key)) {
            key = "unlock_8";
        }
        // Android N and later use a separate extractor for the same key.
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
    
}
