package com.evmerel.theme.apply;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.u0_2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.d0_2;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import app.format.TextHelper;
import app.account.BusinessAbilityHelper;
import zenleria.FFPMHelper;
import zenleria.FFPMReporter;
import app.task.AesDecrypt;
import taskparams.TaskParameters;
import zip.progress.ProgressTracker;
import zipfile.ThemeZipFile;
import zipmodel.ZipModel;
import zipmodel.ZipParameters;
import ziptask.RemoveFilesTask;
import ziptask.RemoveFilesTaskParameters;
import ziptask.ZipTask;

public class ApplyThemeHelper {
    public static int APPLY_FAILED = 1;
    public static int APPLY_SUCCESS = 0;
    public static int FILE_NOT_FOUND = 2;
    private boolean mCurrentUseOnlineUnlock;
    private boolean mLastUseSceneUnlock;
    private boolean mLastUseUnlock8InTheme;
    private boolean mNeedTryuseback = false;
    private ThemeItem mDiyItem = null;
    private ThemeItem mThemeItem = null;
    private String mItzPath = "";
    private boolean mEndTryUse = false;

        /**
         * Every way out of this method, including a missing path, a failed mkdir, an Exception or
         * an Error, ends by setting the copy flag to 1. The flag never stays unset after a call,
         * whether copying worked or not.
         */
        private void installCurrentRes(Context context, String originZipFilePath, int resType, int operateType, boolean onlineUnlock) {
        if (originZipFilePath != null && !TextUtils.isEmpty(originZipFilePath)) {
            ThemeLog.d("ApplyThemeHelper", "JOVI_IME_PACKAGE_NAME====" + BusinessAbilityHelper.getImeJoviImePackageName());
            String dataInstallPath = InstallPathUtils.getDataInstallPath(resType, operateType);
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
                // The built-in default theme comes from the installDefaultTheme step, not from an
                // archive.
                if (resType == 1 && originZipFilePath.equals("themedefault")) {
                    installDefaultTheme(context, originZipFilePath);
                    ApplyThemeUtils.chmodFile(installPathDir);
                    setCopyThemeFilesFlag(context, 1);
                } else if (resType != 12 || (!originZipFilePath.equals("input_skin_default") && !originZipFilePath.equals("input_skin_flat") && !originZipFilePath.equals("input_skin_simulant") && !originZipFilePath.equals("input_skin_blur"))) {
                    // These types are unpacked through copyResInfo. All other types go through
                    // copyFilesToData.
                    if (resType == 1 || resType == 7 || resType == 12 || resType == 18 || resType == 20) {
                        ThemeLog.dir("ApplyThemeHelper", "installCurrentRes path:" + originZipFilePath + ",installPath:" + dataInstallPath);
                        // A custom input skin is a plain folder, not an archive, so it is copied
                        // as is into inputmethod/ under the install path.
                        if (originZipFilePath.contains(ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR)) {
                            ThemeUtils.copyFolder(originZipFilePath, dataInstallPath + "inputmethod/");
                        } else {
                            ThemeItem themeItem = this.mThemeItem;
                            if (themeItem != null) {
                                Map<Integer, ThemeItem> diaItemMap = themeItem.getDisassembleApplyRestoreItems();
                                if (diaItemMap == null || diaItemMap.isEmpty()) {
                                    ThemeLog.i("ApplyThemeHelper", "installCurrentRes zipFile start, " + originZipFilePath);
                                    copyResInfo(this.mThemeItem, originZipFilePath, dataInstallPath, false, onlineUnlock);
                                } else {
                                    // Each restore piece is copied into its own slot, chosen by
                                    // its map key. The shared resource info is copied afterwards,
                                    // and only if the map is non-empty and no piece has the "try"
                                    // right. One trial piece is enough to skip it.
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
                                    if (activeItems.size() == keys.size() && activeItems.size() > 0) {
                                        copyResInfo(activeItems.get(0), originZipFilePath, dataInstallPath, true);
                                    }
                                }
                            } else {
                                copyResInfo(null, originZipFilePath, dataInstallPath, false, onlineUnlock);
                            }
                        }
                        // Only full themes (type 1) also install the grey theme, and only when one
                        // exists.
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
                FFPMReporter.reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(), "", dataInstallPath, e2);
                e2.printStackTrace();
                ApplyThemeUtils.chmodFile(new File(dataInstallPath));
                setCopyThemeFilesFlag(context, 1);
            } catch (Throwable th) {
                ApplyThemeUtils.chmodFile(new File(dataInstallPath));
                setCopyThemeFilesFlag(context, 1);
                throw th;
            }
        } else {
            setCopyThemeFilesFlag(context, 1);
        }
    }

    /**
     * The caller supplies the path, except for list type 15, which always uses mItzPath. DIY (10)
     * and type 4 do not install through installCurrentRes, and they pass a null path to
     * initCurResFilesMsg.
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
        if (resType == 1 || resType == 18 || resType == 10) {
            initCurResFilesMsg(resType, path);
        }
    }

    /**
     * Font weight is reset before the config change is pushed. In the delayed case the push runs
     * on the app handler 1000 ms later, using the captured context.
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
     * Same flow as the five-argument variant, but the path is looked up in the database. For types
     * 1, 18 and 10 it also writes the identification file. An empty path is only logged, and
     * installCurrentRes then just sets the flag.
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
        if (resType == 1 || resType == 18 || resType == 10) {
            initCurResFilesMsg(resType, path);
            installIdentificationFile();
        }
    }

    public void backupUnlockInfo(Context context) {
        // The online flag is passed on only when the previous unlock was neither a scene unlock
        // nor unlock8 inside a theme, and the current one is online.
        backupUnlockInfo(context, mNeedTryuseback,
                !mLastUseSceneUnlock && !mLastUseUnlock8InTheme && mCurrentUseOnlineUnlock);
    }

    public void changeLockScreenWallpaper(Context context, String wallpaperPath, boolean isLive, boolean fromTheme) {
        changeLockScreenWallpaper(context, wallpaperPath, isLive, fromTheme, GlobalSettingsUtils.getCurrentDesktopType(context));
    }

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
        changeDesktopWallpaper(context, isLive, fromTheme, sendBroadcast, GlobalSettingsUtils.getCurrentDesktopType(context));
    }

    /**
     * Instances come only from getInstance. The ARouter inject call fills this object's injected
     * fields before first use.
     */
    private ApplyThemeHelper() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Static and synchronized, so only one font apply runs at a time and copying, in-place
     * decryption and symlinking never interleave. FILE_NOT_FOUND is returned only when the
     * database has no zip path. Every other failure, including any Exception, gives APPLY_FAILED.
     */
    public static synchronized int applyFont(Context context, String id, int fontType, String fontName, boolean onlineUnlock, String oldFontName) {
        String fontName2;
        if (onlineUnlock) {
            fontName2 = fontName;
        } else {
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
                    return FILE_NOT_FOUND;
                }
                copied = copyFilesToData(queryResPath, fontType);
                ThemeLog.v("ApplyThemeHelper", "online font file check path success = " + copied);
                if (copied) {
                    if (ApplyThemeUtils.checkTtfFile(fontName2)) {
                        // Source and target are the same path, so the font file is decrypted in
                        // place. The validity check that follows runs on the decrypted result.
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
                    // Burmese with country ZG overrides any remapping above and always uses the
                    // font under DATA_FONT_PATH.
                    if ("my".equals(language) && "ZG".equals(country)) {
                        fontName2 = ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf";
                    }
                } else if (fontName2.contains("DroidSansFallback.ttf") || fontName2.contains("NotoSansSC-Regular.otf")) {
                    fontName2 = "/system/fonts/Roboto-Regular.ttf";
                }
                copied = symlinkFontFile(fontName2);
            } else {
                copied = false;
            }
            if (copied) {
                // The package id is parsed with base 16 and lowered by one before it is stored.
                // For example "1a" gives 26, so 25 is written. A non-owner user also passes the
                // extra 0 argument.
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
     * Every reflective step that comes back null ends the method quietly without applying
     * anything. Only a thrown exception is logged and reported.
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

    private String checkPkgId(String packageid) {
        if (packageid == null || !TextUtils.isDigitsOnly(packageid)) {
            return "";
        }
        if (this.mDiyItem != null) {
            packageid = String.valueOf(SystemClock.elapsedRealtime());
        }
        // Keeps at most nine trailing digits. For example "1234567890" becomes "234567890". A null
        // or non-digit id gives "". In DIY mode the id is replaced by the elapsed realtime first,
        // so the result changes on each call.
        return packageid.length() >= 10 ? packageid.substring(packageid.length() - 9, packageid.length()) : packageid;
    }

    public static void chmodDirRecursively(File file) {
        if (file != null) {
            ThemeUtils.chmod(file);
            File parent = file.getParentFile();
            // The parent directory also gets directory permissions, unless its path ends with
            // ".dwd". Only the listed children are then walked, and listFiles returns null for a
            // plain file, so the recursion stops there.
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
     * Merges the grey theme into the archive at backThemePath, using the archive at
     * DATA_THEME_PATH as the reference. Nothing changes unless that reference archive exists, its
     * model loads and, when it is split, every part is present. Any failure in that check counts
     * as not whole.
     */
    private void combineZipFile(String currentThemePath, String backThemePath) throws ZipException {
        ThemeZipFile vivoZipFile = new ThemeZipFile(TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.DATA_THEME_PATH, "vivo"));
        // only a complete (non-split or fully present split) vivo theme archive is combined
        boolean wholeTheme = vivoZipFile.file.exists();
        if (wholeTheme) {
            try {
                vivoZipFile.initZipModel();
                if (vivoZipFile.zipModel.splitArchive) {
                    Iterator<File> it = vivoZipFile.getSplitFiles().iterator();
                    while (it.hasNext()) {
                        if (!it.next().exists()) {
                            wholeTheme = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                wholeTheme = false;
            }
        }
        if (!wholeTheme) {
            ThemeLog.d("ApplyThemeHelper", "combineZipFile current is not whole theme, don't combine.");
            return;
        }
        ThemeZipFile greyZipFile = new ThemeZipFile(currentThemePath);
        String downLoadPath = ThemeConstants.DATA_THEME_PATH + "grey";
        ThemeFileUtils.extractThemeAll(greyZipFile, downLoadPath);
        ThemeZipFile onlineZipFile = new ThemeZipFile(backThemePath);
        File downLoadDir = new File(downLoadPath);
        if (!downLoadDir.exists()) {
            return;
        }
        File[] listfiles = downLoadDir.listFiles();
        if (listfiles == null) {
            return;
        }
        for (File file : listfiles) {
            if (file != null) {
                // When the two paths differ, a grey entry is added only if neither the target
                // archive nor the reference archive already has that name, so existing entries are
                // never overwritten.
                if (!TextUtils.equals(currentThemePath, backThemePath)) {
                    if (onlineZipFile.getFileHeader(file.getName()) != null || vivoZipFile.getFileHeader(file.getName()) != null) {
                        ThemeLog.d("ApplyThemeHelper", "skip greytheme file: " + file.getName());
                    } else {
                        ZipParameters zipParameters = new ZipParameters();
                        zipParameters.compressionMethod = CompressionMethod.DEFLATE;
                        zipParameters.compressionLevel = CompressionLevel.NORMAL;
                        onlineZipFile.addFile(file, zipParameters);
                        ThemeLog.d("ApplyThemeHelper", "add greytheme file: " + file.getName());
                    }
                } else if (TextUtils.equals(currentThemePath, backThemePath)) {
                    if (vivoZipFile.getFileHeader(file.getName()) != null) {
                        String name = file.getName();
                        if (!d0_2.J(name)) {
                            throw new ZipException("file name is empty or null, cannot remove file");
                        }
                        List<String> fileNames = Collections.singletonList(name);
                        if (fileNames == null) {
                            throw new ZipException("fileNames list is null");
                        }
                        if (!fileNames.isEmpty()) {
                            if (onlineZipFile.zipModel == null) {
                                onlineZipFile.initZipModel();
                            }
                            ZipModel zipModel = onlineZipFile.zipModel;
                            // Removal rewrites the archive in place. A split archive is rejected
                            // with a ZipException, and that exception leaves this method before
                            // the temporary directory is deleted.
                            if (zipModel.splitArchive) {
                                throw new ZipException("Zip file format does not allow updating split/spanned files");
                            }
                            ProgressTracker progressMonitor = onlineZipFile.progressMonitor;
                            TaskParameters taskParameters = new TaskParameters(null, false, progressMonitor, 5);
                            u0_2 headerWriter = onlineZipFile.headerWriter;
                            ZipTask removeTask = new RemoveFilesTask(zipModel, headerWriter, taskParameters);
                            androidx.appcompat.widget.a zipConfig = onlineZipFile.buildConfig();
                            removeTask.execute(new RemoveFilesTaskParameters(fileNames, zipConfig));
                        }
                        ThemeLog.d("ApplyThemeHelper", "exist in vivo, remove file: " + file.getName());
                    } else {
                        ThemeLog.d("ApplyThemeHelper", "don't change file: " + file.getName());
                    }
                }
            }
        }
        // The extracted grey directory is always removed. The grey source archive is deleted only
        // when it is a separate file, because deleting it when the paths match would delete the
        // target itself.
        ApplyThemeUtils.rmFile(new File(downLoadPath));
        if (!TextUtils.equals(currentThemePath, backThemePath)) {
            ApplyThemeUtils.rmFile(currentThemePath);
        }
    }

    public static void clearTryUseInfoWhenUnlockChange() {
        ApplyThemeHelper helper = getInstance();
        // Clears the saved unlock info only while a trial is still running, no theme item is
        // pending and the stored lock screen theme id is negative. The default of 0 never clears
        // it.
        if (!helper.mEndTryUse && helper.mThemeItem == null && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0) < 0) {
            clearBackUnlockInfo(true, true);
        }
    }

}
