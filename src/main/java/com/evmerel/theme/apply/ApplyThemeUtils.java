/*
 * Static helpers used while applying theme resources. They copy selected entries out of a theme
 * zip into the theme data directory, delete previously installed resource files under rules driven
 * by an item's disassemble-apply type list, compare a theme item with the running live wallpaper,
 * and stream files to the online live wallpaper content provider. Id mappings live in the
 * "old_packageid" preferences with a JsonUtils file as fallback, refund flags in the
 * REFUND_RES_LIST preferences, and live wallpaper apply modes in one JSON string in secure
 * settings. Removal either deletes in place through rmFile or renames items into a trash directory
 * that a posted task clears later. Many methods log and swallow exceptions rather than throw.
 */
package com.evmerel.theme.apply;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.bean.RefundedResDetailVO;
import com.evmerel.theme.bean.RefundedResVO;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.evmerel.theme.utils.VivoIoUtils;

import zenleria.FFPMReporter;
import app.wallpaper.video.LiveWallpaperHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and no instance state; all shared state is reached through the
 * application singleton, preference files, MMKV, secure settings and the file system, so callers
 * from different threads see the same files and keys.
 */
public class ApplyThemeUtils {
    private static final String TAG = "ApplyThemeUtils";

    /**
     * Keys written into the apply-mode JSON by updateApplyModeJson. In this class
     * copyDescriptionFile records under DESCRIPTION and copyFileToLivePaperApp under VIDEO.
     */
    public static final String KEY_SETTINGS_APPLY_BACKGROUND = "BACKGROUND";
    public static final String KEY_SETTINGS_APPLY_VIDEO = "VIDEO";
    public static final String KEY_SETTINGS_APPLY_END_FRAME = "END_FRAME";
    public static final String KEY_SETTINGS_APPLY_DESCRIPTION = "DESCRIPTION";
    public static final String KEY_SETTINGS_APPLY_COVER_WALLPAPER = "COVER_WALLPAPER";

    /**
     * Component string in package/.class form, returned by getOnlineWallpaperServiceName on
     * devices that are not overseas.
     */
    public static final String ONLINE_WALLPAPER_SERVICENAME = "com.evmerel.theme.online.livewallpaper/.OnlineLiveWallpaperService";
    /**
     * Built once at class load from ThemeConstants.ONLINE_LIVE_PKG_NAME, so the overseas component
     * uses that constant's package followed by a livewallpaper sub-package class.
     */
    public static final String OVERSEAS_ONLINE_WALLPAPER_SERVICENAME = new StringBuilder()
            .append(ThemeConstants.ONLINE_LIVE_PKG_NAME)
            .append("/.livewallpaper.OnlineLiveWallpaperService").toString();

    /**
     * Name of the preference file holding one boolean per refunded resource, keyed as category +
     * "_" + packageId by saveRefundResPackageId, isResRefund and clearRefundResStatus.
     */
    public static final String REFUND_RES_LIST = "refund_res_list";

    /**
     * Secure settings key whose value is a JSON object mapping an apply type key to a mode string;
     * updateApplyModeJson reads it, changes one field and writes the whole object back.
     */
    public static final String LIVE_WALLPAPER_APPLY_MODE_WITH_ENGINE = "LiveWallpaperEnginApplyMode";

    /**
     * Callback type carrying an install outcome; no method in this class invokes it.
     */
    public interface InstallCallback {
        void installResult(ThemeConstants.InstallApkResult trySkinState);
    }

    /**
     * Shortcut with isReStore false, so every file entry that passes the name filter is written.
     */
    public static void copyDiyEntrysFile(String zipPath, boolean needWallpaper, String destPath) {
        copyDiyEntrysFile(zipPath, needWallpaper, destPath, false);

    }

    /**
     * Copies selected entries of the zip at zipPath below destPath. Entry names are appended to
     * destPath without a separator, so destPath is expected to end with one. needWallpaper true
     * keeps only icon, themeicon, launcher, style and description entries; false keeps everything
     * else except launcher, icons, description, lockscreen, wallpaper, themeicon and the launcher2
     * package entry. Along the way, matching key files are copied when the rule digest lists them.
     * All errors are logged and the method returns normally.
     */
    public static void copyDiyEntrysFile(String zipPath, boolean needWallpaper, String destPath, boolean isReStore) {
        // digest3Map stays null when the zip has no rule entry, and then none of the key copies
        // below run.
        Map<String, ?> digest3Map = null;
        RuleEntry ruleEntry = InstallPathUtils.getRuleEntry(zipPath);
        if (ruleEntry != null) {
            digest3Map = ruleEntry.getDigest3();
        }
        Enumeration<? extends ZipEntry> zipEntryEnumeration = null;
        ZipFile inZipFile = null;
        // Remembers the last parent directory that was chmod'ed, so a run of files from one folder
        // triggers a single chmod of that folder.
        String lastChmodPath = "";
        try {
            File file = new File(destPath);
            if (!file.exists()) {
                ThemeFileUtils.mkThemeDirs(file);
            }
            // A regular file sitting at destPath is deleted and recreated as a directory so
            // entries can be written beneath it.
            if (file.isFile()) {
                rmFile(file);
                ThemeFileUtils.mkThemeDirs(file);
            }

            inZipFile = new ZipFile(zipPath);
            zipEntryEnumeration = inZipFile.entries();
            while (zipEntryEnumeration.hasMoreElements()) {
                ZipEntry zipEntry = zipEntryEnumeration.nextElement();
                String name = zipEntry.getName();
                // 处理 dwz 解压缩安全问题
                if (name.contains("../")) {
                    continue;
                }
                if (needWallpaper) {
                    // only the icon and launcher related entries are copied in this mode
                    if (!name.startsWith("icons") && !name.startsWith("themeicon") && !name.startsWith("launcher")
                            && !name.startsWith("style") && !name.startsWith(ThemeConstants.DESCRIPTION_FILE)) {
                        continue;
                    }
                } else {
                    // Style entries pass in both modes; everything needWallpaper true would copy
                    // except style is skipped here, plus lockscreen, wallpaper and the launcher2
                    // package entry.
                    if (name.startsWith("launcher") || name.startsWith("icons") || name.startsWith(ThemeConstants.DESCRIPTION_FILE) ||
                            name.startsWith("com.evmerel.launcher2") || name.startsWith("lockscreen") || name.startsWith("wallpaper") || name.startsWith("themeicon")) {
                        continue;
                    }
                }
                // Key copies fire when the directory entry itself is reached. Because the filter
                // above runs first, names starting with icons, themeicon or launcher only get here
                // when needWallpaper is true, so the icons and launcher keys are copied only in
                // that mode. Example: a zip listing both icons/ and themeicon/ with an icons_key
                // digest calls copyResKey(zipPath, "icons_key") twice.
                if (TextUtils.equals(name, "icons/") || TextUtils.equals(name, "themeicon/")) {
                    if (digest3Map != null && digest3Map.containsKey("icons_key")) {
                        ApplyThemeHelper.copyResKey(zipPath, "icons_key");
                    }
                }
                if (TextUtils.equals(name, "launcher/")) {
                    if (digest3Map != null && digest3Map.containsKey("launcher_key")) {
                        ApplyThemeHelper.copyResKey(zipPath, "launcher_key");
                    }
                }
                // Matches only an entry named exactly com.android.systemui, with no trailing
                // slash; the needWallpaper filter lets it through only when needWallpaper is
                // false.
                if (TextUtils.equals(name, "com.android.systemui")) {
                    if (digest3Map != null && digest3Map.containsKey("systemui_key")) {
                        ApplyThemeHelper.copyResKey(zipPath, "systemui_key");
                    }
                }

                //copy文件
                if (zipEntry.isDirectory()) {
                    // Drops the trailing slash of a directory entry, so "icons/" becomes "icons"
                    // before the directory is created and chmod'ed.
                    name = name.substring(0, name.length() - 1);
                    File dir = new File(ThemeConstants.DATA_THEME_PATH + File.separator + name);
                    if (!dir.exists()) {
                        ThemeFileUtils.mkThemeDirs(dir);
                    }
                    ThemeUtils.chmod(dir);
                    ThemeLog.d(TAG, "copy mkdir " + dir.getAbsolutePath() + ",result:" + dir.exists());
                } else {
                    // In restore mode only names listed in NO_RESTORE_BY_THEME_PACKAGE_LIST are
                    // written; other file entries are not touched, so what is already on disk for
                    // them stays.
                    if (!isReStore || ThemeConstants.NO_RESTORE_BY_THEME_PACKAGE_LIST.contains(name)) {
                        File dataFile = new File(destPath + name);
                        InputStream is = null;
                        FileOutputStream os = null;
                        try {
                            // An existing target is deleted first so the copy starts from a new
                            // empty file; when it does not exist, its missing parent chain is
                            // built instead.
                            if (dataFile.exists()) {
                                dataFile.delete();
                            } else if (!dataFile.getParentFile().exists()) {
                                ThemeFileUtils.mkThemeDirs(dataFile.getParentFile());
                            }

                            ThemeFileUtils.createNewThemeFile(dataFile);
                            is = inZipFile.getInputStream(zipEntry);
                            os = new FileOutputStream(dataFile);
                            // Copies in 1024-byte chunks and flushes after every write.
                            byte[] buffer = new byte[1024];
                            int l;
                            while ((l = is.read(buffer)) != -1) {
                                os.write(buffer, 0, l);
                                os.flush();
                            }
                        } catch (IOException e) {
                            ThemeLog.e(TAG, "copyDiyEntrysFile error: " + e.getMessage());
                        } finally {
                            VivoIoUtils.closeSilently(is);
                            VivoIoUtils.closeFileOutputStreamAndChmod(os, dataFile);
                        }
                        File parentDir = dataFile.getParentFile();
                        if (dataFile.exists()) {
                            // Entry order decides how often this fires: files of one folder listed
                            // together cause one chmod, while entries alternating between two
                            // folders cause one per switch.
                            if (!TextUtils.equals(lastChmodPath, parentDir.getPath())) {
                                lastChmodPath = parentDir.getPath();
                                ThemeUtils.chmod(parentDir);
                                ThemeLog.d(TAG, "chmod dirPath " + lastChmodPath);
                            }
                        }
                        // Each themeicon/ file written in wallpaper mode calls
                        // copyIconsZiptoInstallPath for install type 18, so a themeicon folder of
                        // five files triggers five calls.
                        if (needWallpaper && name.startsWith("themeicon/")) {
                            ApplyThemeHelper.copyIconsZiptoInstallPath(InstallPathUtils.getDataInstallPath(18));
                        }
                        ThemeUtils.chmod(dataFile);
                        if (!needWallpaper) {
                            ThemeLog.d(TAG, "copy copyFile " + dataFile.getAbsolutePath() + ",result:" + dataFile.exists());
                        }
                    }
                }
            }
            // The destination root is chmod'ed once, after every entry has been handled.
            ThemeUtils.chmod(file);
        } catch (Exception e) {
            ThemeLog.e(TAG, "copyDiyEntrysFile error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inZipFile);
        }
    }

    /**
     * Extracts the single entry entryName from the zip at themePath to the exact file destPath,
     * replacing a file already there. Returns true only when the entry exists and the copy loop
     * finishes; an empty themePath, a missing zip, a missing entry or any exception gives false.
     */
    public static boolean copyDiyEntryFile(String themePath, String entryName, String destPath) {
        if (TextUtils.isEmpty(themePath)) {
            return false;
        }
        boolean result = false;
        if (new File(themePath).exists()) {
            InputStream is = null;
            ZipFile zipFile = null;
            FileOutputStream fileOutputStream = null;
            ZipEntry entry;
            try {
                zipFile = new ZipFile(themePath);
                entry = zipFile.getEntry(entryName);
                if (entry != null) {
                    File destFile = new File(destPath);
                    // Same replace-or-create step as in copyDiyEntrysFile: delete an existing
                    // target, otherwise build its parent directories.
                    if (destFile.exists()) {
                        destFile.delete();
                    } else if (!destFile.getParentFile().exists()) {
                        ThemeFileUtils.mkThemeDirs(destFile.getParentFile());
                    }
                    ThemeFileUtils.createNewThemeFile(destFile);
                    is = zipFile.getInputStream(entry);
                    fileOutputStream = new FileOutputStream(destFile);
                    byte[] buffer = new byte[1024];
                    int l;
                    while ((l = is.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, l);
                        fileOutputStream.flush();
                    }
                    ThemeUtils.chmod(destFile);
                    result = true;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "copyDiyEntryFile error: " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(is);
                VivoIoUtils.closeSilently(zipFile);
                VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, destPath);
            }
        }
        // When entryName is absent, an older file at destPath is not deleted, so this log can show
        // exist true together with result false.
        ThemeLog.d(TAG, "copy destFile:" + destPath + ",exist:" + new File(destPath).exists() + ",result:" + result);
        return result;
    }

    /**
     * Returns at once and does the work on a worker thread. It opens a package context for another
     * installed package with CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY, loads a helper
     * class through that context's class loader, builds it with its no-argument constructor and
     * calls its enableMagazine(Context) reflectively, passing the foreign context. A missing
     * package, class or method, or any exception thrown by the call, is only logged.
     */
    public static void enableMagazine() {
        ThemeLog.d(TAG, "enableMagazine start.");
        ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context otherContext = ThemeApp.getInstance().createPackageContext("com.vivo.magazine", android.content.Context.CONTEXT_INCLUDE_CODE | android.content.Context.CONTEXT_IGNORE_SECURITY);
                    ClassLoader cl = otherContext.getClassLoader();
                    Class<?> clazz = cl.loadClass("com.vivo.magazine.sdk.utils.ThemeOutHelper");
                    Object helper = clazz.newInstance();
                    Method method = clazz.getMethod("enableMagazine", Context.class);
                    if (method != null) {
                        method.invoke(helper, otherContext);
                    }
                    ThemeLog.d(TAG, "enableMagazine end.");
                } catch (ClassNotFoundException cnfe) {
                    ThemeLog.e(TAG, "enableMagazine ClassNotFoundException.");
                } catch (Exception e) {
                    ThemeLog.e(TAG, "enableMagazine e:" + e.getMessage());
                }

            }
        });

    }

    /**
     * Shortcut with isTryUse false.
     */
    public static String getApplyNewPackageId(String id, int resType, boolean isDownload) {
        return getApplyNewPackageId(id, resType, isDownload, false);
    }

    /**
     * Maps an id to its replacement for resType. It reads key resType + "=" + id from the
     * old_packageid preferences and, only for downloads or try-use, falls back to
     * JsonUtils.getApplyId when the stored value is unusable. Example: resType 1 and id "42" read
     * key "1=42"; a stored "77" returns "77", nothing stored returns "42". saveApplyOldPackageId
     * writes these keys.
     */
    public static String getApplyNewPackageId(String id, int resType, boolean isDownload, boolean isTryUse) {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("old_packageid", Context.MODE_PRIVATE);
        String appKey = resType + "=" + id;
        String value = sp.getString(appKey, "");
        if ((isDownload || isTryUse) && (TextUtils.isEmpty(value) || TextUtils.equals(value, "null"))) {
            value = JsonUtils.getApplyId(appKey);
            ThemeLog.d(TAG, "getApplyNewPackageId == value ==== " + value);
        }
        // The literal string "null" is treated like an empty value, so a stored "null" also yields
        // the original id.
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) {
            return id;
        } else {
            return value;
        }
    }

    /**
     * Same lookup as getApplyNewPackageId without the try-use case, but the raw value is returned,
     * so the caller gets "" or "null" instead of the original id when no mapping exists.
     */
    public static String getFontApplyNewPackageId(String id, int resType, boolean isDownload) {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("old_packageid", Context.MODE_PRIVATE);
        String appKey = resType + "=" + id;
        String value = sp.getString(appKey, "");
        if (isDownload && (TextUtils.isEmpty(value) || TextUtils.equals(value, "null"))) {
            value = JsonUtils.getApplyId(appKey);
            ThemeLog.d(TAG, "getApplyNewPackageId == value ==== " + value);
        }
        return value;
    }

    /**
     * Shortcut with isTryUse false.
     */
    public static boolean getDisassembleApplyType(ThemeItem themeItem, int type) {
        return getDisassembleApplyType(themeItem, type, false);
    }

    /**
     * Decides whether part type is selected for applying. Try-use always answers false; a null
     * item or a null or empty type list means every type counts and answers true; otherwise the
     * answer is true only when type is in the list. Example: a list of 109 and 111 gives true for
     * 111 and false for 110.
     */
    public static boolean getDisassembleApplyType(ThemeItem themeItem, int type, boolean isTryUse) {
        if (isTryUse) {
            return false;
        }
        if (themeItem == null) {
            return true;
        }
        ArrayList<Integer> disassembleApplyTypeArray = themeItem.getDisassembleApplyTypeArray();
        if (disassembleApplyTypeArray == null || disassembleApplyTypeArray.size() == 0) {
            return true;
        }
        for (int k = 0; k < disassembleApplyTypeArray.size(); k++) {
            // The Integer element is unboxed for == against the int, so this compares values, not
            // references.
            if (disassembleApplyTypeArray.get(k) == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the overseas component on overseas devices, otherwise the domestic one; both are
     * package/.class strings.
     */
    public static String getOnlineWallpaperServiceName() {
        String defaultValue;
        if (DeviceTypeUtils.isOverseas()) {
            defaultValue = OVERSEAS_ONLINE_WALLPAPER_SERVICENAME;
        } else {
            defaultValue = ONLINE_WALLPAPER_SERVICENAME;
        }
        return defaultValue;
    }

    /**
     * Checks against the application context rather than a caller's context.
     */
    public static boolean isAppInstalled(String pkg) {
        return PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), pkg);
    }

    /**
     * Reports whether wallItem is the live wallpaper running now. No active live wallpaper
     * component gives false. For an empty package or the online live wallpaper package, the using
     * package id is compared first and decides the answer when it is non-empty. Otherwise the
     * item's package and service must equal the running component; for packages with the box
     * prefix, the stored apply record must also name the same resource.
     */
    public static boolean isSettingSameLiveWallpaper(Context context, ThemeItem wallItem) {
        boolean idCompared = false;
        WallpaperManager mLastComponentName = WallpaperManager.getInstance(context);
        WallpaperInfo mLastWallpaperInfo = mLastComponentName.getWallpaperInfo();
        ComponentName mLastName = null;
        if (mLastWallpaperInfo != null) {
            mLastName = mLastWallpaperInfo.getComponent();
        }
        if (mLastName == null) {
            ThemeLog.d(TAG, "isSettingSameLiveWallpaper mLastComponentName null ");
            return false;
        }
        ThemeLog.d(TAG, "isSettingSameLiveWallpaper mLastComponentName ==> " + mLastName.flattenToString());
        String mPkgName = wallItem.getPackageName();
        String serviceName = wallItem.getServiceName();
        // A missing service name is resolved from the package through LiveWallpaperHelper before
        // the component is built.
        if (TextUtils.isEmpty(serviceName)) {
            serviceName = LiveWallpaperHelper.getLiveServiceFrom(context, mPkgName);
        }
        // Stays null when the package or the service is empty, which makes the component check
        // below return false.
        ComponentName mSelectedComponentName = null;
        if (!TextUtils.isEmpty(mPkgName) && !TextUtils.isEmpty(serviceName)) {
            mSelectedComponentName = new ComponentName(mPkgName, serviceName);
        }

        if (TextUtils.isEmpty(mPkgName) || TextUtils.equals(mPkgName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            // Online live wallpapers are matched by package id. Dropping "/" turns
            // "com.evmerel.theme.online.livewallpaper/.OnlineLiveWallpaperService" into
            // "com.evmerel.theme.online.livewallpaper.OnlineLiveWallpaperService", which is compared
            // with the running class name. An empty using id falls through to the component check
            // below.
            if (!TextUtils.isEmpty(wallItem.getResId()) && TextUtils.equals(getOnlineWallpaperServiceName().replace("/", ""), mLastName.getClassName())) {
                String packageId = LiveWallpaperHelper.getUsingPackageId(context);
                if (!TextUtils.isEmpty(packageId) && TextUtils.equals(packageId, wallItem.getResId())) {
                    return true;
                } else if (!TextUtils.isEmpty(packageId)) {
                    return false;
                }
            }
        }
        if (mSelectedComponentName == null || !mSelectedComponentName.equals(mLastName)) {
            return false;
        } else {
            // For the box package prefix an equal component is not enough, because one service can
            // show different resources. The record stored under wallpaper_apply_info must identify
            // wallItem: a record with inner id 0 or an empty res id gives false, inner resources
            // compare inner ids, and others compare res ids.
            if (mSelectedComponentName.getPackageName().startsWith("com.vivo.livewallpaper.box")) {
                ThemeItem themeItem = LiveWallpaperHelper.getApkResItemFromKey("wallpaper_apply_info");
                if (themeItem.getInnerId() == 0 || TextUtils.isEmpty(themeItem.getResId())) {
                    return false;
                } else {
                    if (themeItem.getIsInnerRes()) {
                        idCompared = themeItem.getInnerId() == wallItem.getInnerId();
                    } else {
                        idCompared = TextUtils.equals(themeItem.getResId(), wallItem.getResId());
                    }
                    ThemeLog.d(TAG, "isSettingSameLiveWallpaper idCompared " + idCompared);
                    return idCompared;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Compares wallItem's package and service directly with the running live wallpaper component,
     * without the service lookup or id checks of isSettingSameLiveWallpaper. Items in the deformer
     * package whose service contains the original paper service name always give false. wallItem
     * must carry non-null package and service names here, since ComponentName rejects null.
     */
    public static boolean isSettingSameLiveWallpaperService(Context context, ThemeItem wallItem) {
        if (wallItem.getPackageName() != null && wallItem.getPackageName().startsWith("com.vivo.deformer")) {
            if (wallItem.getServiceName() != null && wallItem.getServiceName().contains("com.vivo.deformer.OriginalPaperService")) {
                return false;
            }
        }
        WallpaperManager mLastComponentName = WallpaperManager.getInstance(context);
        WallpaperInfo mLastWallpaperInfo = mLastComponentName.getWallpaperInfo();
        if (mLastWallpaperInfo == null) {
            return false;
        }
        ComponentName mLastName = new ComponentName(wallItem.getPackageName(), wallItem.getServiceName());
        return mLastName.equals(mLastWallpaperInfo.getComponent());
    }

    /**
     * Overload for a ready component: false when no live wallpaper or no component is active,
     * otherwise an equals check against the running component.
     */
    public static boolean isSettingSameLiveWallpaperService(Context context, ComponentName mLastName) {
        WallpaperManager mLastComponentName = WallpaperManager.getInstance(context);
        WallpaperInfo mLastWallpaperInfo = mLastComponentName.getWallpaperInfo();
        if (mLastWallpaperInfo == null || mLastWallpaperInfo.getComponent() == null) {
            return false;
        }
        return mLastWallpaperInfo.getComponent().equals(mLastName);
    }

    /**
     * Presence of the DIY marker file in the theme data directory is the only test.
     */
    public static boolean isDiyTheme() {
        File file = new File(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE);
        return file.exists();
    }

    /**
     * True for ids containing "inner" or equal to "themedefault", and only when
     * OsVersionUtils.isSystemRom32Version() holds. Example: "inner_12" on such a system gives
     * true; a null id gives false without a crash because both tests handle null.
     */
    public static boolean isInstallThemeWithInnerUnlock(String packageId) {
        return ((packageId != null && packageId.contains("inner")) || TextUtils.equals(packageId, "themedefault")) && OsVersionUtils.isSystemRom32Version();
    }

    /**
     * Checks only for the unlock config file in the data unlock path; its contents are not read.
     */
    public static boolean isUnlock8ConfigFileExist() {
        return new File(ThemeConstants.getDataUnlockPath() + ThemeConstants.UNLOCK_8_CONFIG_FILE).exists();
    }

    /**
     * Returns the first name in the unlock directory ending in the zip or ux suffix, else
     * defaultName. File.list has no defined order, so with several matching files which one is
     * returned is not fixed.
     */
    public static String getDataUnlockZipOrUxName(String defaultName) {
        File unlockDir = new File(ThemeConstants.getDataUnlockPath());
        if (!unlockDir.exists()) {
            ThemeLog.v(TAG, "applyUnlock fail, no path." + ThemeConstants.getDataUnlockPath());
            return defaultName;
        }
        String[] list = unlockDir.list();
        if (list == null) {
            ThemeLog.v(TAG, "applyUnlock fail, path no files. " + ThemeConstants.getDataUnlockPath());
            return defaultName;
        }
        for (String fileName : list) {
            if (fileName.endsWith(ThemeConstants.ZIP_SUFFIX) || fileName.endsWith(ThemeConstants.UX_SUFFIX)) {
                defaultName = fileName;
                break;
            }
        }
        return defaultName;
    }


    /**
     * Decides whether the current state is backed up before applying. Debug mode, an official
     * current theme, or a disassemble entry for type 110 with useType 113 or 114 each give true.
     * Otherwise the current item for resource type 1 is loaded and the answer is true unless its
     * right is "try".
     */
    public static boolean isNeedBackBeforeApply(boolean debug) {
        if (debug) {
            return true;
        }

        if (ThemeUtils.isCurThemeIsOfficial()) {
            return true;
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
        if (disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
            DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(110);
            if (disassembleApplyItem != null && (disassembleApplyItem.useType == 113 || disassembleApplyItem.useType == 114)) {
                return true;
            }
        }
        boolean isOfficial = false;
        ThemeItem curTempThemeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), ThemeUtils.getCurrentUseId(1, true, false), 1);
        if (curTempThemeItem != null) {
            // Any right other than "try", including null, counts as official; a missing current
            // item leaves the answer false.
            isOfficial = !TextUtils.equals("try", curTempThemeItem.getRight());
        }
        return isOfficial;
    }

    /**
     * Only categories 5 and 1 qualify, and only when one of the two engine paths exists and the
     * item's cid equals ZK_CID. The FUNTOUCH_UIENGINE_PATH file wins: if it exists the answer is
     * whether its package is not installed, otherwise whether the ZK package is not installed.
     * Example: both files present and the FUNTOUCH_UIENGINE_PKGNAME app installed gives false even
     * when the ZK app is absent.
     */
    public static boolean isNeedInstallUnlockService(ThemeItem themeItem) {
        if (themeItem.getCategory() != 5 && themeItem.getCategory() != 1) {
            return false;
        }
        ThemeLog.d(TAG, "isNeedInstallUnlockService resType:" + themeItem.getCategory() + ", cid=" + themeItem.getCId());
        File zk = new File(ThemeConstants.ZKPKG_PATH);
        File funTouchUiEngine = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);
        if (zk.exists() || funTouchUiEngine.exists()) {
            if ((5 == themeItem.getCategory() || 1 == themeItem.getCategory()) && TextUtils.equals(ThemeConstants.ZK_CID, themeItem.getCId())) {
                return funTouchUiEngine.exists() ? !isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME) : zk.exists() && !isAppInstalled(ThemeConstants.ZK_PKGNAME);
            }
        }
        return false;
    }


    /**
     * Checks the online live wallpaper package once per app version. When record_version equals
     * the current app version code it answers false without reading the package. Otherwise an
     * installed version code of exactly 750 records the app version and answers false, while any
     * other code or an unreadable package answers true. Example: recorded 0, installed 740 gives
     * true and records nothing, so the next call checks again.
     */
    public static boolean isNeedUpdateLiveWallpaperApk(Context context) {
        if (context == null) {
            return false;
        }
        int oldVercode = 0;
        boolean isNeedInstall = false;
        int recordVersion = 0;
        SharedPreferences prefs = context.getSharedPreferences("livewallpaper_apk_info", Context.MODE_PRIVATE);
        recordVersion = prefs.getInt("record_version", 0);
        int versionCode = ThemeUtils.getAppVersionCode();
        ThemeLog.d(TAG, "isNeedInstallLiveWallpaperApk recordVersion is " + recordVersion);
        if (recordVersion == 0 || recordVersion != versionCode) {
            boolean packageInfoRead = false;
            try {
                oldVercode = ThemeApp.getInstance().getPackageManager().getPackageInfo(ThemeConstants.ONLINE_LIVE_PKG_NAME, 0).versionCode;
                ThemeLog.d(TAG, "isNeedInstallLiveWallpaperApk oldVercode is " + oldVercode);
                packageInfoRead = true;
                if (750 != oldVercode) {
                    isNeedInstall = true;
                } else {
                    // Recording the app version is what lets later calls skip the package query
                    // until the app itself is updated.
                    prefs.edit().putInt("record_version", ThemeUtils.getAppVersionCode()).apply();
                }
            } catch (Exception e) {
                // the live wallpaper package could not be read, so it has to be installed
                if (!packageInfoRead) {
                    isNeedInstall = true;
                }
                ThemeLog.e(TAG, "isNeedInstallLiveWallpaperApk getpackgInfo error is " + e.getMessage());
            }
        }

        ThemeLog.d(TAG, "isNeedInstallLiveWallpaperApk " + isNeedInstall);
        return isNeedInstall;
    }

    /**
     * Defaults to checking the night-mode folder as well.
     */
    public static boolean isWholeTheme() {
    	return isWholeTheme(true);
    }

    /**
     * True when the folder held in vivoPath exists under the theme data directory or, with
     * isCheckNightMode, its night-mode variant. Only existence is tested; a security or runtime
     * exception is logged with the path being checked and the answer stays false.
     */
    public static boolean isWholeTheme(boolean isCheckNightMode) {
        boolean isWholeTheme = false;
        String vivoPath = null;
        File wholeThemeFile = null;
        try {
            vivoPath = ThemeConstants.DATA_THEME_PATH + File.separator + "vivo";
            wholeThemeFile = new File(vivoPath);
            if (wholeThemeFile.exists()) {
                isWholeTheme = true;
            } else if(isCheckNightMode) {
            	vivoPath = ThemeConstants.DATA_THEME_PATH + File.separator + "vivo_nightmode";
                wholeThemeFile = new File(vivoPath);
                if (wholeThemeFile.exists()) {
                    isWholeTheme = true;
                }
            }
        } catch (SecurityException e) {
            ThemeLog.d(TAG, "SecurityException when accessing path: " +
                    (wholeThemeFile != null ? wholeThemeFile.getPath() : vivoPath), e);
        } catch (RuntimeException e) {
            ThemeLog.d(TAG, "RuntimeException when handling path: " +
                    (wholeThemeFile != null ? wholeThemeFile.getPath() : vivoPath), e);
        }
        return isWholeTheme;
    }

    /**
     * Item-based check: category 1 and theme style "whole", independent of what is on disk; a null
     * item gives false.
     */
    public static boolean isWholeTheme(ThemeItem themeItem) {
        return themeItem != null && themeItem.getCategory() == 1 && "whole".equals(themeItem.getThemeStyle());
    }

    /**
     * applyType 2 is handled as two passes, 4096 first and then 0; any other value clears the
     * single path from getDataInstallPath(resType, applyType) through removeLastDataResPath with
     * the same item.
     */
    public static void removeLastDataResFiles(int resType, int applyType, ThemeItem themeItem) {
        ThemeLog.v(TAG, "displayId = " + applyType);
        if (applyType == 2) {
            removeLastDataResFiles(resType, 4096, themeItem);
            removeLastDataResFiles(resType, 0, themeItem);
        } else {
            removeLastDataResPath(InstallPathUtils.getDataInstallPath(resType, applyType), themeItem);
        }
    }

    /**
     * Trash-based variant of removeLastDataResFiles with the same split of applyType 2 into 4096
     * and 0. Files in the install path are deleted; subdirectories are renamed into
     * DATA_THEME_RENAME_DELETE_PATH so the path empties fast, and a posted task deletes the trash
     * later. Kept are .dwd, names made only of digits and, for resType 3, names containing scene_.
     */
    public static void removeLastDataResFilesByRenameToMethod(int resType, int applyType) {
        ThemeLog.v(TAG, "displayId = " + applyType);
        if (applyType == 2) {
            removeLastDataResFilesByRenameToMethod(resType, 4096);
            removeLastDataResFilesByRenameToMethod(resType, 0);
        } else {
            String path = InstallPathUtils.getDataInstallPath(resType, applyType);
            // The trash directory is created before any rename so renameTo has a target; for
            // applyType 2 both passes share it.
            final File renameDeleteDir = new File(ThemeConstants.DATA_THEME_RENAME_DELETE_PATH);
            if (!renameDeleteDir.exists()) {
                ThemeFileUtils.mkThemeDirs(renameDeleteDir);
                ThemeUtils.chmodDir(renameDeleteDir);
            }
            if (!TextUtils.isEmpty(path)) {
                File destFile = new File(path);
                if (destFile.exists()) {
                    if (destFile.isDirectory()) {
                        String[] list = destFile.list();
                        if (list == null) {
                            // An unreadable listing returns early, before the trash cleanup is
                            // posted and before the chmod.
                            return;
                        } else {
                            for (String itemPath : list) {
                                File itemFile = new File(destFile.getPath() + "/" + itemPath);
                                if (itemFile.isFile()) {
                                    itemFile.delete();
                                } else if (!(resType == 3 && itemFile.getName().contains("scene_")) && !".dwd".equals(itemFile.getName()) && !TextUtils.isDigitsOnly(itemFile.getName())) {
                                    // When the move fails the item is deleted in place, so it is
                                    // gone from the install path either way.
                                    if (!itemFile.renameTo(new File(ThemeConstants.DATA_THEME_RENAME_DELETE_PATH + itemFile.getName()))) {
                                        ThemeLog.v(TAG, "rename " + itemFile.getName() + " failed");
                                        rmFile(itemFile);
                                    }
                                }
                            }
                        }
                    } else {
                        // A regular file at the install path is replaced by a directory.
                        destFile.delete();
                        ThemeFileUtils.mkThemeDirs(destFile);
                    }
                } else if (!ThemeFileUtils.mkThemeDirs(destFile)) {
                    // If cannot create desired directory, return.
                    return;
                }
                // Deletion of the trash runs on another thread, so it may still hold items when
                // this method returns; the chmod below does not wait for it.
                ThreadManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        rmFile(renameDeleteDir);
                        ThemeLog.v(TAG, "delete renameTo directory over");
                    }
                });
                ThemeUtils.chmod(new File(path));
            }
        }
    }

    /**
     * With a null item the keep rules are off: everything except disassembleapply, .dwd
     * directories and digit-only directories is deleted, and default wallpaper entries are not
     * spared either.
     */
    public static void removeLastDataResPath(String path) {
        removeLastDataResPath(path, null);
    }

    /**
     * Clears the install directory for a new apply while keeping what the item's part selection
     * leaves alone. Files go at once; subdirectories go through rmFile(File, ThemeItem), which
     * also keeps default wallpaper entries. The keep rules apply only when an item is given and
     * path is the theme data path or a string prefix of it. A missing path is created; a regular
     * file at path becomes a directory. Category 112 then runs operateSystemIconVgcFiles.
     */
    public static void removeLastDataResPath(String path, ThemeItem themeItem) {
        if (!TextUtils.isEmpty(path)) {
            File destFile = new File(path);
            if (destFile.exists()) {
                if (destFile.isDirectory()) {
                    String[] list = destFile.list();
                    // An unreadable listing returns before the chmod and before the category 112
                    // step at the end.
                    if (list == null) {
                        return;
                    } else {
                        // Also true when the item's type list size differs from
                        // getAllDisassembleApplyTypes(false).size(), so a whole-style item and a
                        // partial selection both get the extra keep rules below.
                        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(themeItem) || (themeItem != null && themeItem.getDisassembleApplyTypeArray() != null
                                && themeItem.getDisassembleApplyTypeArray().size() != DisassembleApplyUtils.getAllDisassembleApplyTypes(false).size());
                        ThemeLog.i(TAG, "removeLastDataResPath: ");
                        for (String itemPath : list) {
                            // disassembleapply is never removed by this method, with or without an
                            // item.
                            if (TextUtils.equals(itemPath, "disassembleapply")) {
                                continue;
                            }
                            File itemFile = new File(destFile.getPath() + "/" + itemPath);
                            // startsWith tests DATA_THEME_PATH against destFile's path, so the
                            // check holds for the theme data path itself and for any path that is
                            // a string prefix of it.
                            if (themeItem != null && ThemeConstants.DATA_THEME_PATH.startsWith(destFile.getPath())) {
                                // Lockscreen entries stay when type 110 is not selected, and
                                // wallpaper_key stays when type 109 is not selected.
                                if (((TextUtils.equals(itemPath, "lockscreen")
                                        || TextUtils.equals(itemPath, "lockscreen_key"))
                                        && !ApplyThemeUtils.getDisassembleApplyType(themeItem, 110))
                                        || (TextUtils.equals(itemPath, "wallpaper_key")
                                        && !ApplyThemeUtils.getDisassembleApplyType(themeItem, 109))) {
                                    continue;
                                }
                                if (isWholeTheme) {
                                    // For whole or partial items, global other files outside the
                                    // control center path, the night-mode folder and systemui_key
                                    // stay unless type 112 is selected.
                                    if ((ApplyThemeHelper.isGlobalThemeOtherFile(itemPath) && !itemPath.startsWith(ThemeConstants.CONTROL_CENTER_RES_PATH)) ||
                                            TextUtils.equals(itemPath, "vivo_nightmode") || TextUtils.equals(itemPath, "systemui_key")) {
                                        if (!ApplyThemeUtils.getDisassembleApplyType(themeItem, 112)) {
                                            continue;
                                        }
                                    }
                                    // Control center entries: a whole-style item keeps them unless
                                    // type 118 is selected, and a partial item keeps them when it
                                    // is a disassemble apply or of category 18 or 112.
                                    if (!TextUtils.isEmpty(itemPath) && itemPath.startsWith(ThemeConstants.CONTROL_CENTER_RES_PATH)) {
                                        if (ApplyThemeUtils.isWholeTheme(themeItem)
                                                && !ApplyThemeUtils.getDisassembleApplyType(themeItem, 118)) {
                                            ThemeLog.i(TAG, "not delete systemuiplugin, whole theme");
                                            continue;
                                        } else if (!ApplyThemeUtils.isWholeTheme(themeItem)
                                                && (themeItem.isDisassembleApply()
                                                || themeItem.getCategory() == 18
                                                || themeItem.getCategory() == 112)) {
                                            ThemeLog.i(TAG, "not delete systemuiplugin, not whole theme isDisassembleApply");
                                            continue;
                                        }
                                    }
                                }

                                // && binds tighter than ||, so the type 111 test applies only to
                                // the first name group. The group stays unless 111 is selected;
                                // the DIY file stays when the item uses icons after DIY; category
                                // 18 on a ROM 14 system with 111 selected keeps the folder
                                // isWholeTheme() looks for; category 112 keeps everything outside
                                // the group. Example: a category 112 item with 111 selected
                                // removes icons but keeps every other name.
                                if ((TextUtils.equals(itemPath, "icons")
                                        || TextUtils.equals(itemPath, "launcher")
                                        || TextUtils.equals(itemPath, "style")
                                        || TextUtils.equals(itemPath, "style_big")
                                        || TextUtils.equals(itemPath, "content")
                                        || TextUtils.equals(itemPath, "description.xml")
                                        || TextUtils.equals(itemPath, ThemeConstants.ICONS_ZIP_FOLDER_PATH)
                                        || TextUtils.equals(itemPath, ThemeConstants.ICONS_ZIP_PATH)
                                        || TextUtils.equals(itemPath, "launcher_key")
                                        || TextUtils.equals(itemPath, "icons_key"))
                                        && !ApplyThemeUtils.getDisassembleApplyType(themeItem, 111)
                                        || (TextUtils.equals(itemPath, ThemeConstants.DIY_FILE) && themeItem.isUsingIconsAfterUsingDiy())
                                        || (themeItem.getCategory() == 18 && OsVersionUtils.isSystemRom14Version() && ApplyThemeUtils.getDisassembleApplyType(themeItem,
                                        111) && TextUtils.equals(itemPath, "vivo"))
                                        || (themeItem.getCategory() == 112 && !TextUtils.equals(itemPath, "icons")
                                        && !TextUtils.equals(itemPath, "launcher")
                                        && !TextUtils.equals(itemPath, "style")
                                        && !TextUtils.equals(itemPath, "style_big")
                                        && !TextUtils.equals(itemPath, "content")
                                        && !TextUtils.equals(itemPath, "description.xml")
                                        && !TextUtils.equals(itemPath, ThemeConstants.ICONS_ZIP_FOLDER_PATH)
                                        && !TextUtils.equals(itemPath, ThemeConstants.ICONS_ZIP_PATH)
                                        && !TextUtils.equals(itemPath, "launcher_key")
                                        && !TextUtils.equals(itemPath, "icons_key"))
                                ) {
                                    continue;
                                }
                            }
                            // Files are deleted without further checks; .dwd and digit-only names
                            // are spared only as directories.
                            if (itemFile.isFile()) {
                                itemFile.delete();
                            } else if (!".dwd".equals(itemFile.getName()) && !TextUtils.isDigitsOnly(itemFile.getName())) {
                                rmFile(itemFile, themeItem);
                            }
                        }
                    }
                } else {
                    destFile.delete();
                    ThemeFileUtils.mkThemeDirs(destFile);
                }
            } else if (!ThemeFileUtils.mkThemeDirs(destFile)) {
                // If cannot create desired directory, return.
                return;
            }
            ThemeUtils.chmod(new File(path));
        }

        // Runs after the clearing, and also when path was empty, but only for category 112 items.
        if (themeItem != null) {
            if (themeItem.getCategory() == 112) {
                ThemeFileUtils2.operateSystemIconVgcFiles();
            }
        }
    }

    /**
     * Trash-based counterpart of removeLastIconAndFutouchFiles on the install path for resource
     * type 1: chosen entries are moved into the trash directory and a posted task deletes it. A
     * missing path is created, but a regular file at the path is left as is, unlike in
     * removeLastDataResFilesByRenameToMethod.
     */
    public static void removeLastIconAndFutouchFilesByRenameToMethod(boolean isHome) {
        String path = InstallPathUtils.getDataInstallPath(1);
        final File renameDeleteDir = new File(ThemeConstants.DATA_THEME_RENAME_DELETE_PATH);
        if (!renameDeleteDir.exists()) {
            ThemeFileUtils.mkThemeDirs(renameDeleteDir);
            ThemeUtils.chmodDir(renameDeleteDir);
        }
        if (!TextUtils.isEmpty(path)) {
            File destFile = new File(path);
            if (destFile.exists()) {
                if (destFile.isDirectory()) {
                    String[] list = destFile.list();
                    if (list == null) {
                        return;
                    } else {
                        for (String itemPath : list) {
                            File itemFile = new File(destFile.getPath() + "/" + itemPath);
                            if (!".dwd".equals(itemFile.getName())) {
                                // Selection rule for every item except ".dwd". With isHome true,
                                // only entries ending in icons, launcher, com.evmerel.launcher2, the
                                // description file, style or style_big are moved away, and
                                // everything else is kept. With isHome false, the outer test fails
                                // only for plain files other than the description file,
                                // com.evmerel.launcher2 and lockscreen, and for directories ending in
                                // "preview". Exactly those are moved, and all other directories
                                // stay.
                                if ((isHome
                                        || itemPath.endsWith(ThemeConstants.DESCRIPTION_FILE)
                                        || itemPath.endsWith("com.evmerel.launcher2")
                                        || itemPath.endsWith("lockscreen")
                                        || !itemFile.isFile())
                                        && (isHome
                                        || !itemFile.isDirectory()
                                        || !itemPath.endsWith("preview"))) {
                                    if (!isHome
                                            || !itemPath.endsWith("icons")
                                            && !itemPath.endsWith("launcher")
                                            && !itemPath.endsWith("com.evmerel.launcher2")
                                            && !itemPath.endsWith(ThemeConstants.DESCRIPTION_FILE)
                                            && !itemPath.endsWith("style")
                                            && !itemPath.endsWith("style_big")) {
                                        continue;
                                    }
                                    // Only logs the child count of a directory before it is moved.
                                    if (itemFile.isDirectory() && itemFile.list() != null) {
                                        ThemeLog.d(TAG, "rmDir name:" + itemPath + ",size:" + itemFile.list().length);
                                    }
                                }
                                ThemeLog.d(TAG, "rmFile:" + itemFile.getPath());
                                if (!itemFile.renameTo(new File(ThemeConstants.DATA_THEME_RENAME_DELETE_PATH + itemFile.getName()))) {
                                    ThemeLog.v(TAG, "rename " + itemFile.getName() + " failed");
                                    rmFile(itemFile);
                                }

                            }
                        }
                    }
                }
            } else if (!ThemeFileUtils.mkThemeDirs(destFile)) {
                // If cannot create desired directory, return.
                return;
            }

            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    rmFile(renameDeleteDir);
                    ThemeLog.v(TAG, "delete renameTo directory over");
                }
            });
            ThemeUtils.chmod(new File(path));
        }
    }

    /**
     * In-place counterpart on the install path for resource type 1: chosen entries are removed at
     * once with rmFile. A missing path is created; a regular file at the path is left untouched,
     * and the chmod still runs.
     */
    public static void removeLastIconAndFutouchFiles(boolean isHome) {
        String path = InstallPathUtils.getDataInstallPath(1);
        if (!TextUtils.isEmpty(path)) {
            File destFile = new File(path);
            if (destFile.exists()) {
                if (destFile.isDirectory()) {
                    String[] list = destFile.list();
                    if (list == null) {
                        return;
                    } else {
                        for (String itemPath : list) {
                            File itemFile = new File(destFile.getPath() + "/" + itemPath);
                            if (!".dwd".equals(itemFile.getName())) {
                                // Same selection as the rename variant. With isHome true, only the
                                // icon, launcher, com.evmerel.launcher2, description and style entries
                                // are removed. With isHome false, plain files are removed except
                                // description, com.evmerel.launcher2 and lockscreen, along with
                                // directories ending in "preview".
                                if (
                                        (isHome || itemPath.endsWith(ThemeConstants.DESCRIPTION_FILE)
                                                || itemPath.endsWith("com.evmerel.launcher2")
                                                || itemPath.endsWith("lockscreen") || !itemFile.isFile())
                                                && (isHome || !itemFile.isDirectory() || !itemPath.endsWith("preview"))) {
                                    if (!isHome || !itemPath.endsWith("icons")
                                            && !itemPath.endsWith("launcher")
                                            && !itemPath.endsWith("com.evmerel.launcher2")
                                            && !itemPath.endsWith(ThemeConstants.DESCRIPTION_FILE)
                                            && !itemPath.endsWith("style")
                                            && !itemPath.endsWith("style_big")) {
                                        continue;
                                    }
                                    if (itemFile.isDirectory() && itemFile.list() != null) {
                                        ThemeLog.d(TAG, "rmDir name:" + itemPath + ",size:" + itemFile.list().length);
                                    }
                                }
                                ThemeLog.d(TAG, "rmFile:" + itemFile.getPath());
                                rmFile(itemFile);

                            }
                        }
                    }
                }

            } else if (!ThemeFileUtils.mkThemeDirs(destFile)) {
                // If cannot create desired directory, return.
                return;
            }
            ThemeUtils.chmod(new File(path));
        }
    }

    /**
     * Shortcut that deletes in place instead of moving to the trash.
     */
    public static void removeLastDiyResFiles(ThemeItem themeItem) {
        removeLastDiyResFiles(themeItem, false);
    }

    /**
     * Removes the old files of each DIY part the item carries: part 10 clears the unlock zip and
     * the lock wallpaper images, 11 the wallpaper images, 12 the home icon set (moved to the trash
     * when isMoveToTrash), and 13 the non-home files through removeLastIconAndFutouchFiles(false),
     * which always deletes in place. A null item does nothing.
     */
    public static void removeLastDiyResFiles(ThemeItem themeItem, boolean isMoveToTrash) {
        if (themeItem == null) {
            return;
        }
        /* 先删旧数据 */
        if (themeItem.getDiyThemeItem(10) != null) {
            rmFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
            rmFile(ThemeConstants.DATA_THEME_LOCKPAPER_PNG_PATH);
            rmFile(ThemeConstants.DATA_THEME_LOCKPAPER_JPG_PATH);
        }
        if (themeItem.getDiyThemeItem(11) != null) {
            rmFile(ThemeConstants.DATA_THEME_WALLPAPER_PNG_PATH);
            rmFile(ThemeConstants.DATA_THEME_WALLPAPER_JPG_PATH);
        }
        if (themeItem.getDiyThemeItem(12) != null) {
            if(isMoveToTrash){
                removeLastIconAndFutouchFilesByRenameToMethod(true);
            } else {
                removeLastIconAndFutouchFiles(true);
            }
        }
        if (themeItem.getDiyThemeItem(13) != null) {
            removeLastIconAndFutouchFiles(false);
        }

    }

    /**
     * Deletes the launcher_backup/ and icons_backup/ directories and description_backup.xml that
     * IconsChangedProvider.renameKeyFiles left in the icons install path.
     */
    public static void deleteRenameFileAndDir() {
        // Names are appended to the install path without a separator, so that path is expected to
        // end with one.
        String filePath = InstallPathUtils.getDataInstallPath(18);
        rmFile(new File(filePath + "launcher_backup/"));
        rmFile(new File(filePath + "icons_backup/"));
        rmFile(new File(filePath + "description_backup.xml"));
    }

    /**
     * Recursive delete: children first, then the directory. delete results are ignored, so a
     * directory whose child could not be removed stays, and an unreadable listing still leads to
     * one delete attempt on the directory.
     */
    public static void rmFile(File dirFile) {
        if (dirFile.isDirectory()) {
            String[] list = dirFile.list();
            if (list != null) {
                for (String itemPath : list) {
                    File deleteDirItem = new File(dirFile.getPath() + "/" + itemPath);
                    if (deleteDirItem.isFile()) {
                        deleteDirItem.delete();
                    } else {
                        rmFile(deleteDirItem);
                    }
                }
            }
            dirFile.delete();
        } else {
            dirFile.delete();
        }
    }

    /**
     * Same recursion, but at every level names starting with default_wallpaper stay unless type
     * 109 is selected and names starting with default_lock_wallpaper stay unless type 110 is
     * selected. A kept child leaves its parent non-empty, so that parent's delete fails and it
     * remains. With a null item nothing is kept.
     */
    private static void rmFile(File dirFile, ThemeItem themeItem) {
        if (dirFile.isDirectory()) {
            String[] list = dirFile.list();
            if (list != null) {
                for (String itemPath : list) {
                    File deleteDirItem = new File(dirFile.getPath() + "/" + itemPath);
                    if ((itemPath.startsWith("default_wallpaper") && !getDisassembleApplyType(themeItem, 109)) || (itemPath.startsWith("default_lock_wallpaper")
                            && !getDisassembleApplyType(themeItem, 110))) {
                        continue;
                    }
                    if (deleteDirItem.isFile()) {
                        deleteDirItem.delete();
                    } else {
                        rmFile(deleteDirItem, themeItem);
                    }
                }
            }
            dirFile.delete();
        } else {
            dirFile.delete();
        }
    }

    /**
     * Recursive delete that keeps files whose path is in fileList. Paths are built as
     * dirFile.getPath() + "/" + name, so list entries must use that exact form; a kept file leaves
     * its directories in place, and a null list deletes everything.
     */
    public static void rmFile(File dirFile, ArrayList<String> fileList) {
        if (dirFile.isDirectory()) {
            String[] list = dirFile.list();
            if (list != null) {
                for (String itemPath : list) {
                    File deleteDirItem = new File(dirFile.getPath() + "/" + itemPath);
                    if (deleteDirItem.isFile()) {
                        if (fileList == null || !fileList.contains(deleteDirItem.getPath())) {
                            deleteDirItem.delete();
                        }
                    } else {
                        rmFile(deleteDirItem, fileList);
                    }
                }
            }
            dirFile.delete();
        } else {
            dirFile.delete();
        }
    }

    /**
     * Deletes one file or empty directory, not a tree; false for an empty path, a failed delete or
     * an exception.
     */
    public static boolean rmFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean isDeleteSuccess = false;
        File dirFile = new File(filePath);
        try {
            isDeleteSuccess = dirFile.delete();
        } catch (Exception e) {
            ThemeLog.e(TAG, "rmFile: " + e.getMessage());
        }
        return isDeleteSuccess;
    }

    /**
     * Keeps one JSON object in MMKV under data_edit_theme_place_holder_key, mapping resType as a
     * string to item info. An empty itemInfoString removes that key. Example: resType 3 with "abc"
     * stores {"3":"abc"}; a later call for 3 with "" drops it. Stored text that fails to parse is
     * logged and left unchanged.
     */
    public static void changePlaceHolderInfo(int resType, String itemInfoString) {
        ThemeLog.d(TAG, "changePlaceHolderInfo itemInfoString=" + itemInfoString);
        String placeString = MmkvUtils.getStringValue("data_edit_theme_place_holder_key", "");
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(placeString)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(placeString);
            }
            String key = String.valueOf(resType);
            if (TextUtils.isEmpty(itemInfoString)) {
                jsonObject.remove(key);
            } else {
                jsonObject.put(key, itemInfoString);
            }
            MmkvUtils.putStringValue("data_edit_theme_place_holder_key", jsonObject.toString());
        } catch (JSONException e) {
            ThemeLog.e(TAG, "changePlaceHolderInfo error placeString = " + placeString);
        }
    }

    /**
     * Calls Os.chmod on the path with a numeric mode such as octal 0644; any error is logged and
     * swallowed.
     */
    public static void chmodByOs(String path, int mode) {
        try {
            Os.chmod(path, mode);
        } catch (Exception e) {
            ThemeLog.e(TAG, "chmod error = " + e.getMessage());
        }
    }

    /**
     * containingDir is used as the target file path and file as the text written. It creates
     * missing parents, replaces existing content, appends a line separator, and returns false on
     * any exception.
     */
    public static boolean writeToFile(String containingDir, String file) {
        FileWriter fw = null;
        PrintWriter pw = null;
        boolean result = true;
        try {
            File lockScreenInfoFile = new File(containingDir);
            if (!lockScreenInfoFile.getParentFile().exists()) {
                ThemeFileUtils.mkThemeDirs(lockScreenInfoFile.getParentFile());
            }
            fw = new FileWriter(containingDir);
            pw = new PrintWriter(fw);
            pw.write(file);
            pw.println();
            pw.flush();
        } catch (Exception e) {
            result = false;
        } finally {
            VivoIoUtils.closeSilently(fw);
            VivoIoUtils.closeWriterAndChmod(pw, containingDir);
        }
        return result;
    }

    /**
     * Returns the parsed value of thirdThemeId, or themeId unchanged when parsing throws. Example:
     * ("12", 5) gives 12; ("x", 5) gives 5 when NumberUtils.parseInt throws for "x".
     */
    public static int parseStringToInt(String thirdThemeId, int themeId) {
        try {
            themeId = NumberUtils.parseInt(thirdThemeId);
        } catch (Exception e) {
            ThemeLog.e(TAG, "parseStringToInt ", e);
        }
        return themeId;
    }

    /**
     * Reads the last 12 bytes of the font file, 12 being the length of the marker compared below,
     * through a memory map, and returns true only when the read and all three closes succeeded and
     * those bytes end with the marker.
     */
    public static boolean checkTtfFile(String ttfPath) {
        ThemeLog.d(TAG, "checkTtfFile");
        boolean isVivoSettings = false;
        boolean readSuccess = false;
        RandomAccessFile rf = null;
        FileChannel fileChannel = null;
        MappedByteBuffer map = null;
        final byte bytes[] = new byte[12];
        try {
            long fileLenth = 0;
            rf = new RandomAccessFile(ttfPath, "rw");
            fileLenth = rf.length();
            ThemeLog.d(TAG, "fileLenth=" + fileLenth);
            // For a file shorter than 12 bytes this offset is negative and map throws, so
            // readSuccess stays false and the answer is false.
            long totalLensub = fileLenth - 12;
            ThemeLog.d(TAG, "totalLensub=" + totalLensub);
            fileChannel = rf.getChannel();
            // READ_WRITE mapping needs the file opened with "rw" above; the bytes are only read.
            map = fileChannel.map(FileChannel.MapMode.READ_WRITE, totalLensub, 12);
            map.position(0);
            map.get(bytes);
            readSuccess = true;
        } catch (Exception ex) {
            ThemeLog.e(TAG, "set file length error!" + ex.getMessage());
        } finally {
            // the tail only counts when it was read and every resource closed cleanly
            boolean rfClosed = VivoIoUtils.closeSilently(rf);
            boolean mapClosed = VivoIoUtils.closeSilently(map);
            boolean channelClosed = VivoIoUtils.closeSilently(fileChannel);
            isVivoSettings = readSuccess && rfClosed && mapClosed && channelClosed;
        }

        // The bytes are decoded with the platform default charset; isVivoSettings is tested first,
        // so a failed read gives false whatever the buffer holds.
        String tailstr = new String(bytes);
        if (isVivoSettings && tailstr.endsWith("VivoSettings")) {
            ThemeLog.d(TAG, "checkTtfFile true");
            return true;
        }
        ThemeLog.d(TAG, "checkTtfFile false");
        return false;
    }

    /**
     * For a downloaded category 1 item with a file path, scans its zip and returns true at the
     * first entry whose name starts with "com."; entries containing "../" are skipped. Other
     * items, an unreadable zip or a zip with no such entry give false.
     */
    public static boolean isNoViVoFileWholeTheme(ThemeItem themeItem) {
        if((themeItem == null) || themeItem.getCategory() != 1 || !themeItem.getFlagDownload() || TextUtils.isEmpty(themeItem.getFilePath())) {
            return false;
        }
        boolean result = false;
        ZipFile inZipFile = null;
        try {
            inZipFile = new ZipFile(themeItem.getFilePath());
            Enumeration<? extends ZipEntry> zipEntryEnumeration = inZipFile.entries();
            while (zipEntryEnumeration.hasMoreElements()) {
                ZipEntry entry = zipEntryEnumeration.nextElement();
                String name = entry.getName();
                if (name.contains("../")) {
                    continue;
                }
                if(name.startsWith("com.")) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG,"isNoViVoFileWholeTheme  e: " , e);
        } finally {
            VivoIoUtils.closeSilently(inZipFile);
        }
        ThemeLog.d(TAG,"isNoViVoFileWholeTheme  is " + result);
        return result;
    }

    /**
     * Flags every item in each detail's need-end list as category_packageId = true and commits the
     * whole batch synchronously; null or empty input writes nothing. The same package id under two
     * categories gives two separate keys.
     */
    public static void saveRefundResPackageId(RefundedResVO refundedResVO) {
        if(refundedResVO == null || refundedResVO.getSize() == 0) {
            return;
        }
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(REFUND_RES_LIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (RefundedResDetailVO refundedResDetailVO : refundedResVO.getList()) {
            ArrayList<ThemeItem> needEndItems = refundedResDetailVO.getNeedEndItems();
            if(needEndItems != null && needEndItems.size() > 0) {
                for (ThemeItem item : needEndItems) {
                    String keyStr = refundedResDetailVO.getCategory() + "_" + item.getPackageId();
                    editor.putBoolean(keyStr,true);
                }
            }
        }
        editor.commit();
    }

    /**
     * Reads the flag written by saveRefundResPackageId with the same key form; unknown keys and a
     * null item read false.
     */
    public static boolean isResRefund(ThemeItem themeItem) {
        if(themeItem == null) {
            return false;
        }
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(REFUND_RES_LIST, Context.MODE_PRIVATE);
        String keyStr = themeItem.getCategory() + "_" + themeItem.getPackageId();
        return sp.getBoolean(keyStr,false);
    }

    /**
     * Writes false instead of removing the key, which isResRefund then reads as not refunded.
     */
    public static void clearRefundResStatus(ThemeItem mTthemeItem) {
        if(mTthemeItem == null) {
            return;
        }
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(REFUND_RES_LIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String keyStr = mTthemeItem.getCategory() + "_" + mTthemeItem.getPackageId();
        editor.putBoolean(keyStr,false);
        editor.commit();
    }

    /**
     * Reads UTF-8 text line by line and joins the lines with no separator, so a file holding "a"
     * and "b" on two lines returns "ab". A missing file returns ""; a read error returns what was
     * read up to that point.
     */
    public static String readFile(String filePath) {
        if (!new File(filePath).exists()) {
            return "";
        }
        StringBuilder rstBuf = new StringBuilder();
        BufferedReader reader = null;
        InputStreamReader rn = null;
        FileInputStream instream=null;
        try {
            instream = new FileInputStream(filePath);
            rn = new InputStreamReader(instream, StandardCharsets.UTF_8);
            reader = new BufferedReader(rn);
            String str;
            while ((str = reader.readLine()) != null) {
                rstBuf.append(str);
            }
        }catch (IOException e){
            ThemeLog.e(TAG, "readFile error = " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(reader);
            VivoIoUtils.closeSilently(rn);
            VivoIoUtils.closeSilently(instream);
        }
        return rstBuf.toString();
    }

    /**
     * Stores the mapping both ways, in preferences and in the JsonUtils file: resType + "_" +
     * newId maps to the old id, and resType + "=" + oldId to the new id. Only a non-empty
     * all-digit old id is saved. Example: ("abc", "42", 1) writes 1_abc to 42 and 1=42 to abc;
     * getApplyNewPackageId("42", 1, ...) then returns "abc".
     */
    public static void saveApplyOldPackageId(String mPackageId, String mOldPackageId,int resType) {
        if (!TextUtils.isEmpty(mOldPackageId) && TextUtils.isDigitsOnly(mOldPackageId)) {
            SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("old_packageid", Context.MODE_PRIVATE);
            String appOldKey = resType + "_" + mPackageId;
            String appNewKey = resType + "=" + mOldPackageId;
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(appOldKey, mOldPackageId);
            editor.putString(appNewKey, mPackageId);
            JsonUtils.saveApplyIdToFile(appOldKey, mOldPackageId);
            JsonUtils.saveApplyIdToFile(appNewKey, mPackageId);
            editor.commit();
        }
    }

    /**
     * File-only lookup of the resType + "=" + packageId key; an empty or "null" value returns
     * packageId.
     */
    public static String getApplyNewPackageIdFromFile(String packageId, int resType) {
        String appKey = resType + "=" + packageId;
        String value = JsonUtils.getApplyId(appKey);
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) {
            return packageId;
        }
        return value;
    }

    /**
     * Reverse of getApplyNewPackageId: looks up resType + "_" + mPackageId in preferences, always
     * falls back to the JsonUtils file, and returns mPackageId when neither has a usable value.
     */
    public static String getApplyOldPackageId(String mPackageId,int resType) {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("old_packageid", Context.MODE_PRIVATE);


        String appOldKey = resType + "_" + mPackageId;
        String value = sp.getString(appOldKey, "");
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) {
            value = JsonUtils.getApplyId(appOldKey);
            ThemeLog.d(TAG, "getApplyOldPackageId == value ==== " + value);
        }
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) {
            return mPackageId;
        }
        return value;
    }

    /**
     * Read-modify-write of the JSON string in Settings.Secure: applyType is set to mode, other
     * fields are kept, and the whole object is written back. Only JSONException is caught, so
     * other failures of the settings calls reach the caller.
     */
    public static void updateApplyModeJson(String applyType, String mode) {
        try {
            String modeJson = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), LIVE_WALLPAPER_APPLY_MODE_WITH_ENGINE);
            JSONObject jsonObject;
            if (TextUtils.isEmpty(modeJson)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(modeJson);
            }
            jsonObject.put(applyType, mode);
            Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), LIVE_WALLPAPER_APPLY_MODE_WITH_ENGINE, jsonObject.toString());
        } catch (JSONException e) {
            ThemeLog.e(TAG, "UpdateApplyModeJson error :" + e.getMessage());
        }
    }

    /**
     * Records mode under DESCRIPTION, then streams destFile into information.xml under
     * Themes.ONLINE_LIVEWALLPAPER_URI, opening it with mode as the openOutputStream mode string,
     * so one value serves both purposes. A null context or a missing file does nothing; a null
     * stream skips the copy after the mode was recorded.
     */
    public static void copyDescriptionFile(Context context, File destFile, String mode) {
        if (context == null) {
            return;
        }
        if(!destFile.exists()) {
            return;
        }
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            inStream = new FileInputStream(destFile);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // The mode is recorded before the stream is opened, so it stays stored even when
            // opening or copying fails.
            updateApplyModeJson(KEY_SETTINGS_APPLY_DESCRIPTION, mode);
            outStream = context.getContentResolver().openOutputStream(Uri.parse(
                    Themes.ONLINE_LIVEWALLPAPER_URI + "information.xml"), mode);
            if (outStream != null) {
                while ((bytesRead = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, bytesRead);
                    outStream.flush();
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "upZipTtfFile failed " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(outStream);
            VivoIoUtils.closeSilently(inStream);
        }
    }

    /**
     * Copies destFile to livewallpaper_secondary_lock.png under WALLPAPER_BG_DIR, creating the
     * parent and the target first and setting permissions before writing. mode is only logged. A
     * null context or a missing source does nothing, and errors are logged.
     */
    public static void copyFlipLivePaperThumbFile(Context context, File destFile, String mode) {
        ThemeLog.d(TAG, "copyFlipLivePaperThumbFile: thumbFile=" + destFile + ",applyRange=" + mode);
        String copyFile = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_secondary_lock.png";
        if (context == null) {
            return;
        }
        if(!destFile.exists()) {
            return;
        }
        InputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(destFile);
            File destCopyFile = new File(copyFile);
            if (!destCopyFile.getParentFile().exists()) {
                ThemeFileUtils.mkThemeDirs(destCopyFile.getParentFile());
                ThemeUtils.chmodDir(destCopyFile);
            }

            if (!destCopyFile.exists()) {
                ThemeLog.d(TAG, "copyFlipLivePaperThumbFile not exit,create");
                ThemeFileUtils.createNewThemeFile(destCopyFile);
            }
            ThemeUtils.chmodDir(destCopyFile);
            ApplyThemeUtils.chmodFile(destCopyFile);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            outStream = new FileOutputStream(destCopyFile);
            while ((bytesRead = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
                outStream.flush();
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "copyFlipLivePaperThumbFile failed " + e.getMessage());
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(outStream, copyFile);
            VivoIoUtils.closeSilently(inStream);
        }
    }

    /**
     * Recursive chmod of a file or a tree; a directory named .dwd gets its own chmod but its
     * contents are not visited.
     */
    public static void chmodFile(File file) {
        ThemeUtils.chmod(file);
        if (file.isDirectory()) {
            if (".dwd".equals(file.getName())) {
                return;
            }
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    chmodFile(f);
                }
            }
        }
    }

    /**
     * Replaces outFile with the whole stream in 4096-byte chunks; is stays open and belongs to the
     * caller. On failure it logs and posts a report with the output path to FFPMReporter on
     * another thread.
     */
    public static void copyToFile(InputStream is, File outFile) {
        if (outFile.exists()) {
            outFile.delete();
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(outFile);
            byte buf[] = new byte[4096];
            while (true) {
                int nread = is.read(buf);
                if (nread < 0) {
                    break;
                }
                os.write(buf, 0, nread);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "copyToFile ", e);
            ThreadManager.getInstance().postRunnable(() -> FFPMReporter.reportResInstallDirPermissionErr(
                    ThemeApp.getInstance(), "", outFile.getPath(), e));
        } finally {
            if (os != null) {
                try {
                    // Flush and fsync run even after a failed copy, pushing what was written to
                    // storage before the stream is closed; a sync error is logged and the close
                    // still happens.
                    os.flush();
                    os.getFD().sync();
                } catch (IOException e) {
                    ThemeLog.e(TAG, "copyToFile finally error ", e);
                }
                VivoIoUtils.closeFileOutputStreamAndChmod(os, outFile);
            }
        }
    }

    /**
     * Records mode under VIDEO, opens livewallpaper_video.mp4 under the online live wallpaper URI
     * with mode, then streams destFile into it. Returns true only when the stream opened and the
     * copy finished; a null context or a missing destFile throws inside the try and returns false.
     */
    public static boolean copyFileToLivePaperApp(Context context, File destFile, String mode) {
        ThemeLog.i(TAG, "copyFileToLivePaperApp");
        InputStream inStream = null;
        OutputStream outStream = null;
        boolean flag = false;
        try {
            updateApplyModeJson(KEY_SETTINGS_APPLY_VIDEO, mode);
            ThemeLog.i(TAG, "copyFileToLivePaperApp 1" + ", mode = " + mode);
            outStream = context.getContentResolver().openOutputStream(Uri.parse(
                    Themes.ONLINE_LIVEWALLPAPER_URI + "livewallpaper_video.mp4"), mode);
            ThemeLog.i(TAG, "copyFileToLivePaperApp 2");
            inStream = new FileInputStream(destFile);
            if (outStream != null) {
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                ThemeLog.i(TAG, "copyFileToLivePaperApp 3");
                while ((bytesRead = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, bytesRead);
                    outStream.flush();
                }
                flag = true;
                ThemeLog.i(TAG, "copyFileToLivePaperApp 4");
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error :" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inStream);
            VivoIoUtils.closeSilently(outStream);
            ThemeLog.i(TAG, "copyFileToLivePaperApp end");
        }
        return flag;
    }
}
