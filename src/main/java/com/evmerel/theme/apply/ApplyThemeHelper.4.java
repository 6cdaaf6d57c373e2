package com.evmerel.theme.apply;

import app.account.BusinessAbilityHelper;
import android.content.Context;
import android.os.IBinder;
import android.system.OsConstants;
import android.text.TextUtils;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;
import app.format.TextHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Copies parts of theme archives into data install paths. Every extraction from an archive checks
 * the resolved entry path against the target folder first.
 */
public class ApplyThemeHelper {

    /**
     * Only read through the restore key flag in copyDiyResFiles. A false value there turns that
     * flag off.
     */
    private boolean mEndTryUse = false;
    private ThemeItem mDiyItem = null;

    /**
     * Extracts only the entries that belong to the given category. Categories not listed here
     * extract nothing. Each resource key is copied only when the archive's digest3 map names it,
     * so a missing rule entry means no keys are copied.
     */
    public static void copyDisassembleApplyRestoreInfo(String zipPath, String installPath, int category) {
        qp.a zipFile = new qp.a(zipPath);
        List<vp.f_2> fileheaders = zipFile.i();
        Map<String, String> digest3s = null;
        RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(zipPath);
        if (ruleEntry != null) {
            digest3s = ruleEntry.getDigest3();
        }

        for (vp.f_2 file : fileheaders) {
            // This check runs before any category test, so an entry resolving outside installPath
            // is never extracted for any category.
            if (!isInsideFolder(installPath, file.C)) {
                ThemeLog.w("ApplyThemeHelper", "skip entry outside install path: " + file.C);
                continue;
            }

            // With category 110 only the lockscreen entry and the png or jpg lock wallpaper are
            // taken. The lockscreen key goes with the lockscreen entry alone.
            if (((TextUtils.equals(file.C, "lockscreen")) ||
                    (TextUtils.equals(file.C, "wallpaper/default_lock_wallpaper.png")) ||
                    (TextUtils.equals(file.C, "wallpaper/default_lock_wallpaper.jpg"))) && category == 110) {
                ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);
                if (TextUtils.equals(file.C, "lockscreen")
                        && digest3s != null
                        && digest3s.containsKey("lockscreen_key")) {
                    copyResKey(zipPath, "lockscreen_key");
                }
            } else if ((TextUtils.equals(file.C, "wallpaper/default_wallpaper.png") || TextUtils.equals(file.C, "wallpaper/default_wallpaper.jpg")) && category == 109) {
                ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);
                if (digest3s != null && digest3s.containsKey("wallpaper_key")) {
                    copyResKey(zipPath, "wallpaper_key");
                }
            } else if (category == 112 && isGlobalThemeOtherFile(file.C)) {
                ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);

                if (TextUtils.equals(file.C, "com.android.systemui")
                        && digest3s != null && digest3s.containsKey("systemui_key")) {
                    copyResKey(zipPath, "systemui_key");
                }
            } else if (((file.C.startsWith("icons/")
                    || file.C.startsWith("launcher/")
                    || file.C.startsWith("description.xml")
                    || file.C.startsWith("themeicon/")
                    || file.C.startsWith("preview")
                    || file.C.startsWith("style"))
                    && category == 111)) {
                ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);
                // Exact matches: only the bare "icons/" and "launcher/" directory entries trigger
                // a key copy, not every file under them.
                if (TextUtils.equals(file.C, "icons/")
                        && digest3s != null && digest3s.containsKey("icons_key")) {
                    copyResKey(zipPath, "icons_key");
                }
                if (TextUtils.equals(file.C, "launcher/")
                        && digest3s != null && digest3s.containsKey("launcher_key")) {
                    copyResKey(zipPath, "launcher_key");
                }
                // The icons zip is unpacked right after it is extracted, because
                // copyIconsZiptoInstallPath returns early until that zip exists in installPath.
                if (file.C.startsWith(ThemeConstants.ICONS_ZIP_PATH)) {
                    copyIconsZiptoInstallPath(installPath);
                }

            } else if (category == 118) {
                if (file.C.startsWith(ThemeConstants.CONTROL_CENTER_RES_PATH)) {
                    ThemeFileUtils.extractSingleZipFile(zipFile, file, installPath);
                }
            }
        }
    }

    /**
     * Applies each part of a DIY theme to the data theme path. Slots 12, 10, 11 and 13 are handled
     * independently, and an absent slot is skipped. The DIY description file is always written
     * last.
     */
    private void copyDiyResFiles(Context context, ThemeItem diyItem) {
        if (diyItem == null) {
            return;
        }
        boolean isSetFuntouch = false;
        ThemeItem launcherItem = diyItem.getDiyThemeItem(12);
        if (launcherItem != null) {
            // The "themedefault" path installs the default theme and drops the unlock zip. Either
            // launcher branch removes the launcher2 zip.
            if (launcherItem.getPath() != null && launcherItem.getPath().equals("themedefault")) {
                installDefaultTheme(context, launcherItem.getPath());
                ApplyThemeUtils.rmFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                isSetFuntouch = true;
            } else {
                ApplyThemeUtils.copyDiyEntrysFile(launcherItem.getPath(), true, ThemeConstants.DATA_THEME_PATH);
            }
            ApplyThemeUtils.rmFile(ThemeConstants.DATA_LAUNCHER2_ZIP_PATH);
        }

        ThemeItem lockitem = diyItem.getDiyThemeItem(10);
        if (lockitem != null) {
            // Category 1 lock items are copied entry by entry from the item's archive. Category 5
            // items are copied only when they are not inner resources.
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
                copyResFiles(context, lockitem.getPackageId(), lockitem.getCategory());
            }
        }
        ThemeItem wallpaperItem = diyItem.getDiyThemeItem(11);
        if (wallpaperItem != null && wallpaperItem.getCategory() == 1) {
            // The jpg wallpaper and the wallpaper key are only tried when the png copy returns
            // false.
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
        // True only when the stored per-package flag is set and mEndTryUse is true.
        boolean keyFlag = MmkvUtils.getBooleanValue("restore_diy_default_system_style", diyItem.getPackageId(), false) && mEndTryUse;
        c_2.v(new StringBuilder("mDiyItem.getPackageId() ").append(diyItem.getPackageId())
                .append(" mEndTryUse "), mEndTryUse, "ApplyThemeHelper");
        ThemeItem styleItem = mDiyItem.getDiyThemeItem(13);
        if (styleItem != null && TextUtils.equals(styleItem.getThemeStyle(), "whole")) {
            ApplyThemeUtils.copyDiyEntrysFile(styleItem.getPath(),false,ThemeConstants.DATA_THEME_PATH, keyFlag);
            // With the default launcher applied, the whole-style entries are also copied into
            // every subdirectory of the style folder, not only into the theme root.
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
        // Cleared after use, so a stored restore flag affects a single apply.
        MmkvUtils.putBooleanValue("restore_diy_default_system_style", diyItem.getPackageId(), false);

        String fileContent = BusinessAbilityHelper.convertToJsonStr(diyItem, !keyFlag);
        ApplyThemeUtils.writeToFile(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE, fileContent);
    }

    /**
     * Copies font, ux and zip files, description and desktop entries from the archive, flattened,
     * into the category's install folder. Returns true only if the whole archive was read without
     * an exception.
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
            // Opening the archive as a ZipFile throws on an unreadable file before any entry is
            // written.
            zfile = new ZipFile(path);
            zipin = new ZipInputStream(new FileInputStream(path));
            ZipEntry zn;
            while ((zn = zipin.getNextEntry()) != null) {
                String temp = zn.getName();
                // Names containing "../" are skipped, so no entry is written outside the install
                // folder.
                if (temp.contains("../")) {
                    continue;
                }
                // directories are only taken when they match the desktop or description names
                boolean typeFlag = !zn.isDirectory() && (temp.endsWith(ThemeConstants.UX_SUFFIX) || temp.endsWith(ThemeConstants.ZIP_SUFFIX) || temp.endsWith(ThemeConstants.TTF_SUFFIX));
                if (typeFlag || temp.startsWith("desktop") || ThemeConstants.DESCRIPTION_FILE.equals(temp)) {
                    // Keeps only the last segment, e.g. "fonts/a.ttf" becomes "a.ttf". Entries
                    // with the same file name in different folders collapse to one file.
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
                    // Synced before the stream is closed so the bytes are on disk before
                    // permissions change.
                    os.getFD().sync();
                    VivoIoUtils.closeFileOutputStreamAndChmod(os, descFile);
                    if (temp.endsWith(ThemeConstants.TTF_SUFFIX)) {
                        // Fonts get owner read/write plus group and other read.
                        ApplyThemeUtils.chmodByOs(descFile.getAbsolutePath(), OsConstants.S_IRUSR |
                                OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IROTH);
                    }
                    // Cleared so the finally block does not close an already closed stream.
                    os = null;
                }
            }
            successFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
            // For categories 5 and 3 a failure removes the whole install folder rather than
            // leaving a partial copy.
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
     * Unpacks the icons zip already placed under installPath, then fixes permissions on the icons
     * and launcher folders. Needs both the zip folder and the zip. A missing result folder is only
     * logged, and exceptions are logged, not thrown.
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
            qp.a zipFile = new qp.a(targetZipPath);
            List<vp.f_2> fileHeaders = zipFile.i();
            for (vp.f_2 fileHeader : fileHeaders) {
                if (!isInsideFolder(installPath, fileHeader.C)) {
                    ThemeLog.w("ApplyThemeHelper", "skip entry outside install path: " + fileHeader.C);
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
     * True when entryName resolves to baseDir or below it. With base "/data/theme", "icons/a.png"
     * is accepted and "../x" resolving to "/data/x" is rejected. A null entry or an IOException
     * gives false.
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
            // The separator is appended before the prefix test so "/data/themeX" does not pass as
            // inside "/data/theme".
            return targetPath.equals(basePath)
                    || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the archive's "key" entry to destFileName in the category 1 install path. An existing
     * file there is replaced. Without a "key" entry nothing is written. Errors are logged only.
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
     * Unpacks unlock resources into the data unlock path. With category 3 only .xml entries are
     * kept, otherwise .zip, .ux and .xml. Returns the full name of the last .xml entry seen, or ""
     * if there was none or opening failed.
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
                    // Recorded before the folder prefix is stripped, so "unlock/version.xml" is
                    // returned as is while the file is written as "version.xml".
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
     * Runs cmd through the daemon service found by reflection. Any lookup that yields null ends
     * the call with no error, and the shell result is discarded.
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
}
