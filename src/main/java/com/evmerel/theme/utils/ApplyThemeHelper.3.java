package com.evmerel.theme.utils;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.system.OsConstants;
import android.text.TextUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.entry.RuleEntry;
import com.vivo.imageprocess.ImageProcessEngine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import net.lingala.zip4j.exception.ZipException;
import ziparchive.ZipArchive;
import zipentry.ZipEntryInfo;

public class ApplyThemeHelper {
    public static String latestLocaleLang = "";
    public static volatile ApplyThemeHelper instance;
    public boolean currentUseOnlineUnlock;
    public boolean installThemeWithInnerUnlock;
    public String backLockId3;
    public String cId = "";
    public int applyState = 0;
    public ThemeItem currentApplyItem = null;
    public ThemeItem currentTheme = null;
    public final ComponentName launcherComponent = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.Launcher");

    /**
     * Returns 0 when the flag was never stored.
     */
    public static int getCopyThemeFilesFlag(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("copy_theme_completed", 0);
    }

    /**
     * The first non-empty value is cached in the static field, including the "unknown" default.
     * Later preference changes are not seen while the cache holds a value.
     */
    public static String getLatestLocaleLang(Context context) {
        if (!TextUtils.isEmpty(latestLocaleLang)) {
            return latestLocaleLang;
        }
        latestLocaleLang = context.getSharedPreferences("KFONTMGR", 0).getString("latest_locale_lang", "unknown");
        return latestLocaleLang;
    }

    public static int getWallpaperSettingFromSettings(Context context, String str) {
        // Returns 1 when nothing is stored under str.
        return PreferenceUtils2.getInt(context, str, 1);
    }

    /**
     * Matches by prefix only. For example, "zh_CN" and "en" give true, "fr" gives false, and null
     * or empty gives false.
     */
    public static boolean hasTwoMoreLocalFont(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.startsWith("ms") || str.startsWith("in") || str.startsWith("en") || str.startsWith("zh");
    }

    /**
     * Returns -1 when neither theme file exists, the image cannot be decoded, or anything throws.
     * Otherwise it returns the engine's gray value even if the native error code is nonzero.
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
                // Only the first matching entry is extracted, and only if it stays under
                // DATA_THEME_PATH.
                if (next.getFileName().startsWith("vigour_window_settting_background_light") && isEntryInside(ThemeConstants.DATA_THEME_PATH, next.getFileName())) {
                    zipArchive.extractFile(next, ThemeConstants.DATA_THEME_PATH);
                    LogUtils.d("ApplyThemeHelper", "extractFile vigour_window_settting_background_light");
                    break;
                }
            }
            // Decoding assumes the extracted entry has exactly this name. Any other match leaves
            // bitmap null and the result at -1.
            String str = ThemeConstants.DATA_THEME_PATH + File.separator + "vigour_window_settting_background_light.9.png";
            bitmap = BitmapFactory.decodeFile(str);
            if (bitmap != null) {
                ImageProcessEngine.CalBlockGrayValueInParam calBlockGrayValueInParam = new ImageProcessEngine.CalBlockGrayValueInParam();
                calBlockGrayValueInParam.srcBmp = bitmap;
                // Ratios 0 to 1 on both axes cover the whole bitmap as one block.
                calBlockGrayValueInParam.fBlockUpperLeftXRatio = 0.0F;
                calBlockGrayValueInParam.fBlockUpperLeftYRatio = 0.0F;
                calBlockGrayValueInParam.fBlockLowerRightXRatio = 1.0F;
                calBlockGrayValueInParam.fBlockLowerRightYRatio = 1.0F;
                calBlockGrayValueInParam.scale = 1;
                ImageProcessEngine.CalBlockGrayValueOutParam calBlockGrayValueOutParam = new ImageProcessEngine.CalBlockGrayValueOutParam();
                long jNativeCalBlockGrayValue = ImageProcessEngine.nativeCalBlockGrayValue(calBlockGrayValueInParam, calBlockGrayValueOutParam);
                i4 = calBlockGrayValueOutParam.grayValue;
                LogUtils.d("ApplyThemeHelper", " vigour_window_settting_background_light---errorCode: " + jNativeCalBlockGrayValue + ";outParam.grayValue: " + i4);
                // The extracted image is removed only after a successful decode.
                ThemeDirUtils.rmFile(str);
            }
        } catch (Exception e4) {
            LogUtils.d("ApplyThemeHelper", "get vigour_window_settting_background_light gray value error " + e4.getMessage());
        } finally {
            // Recycled on every path once decoded, including after an exception.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return i4;
    }

    /**
     * Returns null when the resources package or class is missing, the id is not positive, or any
     * reflection step throws. The caller owns the returned stream and must close it.
     */
    public static InputStream getDefaultTheme(Context context) {
        Integer numValueOf;
        InputStream inputStreamOpenRawResource = null;
        try {
            // Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY. The first is needed so
            // loadClass below can reach the package's code.
            Context contextCreatePackageContext = context.createPackageContext("com.evmerel.theme.resources", 3);
            LogUtils.d("ApplyThemeHelper", "getDefaultTheme resContext = " + contextCreatePackageContext.getPackageName());
            Class<?> cls = contextCreatePackageContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
            LogUtils.d("ApplyThemeHelper", "getDefaultTheme clazz = " + cls.getName());
            Object objNewInstance = cls.newInstance();
            numValueOf = (Integer) cls.getMethod("getDefThemeResId").invoke(objNewInstance);
            LogUtils.d("ApplyThemeHelper", "getDefaultTheme theme res package, themeDefaultId = " + numValueOf);
            if (numValueOf.intValue() > 0) {
                inputStreamOpenRawResource = contextCreatePackageContext.getResources().openRawResource(numValueOf.intValue());
                LogUtils.d("ApplyThemeHelper", "getDefaultTheme from theme resources package.");
            }
        } catch (Exception e4) {
            e4.printStackTrace();
            LogUtils.e("ApplyThemeHelper", "getDefaultTheme exception: " + e4.getMessage());
        }
        return inputStreamOpenRawResource;
    }

    /**
     * Paths are built by plain concatenation, so str must end with a separator. Both the folder
     * and the zip must exist, otherwise it logs and returns. Entries resolving outside str are
     * skipped. All errors are logged, never thrown.
     */
    public static void copyIconsZiptoInstallPath(String str) {
        String str2 = str + ThemeConstants.ICONS_ZIP_FOLDER_PATH;
        String str3 = str + ThemeConstants.ICONS_ZIP_PATH;
        File file = new File(str2);
        File file2 = new File(str3);
        if (!file.exists() || !file2.exists()) {
            LogUtils.e("ApplyThemeHelper", " copyIconsZiptoInstallPath err : " + str3 + " not exist");
            return;
        }
        try {
            ZipArchive zipArchive = new ZipArchive(str3);
            for (ZipEntryInfo zipEntryInfo : (ArrayList<ZipEntryInfo>) (ArrayList) zipArchive.getEntries()) {
                if (!isEntryInside(str, zipEntryInfo.getFileName())) {
                    LogUtils.e("ApplyThemeHelper", "copyIconsZiptoInstallPath skip entry : " + zipEntryInfo.getFileName());
                    continue;
                }
                ThemeDirUtils.extractSingleZipFile(zipArchive, zipEntryInfo, str);
            }
            LogUtils.d("ApplyThemeHelper", "copyIconsZiptoInstallPath finish");
            String str4 = str + "icons";
            String str5 = str + "launcher";
            File file3 = new File(str4);
            File file4 = new File(str5);
            // The icons and launcher dirs get their permissions fixed after unpacking. A missing
            // dir is logged and does not stop the other.
            if (file3.exists()) {
                ThemeUtils.chmodDir(file3);
            } else {
                LogUtils.e("ApplyThemeHelper", str4 + " not exists");
            }
            if (file4.exists()) {
                ThemeUtils.chmodDir(file4);
            } else {
                LogUtils.e("ApplyThemeHelper", str5 + " not exists");
            }
        } catch (Exception e) {
            LogUtils.e("ApplyThemeHelper", "copyIconsZiptoInstallPath err : " + e);
        }
    }

    /**
     * Copies the "key" entry of archive str to <install path of type 1>/str2. Nothing happens when
     * the entry is absent. An existing target is deleted first. Errors are only logged.
     */
    public static void copyResKey(String str, String str2) {
        BufferedOutputStream bufferedOutputStream = null;
        ZipFile zipFile = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            zipFile = new ZipFile(str);
            ZipEntry entry = zipFile.getEntry("key");
            String string = InstallPathProvider.getDataInstallPath(1) + File.separator + str2;
            if (entry != null) {
                LogUtils.i("ApplyThemeHelper", "copyResKey file path is " + string);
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
            LogUtils.e("ApplyThemeHelper", "copyResKey: error = ", e);
        } finally {
            IoUtils.closeSilently(bufferedOutputStream);
            IoUtils.closeSilently(fileOutputStream);
            IoUtils.closeSilently(bufferedInputStream);
            IoUtils.closeSilently(zipFile);
        }
    }

    /**
     * Copies the selected entries of archive str into the install dir for type i4. Returns false
     * when that dir is unknown or when any read or write fails.
     */
    public static boolean copyFilesToData(String str, int i4) {
        boolean z3 = false;
        String dataInstallPath = InstallPathProvider.getDataInstallPath(i4);
        if (dataInstallPath == null) {
            LogUtils.d("ApplyThemeHelper", "copyFilesToData: installPath == null");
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
                if (name.contains("../")) {
                    continue;
                }
                // Packed resources are always taken; other entries only when they belong to the desktop or the description
                boolean isPackedResource = !nextEntry.isDirectory()
                        && (name.endsWith(ThemeConstants.UX_SUFFIX) || name.endsWith(ThemeConstants.ZIP_SUFFIX) || name.endsWith(ThemeConstants.TTF_SUFFIX));
                if (!isPackedResource && !name.startsWith("desktop") && !ThemeConstants.DESCRIPTION_FILE.equals(name)) {
                    continue;
                }
                // Flattens the entry path to its last segment, so "desktop/a/b.png" is written as
                // "b.png" directly in the install dir. If two entries share a base name, the first
                // one wins because of the exists check below.
                String fileName = name.substring(name.lastIndexOf(File.separator) + 1);
                File file2 = new File(file + File.separator + fileName);
                // Files already in the install dir are never overwritten, including those left by
                // an earlier run.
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
                // Syncs to disk before the close and chmod, so the file is complete when other
                // readers are allowed in.
                fileOutputStream.getFD().sync();
                IoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file2);
                if (name.endsWith(ThemeConstants.TTF_SUFFIX)) {
                    // Sets mode 0644 on fonts: owner read/write, group and others read only.
                    DisassembleUtils.chmodByOs(file2.getAbsolutePath(), OsConstants.S_IRUSR | OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IROTH);
                }
            }
            // Reached only when every entry was handled without an exception. Skipped entries
            // still count as success.
            z3 = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, only types 5 and 3 have their whole install dir removed. Other types
            // keep whatever was extracted before the error.
            if (i4 == 5 || i4 == 3) {
                DisassembleUtils.rmFile(file);
            }
        } finally {
            IoUtils.closeSilently(zipInputStream);
            IoUtils.closeSilently(fileOutputStream);
            IoUtils.closeSilently(zipFile);
        }
        return z3;
    }

    /**
     * i4 picks one part of the theme to restore into str2. 110 is the lockscreen and lock
     * wallpaper, 109 the wallpaper, 112 "vivo" and "com.*" entries, and 111 icons, launcher,
     * description and themeicon. Any other value extracts nothing. A key file is copied only when
     * the rule's digest3 map lists it.
     */
    public static void copyDisassembleApplyRestoreInfo(String str, String str2, int i4) throws ZipException {
        ZipArchive zipArchive = new ZipArchive(str);
        ArrayList arrayList = (ArrayList) zipArchive.getEntries();
        RuleEntry ruleEntry = InstallPathProvider.getRuleEntry(str);
        AbstractMap mapD3 = ruleEntry != null ? ruleEntry.getDigest3() : null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ZipEntryInfo zipEntryInfo = (ZipEntryInfo) it.next();
            if (!isEntryInside(str2, zipEntryInfo.getFileName())) {
                LogUtils.e("ApplyThemeHelper", "copyDisassembleApplyRestoreInfo skip entry : " + zipEntryInfo.getFileName());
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
                // Exact name match, so the key is copied only when the archive lists the "icons/"
                // directory entry itself.
                if (TextUtils.equals(zipEntryInfo.getFileName(), "icons/") && mapD3 != null && mapD3.containsKey("icons_key")) {
                    copyResKey(str, "icons_key");
                }
                if (TextUtils.equals(zipEntryInfo.getFileName(), "launcher/") && mapD3 != null && mapD3.containsKey("launcher_key")) {
                    copyResKey(str, "launcher_key");
                }
                // Runs after this entry has been extracted, because copyIconsZiptoInstallPath
                // returns early unless the zip already exists under str2.
                if (zipEntryInfo.getFileName().startsWith(ThemeConstants.ICONS_ZIP_PATH)) {
                    copyIconsZiptoInstallPath(str2);
                }
            }
        }
    }

    /**
     * Resolves both paths canonically, so ".." segments and symlinks are followed before
     * comparing. For example, base "/data/t" with name "../x" gives "/data/x" and returns false.
     * Adding the separator keeps "/data/t2" from counting as inside "/data/t". A null name or an
     * IOException returns false.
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
     * Every class, method and service is looked up reflectively. A null at any step logs (or
     * silently returns) without running str. The command's result is discarded.
     */
    public static void execRootCmdSilent(String str) {
        Method methodFindMethodSafely;
        Class<?> clsFindClassSafely = findClassSafely("android.os.ServiceManager");
        if (clsFindClassSafely == null || (methodFindMethodSafely = findMethodSafely(clsFindClassSafely, "getService", String.class)) == null) {
            return;
        }
        Object objInvokeMethodSafely = invokeMethodSafely(methodFindMethodSafely, null, "vivo_daemon.service");
        if (objInvokeMethodSafely == null) {
            LogUtils.w("ApplyThemeHelper", "Failed get invoke daemonService.");
            return;
        }
        Class<?> clsFindClassSafely2 = findClassSafely("com.vivo.services.daemon.VivoDmServiceProxy");
        if (clsFindClassSafely2 == null) {
            LogUtils.w("ApplyThemeHelper", "Failed get iServiceStubClass.");
            return;
        }
        Method methodFindMethodSafely4 = findMethodSafely(clsFindClassSafely2, "asInterface", IBinder.class);
        if (methodFindMethodSafely4 == null) {
            LogUtils.w("ApplyThemeHelper", "Failed get asInterfaceMethod");
            return;
        }
        Object objInvokeMethodSafely2 = invokeMethodSafely(methodFindMethodSafely4, null, objInvokeMethodSafely);
        if (objInvokeMethodSafely2 == null) {
            LogUtils.w("ApplyThemeHelper", "Failed get daemonServiceProxy");
            return;
        }
        Method methodFindMethodSafely5 = findMethodSafely(clsFindClassSafely2, "runShell", String.class);
        if (methodFindMethodSafely5 == null) {
            LogUtils.w("ApplyThemeHelper", "Failed get runShellMethod");
        } else {
            invokeMethodSafely(methodFindMethodSafely5, objInvokeMethodSafely2, str);
        }
    }

    public static ApplyThemeHelper getInstance() {
        // Double-checked locking. The volatile on instance keeps other threads from seeing a
        // partly built object.
        if (instance == null) {
            synchronized (ApplyThemeHelper.class) {
                if (instance == null) {
                    instance = new ApplyThemeHelper();
                }
            }
        }
        return instance;
    }
}
