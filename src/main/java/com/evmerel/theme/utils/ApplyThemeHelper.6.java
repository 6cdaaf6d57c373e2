package com.evmerel.theme.utils;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.entry.RuleEntry;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import aod.AodUtils;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import zip.ZipArchive;

// Manages unlock styles, font settings and theme files when a theme is applied:
// unzipping unlock archives, copying and combining theme resources, and the font-change flow.
public class ApplyThemeHelper {
    public static int defaultApplyMode = 2;
    public static int currentApplyMode;
    public static String lastLockPath = "";
    public static String lastLockStyleId = "";
    public String lastUnlockPath;
    public String lastWallpaperPath;
    public String lockId;
    public String cId;

    public boolean isDesktopTrial;
    public boolean currentUseUnlock8InTheme;
    public boolean lastUseUnlock8InTheme;
    public boolean lastUseSceneUnlock;
    public boolean currentUseOnlineUnlock;
    public boolean currentUseInnerUnlock;
    public boolean currentUseSceneUnlock;
    public boolean installThemeWithInnerUnlock;

    public boolean isApplying = false;
    public boolean fontRestartPending = false;
    public String mUnlockStyleKey = "";
    public int applyCategory = 0;
    public int applyState = 0;
    public ThemeItem currentTheme = null;
    public boolean endTryUse = false;
    public final ComponentName launcherComponent = new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.Launcher");

    /**
     * Copies the stream to a temporary unlock_temp file, extracts it, then parses the XML it held.
     * The temp file is deleted whether or not parsing ran. Returns null if DATA_UNLOCK_PATH cannot
     * be created or no XML entry was found.
     */
    public final String[] extractUnlockStyleInfo(InputStream is, int category) {
        String[] strs = null;
        File dirFile = new File(ThemeConstants.DATA_UNLOCK_PATH);
        if (!dirFile.exists()) {
            ThemeFileUtils.mkThemeDirs(dirFile);
            if (!dirFile.exists()) {
                LogUtils.d("ApplyThemeHelper", "failed to mkdir DATA_UNLOCK_PATH");
                return null;
            }
        }
        File unlockFile = new File(ThemeConstants.DATA_UNLOCK_PATH + "unlock_temp");
        ThemeUtils.chmodDir(unlockFile);
        DisassembleUtils.copyToFile(is,unlockFile);
        DisassembleUtils.chmodFile(unlockFile);
        String xmlUnlockName = unzipUnlockFile(unlockFile, category);
        if (!TextUtils.isEmpty(xmlUnlockName)) {
            strs = parseUnlockXml(xmlUnlockName, category);
        }
        unlockFile.delete();
        return strs;
    }

    /**
     * Returns {name + ".zip", package id, lock id, cId} read from the unlock XML, or null when no
     * XML entry exists or it fails to parse. The stream is read to its end and closed here.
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
                LogUtils.d("ApplyThemeHelper", "unzipUnlockFile name==" + name);
                // Entries whose name holds "../" are skipped. So are entries not ending in .zip,
                // .ux or .xml.
                if (name.contains("../")
                        || !(name.endsWith(".zip") || name.endsWith(".ux") || name.endsWith(".xml"))) {
                    continue;
                }
                // If several XML entries exist, the last one read is the one parsed.
                if (name.endsWith(".xml")) {
                    resName = name;
                }

                // Only the first path segment is dropped, so "a/b/c.ux" is written as "b/c.ux"
                // under DATA_UNLOCK_PATH.
                if (name.contains(File.separator)) {
                    name = name.substring(name.indexOf(File.separator) + 1, name.length());
                    LogUtils.d("ApplyThemeHelper", "nama contains File.separator, final name==" + name);
                }
                File file = new File(ThemeConstants.DATA_UNLOCK_PATH + name);
                ThemeFileUtils.createNewThemeFile(file);
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(file);
                    byte[] bs = new byte[1024];
                    int c = -1;
                    // ZipInputStream.read returns -1 at the end of the current entry, so each file
                    // gets exactly one entry's bytes.
                    while ((c = zipStream.read(bs)) != -1) {
                        fout.write(bs, 0, c);
                        fout.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeFileOutputStreamAndChmod(fout, file);
                }
                DisassembleUtils.chmodFile(file);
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

                        // Only categories 1 and 2 record the result for changeUnlockStyle. Other
                        // categories just get the array back.
                        if (category == 1 || category == 2) {
                            lastUnlockPath = strs[0];
                            // This field receives the package id, not a file path.
                            // changeUnlockStyle later passes it on as the wallpaper argument.
                            lastWallpaperPath = strs[1];
                            lockId = strs[2];
                            cId = strs[3];
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                LogUtils.d("ApplyThemeHelper", "unzipUnlockFile ex:" + e.getMessage());
            } finally {
                IoUtils.closeSilently(fin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(zipStream);
        }
        return strs;
    }

    public void enableMagazineIfNeed() {
        if (fontRestartPending) {
            DisassembleUtils.enableMagazine();
        } else {
            LogUtils.d("ApplyThemeHelper", "enableMagazineIfNeed false.");
        }
    }

    /**
     * Extracts entries into DATA_UNLOCK_PATH and returns the full name of the last .xml entry, or
     * "" when there is none. Category 3 extracts only .xml entries. Other categories also take
     * .zip and .ux entries. Failures are logged and whatever was already written stays on disk.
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
                LogUtils.d("ApplyThemeHelper", "unzipUnlockFile name==" + entryName);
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
                    LogUtils.d("ApplyThemeHelper", "nama contains File.separator, final name==" + entryName);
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
                    DisassembleUtils.copyToFile(in,unlockFile);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeSilently(in);
                }
                // The directory is chmodded again for each entry, so its permissions are in place
                // whatever the file count.
                DisassembleUtils.chmodFile(unlockDir);
                DisassembleUtils.chmodFile(unlockFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(zipFile);
        }
        return name;
    }

    /**
     * Category 10 applies DIY parts from currentTheme and leaves path null. Category 4 copies
     * nothing. Any other category installs from the resource path stored for styleId.
     */
    public void copyResFilesForDesktopStyleSwitch(Context context, String styleId, int category) {
        String path = null;
        if (category == 10) {
            applyDiyItems(context, currentTheme);
        } else if (category != 4) {
            path = ResDbUtils.queryResPath(context, category, styleId);
            LogUtils.v("ApplyThemeHelper", "path = "+path);
            // The perf lock is held only for the install, then released.
            PerfLockManager.getInstance().perfLockAcquire(12000, PerfLockManager.perfLockParams);
            installCurrentResInternal(context, path, category, 0, true);
            PerfLockManager.getInstance().perfLockRelease();
        }
        // For categories 1 and 10, whether the theme carries an inner unlock is recomputed. The
        // pending magazine restart is also cleared, so only a later changeUnlockStyle can set it
        // again.
        if (category == 1 || category == 10) {
            installThemeWithInnerUnlock = DisassembleUtils.isInstallThemeWithInnerUnlock(path);
            fontRestartPending = false;
            LogUtils.d("ApplyThemeHelper", "isInstallThemeWithInnerUnlock:" + installThemeWithInnerUnlock);
        }
    }

    /**
     * Applies each DIY slot that is present: launcher, lock screen, wallpaper, then files. Ends by
     * recording the DIY selection as JSON in the theme directory.
     */
    public final void applyDiyItems(Context context, ThemeItem diyItem) {
        if (diyItem == null) {
            return;
        }
        boolean keepDesktopDiyStyle = false;

        ThemeItem launcherItem = diyItem.getDiyThemeItem(12);
        if (launcherItem != null) {
            // A default launcher unpacks the default theme and drops the unlock zip. Its style
            // subfolders then also receive the file slot below.
            if (launcherItem.getPath() != null && launcherItem.getPath().equals("themedefault")) {
                unzipThemeFile(context, launcherItem.getPath());
                DisassembleUtils.rmFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                keepDesktopDiyStyle = true;
            } else {
                DisassembleUtils.copyDiyEntrysFile(launcherItem.getPath(), true, ThemeConstants.DATA_THEME_PATH);
            }
            // The old launcher zip is removed in both branches.
            DisassembleUtils.rmFile(ThemeConstants.DATA_LAUNCHER2_ZIP_PATH);
        }

        ThemeItem lockScreenItem = diyItem.getDiyThemeItem(10);
        if (lockScreenItem != null) {
            // Category 1 copies the lock screen, its wallpaper and, only if the rule digest lists
            // "lockscreen_key", its key. Category 5 goes through copyResFiles unless it is an
            // inner resource.
            if (lockScreenItem.getCategory() == 1) {
                DisassembleUtils.copyDiyEntryFile(lockScreenItem.getPath(), "lockscreen", ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                DisassembleUtils.copyDiyEntryFile(lockScreenItem.getPath(), "wallpaper/default_lock_wallpaper.png", ThemeConstants.DATA_THEME_LOCKPAPER_PNG_PATH);
                AbstractMap<String, String> lockscreenDigest = null;
                RuleEntry lockRule = InstallPathProvider.getRuleEntry(lockScreenItem.getPath());
                if (lockRule != null) {
                    lockscreenDigest = lockRule.getDigest3();
                }
                if (lockscreenDigest != null && lockscreenDigest.containsKey("lockscreen_key")) {
                    DisassembleUtils.copyDiyEntryFile(lockScreenItem.getPath(), "key", ThemeConstants.DATA_UNLOCK_ZIP_KEY_PATH);
                }
            } else if (lockScreenItem.getCategory() == 5 && !lockScreenItem.getIsInnerRes()){
                this.copyResFiles(context, lockScreenItem.getPackageId(), lockScreenItem.getCategory());
            }
        }

        ThemeItem wallpaperItem = diyItem.getDiyThemeItem(11);
        if (wallpaperItem != null && wallpaperItem.getCategory() == 1) {
            // PNG is tried first. The JPG, and the wallpaper key when the digest lists
            // "wallpaper_key", are copied only when the PNG copy fails.
            boolean success = DisassembleUtils.copyDiyEntryFile(wallpaperItem.getPath(), "wallpaper/default_wallpaper.png", ThemeConstants.DATA_THEME_WALLPAPER_PNG_PATH);
            if (!success) {
                DisassembleUtils.copyDiyEntryFile(wallpaperItem.getPath(), "wallpaper/default_wallpaper.jpg", ThemeConstants.DATA_THEME_WALLPAPER_JPG_PATH);
                AbstractMap<String, String> lockscreenDigest = null;
                RuleEntry wallpaperRule = InstallPathProvider.getRuleEntry(wallpaperItem.getPath());
                if (wallpaperRule != null) {
                    lockscreenDigest = wallpaperRule.getDigest3();
                }
                if (lockscreenDigest != null && lockscreenDigest.containsKey("wallpaper_key")) {
                    DisassembleUtils.copyDiyEntryFile(wallpaperItem.getPath(), "key", ThemeConstants.DATA_WALLPAPER_ZIP_KEY_PATH);
                }
            }

        }

        // Restoring the default system style needs both the stored per-package flag and an ended
        // trial. The flag is cleared further down in every case, so it acts once.
        boolean isDefaultDiyStyle = PreferenceUtils.getBooleanValue("restore_diy_default_system_style",
                diyItem.getPackageId(), false) && endTryUse;

        LogUtils.d("ApplyThemeHelper", "mDiyItem.getPackageId() " + diyItem.getPackageId() + " mEndTryUse " + endTryUse);
        // The file slot is read from currentTheme, not from diyItem.
        ThemeItem fileItem =  currentTheme.getDiyThemeItem(13);
        if (fileItem != null) {
            if (TextUtils.equals(fileItem.getThemeStyle(), "whole")) {
                boolean isImgAssets = false;
                DisassembleUtils.copyDiyEntrysFile(fileItem.getPath(), isImgAssets, ThemeConstants.DATA_THEME_PATH, isDefaultDiyStyle);
                if (keepDesktopDiyStyle) {
                    LogUtils.i("ApplyThemeHelper", "copy TYPE_FUNTOUCH files");
                    final String styleSubDir1 = ThemeConstants.DATA_THEME_PATH + "style";
                    File styleFile = new File(styleSubDir1);
                    if (styleFile.exists()) {
                        File[] files = styleFile.listFiles();
                        // Every subfolder of style gets the same file-slot copy as the theme root.
                        for (File f : files) {
                            if (f.isDirectory()) {
                                LogUtils.i("ApplyThemeHelper", f.getPath() + File.separator);
                                DisassembleUtils.copyDiyEntrysFile(fileItem.getPath(), isImgAssets, f.getPath() + File.separator, isDefaultDiyStyle);
                            }
                        }
                    }
                    LogUtils.i("ApplyThemeHelper", "copy TYPE_FUNTOUCH files end");
                }
            }
        }

        PreferenceUtils.putBooleanValue("restore_diy_default_system_style", diyItem.getPackageId(), false);
        // The JSON is written after the flag reset, with the negation of isDefaultDiyStyle as its
        // second argument.
        DisassembleUtils.writeToFile(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE, DiyUtils.convertToJsonStr(diyItem, !isDefaultDiyStyle));
    }

    // Numeric keys are replaced by the boot-relative time while a theme is set; at most the last nine digits are kept.
    public final String getTimeSuffix(String key) {
        String value = "";
        if (key != null && TextUtils.isDigitsOnly(key)) {
            if (currentTheme != null) {
                key = String.valueOf(SystemClock.elapsedRealtime());
            }
            // A key of 13 digits such as "1234567890123" becomes "567890123". Keys shorter than 10
            // digits are kept whole, and non-digit or null keys give "".
            value = key.length() < 10 ? key : key.substring(key.length()-9, key.length());
        }
        return value;
    }

    /**
     * The font size property is applied first in both paths. Without skipDelay the change is
     * handed to dispatchToHelper 1000 ms later on the app handler.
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
     * A null context stops the flow before any config change or force stop. The config change runs
     * before the force stop of affected packages.
     */
    public final void doFontConfigChanged(Context context) {
        if (context == null) {
            LogUtils.v("ApplyThemeHelper", "doFontConfigChanged");
            return;
        }
        long configStartTime = System.currentTimeMillis();
        onFontConfigChanged(context);
        LogUtils.v("ApplyThemeHelper", "FontConfigChanged time = " + (System.currentTimeMillis() - configStartTime));
        long stopStartTime = System.currentTimeMillis();
        ThemeUtils.forceStopPkgsAfterFontChanged(context);
        LogUtils.v("ApplyThemeHelper",
                "forceStopPkgsAfterFontChanged time = " + (System.currentTimeMillis() - stopStartTime));
    }

    /**
     * Runs only when DATA_THEME_PATH + "vivo" is a valid zip. The grey archive is extracted to a
     * "grey" folder, which is deleted at the end.
     */
    public final void combineZipFile(String inputGrey, String inputTheme) throws Exception {
        String vivoTheme = ThemeConstants.DATA_THEME_PATH + "vivo";
        ZipArchive vivoArc = new ZipArchive(vivoTheme);
        if (!vivoArc.isValidZipFile()) {
            LogUtils.d("ApplyThemeHelper", "combineZipFile current is not whole theme, don't combine.");
            return;
        }

        String greyTheme = ThemeConstants.DATA_THEME_PATH + "grey";
        ZipArchive greyArc = new ZipArchive(inputGrey);
        ThemeFileUtils.extractThemeAll(greyArc, greyTheme);

        ZipArchive themeArc = new ZipArchive(inputTheme);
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
            // With distinct inputs, each top-level grey file not already in the theme or vivo
            // archive is added with normal DEFLATE. The grey input is deleted afterwards.
            if (!TextUtils.equals(inputGrey, inputTheme)) {
                if (themeArc.getFileHeader(tempFile.getName()) != null
                        || vivoArc.getFileHeader(tempFile.getName()) != null) {
                    LogUtils.d("ApplyThemeHelper", "skip greytheme file: "+tempFile.getName());
                    continue;
                }
                final ZipParameters parameters = new ZipParameters();
                parameters.setCompressionMethod(CompressionMethod.DEFLATE);
                parameters.setCompressionLevel(CompressionLevel.NORMAL);
                themeArc.addFile(tempFile, parameters);
                LogUtils.d("ApplyThemeHelper", "add greytheme file: "+tempFile.getName());
            } else if (TextUtils.equals(inputGrey, inputTheme)) {
                // When both inputs are the same archive, files also present in vivo are removed
                // from it instead.
                if (vivoArc.getFileHeader(tempFile.getName()) != null) {
                    themeArc.removeFile(tempFile.getName());
                    LogUtils.d("ApplyThemeHelper", "exist in vivo, remove file: "+tempFile.getName());
                } else {
                    LogUtils.d("ApplyThemeHelper", "don't change file: "+tempFile.getName());
                }
            }
        }

        DisassembleUtils.rmFile(new File(greyTheme));
        if (!TextUtils.equals(inputGrey, inputTheme)) {
            DisassembleUtils.rmFile(inputGrey);
        }
    }

    /**
     * Does nothing in super power save mode. During a running desktop trial the unlock style
     * follows the trial theme. Otherwise the saved unlock info is restored.
     */
    public void changeUnlockStyle(Context context, boolean endTryUse) {
        LogUtils.d("ApplyThemeHelper", "changeUnlockStyle endTryUse:" + endTryUse);
        if (ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)) {
            LogUtils.v("ApplyThemeHelper", "super power mode, changeUnlockStyle return.");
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
                // A trial theme with no unlock of its own restores the previous in-theme or scene
                // unlock.
                if (!currentUseOnlineUnlock && !currentUseInnerUnlock && !installThemeWithInnerUnlock &&
                        (lastUseUnlock8InTheme || lastUseSceneUnlock)) {
                    restoreUnlockInfo(context, false);
                } else  if (currentUseOnlineUnlock || currentUseInnerUnlock) {
                    String idValue = "";
                    String wallpaperValue = "";
                    // The id falls back from lockId to cId, then to "-10". The wallpaper value
                    // stays empty when no unlock archive name was recorded.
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

                    setCurrentUnlockStyle(context, idValue, wallpaperValue, lastWallpaperPath, -1,
                            lastWallpaperPath, mUnlockStyleKey, endTryUse);
                } else if (installThemeWithInnerUnlock) {
                    // On ROM 11 the default inner unlock id is replaced by UNLOCK_STYLE_QINGYANG.
                    dropType = new InnerItzLoader().getDefaultUnlockId();
                    if (RomVersionUtils.isSystemRom11Version()) {
                        dropType = ThemeConstants.UNLOCK_STYLE_QINGYANG;
                    }
                    cId = String.valueOf(dropType);
                    lockId = String.valueOf(dropType);
                    setCurrentUnlockStyle(context, cId, "", lockId, dropType, "", lockId,
                            false);
                    // This flag makes enableMagazineIfNeed enable the magazine.
                    fontRestartPending = true;
                }
            } else {
                restoreUnlockInfo(context, true);
            }
        } catch (Exception e) {
            LogUtils.e("ApplyThemeHelper", "changeUnlockStyle error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * A null or missing path changes nothing.
     */
    public void chmodDirWithPathName(String dirPathName) {
        if (dirPathName != null) {
            File themeDir = new File(dirPathName);
            if (themeDir.exists()) {
                chmodDirRecursively(themeDir);
            }
        }
    }

    public boolean currentLockStyleSupportLive(Context context) {
        int curLockId = ThemeUtils.getCurLockStyleId(context);
        // Negative lock ids return false without querying AodUtils.
        return curLockId >= 0 && AodUtils.supportSettingAsLockscreen(context, curLockId);
    }

    public final ZipInputStream getGreyTheme(Context context) throws Exception {
        // Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY. A missing resources package
        // makes this throw.
        Context resContext = context.createPackageContext("com.evmerel.theme.resources", 3);
        LogUtils.d("ApplyThemeHelper", "getGreyTheme resContext = " + resContext.getPackageName());
        Resources resources = resContext.getResources();
        ZipInputStream greyStream = null;
        int themeGreyId = resources.getIdentifier("com.evmerel.theme.resources:raw/themegrey", null, null);
        LogUtils.d("ApplyThemeHelper", "getGreyTheme themeGreyId." + themeGreyId);
        // getIdentifier returns 0 when raw/themegrey is absent, and null is returned then. The
        // caller closes the returned stream.
        if (themeGreyId > 0) {
            LogUtils.d("ApplyThemeHelper", "getGreyTheme from theme res apk.");
            InputStream rawStream = resContext.getResources().openRawResource(themeGreyId);
            greyStream = new ZipInputStream(rawStream);
        }
        return greyStream;
    }
}
