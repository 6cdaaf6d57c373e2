package com.evmerel.theme.apply;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import androidx.profileinstaller.c_2;
import app.task.FontFeatureUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.VivoIoUtils;
import wallpaper2.MiscHelpers;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Holds the unlock details read from a theme archive. The m* fields change only when the archive
 * matches, and only unlock types 1 and 2 fill mLockName, mId, mLockId and mCid.
 */
public class ApplyThemeHelper {
    public static String sComponentPkgName = "";
    public static String sComponentClassName = "";
    private String mCid;
    private boolean mCurrenUseUnlock8InTheme;
    private boolean mCurrentUseOnlineUnlock;
    private String mId;
    private String mLockId;
    private String mLockName;

    public interface VivoFontSetter {
        boolean setVivoFont();
    }

    /**
     * Runs at most once per stored component, because the package name is cleared before the
     * launcher is brought back. It does nothing with a null activity or in lock task mode.
     */
    public static void restartLauncherIfNeeded(Activity activity) {
        if (activity != null) {
            if (!TextUtils.isEmpty(sComponentPkgName) && !isInLockTaskMode()) {
                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), sComponentPkgName);
                PackageManager pm = activity.getPackageManager();
                ComponentName cn = new ComponentName(sComponentPkgName, sComponentClassName);
                // Cleared before the home change, so a second call cannot stop the launcher again.
                sComponentPkgName = "";
                if (pm != null) {
                    ThemeUtils.setPreferedHome(pm, cn);
                }
                ThemeUtils.backToLauncher(activity);
            }
        }
    }

    /**
     * Returns {name + ".zip", package id, lock id, cid} from the last description parsed or from
     * the last .itz entry, and null when nothing matched or the file is missing.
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
            // The archive is opened twice. The stream walks the entries in order, and the ZipFile
            // gives separate random access to the description xml.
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
                // Names with "../" are skipped, so nothing is written outside the unlock folder.
                if (!fName.contains("../")) {
                    if (fName.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        // The .itz entry reads from the shared stream, and its result replaces any
                        // earlier one.
                        unlockFile = unzipUnlockFile(zis, unlockType);
                    } else if (fName.contains(name)) {
                        // Set for any matching entry, even one that is later rejected.
                        this.mCurrenUseUnlock8InTheme = true;
                        // Plain files and lock_screen_config.xml are copied. Any other xml is
                        // parsed as the description.
                        if (ze.isDirectory() || !fName.endsWith(".xml") || fName.contains("lock_screen_config.xml")) {
                            if (!ze.isDirectory()) {
                                String[] sts = fName.split("/");
                                // Only "folder/file" is accepted. For example "unlock/a.png"
                                // splits to 2 parts and is copied as "a.png", while
                                // "unlock/sub/a.png" has 3 parts and stops the scan.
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
                                        // Reads only the current entry's bytes, because the zip
                                        // stream returns -1 at the entry's end.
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
                                // Run after the stream is closed, so the mode applies to the
                                // finished file.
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
            // If the scan fails and no lock id is known yet, the default unlock id is used unless
            // an online unlock is in use.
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
     * Applies the same rules as readUnlockZipFile but reads each entry only through ZipFile. A
     * failing entry is skipped and the scan goes on.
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
     * With true, appends "_nightmode" to each "com." entry and to "vivo", but not to entries
     * starting with "com.vivo.systemuiplugin". With false, strips the suffix again. Returns true
     * if any rename was tried; the result of renameTo is not checked. Returns false if the folder
     * cannot be listed.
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
                // Cuts at the first "_nightmode". For example "com.a_nightmode_nightmode" becomes
                // "com.a".
                listFile.renameTo(new File(listFile.getPath().substring(0, listFile.getPath().indexOf("_nightmode"))));
                renameSuccess = true;
            }
        }
        return renameSuccess;
    }

    /**
     * Sets the font type back to 0 and points the font link at Roboto-Regular.ttf, unless
     * linkToZGFontIfNeed has already set it.
     */
    public static void resetFont(final Context context) {
        // Read first so the same input method is written back at the end.
        String keyboard = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        MiscHelpers.logJoined("defaultIme = ", keyboard, "ApplyThemeHelper");
        // Users other than the primary user (id above 0) use the overload with the extra argument.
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
                    // Made world-writable so the link below can be created in it.
                    execRootCmdSilent("mkdir " + ThemeConstants.DATA_FONT_PATH);
                    execRootCmdSilent("chmod 777 " + ThemeConstants.DATA_FONT_PATH);
                }
                File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
                if (file.exists()) {
                    // Os.symlink fails if the path already exists, so the old link is removed
                    // first.
                    file.delete();
                }
                Os.symlink("/system/fonts/Roboto-Regular.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
            } catch (Exception e) {
                c_2.C(e, new StringBuilder("startInstall Exception:"), "ApplyThemeHelper");
            }
        }
        // Runs on the worker thread, so it may finish after the input method is written back
        // below.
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
        // Only runs when font id "1" is in use and the locale is not zh-CN. For example zh-TW has
        // a language containing "zh" but a country without "CN", so it still resets.
        if (TextUtils.equals(ThemeUtils.getCurrentUseId(4), "1") && (!language.contains("zh") || !country.contains("CN"))) {
            ReflectionUnit.setSystemProperties("persist.system.vivo.fontsize", String.valueOf(FontFeatureUtils.defaultWeight));
        }
    }

    public static void resetZawgyiOneAndVivoFont(final Context context, boolean needCheckLink, boolean showToastInStartInstall) {
        setMyanmar(2, context, new VivoFontSetter() {
            // Returns false when the link already resolves to Roboto-Regular.ttf. Otherwise it
            // relinks and returns true, even if the symlink call fails.
            public boolean setVivoFont() {
                File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
                String path;
                if (file.exists()) {
                    try {
                        // Follows the link, so its target's name is compared.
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
        setMyanmar(1, context, new VivoFontSetter() {
            // Same rule as the setter in resetZawgyiOneAndVivoFont: false if already on
            // Roboto-Regular.ttf, otherwise relink and true.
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
        setMyanmar(0, context, new VivoFontSetter() {
            // Returns false when the link already resolves to Padauk.ttf or ZawgyiOne.ttf.
            // Otherwise it links to Vivo-Myanmar.ttf in the font folder and returns true, even if
            // linking fails.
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
                    // Os.symlink fails if the path exists, so the delete above must come first.
                    Os.symlink(stringBuilder2.toString(), ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    ThemeLog.d("ApplyThemeHelper", e.getMessage());
                }
                return true;
            }
        }, needCheckLink, showToastInStartInstall);
    }
}
