/*
 * Builds the list of built-in items (themes, fonts, unlock styles, scene launchers and input
 * skins) from resources shipped in a separate resource package and adds them to a list the caller
 * supplies. Theme and font archives are copied out of raw resources into per-type inner
 * directories, checked, parsed into ThemeItem objects and, for themes, extracted. A theme copy
 * goes through up to three attempts; each attempt takes an exclusive file lock first and then the
 * process-wide LOCK monitor, so two processes and two threads never write the same archive at
 * once. Static lists cache the theme config, the parallel font name and raw id lists, and the
 * unlock config values, so later calls reuse what the first call read until something clears them.
 * Package contexts are cached per instance behind soft references and are created again after the
 * garbage collector drops them.
 */
package com.evmerel.theme.base;

import app.format.TextHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FileLocker;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.download.LogHelper;
import com.vivo.vgc.utils.VgcUtils;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.account.BusinessAbilityHelper;
import app.fold.FoldScreenUtils;
import net.lingala.zip4j.ZipFile;
import wallpaper2.MiscHelpers;
import wallpaper2.InnerWallpapers;
import wallpaper2.WallpaperResourceHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class InnerItzLoader {
    /**
     * Package key for the unlock lookup. getUnlockResources answers it with the app's own
     * Resources instead of creating a package context. It also becomes mUnlockPkgName and the
     * prefix of the "pkg:raw/name" identifier that readInnerUnlockFromKeyguard builds.
     */
    private static final String ANDROID_PKG = "vivo";
    /**
     * Subdirectory added to every resource save path, both by getInnerResDirPath and by
     * clearInnerItz. It is public and not final, so assigning it moves every inner directory and
     * changes which files the cleanup deletes.
     */
    public static String INNER_DIR = "inner/";
    /**
     * Retry counters run from 0 to this value inclusive, so 2 means at most three attempts in both
     * executeWithRetry and processFontFile.
     */
    private static final int MAX_RETRY_COUNT = 2;
    private static final int MEM_3G_SIZE = 3;
    private static final String MEM_INFO_PATH = "/proc/meminfo";
    /**
     * Upper bound in isIgnoreUnlockStyle, compared directly with the MemTotal figure that
     * getMemTotalSize reads from /proc/meminfo. The kernel reports that figure in kilobytes.
     */
    private static final int MEM_LIMIT_SIZE = 2097152;
    /**
     * Pause between attempts. sleepIfNotMainThread applies it only off the main thread.
     */
    private static final long RETRY_DELAY_MS = 100;
    /**
     * Base for the ordering value written through setDownloadTime. Fonts and unlock styles get
     * START_INDEX + i, scene launchers get START_INDEX - 1, and the old-style default theme gets
     * START_INDEX, with the extra theme at START_INDEX + 1.
     */
    public static int START_INDEX = 2;
    private static final String TAG = "InnerItzLoader";
    public static final String THEME_CA_ID = "3";
    public static final String THEME_CA_SIZE = "2.46M";
    /**
     * Cache of the parsed theme_list config. initInnerThemeRes fills it only while it is empty.
     * Entries that have previews are changed in place and the same objects are added to callers'
     * lists, so those changes stay in the cache.
     */
    private static final ArrayList<ThemeItem> sInnerThemeList = new ArrayList<>();
    /**
     * Created lazily by loadPkgResContext. Soft references let the garbage collector reclaim a
     * package context, and checkPkgResContextRef then loads it again.
     */
    private HashMap<String, SoftReference<Context>> contextRefMaps = null;
    /**
     * Parallel to sFontNames: index i in both lists describes the same font. initInnerFontConfig
     * and reloadLocaleFontRes always add to both lists together.
     */
    private static final ArrayList<Integer> sFontResIds = new ArrayList<>();
    private static final ArrayList<String> sFontNames = new ArrayList<>();
    /**
     * An empty array means no unlock config has been loaded yet. initInnerUnlockRes only searches
     * packages while the array is still empty.
     */
    private static String[] mUnlockConfigValues = new String[0];
    /**
     * Package whose resources supplied mUnlockConfigValues. It is used later to get those
     * resources again when the config is already cached.
     */
    private static String mUnlockPkgName = "";
    /**
     * Monitor that puts theme copying (processThemeCopyCallback) and the whole font loop
     * (initInnerFontRes) in order within one process. The file locks cover the case of several
     * processes.
     */
    private static final Object LOCK = new Object();

    /**
     * Marks a parsed theme as built in and uses its package id as its res id. The priority is
     * stored as the download time; initInnerThemeRes passes list size minus index, so with 3
     * config entries the first gets 3 and the last gets 1.
     */
    private void addThemeToList(ArrayList<ThemeItem> list, ThemeItem item, int priority) {
        item.setResId(item.getPackageId());
        item.setIsInnerRes(true);
        item.setDownloadTime(priority);
        list.add(item);
    }

    /**
     * Extracts every entry of the archive into destDir + resId + separator and then changes the
     * permissions of the whole tree. The result depends only on extraction: a failure to close the
     * ZipFile after a good extraction is logged and still returns true.
     */
    private boolean extractThemeFiles(File zipFile, String destDir, String resId) {
        ZipFile zf = null;
        try {
            zf = new ZipFile(zipFile);
            String path = destDir + resId + File.separator;
            ThemeFileUtils.extractThemeAll(zf, path);
            ApplyThemeUtils.chmodFile(new File(path));
            ThemeLog.d(TAG, "Successfully extracted theme: " + resId);
            try {
                zf.close();
                return true;
            } catch (Exception e) {
                PluginUtils.appendMessageAndWarn(e, new StringBuilder("Failed to close ZipFile: "), TAG);
                return true;
            }
        } catch (Exception e2) {
            ThemeLog.e(TAG, "Theme extraction failed: " + e2.getMessage());
            if (zf != null) {
                try {
                    zf.close();
                } catch (Exception e3) {
                    PluginUtils.appendMessageAndWarn(e3, new StringBuilder("Failed to close ZipFile: "), TAG);
                }
            }
            return false;
        } catch (Throwable th) {
            if (zf != null) {
                try {
                    zf.close();
                } catch (Exception e4) {
                    PluginUtils.appendMessageAndWarn(e4, new StringBuilder("Failed to close ZipFile: "), TAG);
                }
            }
            throw th;
        }
    }

    /**
     * Copies a raw resource to targetFile in 8 KB chunks, creating the parent directory and
     * setting its permissions when it is missing. Returns false for null arguments, a missing
     * resource or any I/O failure. The finally block closes the input and closes the output
     * together with a permission change on targetFile.
     */
    private boolean copyResourceToFile(Context context2, int resId, File targetFile) {
        if (context2 == null || targetFile == null) {
            ThemeLog.e(TAG, "Invalid parameters: context or targetFile is null");
            return false;
        }
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File parentDir = targetFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                ThemeFileUtils.mkThemeDirs(parentDir);
                ThemeUtils.chmod(parentDir);
            }
            // The resource is opened before the FileOutputStream. A missing resource therefore
            // throws before the target is created or truncated, and the NotFoundException branch
            // has nothing to delete.
            bufferedInputStream = new BufferedInputStream(context2.getResources().openRawResource(resId));
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[8192];
            long totalBytes = 0L;
            while (true) {
                int bytesRead = bufferedInputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, bytesRead);
                // totalBytes is only used in the success log. For example, a 20000-byte resource
                // is read as 8192 + 8192 + 3616 bytes.
                totalBytes += (long) bytesRead;
            }
            bufferedOutputStream.flush();
            ThemeUtils.chmod(targetFile);
            ThemeLog.d(TAG, "Successfully copied resource " + resId + " to " + targetFile.getAbsolutePath() + ", total bytes: " + totalBytes);
            return true;
        } catch (Resources.NotFoundException e) {
            ThemeLog.e(TAG, "Resource not found: " + resId, e);
            return false;
        } catch (Exception e2) {
            ThemeLog.e(TAG, "Failed to copy resource " + resId + " to file: " + targetFile.getAbsolutePath(), e2);
            // Removes a half-written file so that a later parse never sees a truncated archive.
            // The callers also copy again when the file is missing.
            if (targetFile.exists() && !targetFile.delete()) {
                ThemeLog.w(TAG, "Failed to delete incomplete file: " + targetFile.getPath());
            }
            return false;
        } finally {
            VivoIoUtils.closeSilently(bufferedInputStream);
            VivoIoUtils.closeFileOutputStreamAndChmod(bufferedOutputStream, targetFile);
        }
    }

    // Checks the end-of-central-directory signature ("PK\5\6") in the last 22 bytes.
    public boolean ultraLightZipCheck(String path) {
        try {
            RandomAccessFile raf = new RandomAccessFile(path, "r");
            try {
                long fileLength = raf.length();
                // A file shorter than one end record cannot hold the signature.
                if (fileLength < 22) {
                    raf.close();
                    return false;
                }
                // Reads the final 22 bytes, which is where the end record sits when the archive
                // carries no trailing comment.
                raf.seek(fileLength - 22);
                byte[] eocd = new byte[22];
                raf.read(eocd);
                boolean isZip = eocd[0] == 80 && eocd[1] == 75 && eocd[2] == 5 && eocd[3] == 6;
                raf.close();
                return isZip;
            } catch (Throwable th) {
                raf.close();
                throw th;
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "Ultra light ZIP check failed: " + path);
            return false;
        }
    }

    /**
     * Deletes the theme archive from both the save path and its inner subdirectory. The next
     * attempt then finds the file missing and copies it again. executeWithRetry passes the theme's
     * resName as operationName, and the suffix is added here.
     */
    private void performRetryCleanup(String themeName) {
        clearInnerItz(1, themeName + ThemeConstants.ITZ_SUFFIX);
    }

    /**
     * Last step of processFontFile after its third attempt fails. It deletes the font file, resets
     * the parent directory's permissions, copies the raw resource once more and parses it as type
     * 4. It returns null when the copy fails, the parse returns null or anything throws.
     */
    private ThemeItem attemptDeepRecovery(String filePath, File fontFile, String fontName, Context context2, int resId) {
        MiscHelpers.logError("All retries failed, attempting deep recovery for: ", fontName, TAG);
        try {
            if (fontFile.exists() && !fontFile.delete()) {
                ThemeLog.e(TAG, "Deep recovery: failed to delete main file");
            }
            File parentDir = fontFile.getParentFile();
            // The parent's permissions are reset only when the directory exists.
            // copyResourceToFile creates it otherwise.
            if (parentDir.exists()) {
                ThemeUtils.chmod(parentDir);
                ThemeLog.d(TAG, "Deep recovery: reset directory permissions");
            }
            if (!copyResourceToFile(context2, resId, fontFile)) {
                ThemeLog.e(TAG, "Deep recovery: alternative write also failed");
                return null;
            }
            ThemeItem fontItem = InstallPathUtils.getInstances().parseResItzFile(filePath, 4, true, true, false);
            if (fontItem != null) {
                ThemeLog.w(TAG, "Deep recovery successful for: " + fontName);
                return fontItem;
            }
            ThemeLog.e(TAG, "Deep recovery failed: parseResItzFile still returns null");
            return null;
        } catch (Exception e) {
            ThemeLog.e(TAG, "Deep recovery encountered exception for: " + fontName, e);
            return null;
        }
    }

    /**
     * Calls the operation up to MAX_RETRY_COUNT + 1 times and returns true on the first true
     * result. After a false result that is not the last, it runs performRetryCleanup and pauses.
     * After an exception it only pauses, with no cleanup. If all three attempts fail, it returns
     * false.
     */
    private boolean executeWithRetry(String operationName, Callable<Boolean> operation) {
        for (int retry = 0; retry <= MAX_RETRY_COUNT; retry++) {
            try {
                if (operation.call().booleanValue()) {
                    ThemeLog.i(TAG, "Operation succeeded after " + (retry + 1) + " attempts");
                    return true;
                }
                // On the final attempt a false result just ends the loop, so the last failure gets
                // no cleanup or pause before false is returned.
                if (retry >= MAX_RETRY_COUNT) {
                    continue;
                } else {
                    ThemeLog.w(TAG, "Retry attempt " + (retry + 1));
                    performRetryCleanup(operationName);
                    sleepIfNotMainThread();
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "Exception in attempt " + (retry + 1), e);
                if (retry < MAX_RETRY_COUNT) {
                    sleepIfNotMainThread();
                }
            }
        }
        return false;
    }

    /**
     * Boxes the result of one locked copy attempt so it can serve as the Callable<Boolean> body in
     * copyThemeItzFromRes.
     */
    private Boolean copyThemeCallback(Context context2, ArrayList<ThemeItem> innerResUriList, String resName, int effBit, File path, String innerPath) {
        return processThemeCopy(context2, innerResUriList, resName, effBit, path, innerPath);
    }

    /** Static entry points for InnerLoadTask, which runs the two copy steps as callables. */
    public static Boolean invokeCopyThemeTask(InnerItzLoader loader, Context context2, ArrayList<ThemeItem> innerResUriList, String resName, int effBit, File path, String innerPath) {
        return loader.copyThemeCallback(context2, innerResUriList, resName, effBit, path, innerPath);
    }

    /**
     * Same single locked attempt as invokeCopyThemeTask but returns the primitive. Neither static
     * entry adds retries; the caller decides whether to call again.
     */
    public static boolean invokeProcessThemeCopy(InnerItzLoader loader, Context context2, ArrayList<ThemeItem> innerResUriList, String resName, int effBit, File path, String innerPath) {
        return loader.processThemeCopy(context2, innerResUriList, resName, effBit, path, innerPath);
    }

    // Runs the operation only if an exclusive lock on the given file can be acquired.
    private boolean executeWithFileLock(File lockFile, Callable<Boolean> operation) {
        FileLock fileLock = null;
        FileChannel fileChannel = null;
        try {
            // The lock file is created on first use so the RandomAccessFile can open it in "rw"
            // mode.
            if (!lockFile.exists()) {
                ThemeFileUtils.createNewThemeFile(lockFile);
            }
            RandomAccessFile fileAccess = new RandomAccessFile(lockFile, "rw");
            fileChannel = fileAccess.getChannel();
            // tryLock does not wait. If another process holds the lock it returns null and the
            // operation is skipped with false. A lock already held inside this JVM makes tryLock
            // throw, which the catch also turns into false.
            fileLock = fileChannel.tryLock();
            if (fileLock == null) {
                return false;
            }
            // The operation runs while the lock is held. Releasing the lock and closing the
            // channel in finally covers both a normal return and an exception.
            boolean callable = operation.call().booleanValue();
            return callable;
        } catch (Exception e) {
            ThemeLog.e(TAG, "File lock operation failed", e);
            return false;
        } finally {
            VivoIoUtils.closeSilently(fileLock);
            VivoIoUtils.closeSilently(fileChannel);
        }
    }

    /**
     * Runs inside the file lock and under LOCK. The copy step runs only when the archive file is
     * missing. Validation, parsing and extraction run on every call, so an archive left by an
     * earlier run is reused without copying.
     */
    private Boolean processThemeCopyCallback(File path, Context context2, String resName, String innerPath, ArrayList<ThemeItem> innerResUriList, int effBit) {
        synchronized (LOCK) {
            if (!path.exists()) {
                // Old copies are deleted unless both a type 1 scan has already happened and the
                // copied flag for this theme is set. For example, on a first launch hasScan(1) is
                // false, so the cleanup always runs before the copy.
                if (!LocalScanManager.hasScan(1) || !ThemeUtils.isThemeAlreadyCopyed(context2, resName)) {
                    clearInnerItz(1, resName + ThemeConstants.ITZ_SUFFIX);
                }
                // A failed copy returns false before the copied flag is set, so the next attempt
                // repeats the cleanup check.
                if (!copyThemeResource(resName, path, innerPath)) {
                    return false;
                }
                ThemeUtils.setThemeCopyedValue(context2, resName, 1);
            }
            return parseThemeFileWithExtraction(innerResUriList, resName, effBit, path, innerPath);
        }
    }

    /**
     * Builds the archive path innerPath + resName + ITZ_SUFFIX and retries the locked copy and
     * parse up to three times. The result is only logged. On success the parsed item has already
     * been added to innerResUriList by parseThemeFileWithExtraction.
     */
    private void copyThemeItzFromRes(Context context2, ArrayList<ThemeItem> innerResUriList, String resName, int effBit) {
        String innerPath = getInnerResDirPath(1);
        File path = new File(innerPath + resName + ThemeConstants.ITZ_SUFFIX);
        // The lambda captures the final path and directory once, so every retry writes to the same
        // file that performRetryCleanup deletes.
        if (!executeWithRetry(resName, () -> copyThemeCallback(context2, innerResUriList, resName, effBit, path, innerPath))) {
            MiscHelpers.logError("Failed to process theme after all attempts: ", resName, TAG);
        }
    }

    /**
     * The lock file is named after resName inside the process lock directory. Two different themes
     * therefore never wait for each other, and the same theme is copied by only one process at a
     * time.
     */
    private boolean processThemeCopy(Context context2, ArrayList<ThemeItem> innerResUriList, String resName, int effBit, File path, String innerPath) {
        return executeWithFileLock(new File(StorageManagerWrapper.getInstance().getProcessLockDir(context2) + resName), () -> processThemeCopyCallback(path, context2, resName, innerPath, innerResUriList, effBit));
    }

    private boolean copyThemeResource(String resName, File path, String innerPath) {
        // Permissions on the target's path are set before anything is written there.
        ThemeUtils.chmodDir(path);
        ThemeLog.dir(TAG, "copyThemeItzFromRes path= " + path.getPath());
        // The archive lives in the resource package, not in this app, so its context is needed
        // both for the identifier lookup and for opening the raw stream.
        Context threadContext2 = getPkgResContext(ThemeApp.getInstance(), "com.evmerel.theme.resources");
        if (threadContext2 == null) {
            MiscHelpers.logError("Failed to get resource context for theme: ", resName, TAG);
            return false;
        }
        int resId = threadContext2.getResources().getIdentifier(resName, "raw", "com.evmerel.theme.resources");
        // getIdentifier returns 0 when no raw resource has this name, so a theme listed in the
        // config without a matching raw file stops here.
        if (resId <= 0) {
            MiscHelpers.logError("Theme resource not found: ", resName, TAG);
            return false;
        }
        File destDir = new File(innerPath);
        // The directory is created only when missing. A failure to create it ends the attempt
        // before any file is opened.
        if (destDir.exists() || ThemeFileUtils.mkThemeDirs(destDir)) {
            return copyResourceToFile(threadContext2, resId, path);
        }
        MiscHelpers.logError("Failed to create theme directory: ", innerPath, TAG);
        return false;
    }

    /**
     * Checks, parses and extracts one theme archive, and adds the parsed item to the list only
     * when all three steps succeed.
     */
    private boolean parseThemeFileWithExtraction(ArrayList<ThemeItem> innerResUriList, String resName, int effBit, File path, String innerPath) {
        if (!ultraLightZipCheck(path.getPath())) {
            ThemeLog.w(TAG, "Theme ZIP file validation failed: " + path.getPath());
            // Deleting an archive that fails the check matters. processThemeCopyCallback copies
            // only when the file is missing, so without this delete every retry would check the
            // same bad file again.
            if (path.exists() && !path.delete()) {
                ThemeLog.w(TAG, "Failed to delete corrupted ZIP file: " + path.getPath());
            }
            return false;
        }
        ThemeItem themeItem = parseThemeFile(path, resName);
        if (themeItem == null) {
            MiscHelpers.logError("Failed to parse theme file: ", resName, TAG);
            return false;
        }
        // The extraction directory is named by the res id that parsing returns, not by resName. An
        // empty id would extract straight into innerPath, so it is rejected here.
        String packageId = themeItem.getResId();
        if (TextUtils.isEmpty(packageId)) {
            MiscHelpers.logError("Invalid resource ID for theme: ", resName, TAG);
            return false;
        }
        // An existing directory for this id counts as already extracted. Repeated loads then only
        // parse the archive and skip the unzip.
        if (!new File(innerPath + packageId + File.separator).exists()) {
            c_2.q("Extracting theme files for: ", resName, TAG);
            if (!extractThemeFiles(path, innerPath, packageId)) {
                MiscHelpers.logError("Failed to extract theme files: ", resName, TAG);
                return false;
            }
        } else {
            MiscHelpers.logDebugConcat("Theme files already extracted: ", resName, TAG);
        }
        // effBit is the ordering value that copyThemeItzFromRes passes through unchanged.
        addThemeToList(innerResUriList, themeItem, effBit);
        c_2.q("Successfully processed theme: ", resName, TAG);
        return true;
    }

    private ThemeItem parseThemeFile(File path, String resName) {
        // Type 1 is the theme type used throughout this class; for comparison, fonts parse as 4
        // and unlock styles as 5.
        ThemeItem themeItem = InstallPathUtils.getInstances().parseResItzFile(path.getPath(), 1, true, true, false);
        if (themeItem == null) {
            ThemeLog.w(TAG, "Theme parsing returned null: " + resName);
        }
        return themeItem;
    }

    /**
     * Copies and parses the font at one index of the parallel lists. The caller must keep index
     * below sizeOfFont(), because sFontResIds.get(index) at the start of the method is not
     * bounds-checked.
     */
    private ThemeItem processFontFile(int index, String innerPath, Context context2) {
        ThemeLog.i(TAG, TextHelper.newBuilderWithInt("sFontResIds[", index, "]= ").append(sFontResIds.get(index)).toString());
        ArrayList<String> arrayList = sFontNames;
        if (index < arrayList.size()) {
            c_2.D(TextHelper.newBuilderWithInt("sFontNames[", index, "]= "), arrayList.get(index), TAG);
        }
        String fontPath = innerPath + fontNameAt(index);
        File fontFile = new File(fontPath);
        // Before the first font scan, the old copy of this font is deleted and the current font
        // settings are checked again.
        if (!LocalScanManager.hasScan(4)) {
            clearInnerItz(4, fontNameAt(index));
            checkVivoFontSettings();
        }
        // Every attempt copies the resource again, even the first one, so an existing file is
        // always overwritten. Retries delete the file first, and only the third attempt (retry 2)
        // pauses before copying.
        for (int retry = 0; retry <= MAX_RETRY_COUNT; retry++) {
            try {
                if (retry > 0) {
                    ThemeLog.w(TAG, "Retry attempt " + retry + " for font: " + fontNameAt(index));
                    if (fontFile.exists() && !fontFile.delete()) {
                        ThemeLog.e(TAG, "Failed to delete corrupted file before retry: " + fontPath);
                    }
                    if (retry > 1) {
                        sleepIfNotMainThread();
                    }
                }
                if (!copyResourceToFile(context2, fontResIdAt(index), fontFile)) {
                    ThemeLog.e(TAG, "Failed to write font resource to file, retry: " + retry);
                } else {
                    ThemeItem fontItem = InstallPathUtils.getInstances().parseResItzFile(fontPath, 4, true, true, false);
                    if (fontItem != null) {
                        ThemeLog.i(TAG, "Successfully parsed font ITZ file: " + fontNameAt(index));
                        return fontItem;
                    }
                    ThemeLog.w(TAG, "parseResItzFile returned null for: " + fontNameAt(index) + ", retry: " + retry);
                    // Deep recovery starts only when the third attempt copied but could not parse.
                    // If the copy fails on all three attempts, the loop ends and null is returned
                    // without recovery.
                    if (retry == 2) {
                        return attemptDeepRecovery(fontPath, fontFile, fontNameAt(index), context2, fontResIdAt(index));
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, TextHelper.newBuilderWithInt("Error in font processing attempt ", retry, " for ").append(fontNameAt(index)).toString(), e);
                // An exception on the third attempt leads to the same recovery as a null parse on
                // that attempt.
                if (retry == 2) {
                    return attemptDeepRecovery(fontPath, fontFile, fontNameAt(index), context2, fontResIdAt(index));
                }
            }
        }
        return null;
    }

    /**
     * Deletes the named file from both the type's save path and its INNER_DIR subdirectory. A
     * missing file is a no-op, and errors are printed and ignored so that cleanup never stops a
     * load.
     */
    private void clearInnerItz(int type, String resName) {
        String innerPath = StorageManagerWrapper.getInstance().getResSavePath(type);
        try {
            if (new File(innerPath + resName).exists()) {
                new File(innerPath + resName).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (new File(innerPath + INNER_DIR + resName).exists()) {
                new File(innerPath + INNER_DIR + resName).delete();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        c_2.p("clearInnerItz resType:", type, ", itzName=", resName, TAG);
    }

    private void sleepIfNotMainThread() {
        // A thread without a Looper counts as a background thread and sleeps. Only the main thread
        // skips the pause, so a retry never blocks the UI.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                ThemeLog.e(TAG, "Thread sleep interrupted", e);
                // The interrupt flag is set again so code further up the same thread still sees
                // the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs only when the linked font path exists. If the link resolves to the fallback font file,
     * the stored current-font-type settings are reset. The currently used font id is then looked
     * up in the resource database, and when a matching item is found its name is recorded with the
     * resolved path.
     */
    public static void checkVivoFontSettings() {
        try {
            File file = new File(ThemeConstants.DATA_LINK_FONT_PATH);
            if (file.exists()) {
                String canonicalPath = file.getCanonicalPath();
                ThemeLog.d(TAG, "checkVivoFontSettings canonicalPath:" + canonicalPath);
                if (canonicalPath.endsWith("DroidSansFallbackBBK.ttf")) {
                    // Overseas builds write cur_font_type 1 to both global and secure settings
                    // plus a weight adjustment; the other builds write font type 0. A user id
                    // above zero picks the overloads that take the extra trailing argument.
                    if (DeviceTypeUtils.isOverseas()) {
                        if (ThemeConstants.CURRENT_USER_ID > 0) {
                            GlobalSettingsUtils.putLong(ThemeApp.getInstance(), "cur_font_type", (long) 1, 0);
                            GlobalSettingsUtils.putSecureLong(ThemeApp.getInstance(), "cur_font_type", (long) 1, 0);
                            FontUtils.putFontWeightAdjustment(ThemeApp.getInstance(), 0, 1L);
                        } else {
                            GlobalSettingsUtils.putLong(ThemeApp.getInstance(), "cur_font_type", (long) 1);
                            GlobalSettingsUtils.putSecureLong(ThemeApp.getInstance(), "cur_font_type", (long) 1);
                            FontUtils.putFontWeightAdjustment(ThemeApp.getInstance(), -1, 1L);
                        }
                    } else if (ThemeConstants.CURRENT_USER_ID > 0) {
                        GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L, 0);
                    } else {
                        GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L);
                    }
                }
                // Runs whether or not the fallback branch ran, so the recorded using-font name
                // follows every resolution of the link.
                String fontId = ThemeUtils.getCurrentUseId(4);
                ThemeLog.d(TAG, "checkVivoFontSettings fontId:" + fontId);
                ThemeItem fontItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), 4, fontId);
                if (fontItem != null) {
                    ThemeUtils.setUseringFontName(ThemeApp.getInstance(), file.getCanonicalPath(), fontItem.getName());
                } else {
                    ThemeLog.d(TAG, "cur_using_font_name:" + GlobalSettingsUtils.getGlobalString(ThemeApp.getInstance(), "cur_using_font_name"));
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("Exception : "), TAG);
        }
    }

    /**
     * Rebuilds both font lists from the unsuffixed "font" array of the wallpaper holder's package
     * context. When that context cannot be obtained, both lists stay empty, and the next
     * initInnerFontRes reads the config again because sFontResIds.size() is 0.
     */
    public static void reloadLocaleFontRes(Context context2) {
        sFontNames.clear();
        sFontResIds.clear();
        WallpaperResourceHolder resHolder = WallpaperResourceHolder.getInstance();
        resHolder.ensureContext(context2);
        SoftReference<Context> reference = resHolder.mWallpaperRef;
        Context packContext = null;
        if (reference != null) {
            packContext = reference.get();
        }
        if (packContext != null) {
            Resources resources = packContext.getResources();
            String[] fontArray = resources.getStringArray(resources.getIdentifier("font", "array", "com.evmerel.theme.resources"));
            boolean isFilterOverseasSans = FontUtils.isFilterFontLanguage(ThemeApp.getInstance(), 0);
            boolean isFilterOverseasClassic = FontUtils.isFilterFontLanguage(ThemeApp.getInstance(), 1);
            boolean isFilterOverseasSansLoopless = FontUtils.isFilterFontLanguage(ThemeApp.getInstance(), 2);
            int fontResId = -1;
            // Each filter flag drops one named entry from both lists at once, so indexes stay
            // aligned. For example, with only the first flag set, "fontthree" is skipped and every
            // later font moves up one index.
            for (String fontName : fontArray) {
                if (!isFilterOverseasSans || !TextUtils.equals(fontName, "fontthree")) {
                    if (!isFilterOverseasClassic || !TextUtils.equals(fontName, "fonttwo")) {
                        if (!isFilterOverseasSansLoopless || !TextUtils.equals(fontName, "fontfour")) {
                            sFontNames.add(TextHelper.newBuilder(fontName).append(ThemeConstants.ITZ_SUFFIX).toString());
                            fontResId = resources.getIdentifier(fontName, "raw", "com.evmerel.theme.resources");
                            ThemeLog.v("a", "get font : " + fontName + "; res id : " + fontResId);
                            sFontResIds.add(Integer.valueOf(fontResId));
                        } else {
                            ThemeLog.v("a", "filterOverseasSansLoopless font : " + fontName + "; res id : " + fontResId);
                        }
                    } else {
                        ThemeLog.v("a", "filterOverseasClassic font : " + fontName + "; res id : " + fontResId);
                    }
                } else {
                    ThemeLog.v("a", "filterOverseasSans font : " + fontName + "; res id : " + fontResId);
                }
            }
        }
    }

    /**
     * A stored id of zero or below means the unlock config has not been installed yet. The unlock
     * load runs once with a list that is then thrown away, only to store the default ids in
     * preferences, and then the id is read again. If it is still not positive,
     * UNLOCK_STYLE_QINGYANG is returned.
     */
    public int getDefaultUnlockId() {
        int defaultUnlockId = ThemeUtils.getDefUnlockId();
        if (defaultUnlockId <= 0) {
            initInnerUnlockRes(new ArrayList<>());
            defaultUnlockId = ThemeUtils.getDefUnlockId();
            if (defaultUnlockId <= 0) {
                return ThemeConstants.UNLOCK_STYLE_QINGYANG;
            }
        }
        return defaultUnlockId;
    }

    public int getDefaultUnlockIdCustom() {
        // Called only for its side effect of making sure the unlock defaults are stored before the
        // custom id is read.
        getDefaultUnlockId();
        return ThemeUtils.defUnlockIdCustom();
    }

    /**
     * Loads the context when the map does not exist yet, when it has no entry for this package, or
     * when the soft reference has been cleared.
     */
    private void checkPkgResContextRef(Context context2, String pkg2) {
        if (this.contextRefMaps == null) {
            loadPkgResContext(context2, pkg2);
            return;
        }
        SoftReference<Context> vivoContextRef = this.contextRefMaps.get(pkg2);
        Context vivoContext = null;
        if (vivoContextRef != null) {
            vivoContext = vivoContextRef.get();
        }
        if (vivoContext == null) {
            loadPkgResContext(context2, pkg2);
        }
    }

    /**
     * Returns null when the package context could not be created, so every caller checks for null
     * before using its resources.
     */
    public Context getPkgResContext(Context context2, String pkg2) {
        SoftReference<Context> packageContextRef;
        checkPkgResContextRef(context2, pkg2);
        if (this.contextRefMaps == null || !this.contextRefMaps.containsKey(pkg2) || (packageContextRef = this.contextRefMaps.get(pkg2)) == null) {
            return null;
        }
        return packageContextRef.get();
    }

    private boolean loadPkgResContext(Context context2, String pkg2) {
        Context threadContext2 = null;
        try {
            // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. For the resource package,
            // CONTEXT_INCLUDE_CODE is added (3), because initInnerThemeRes and
            // initInnerUnlockConfig load a class through that context's class loader.
            int flag = 2;
            if (!TextUtils.isEmpty(pkg2) && TextUtils.equals(pkg2, "com.evmerel.theme.resources")) {
                flag = 3;
            }
            threadContext2 = context2.createPackageContext(pkg2, flag);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, LogHelper.printStackTraceToBuilder(e, "loadVivoResContext e: "), TAG);
        }
        boolean z = false;
        // A failed createPackageContext leaves the map unchanged, so the next getPkgResContext
        // call tries again.
        if (threadContext2 != null) {
            SoftReference<Context> softContext = new SoftReference<>(threadContext2);
            if (this.contextRefMaps == null) {
                this.contextRefMaps = new HashMap<String, SoftReference<Context>>() {
                };
            }
            this.contextRefMaps.put(pkg2, softContext);
            z = true;
        }
        return z;
    }

    /**
     * Reads the theme config once into sInnerThemeList. It then asks the resource package, by
     * reflection, for the default category and whether default resources are included, and keeps
     * items whose description matches the category. An item that also has a default description is
     * kept when default resources are included. The ordering value is list size minus index, so
     * earlier config entries rank higher.
     */
    public void initInnerThemeRes(ArrayList<ThemeItem> innerResUriList) {
        ThemeApp app = ThemeApp.getInstance();
        Context threadContext2 = getPkgResContext(app, "com.evmerel.theme.resources");
        if (threadContext2 != null) {
            ArrayList<ThemeItem> arrayList = sInnerThemeList;
            if (arrayList.size() == 0) {
                initInnerThemeConfig(threadContext2.getResources(), arrayList);
                ThemeUtils.setValueThirdIcon();
            }
            if (arrayList.size() > 0) {
                String currentCategory = "default";
                boolean defaultTheme = false;
                try {
                    // The class is loaded from the package context, which only works because
                    // loadPkgResContext creates that context with CONTEXT_INCLUDE_CODE.
                    Class<?> themeResClass = threadContext2.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object resObject = themeResClass.newInstance();
                    currentCategory = (String) themeResClass.getMethod("getDefThemeCategory", new Class[0]).invoke(resObject, new Object[0]);
                    defaultTheme = ((Boolean) themeResClass.getMethod("containsDefalutResources", new Class[0]).invoke(resObject, new Object[0])).booleanValue();
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("getDefaultTheme exception: "), TAG);
                    defaultTheme = false;
                }
                ThemeLog.v(TAG, "inner category is " + currentCategory + ", containDefault is " + defaultTheme);
                int n = 0;
                while (true) {
                    if (n >= arrayList.size()) {
                        break;
                    }
                    ThemeItem tempItem = arrayList.get(n);
                    if (tempItem == null) {
                        ThemeLog.v(TAG, "Discard null item");
                    } else {
                        boolean discard = false;
                        if (!TextUtils.equals(currentCategory, tempItem.getDescription())) {
                            // Example: with category "dark" and included defaults, an item
                            // described "default" is kept, one described "dark" is kept, and one
                            // described "light" is discarded.
                            if (!defaultTheme || !TextUtils.equals(tempItem.getDescription(), "default")) {
                                ThemeLog.v(TAG, "Discard item name is " + tempItem.getName());
                                discard = true;
                            } else {
                                ThemeLog.v(TAG, "contain the default.");
                            }
                        }
                        if (!discard) {
                            // Items with no preview list are archives that must be copied and
                            // parsed, except in the isCMCCMode() mode, where they are skipped.
                            if (tempItem.getPreviewUrlList() == null || tempItem.getPreviewUrlList().size() <= 0) {
                                if (!ThemeUtils.isCMCCMode()) {
                                    copyThemeItzFromRes(app, innerResUriList, tempItem.getName(), arrayList.size() - n);
                                }
                            } else {
                                // A preview list, when present, always holds exactly two urls, the
                                // wallpaper and then the lock screen, because initInnerThemeConfig
                                // adds both together. This item becomes the global default theme,
                                // and the static ids and preview paths are overwritten.
                                ThemeConstants.THEME_DEFAULT_ID = tempItem.getPackageId();
                                ThemeConstants.THEME_PREVIEW_WALLPAPER = tempItem.getPreviewUrlList().get(0);
                                ThemeConstants.THEME_PREVIEW_LOCK = tempItem.getPreviewUrlList().get(1);
                                tempItem.setPath("themedefault");
                                tempItem.setPackageId(ThemeConstants.THEME_DEFAULT_ID);
                                tempItem.setResId(ThemeConstants.THEME_DEFAULT_ID);
                                tempItem.setAuthor("vivo");
                                tempItem.setCategory(1);
                                tempItem.setIsInnerRes(true);
                                tempItem.setDownloadTime(arrayList.size() - n);
                                innerResUriList.add(tempItem);
                                ThemeLog.v(TAG, "get item name is " + tempItem.getName() + ", id is " + tempItem.getPackageId());
                            }
                        }
                    }
                    n++;
                }
                SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(app);
                // The density_changed flag is reset to false after a load that found config items.
                if (shared.getBoolean("density_changed", false)) {
                    SharedPreferences.Editor edit = shared.edit();
                    edit.putBoolean("density_changed", false);
                    edit.commit();
                }
            }
        }
    }

    /**
     * The ratio-specific array "theme_list_<ratio>" is tried first, then the plain "theme_list".
     * Each name in the list points to another array. Its fields are: [0] id, [1] name, [2]
     * description used as category, [3] size, [4] and [5] previews, and an optional [6]
     * "screenratio".
     */
    private void initInnerThemeConfig(Resources resources, ArrayList<ThemeItem> innerThemes) {
        if (resources != null) {
            try {
                int array = resources.getIdentifier("theme_list_" + PreviewRatioUtils.getPrimaryScreenRatio(), "array", "com.evmerel.theme.resources");
                if (array <= 0) {
                    array = resources.getIdentifier("theme_list", "array", "com.evmerel.theme.resources");
                }
                if (array <= 0) {
                    ThemeLog.d(TAG, "loadThemes, array theme_list not found");
                    return;
                }
                for (String arrayStr : resources.getStringArray(array)) {
                    String[] element = resources.getStringArray(resources.getIdentifier(arrayStr, "array", "com.evmerel.theme.resources"));
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setResId(element[0]);
                    themeItem.setPackageId(element[0]);
                    themeItem.setName(element[1]);
                    themeItem.setDescription(element[2]);
                    ArrayList<String> previewUrls = new ArrayList<>();
                    // Only entries with more than five fields get a size, previews and the other
                    // options. Shorter entries keep an empty preview list and are treated as
                    // archives to copy.
                    if (element.length > 5) {
                        themeItem.setSize("" + ThemeUtils.handleArEgNumber(element[3]));
                        previewUrls.add(element[4]);
                        previewUrls.add(element[5]);
                        // When VGC is active, its description file can replace the name of every
                        // long entry.
                        if (VgcUtils.isVgcActivated()) {
                            InputStream vgcDefault = ThemeFileUtils2.getVgcDefaultThemeDescriptionXml();
                            if (vgcDefault != null) {
                                ThemeItem defaultThemeItem = ThemeXmlParser.newParse(vgcDefault);
                                if (defaultThemeItem != null) {
                                    ThemeLog.d(TAG, "defaultThemeItem.getName():" + defaultThemeItem.getName());
                                    themeItem.setName(defaultThemeItem.getName());
                                }
                            }
                        }
                        if (element.length > 6 && TextUtils.equals("screenratio", element[6])) {
                            themeItem.setScreenRatio(PreviewRatioUtils.getPrimaryScreenRatio());
                        }
                        ThemeLog.v(TAG, "get def inner theme screenratio: " + themeItem.getScreenRatio());
                    }
                    themeItem.setPreviewUrl(previewUrls);
                    innerThemes.add(themeItem);
                    ThemeLog.v(TAG, "get inner theme: " + element[1]);
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, LogHelper.printStackTraceToBuilder(e, "get theme_list exception: "), TAG);
            }
        }
    }

    /**
     * Builds the single default theme item by hand, without any archive. Its name comes from the
     * overseas or domestic string. In the alternate default branch, the id, name and size switch
     * to the THEME_CA values, the global default id is overwritten, and "themes_qingyue" is copied
     * with priority START_INDEX + 1.
     */
    private void initOldInnerTheme(Context context2, ArrayList<ThemeItem> innerResUriList) {
        ThemeLog.v(TAG, "init inner theme in old style");
        ThemeItem defTheme = new ThemeItem();
        defTheme.setName(context2.getString(DeviceTypeUtils.isOverseas() ? R.string.ex_theme_name_default : R.string.theme_name_default));
        defTheme.setAuthor("vivo");
        defTheme.setSize("" + ThemeUtils.handleArEgNumber("4.54M"));
        defTheme.setCategory(1);
        defTheme.setPackageId(ThemeConstants.THEME_DEFAULT_ID);
        defTheme.setResId(ThemeConstants.THEME_DEFAULT_ID);
        defTheme.setPath("themedefault");
        defTheme.setIsInnerRes(true);
        defTheme.setDownloadTime(START_INDEX);
        if (ThemeUtils.isCaptainAmericaThemeDefault()) {
            defTheme.setName(context2.getString(R.string.theme_name_captain));
            defTheme.setSize("" + ThemeUtils.handleArEgNumber(THEME_CA_SIZE));
            defTheme.setPackageId(THEME_CA_ID);
            defTheme.setResId(THEME_CA_ID);
            ThemeConstants.THEME_DEFAULT_ID = THEME_CA_ID;
            innerResUriList.add(defTheme);
            copyThemeItzFromRes(context2, innerResUriList, "themes_qingyue", START_INDEX + 1);
            return;
        }
        innerResUriList.add(defTheme);
    }

    public void initInnerFontRes(ArrayList<ThemeItem> innerResUriList) {
        int fontResIdCount;
        Context threadContext2 = getPkgResContext(ThemeApp.getInstance(), "com.evmerel.theme.resources");
        if (threadContext2 != null) {
            // The flag makes the cached font lists load again. It is reset right after, whether or
            // not the lists were reloaded.
            if (MmkvUtils.getBooleanValue("lanChangeFontClearFlag", false)) {
                sFontResIds.clear();
                sFontNames.clear();
            }
            if (sFontResIds.size() == 0) {
                initInnerFontConfig(threadContext2.getResources(), sFontNames, sFontResIds);
            }
            MmkvUtils.putBooleanValue("lanChangeFontClearFlag", false);
            // The font copies are put in order with the theme copies through the same monitor, so
            // no thread copies a theme or a font while another thread writes fonts.
            synchronized (LOCK) {
                String innerPath = getInnerResDirPath(4);
                int i = 0;
                while (true) {
                    fontResIdCount = sFontResIds.size();
                    if (i >= fontResIdCount) {
                        break;
                    }
                    ThemeLog.i(TAG, "sFontResIds[" + i + "]= " + sFontResIds.get(i));
                    if (i < sFontNames.size()) {
                        ThemeLog.i(TAG, "sFontNames[" + i + "]= " + sFontNames.get(i));
                    }
                    // A font that fails after all retries is skipped, but later fonts keep their
                    // own index. With three fonts where index 1 fails, the list gets START_INDEX
                    // and START_INDEX + 2.
                    ThemeItem fontItem = processFontFile(i, innerPath, threadContext2);
                    if (fontItem != null) {
                        ThemeLog.i(TAG, "inner font item[" + i + "]= " + fontItem.getName());
                        fontItem.setIsInnerRes(true);
                        fontItem.setDownloadTime(START_INDEX + i);
                        innerResUriList.add(fontItem);
                    } else {
                        ThemeLog.e(TAG, "processFontFile fail : " + fontNameAt(i));
                    }
                    i++;
                }
            }
        }
    }

    /**
     * If the stored scene launcher component no longer resolves, both settings are reset to the
     * built-in indoor component. Then one item is added for each system app that answers the SCENE
     * action and is not a scene-theme launcher.
     */
    public void initInnerDesktopRes(ArrayList<ThemeItem> innerResUriList) {
        String scenePackageName = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "sceneLauncherPackageName");
        String sceneClassName = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "sceneLauncherClassName");
        ThemeLog.i(TAG, "scenePackageName = " + scenePackageName + ", sceneClassName =" + sceneClassName);
        if (!isCurrentSceneLauncherAvailable(scenePackageName, sceneClassName)) {
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "sceneLauncherPackageName", "com.evmerel.scene.indoor");
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "sceneLauncherClassName", "com.evmerel.scene.indoor.ui.IndoorHome2Activity");
        }
        PackageManager pkgMng = ThemeApp.getInstance().getPackageManager();
        Intent queryIntent = new Intent();
        queryIntent.setAction("com.evmerel.launcher.action.SCENE");
        List<ResolveInfo> resolveInfos = pkgMng.queryIntentActivities(queryIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            try {
                // Flag 1 is ApplicationInfo.FLAG_SYSTEM, so only preinstalled apps qualify. Every
                // qualifying launcher gets the same fixed package id "12", and they are told apart
                // by package name and class name.
                if ((pkgMng.getApplicationInfo(resolveInfo.activityInfo.packageName, 0).flags & 1) != 0 && !isSceneThemeLauncher(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)) {
                    ThemeLog.i(TAG, "parseScene:" + resolveInfo.activityInfo.name);
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setPackageId("12");
                    themeItem.setResId("12");
                    themeItem.setSize("" + ThemeUtils.handleArEgNumber("1.2M"));
                    themeItem.setPath(resolveInfo.activityInfo.applicationInfo.sourceDir);
                    themeItem.setPackageName(resolveInfo.activityInfo.packageName);
                    themeItem.setSceneClassName(resolveInfo.activityInfo.name);
                    if (ThemeUtils.isOverseas()) {
                        themeItem.setName(ThemeApp.getInstance().getResources().getString(R.string.scene_myhouse_name));
                    } else {
                        themeItem.setName(ThemeApp.getInstance().getResources().getString(R.string.scene_xpace_name));
                    }
                    themeItem.setAuthor(ThemeApp.getInstance().getResources().getString(R.string.default_author));
                    themeItem.setFlagDownloading(false);
                    themeItem.setCategory(3);
                    themeItem.setDownloadTime(START_INDEX - 1);
                    themeItem.setIsInnerRes(true);
                    innerResUriList.add(themeItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.e(TAG, "get scene res error");
            }
        }
    }

    /**
     * getActivityInfo throws when the component is missing, so reaching the return means the
     * stored launcher is installed. Empty settings count as unavailable.
     */
    private boolean isCurrentSceneLauncherAvailable(String currentScenePkg, String currentSceneClass) {
        try {
            if (TextUtils.isEmpty(currentScenePkg) || TextUtils.isEmpty(currentSceneClass)) {
                return false;
            }
            ThemeApp.getInstance().getPackageManager().getActivityInfo(new ComponentName(currentScenePkg, currentSceneClass), 1);
            return true;
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("isCurrentSceneLauncherAvailable e= "), TAG);
            return false;
        }
    }

    /**
     * Returns true only when both the package and the class match an activity that declares the
     * SCENE action together with the theme category. A null argument or a null query result gives
     * false.
     */
    public boolean isSceneThemeLauncher(String pkgName, String clsName) {
        if (!(pkgName == null || clsName == null)) {
            PackageManager pkgMng = ThemeApp.getInstance().getPackageManager();
            Intent queryIntent = new Intent();
            queryIntent.setAction("com.evmerel.launcher.action.SCENE");
            queryIntent.addCategory("com.evmerel.launcher.theme.category");
            List<ResolveInfo> resolveInfos = pkgMng.queryIntentActivities(queryIntent, 0);
            if (resolveInfos == null) {
                ThemeLog.i(TAG, "query scenetheme launcher resolveInfos empty.");
                return false;
            }
            ThemeLog.i(TAG, "query scenetheme launcher size = " + resolveInfos.size());
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (TextUtils.equals(pkgName, resolveInfo.activityInfo.packageName) && TextUtils.equals(clsName, resolveInfo.activityInfo.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the unlock config once per process. On Android Q or later, the app's own resources are
     * tried first, then the systemui package. Once found, the static values are reused, and only
     * the resources are fetched again from mUnlockPkgName. The install runs only when config,
     * package and resources are all present.
     */
    public void initInnerUnlockRes(ArrayList<ThemeItem> innerResUriList) {
        try {
            Resources unlockRes = null;
            if (mUnlockConfigValues.length == 0) {
                if (ThemeUtils.isAndroidQorLater()) {
                    if (getUnlockResources(ANDROID_PKG) != null) {
                        unlockRes = getUnlockResources(ANDROID_PKG);
                        initInnerUnlockConfig(unlockRes, ANDROID_PKG);
                    }
                    if (mUnlockConfigValues.length > 0) {
                        mUnlockPkgName = ANDROID_PKG;
                    }
                }
                if (mUnlockConfigValues.length == 0) {
                    if (getUnlockResources("com.android.systemui") != null) {
                        unlockRes = getUnlockResources("com.android.systemui");
                        initInnerUnlockConfig(unlockRes, "com.android.systemui");
                    }
                    if (mUnlockConfigValues.length > 0) {
                        mUnlockPkgName = "com.android.systemui";
                    }
                }
            }
            // When the config was already cached on an earlier call, unlockRes is still null here
            // and is fetched again from the saved package.
            if (unlockRes == null) {
                unlockRes = getUnlockResources(mUnlockPkgName);
            }
            ThemeLog.d(TAG, "unlockConfigPkg = " + mUnlockPkgName + ", unlockRes = " + unlockRes);
            if (mUnlockConfigValues.length > 0 && !TextUtils.isEmpty(mUnlockPkgName) && unlockRes != null) {
                installInnerUnlock(ThemeApp.getInstance(), unlockRes, mUnlockPkgName, innerResUriList, mUnlockConfigValues);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The ANDROID_PKG key uses the app's own Resources without creating a context. Any other
     * package goes through the cached package contexts and can give null.
     */
    private Resources getUnlockResources(String pkg2) {
        if (TextUtils.equals(pkg2, ANDROID_PKG)) {
            return ThemeApp.getInstance().getResources();
        }
        Context pkgContext = getPkgResContext(ThemeApp.getInstance(), pkg2);
        if (pkgContext == null) {
            return null;
        }
        return pkgContext.getResources();
    }

    /**
     * For each config name, it makes sure an archive exists, parses it as type 5 and, unless the
     * style is ignored for low memory, stores its preview paths and adds it to the list.
     * Afterwards it derives and stores the default unlock ids from the first items in arrayList.
     * arrayList is the caller's list, so items it held before this call also count.
     */
    private void installInnerUnlock(Context context2, Resources unlockRes, String unlockPkg, ArrayList<ThemeItem> innerResUriList, String[] configValues) {
        Resources resources = unlockRes;
        ArrayList<ThemeItem> arrayList = innerResUriList;
        File innerUnlockThumbDir = new File(StorageManagerWrapper.getInstance().getInnerUnlockThumbPath());
        if (!innerUnlockThumbDir.exists()) {
            ThemeFileUtils.mkThemeDirs(innerUnlockThumbDir);
        }
        for (int i = 0; i < configValues.length; i++) {
            String resName = configValues[i].trim();
            String themeName = TextHelper.newBuilder(resName).append(ThemeConstants.ITZ_SUFFIX).toString();
            String innerPath = getInnerResDirPath(5);
            File innerUnlockFile = new File(TextHelper.concatStrings(innerPath, themeName));
            ThemeLog.dir(TAG, "innerUnlockFile path=" + innerUnlockFile.getPath());
            // Before the first unlock scan, the old archive is deleted so it is read again from
            // the unlock package.
            if (!LocalScanManager.hasScan(5)) {
                clearInnerItz(5, themeName);
            }
            if (!innerUnlockFile.exists()) {
                ThemeLog.d(TAG, "innerUnlockFile read from keyguard exist = " + innerUnlockFile.exists());
                readInnerUnlockFromKeyguard(resources, unlockPkg, resName);
            }
            // The parse runs even when the read from the unlock package wrote nothing. A missing
            // file then gives null, and the name is skipped.
            ThemeItem themeItem = InstallPathUtils.getInstances().parseResItzFile(innerUnlockFile.getPath(), 5, true, true, false);
            if (themeItem != null) {
                ThemeLog.d(TAG, "installInnerUnlock, unlock_id: " + themeItem.getPackageId());
                if (!isIgnoreUnlockStyle(themeItem.getPackageId())) {
                    File phonePreview = new File(innerUnlockThumbDir, resName);
                    File newPhonePreview = new File(innerUnlockThumbDir, TextHelper.concatStrings(resName, "_new"));
                    // Previews are extracted when the base preview is missing, or, on ROM 16, when
                    // the "_new" variant is missing.
                    if (!phonePreview.exists() || (OsVersionUtils.isSystemRom16Version() && !newPhonePreview.exists())) {
                        InnerWallpapers.extractPreviews(phonePreview, innerUnlockFile.getPath());
                    }
                    SharedPreferences sp = context2.getSharedPreferences("wallpaper", 0);
                    String spPhonePreview = sp.getString(themeItem.getPackageId(), "");
                    String spFoldPreview = sp.getString(themeItem.getPackageId() + "_unfold", "");
                    String spLandPreview = sp.getString(themeItem.getPackageId() + "_land", "");
                    // SharedPreferences entries are rewritten only when the stored path differs.
                    // The "_new" and "_unfold_new" keys are written only when their files exist
                    // and are not empty, and the fold and land keys only on foldable devices or
                    // pads.
                    if (!TextUtils.equals(phonePreview.getAbsolutePath(), spPhonePreview)) {
                        sp.edit().putString(themeItem.getPackageId(), phonePreview.getAbsolutePath()).apply();
                    }
                    if (ThemeFileUtils.isFileExistsAndNotEmpty(phonePreview.getAbsolutePath() + "_new")) {
                        ThemeLog.d(TAG, "save phone preview new = " + phonePreview.getAbsolutePath() + "_new");
                        sp.edit().putString(themeItem.getPackageId() + "_new", phonePreview.getAbsolutePath() + "_new").apply();
                    }
                    if (FoldScreenUtils.foldAble && !TextUtils.equals(phonePreview.getAbsolutePath() + "_unfold", spFoldPreview)) {
                        sp.edit().putString(themeItem.getPackageId() + "_unfold", phonePreview.getAbsolutePath() + "_unfold").apply();
                    }
                    if (FoldScreenUtils.foldAble && ThemeFileUtils.isFileExistsAndNotEmpty(phonePreview.getAbsolutePath() + "_unfold_new")) {
                        ThemeLog.d(TAG, "save fold preview new = " + phonePreview.getAbsolutePath() + "_unfold_new");
                        sp.edit().putString(themeItem.getPackageId() + "_unfold_new", phonePreview.getAbsolutePath() + "_unfold_new").apply();
                    }
                    if (CommonUtils2.getInstance().isPad() && !TextUtils.equals(phonePreview.getAbsolutePath() + "_land", spLandPreview)) {
                        sp.edit().putString(themeItem.getPackageId() + "_land", phonePreview.getAbsolutePath() + "_land").apply();
                    }
                    // MMKV gets all five paths on every call, whether or not the fold, land or new
                    // files exist.
                    MmkvUtils.putStringValue("wallpaper", themeItem.getPackageId(), phonePreview.getAbsolutePath());
                    MmkvUtils.putStringValue("wallpaper", themeItem.getPackageId() + "_new", phonePreview.getAbsolutePath() + "_new");
                    MmkvUtils.putStringValue("wallpaper", themeItem.getPackageId() + "_unfold", phonePreview.getAbsolutePath() + "_unfold");
                    MmkvUtils.putStringValue("wallpaper", themeItem.getPackageId() + "_unfold_new", phonePreview.getAbsolutePath() + "_unfold_new");
                    MmkvUtils.putStringValue("wallpaper", themeItem.getPackageId() + "_land", phonePreview.getAbsolutePath() + "_land");
                    ThemeLog.d(TAG, "sp and MMKV putWallpaper string");
                    themeItem.setResId(themeItem.getPackageId());
                    themeItem.setDownloadTime(START_INDEX + i);
                    themeItem.setIsInnerRes(true);
                    arrayList.add(themeItem);
                }
            }
        }
        // Example: if item 0 has lock id "7", both defaults become 7. If item 0 has no lock id but
        // item 1 has "7" and item 0's package id is "3", defUnlockId is 7 and the custom id is 3.
        // Nothing is stored when no lock id is found or parsing fails.
        if (arrayList.size() > 0 && arrayList.get(0) != null) {
            int defUnlockId = -1;
            int defUnlockIdCustom = -1;
            try {
                if (arrayList.get(0).getLockId() != null) {
                    defUnlockId = Integer.parseInt(arrayList.get(0).getLockId());
                } else if (arrayList.size() > 1 && arrayList.get(1).getLockId() != null) {
                    defUnlockId = Integer.parseInt(arrayList.get(1).getLockId());
                    if (arrayList.get(0).getPackageId() != null) {
                        defUnlockIdCustom = Integer.parseInt(arrayList.get(0).getPackageId());
                    }
                }
                // With no separate custom id, the custom default matches the plain default.
                if (defUnlockIdCustom < 0) {
                    defUnlockIdCustom = defUnlockId;
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("init defUnlockId error:  "), TAG);
                defUnlockIdCustom = -1;
                defUnlockId = -1;
            }
            if (defUnlockId != -1) {
                SharedPrefUtils.putIntSPValue("defUnlockId", defUnlockId);
                SharedPrefUtils.putIntSPValue("defUnlockIdCustom", defUnlockIdCustom);
            }
            PluginUtils.appendIntAndDebug("after init, defUnlockId : ", defUnlockId, TAG);
        }
    }

    /**
     * The array name starts as "CMCC" in that mode and as the inner model name otherwise. When
     * reflection on the resource package gives a non-empty unlock suffix, the name is rebuilt with
     * it.
     */
    private void initInnerUnlockConfig(Resources res, String pkg2) {
        String configXmlName = ThemeUtils.isCMCCMode() ? "CMCC" : ThemeUtils.getInnerModel();
        String unlockSuffix = "";
        WallpaperResourceHolder resHolder = WallpaperResourceHolder.getInstance();
        resHolder.ensureContext(ThemeApp.getInstance());
        SoftReference<Context> reference = resHolder.mWallpaperRef;
        if (reference != null) {
            Context context2 = reference.get();
            if (context2 != null) {
                try {
                    Class<?> resClass = context2.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object resObject = resClass.newInstance();
                    unlockSuffix = resClass.getMethod("getUnlockSuffix", new Class[0]).invoke(resObject, new Object[0]).toString();
                    ThemeLog.v("a", "get unlock suffix str : " + unlockSuffix);
                } catch (Exception e) {
                    ThemeLog.v("a", "get unlock suffix fail");
                }
            }
        }
        if (!TextUtils.isEmpty(unlockSuffix)) {
            configXmlName = n_2.k(configXmlName, "_", unlockSuffix);
        }
        try {
            // The model-specific array wins. "DEFAULT_<ratio>" and then "DEFAULT" are tried only
            // when it is missing or empty. If none exists, the static values stay empty and
            // initInnerUnlockRes moves on to the next package.
            int configXml = res.getIdentifier(configXmlName, "array", pkg2);
            if (configXml > 0) {
                mUnlockConfigValues = res.getStringArray(configXml);
            }
            if (mUnlockConfigValues.length == 0) {
                int resId2 = res.getIdentifier("DEFAULT_" + PreviewRatioUtils.getPrimaryScreenRatio(), "array", pkg2);
                if (resId2 <= 0) {
                    resId2 = res.getIdentifier("DEFAULT", "array", pkg2);
                }
                if (resId2 > 0) {
                    mUnlockConfigValues = res.getStringArray(resId2);
                }
            }
            ThemeLog.d(TAG, "get default configValue size : " + mUnlockConfigValues.length);
        } catch (Exception e2) {
            ThemeLog.e(TAG, "Exception: " + e2.getMessage());
            e2.printStackTrace();
        }
    }

    private void readInnerUnlockFromKeyguard(Resources unlockRes, String unlockPkg, String configValue) {
        try {
            // A fully qualified "package:raw/name" identifier lets getIdentifier work with null
            // type and package arguments.
            String identifierName = unlockPkg + ":raw/" + configValue;
            int resId = unlockRes.getIdentifier(identifierName, null, null);
            ThemeLog.d(TAG, "identifierName=" + identifierName + ", resId = " + resId);
            if (resId > 0) {
                String itzName = configValue + ThemeConstants.ITZ_SUFFIX;
                InputStream resourceInput = unlockRes.openRawResource(resId);
                String targetPath = getInnerResDirPath(5);
                File targetDir = new File(targetPath);
                File targetFile = new File(targetPath + itzName);
                FileOutputStream targetStream = null;
                try {
                    if (!targetDir.exists()) {
                        ThemeFileUtils.mkThemeDirs(targetDir);
                        ThemeUtils.chmod(targetDir);
                    }
                    // The target file is created first. Stream errors are printed, and the finally
                    // block still closes both streams and changes the permissions of whatever was
                    // written.
                    ThemeFileUtils.createNewThemeFile(targetFile);
                    byte[] data = new byte[resourceInput.available()];
                    resourceInput.read(data);
                    targetStream = new FileOutputStream(targetFile);
                    targetStream.write(data);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    VivoIoUtils.closeSilently(resourceInput);
                    VivoIoUtils.closeFileOutputStreamAndChmod(targetStream, targetFile);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "installInnerUnlockStyle Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Size of the raw id list. The name list has the same length because both are filled together.
     */
    public static int sizeOfFont() {
        return sFontResIds.size();
    }

    /**
     * Out-of-range indexes give -1 instead of throwing. An id of 0 stored for a missing raw
     * resource is returned as it is.
     */
    public static int fontResIdAt(int index) {
        if (index < 0 || index >= sFontResIds.size()) {
            return -1;
        }
        return sFontResIds.get(index).intValue();
    }

    /**
     * Out-of-range indexes give null, which callers concatenate into paths and log lines.
     */
    public static String fontNameAt(int index) {
        if (index < 0 || index >= sFontNames.size()) {
            return null;
        }
        return sFontNames.get(index);
    }

    /**
     * The ratio-specific "font_<ratio>" array is preferred over "font". Names get ITZ_SUFFIX for
     * the file, while the raw id is looked up with the bare name. A missing raw file stores id 0,
     * and copyResourceToFile then fails with resource-not-found for that index.
     */
    private void initInnerFontConfig(Resources resources, ArrayList<String> innerFontArray, ArrayList<Integer> fontResIdArray) {
        if (resources != null) {
            int resId = resources.getIdentifier("font_" + PreviewRatioUtils.getPrimaryScreenRatio(), "array", "com.evmerel.theme.resources");
            if (resId <= 0) {
                resId = resources.getIdentifier("font", "array", "com.evmerel.theme.resources");
            }
            String[] fontArray = resources.getStringArray(resId);
            boolean isFilterOverseasSans = FontUtils.isFilterFontLanguage(ThemeApp.getInstance(), 0);
            boolean isFilterOverseasClassic = FontUtils.isFilterFontLanguage(ThemeApp.getInstance(), 1);
            boolean isFilterOverseasSansLoopless = FontUtils.isFilterFontLanguage(ThemeApp.getInstance(), 2);
            for (String fontName : fontArray) {
                if (!isFilterOverseasSans || !TextUtils.equals(fontName, "fontthree")) {
                    if (!isFilterOverseasClassic || !TextUtils.equals(fontName, "fonttwo")) {
                        if (!isFilterOverseasSansLoopless || !TextUtils.equals(fontName, "fontfour")) {
                            innerFontArray.add(TextHelper.newBuilder(fontName).append(ThemeConstants.ITZ_SUFFIX).toString());
                            int fontResId2 = resources.getIdentifier(fontName, "raw", "com.evmerel.theme.resources");
                            ThemeLog.v(TAG, "get font : " + fontName + "; res id : " + fontResId2);
                            fontResIdArray.add(Integer.valueOf(fontResId2));
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads lines until one contains "MemTotal" and returns its second whitespace-separated token.
     * For example, "MemTotal:  3843712 kB" gives 3843712. A missing line or any error gives 0.
     */
    public static int getMemTotalSize() {
        int memSize = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(MEM_INFO_PATH);
            br = new BufferedReader(fr, 4096);
            String memInfo;
            do {
                memInfo = br.readLine();
            } while (memInfo != null && !memInfo.contains("MemTotal"));
            // Closing here and again in finally is harmless, because closeSilently on an already
            // closed reader has nothing left to release.
            br.close();
            if (!TextUtils.isEmpty(memInfo)) {
                String[] memInfoArray = memInfo.split("\\s+");
                if (memInfoArray.length > 1) {
                    memSize = Integer.valueOf(memInfoArray[1]).intValue();
                }
            }
            return memSize;
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.e(TAG, "getMemTotalSize fail!! " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fr);
            VivoIoUtils.closeSilently(br);
        }
        return memSize;
    }

    /**
     * Only the UNLOCK_ZALVIDOR_ID style on Android P or later can be ignored, and only when
     * MemTotal is positive and at most MEM_LIMIT_SIZE. A reading of 1900000 ignores it. A failed
     * read (0) or 3800000 keeps it.
     */
    private boolean isIgnoreUnlockStyle(String packageId) {
        if (!TextUtils.equals(packageId, ThemeConstants.UNLOCK_ZALVIDOR_ID)) {
            return false;
        }
        if (!ThemeUtils.isAndroidPorLater()) {
            return false;
        }
        int memTotal = getMemTotalSize();
        c_2.p("getMemTotalSize: ", memTotal, ",packageId:", packageId, TAG);
        if (memTotal <= 0 || memTotal > MEM_LIMIT_SIZE) {
            return false;
        }
        return true;
    }

    /**
     * Rounds MemTotal up to whole millions of kilobytes. 2900000 gives 3 and counts as low,
     * 3800000 gives 4 and does not. A failed read (0) gives 0 and also counts as low.
     */
    public static boolean isLowInnerMemoryMobile() {
        int currentMemSize = getMemTotalSize();
        int inGb = (int) Math.ceil(((double) currentMemSize) / 1000000.0d);
        n_2.u("currentMem is ", currentMemSize, ",gb is ", inGb, TAG);
        return inGb <= 3;
    }

    /**
     * A named file lock lets only one process at a time load fonts. When the lock times out,
     * nothing is added. unlock runs in finally on every path.
     */
    public void initFontsByMultiProcess(ArrayList<ThemeItem> innerResUriList) {
        FileLocker locker = new FileLocker(ThemeApp.getInstance(), "fonts_multi_process");
        try {
            if (locker.lock()) {
                initInnerFontRes(innerResUriList);
            } else {
                ThemeLog.d(TAG, "initFontsByMultiProcess file lock timeout");
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "initFontsByMultiProcess error:" + e.getMessage());
        } finally {
            locker.unlock();
        }
    }

    /**
     * Always adds the default input skin. It adds the blur skin when its preview directory exists
     * and inner skins are supported, a custom skin when the device check allows it, and the flat
     * and simulant skins when the inner skin directory holds files. Each item has category 12, an
     * empty thumbnail unless set from the night-mode path, and no download time.
     */
    public void initDefaultSyriBex(ArrayList<ThemeItem> innerResUriList) {
        boolean supportBlurSkin = true;
        File blurSyriBexFile = new File(ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR);
        if (!blurSyriBexFile.exists() || !blurSyriBexFile.isDirectory() || !BusinessAbilityHelper.isSupportInnerSkin()) {
            supportBlurSkin = false;
        }
        ThemeLog.i(TAG, "blurSyriBexFile.exists():" + blurSyriBexFile.exists());
        ThemeLog.i(TAG, "supportBlurSkin:" + supportBlurSkin);
        ThemeItem inputsSkinItem = new ThemeItem();
        inputsSkinItem.setPath("input_skin_default");
        inputsSkinItem.setPackageId(ThemeConstants.INPUT_SKIN_DEFAULT_ID);
        inputsSkinItem.setResId(ThemeConstants.INPUT_SKIN_DEFAULT_ID);
        inputsSkinItem.setAuthor("vivo");
        inputsSkinItem.setCategory(12);
        inputsSkinItem.setName(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).initDefaultSyriBexName(supportBlurSkin));
        inputsSkinItem.setThumbnail("");
        inputsSkinItem.setIsInnerRes(true);
        innerResUriList.add(inputsSkinItem);
        if (supportBlurSkin) {
            ThemeItem blurSyriBexItem = new ThemeItem();
            blurSyriBexItem.setPath("input_skin_blur");
            blurSyriBexItem.setPackageId(ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID);
            blurSyriBexItem.setResId(ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID);
            blurSyriBexItem.setAuthor("vivo");
            blurSyriBexItem.setCategory(12);
            blurSyriBexItem.setName(ThemeApp.getInstance().getApplicationContext().getString(R.string.blue_input_skin));
            blurSyriBexItem.setThumbnail("");
            blurSyriBexItem.setIsInnerRes(true);
            innerResUriList.add(blurSyriBexItem);
            LocalScanManager.saveBlueSkinScan(12, true);
        }
        boolean supportCustomSkin = false;
        if (CommonUtils2.getInstance().isPad()) {
            supportCustomSkin = BusinessAbilityHelper.isPadJoviSupportCostumeSkin(ThemeApp.getInstance());
        } else if (CommonUtils2.getInstance().isFold()) {
            supportCustomSkin = CommonUtils2.getInstance().isSupportInputCustom();
        } else if (BusinessAbilityHelper.getJoviImeVersion(ThemeApp.getInstance()) >= ThemeConstants.INPUT_SKIN_CUSTOME_VERSION || BusinessAbilityHelper.getJoviImeVersion(ThemeApp.getInstance()) < ThemeConstants.INPUT_SKIN_CUSTOME_VERSION_INNER) {
            supportCustomSkin = true;
        }
        if (supportCustomSkin) {
            ThemeItem inputsSkinItemEffectCust = new ThemeItem();
            inputsSkinItemEffectCust.setPath("input_skin_default");
            inputsSkinItemEffectCust.setPackageId(ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD);
            inputsSkinItemEffectCust.setResId(ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD);
            inputsSkinItemEffectCust.setAuthor("vivo");
            inputsSkinItemEffectCust.setCategory(12);
            inputsSkinItemEffectCust.setName(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexCustName());
            inputsSkinItemEffectCust.setThumbnail("");
            inputsSkinItemEffectCust.setIsInnerRes(true);
            innerResUriList.add(inputsSkinItemEffectCust);
        }
        File innerSkin = new File("/data/bbkcore/bbkthemeres/innerinputskin/skin/");
        ThemeLog.d(TAG, "path:/data/bbkcore/bbkthemeres/innerinputskin/skin/innerSkin.exists():" + innerSkin.exists() + ",innerSkin.isDirectory():" + innerSkin.isDirectory());
        if (innerSkin.exists() && innerSkin.isDirectory() && BusinessAbilityHelper.isSupportInnerSkin()) {
            File[] innerSkinFiles = innerSkin.listFiles();
            // A directory with no files, or one that cannot be listed, adds neither the flat nor
            // the simulant item, and the inner-skin scan flag is not saved.
            if (innerSkinFiles != null && innerSkinFiles.length > 0) {
                ThemeItem flatSyriBexItem = new ThemeItem();
                flatSyriBexItem.setPath("input_skin_flat");
                flatSyriBexItem.setPackageId(ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID);
                flatSyriBexItem.setResId(ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID);
                flatSyriBexItem.setAuthor("vivo");
                flatSyriBexItem.setCategory(12);
                flatSyriBexItem.setName(ThemeApp.getInstance().getApplicationContext().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVivoProInputFlatStrId()));
                // The thumbnail is chosen by the current night mode at load time, so a later mode
                // change keeps the old path until the next load.
                flatSyriBexItem.setThumbnail((ThemeUtils.isNightMode() ? "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/dark/" : "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/normal/") + "theme_preview.png");
                flatSyriBexItem.setIsInnerRes(true);
                innerResUriList.add(flatSyriBexItem);
                ThemeItem simulantSyriBexItem = new ThemeItem();
                simulantSyriBexItem.setPath("input_skin_simulant");
                simulantSyriBexItem.setPackageId(ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID);
                simulantSyriBexItem.setResId(ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID);
                simulantSyriBexItem.setAuthor("vivo");
                simulantSyriBexItem.setCategory(12);
                simulantSyriBexItem.setName(ThemeApp.getInstance().getApplicationContext().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getVivoProInputSimulantStrId()));
                simulantSyriBexItem.setThumbnail((ThemeUtils.isNightMode() ? "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/dark/" : "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/normal/") + "theme_preview.png");
                simulantSyriBexItem.setIsInnerRes(true);
                innerResUriList.add(simulantSyriBexItem);
                LocalScanManager.saveInnerSkinScan(12, true);
            }
        }
        ThemeLog.d(TAG, "SyriBex_innerRes:" + innerResUriList.toString());
    }

    /**
     * Returns the type's save path with INNER_DIR appended, creating the directory and setting its
     * permissions when missing. If the directory is not writable, the internal download path with
     * INNER_DIR is used instead and created when missing, without the permission change.
     */
    public static String getInnerResDirPath(int resType) {
        StorageManagerWrapper storageManager = StorageManagerWrapper.getInstance();
        String innerFontPath = storageManager.getResSavePath(resType) + INNER_DIR;
        File innerFontDir = new File(innerFontPath);
        if (!innerFontDir.exists()) {
            ThemeFileUtils.mkThemeDirs(innerFontDir);
            ThemeUtils.chmodDir(innerFontDir);
        }
        if (!innerFontDir.canWrite()) {
            innerFontPath = storageManager.getInternalDownloadPath(resType) + INNER_DIR;
            if (!new File(innerFontPath).exists()) {
                ThemeFileUtils.mkThemeDirs(new File(innerFontPath));
            }
        }
        return innerFontPath;
    }
}
