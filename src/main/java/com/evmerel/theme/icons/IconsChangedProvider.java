/*
 * Backs a content provider whose only entry point that does work is call with the change_style
 * method; the data methods just log and return null, zero or an empty string. On that call it
 * moves the current launcher directory, icons directory and description.xml under the install path
 * to backup names, retrying once on failure. It then reapplies the default official theme's
 * configuration. A background task afterwards copies description.xml back into the install path,
 * from the default official theme or else the system default theme, and calls
 * ApplyThemeUtils.deleteRenameFileAndDir. The rename outcome is kept in a map whose text is
 * returned to the caller.
 */
package com.evmerel.theme.icons;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDefaultsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

import zenleria.FFPMReporter;

public class IconsChangedProvider extends ContentProvider {
    public static final String TAG = "IconsChangedProvider";
    public static final String CHANGE_STYLE_CALL = "change_style";
    public static final int URI_CURRENT = 0;
    public static final int URI_CURRENT_ID = 1;
    /**
     * Matches current and current/# (a numeric segment) under the icons-changed authority;
     * unmatched uris give -1, the value passed to the constructor.
     */
    public static final UriMatcher URI_MATCHER;
    public static final String DESCRIPTION_FILE_NAME = "description.xml";
    public static final String DESCRIPTION_BACKUP_FILE_NAME = "description_backup.xml";

    public static final String ICONS_DIR = "icons/";
    public static final String ICONS_BACKUP_DIR = "icons_backup/";
    public static final String LAUNCHER_DIR = "launcher/";
    public static final String LAUNCHER_BACKUP_DIR = "launcher_backup/";

    public ThemeItem mThemeItem;
    public ApplyThemeHelper mApplyThemeHelper;

    /**
     * An instance field, so it survives between calls; each change_style call overwrites the
     * rename_result entry.
     */
    public HashMap<String, Boolean> renameResults = new HashMap<>();

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        ThemeLog.nof(TAG, "query");
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        ThemeLog.nof(TAG, "getType");
        return "";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        ThemeLog.nof(TAG, "insert");
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        ThemeLog.nof(TAG, "delete");
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        ThemeLog.nof(TAG, "update");
        return 0;
    }

    @Override
    public boolean onCreate() {
        ThemeLog.nof(TAG, "onCreate");
        // Returns false and does no setup here; the theme item and helper are filled in later by
        // updateIconsConfig.
        return false;
    }

    static {
        URI_MATCHER = new UriMatcher(-1);
        URI_MATCHER.addURI(Themes.ICONS_CHANGED_AUTHORITY, "current", URI_CURRENT);
        URI_MATCHER.addURI(Themes.ICONS_CHANGED_AUTHORITY, "current/#", URI_CURRENT_ID);
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String authority, @Nullable String arg, @Nullable Bundle extras) {
        ThemeLog.d(TAG, "call: " + authority + " " + arg);
        // The first parameter carries the method name the caller passes to call, so it is compared
        // against change_style; any other method falls through to the base class.
        if (TextUtils.equals(authority, CHANGE_STYLE_CALL)) {
            Bundle bundle = new Bundle();
            boolean renameResult = false;
            ThemeLog.nof(TAG, "call from launcher2");
            try {
                renameResult = renameKeyFiles();
                ThemeLog.d(TAG, "renameKeyFile  result : " + renameResult);

                // A retry does not repeat renames that already succeeded. Items moved on the first
                // pass are missing on the second and are skipped as absent, so only the failed
                // item and those after it are tried again.
                if (!renameResult) {
                    ThemeLog.e(TAG, "renameKeyFile failed, need retry");
                    renameResult = renameKeyFiles();
                    ThemeLog.e(TAG, "renameKeyFile  has retried once , result : " + renameResult);
                }
                // Stored even when both attempts fail, and before updateIconsConfig runs, so the
                // caller still sees it if that step throws.
                renameResults.put("rename_result", renameResult);

                // Runs on the calling thread before the background copy is posted; if it throws,
                // the catch skips posting the copy and cleanup.
                updateIconsConfig();

                // The copy and cleanup run later on another thread, so the bundle returned below
                // does not reflect their outcome.
                ThreadManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        runCopyDefaultDescFile(IconsChangedProvider.this);
                        ThemeLog.d(TAG, "deleteRenameFileAndDir");
                        ApplyThemeUtils.deleteRenameFileAndDir();
                    }
                });
            } catch (Exception e) {
                ThemeLog.e(TAG, "call err : " + e);
            }
            ThemeLog.d(TAG, "call end, renameResulte = " + renameResult);
            // The map's toString, for example {rename_result=true}, is what the caller receives
            // under result.
            bundle.putString("result", renameResults.toString());
            return bundle;
        }
        return super.call(authority, arg, extras);
    }

    public static void runCopyDefaultDescFile(IconsChangedProvider iconsChangedProvider) {
        iconsChangedProvider.copyDefaultDescFile();
    }

    public final void copyDefaultDescFile() {
        ThemeLog.nof(TAG, "copyDefaultDescFile");
        // obtain target path
        String desInstallName = InstallPathUtils.getDataInstallPath(18); // 目标存储路径
        // try to copy file from default theme
        ThemeItem defaultOfficialItem = TryUseUtils.getDefaultOfficialItem();
        if(defaultOfficialItem != null && !TextUtils.isEmpty(defaultOfficialItem.getPath())) {
            boolean firstCopyResult = copyDescFile(defaultOfficialItem.getPath(), desInstallName);
            ThemeLog.nof(TAG, "copyDescFile from default theme, firstCopyResult : " +  firstCopyResult);
            if (firstCopyResult) { //拷贝成功直接返回， 否则，进行二次处理
                return;
            }
        }
        //copy desc file from system default theme
        String defaultDescXmlPath = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH; //源文件位置
        // Reached when the default item is missing, has no path, or its copy failed. The source is
        // passed through chmodFile before copying, and the result of this second copy is only
        // logged.
        ApplyThemeUtils.chmodFile(new File(defaultDescXmlPath));
        boolean reTryCopyResult = copyDescFile(defaultDescXmlPath, desInstallName);
        ThemeLog.nof(TAG, "copyDescFile from system theme, reTryCopyResult : " +  reTryCopyResult);
    }

    public final boolean renameKeyFiles() {
        ThemeLog.nof(TAG, "renameKeyFile");

        try {
            // The directory and file names are appended by plain concatenation, so this path must
            // end with a separator for the items to sit inside it.
            String filePath = InstallPathUtils.getDataInstallPath(18);
            //重命名launcher目录
            String launcherDirPath = filePath + LAUNCHER_DIR;
            File launcherDir = new File(launcherDirPath);
            String  backupLauncherDirPath = filePath + LAUNCHER_BACKUP_DIR;
            File backupLauncherDir = new File(backupLauncherDirPath);
            // Each item is optional: a missing one is logged and skipped, and only a failed rename
            // returns false, leaving earlier renames in place. For example, if icons/ fails,
            // launcher/ has already become launcher_backup/ when false comes back.
            if (launcherDir.exists() && launcherDir.isDirectory()) {
                if (!launcherDir.renameTo(backupLauncherDir)) { // 重命名文件夹
                    return false;
                }
            } else {
                ThemeLog.nof(TAG, "launcherDir not exist");
            }
            //重命名icons目录
            String iconsDirPath = filePath + ICONS_DIR;
            File iconsDir = new File(iconsDirPath);
            String backupIconsDir = filePath + ICONS_BACKUP_DIR;
            File backupIconsDirFile = new File(backupIconsDir);
            if (iconsDir.exists() && iconsDir.isDirectory()) {
                if (!iconsDir.renameTo(backupIconsDirFile)) { // 重命名文件夹
                    return false;
                }
            } else {
                ThemeLog.nof(TAG, "iconsDir not exist");
            }
            //重命名desc.xml文件
            String desFilePath = filePath + DESCRIPTION_FILE_NAME;
            File oldDescFile = new File(desFilePath);
            File backupDesFile = new File(filePath + DESCRIPTION_BACKUP_FILE_NAME);
            if (oldDescFile.exists()) {
                if (!oldDescFile.renameTo(backupDesFile)) {
                    return false;
                }
            } else {
                ThemeLog.nof(TAG, "desFile not exist");
            }
            // True also when none of the three items existed.
            return true;
        } catch (Exception e) {
            ThemeLog.nofe(TAG, "renameKeyFile err : " + e);
        }
        return false;
    }

    public static boolean copyDescFile(String oldPath, String newPath) {
        ThemeLog.nof(TAG, "copyDescFile, oldPath = " + oldPath + ", newPath = " + newPath);
        FileInputStream is = null;
        FileOutputStream fos = null;
        try {
            // Either path empty means no copy and a false result.
            if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
                return false;
            }
            //如果目标文件夹不存在，则创建
            File newFloder = new File(newPath);
            // The destination directory is created if missing; if it cannot be created, the copy
            // ends with false.
            if (!ThemeFileUtils.isFileExists(newFloder) && !ThemeFileUtils.mkThemeDirs(newFloder)) {
                ThemeLog.e("--Method--", "copyFolder: cannot create directory.");
                return false;
            }
            File oldFloder = new File(oldPath);
            // Null when oldPath is not a directory or cannot be listed. Either that or an empty
            // listing fails the copy before description.xml is checked.
            String[] floders = oldFloder.list();
            // 如果源文件夹不存在或者源文件夹下没有子文件或文件夹，则拷贝失败
            if (floders == null || floders.length == 0) {
                ThemeLog.e(TAG, "copyFolder: files is error.");
                return false;
            }
            File descFile = new File(oldPath + File.separator + DESCRIPTION_FILE_NAME);
            if (!descFile.exists()) {
                ThemeLog.e("--Method--", "copyDescFile:  DescFile not exist.");
                return false;
            }

            if (descFile.isFile()) {
                if (descFile.canRead()) {
                    is = new FileInputStream(descFile);
                    // Opening without append truncates any existing description.xml in the
                    // destination, so the copy overwrites it.
                    fos = new FileOutputStream((newPath + "/") + descFile.getName());
                    // Copied in chunks of up to 1024 bytes until read reports end of stream.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    fos.flush();
                } else {
                    ThemeLog.e("--Method--", "copyDescFile:  DescFile cannot read.");
                    return false;
                }
            } else {
                ThemeLog.e("--Method--", "copyDescFile:  DescFile not file.");
                return false;
            }
            return true;

        } catch (Exception e) {
            ThemeLog.e(TAG, "copyDescFile err : " + e);
            // Any exception, such as a permission error on either path, is logged, reported with
            // both paths, and returns false.
            FFPMReporter.reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(), oldPath, newPath, e);
        } finally {
            // Both streams are closed on every exit after the try begins, including the early
            // returns.
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(fos);
        }
        return false;
    }

    public final void updateIconsConfig() {
        // When no default official item is available, falls back to a new item with the default
        // package id, category 105 and right free.
        mThemeItem = TryUseUtils.getDefaultOfficialItem();
        if (mThemeItem == null) {
            mThemeItem = new ThemeItem();
            mThemeItem.setPackageId(ThemeConstants.THEME_DEFAULT_ID);
            mThemeItem.setCategory(105);
            mThemeItem.setRight("free");
        }

        ThemeDefaultsUtils.replenishDefaultThemeByLauncherIconsSettings(mThemeItem);
        ThemeLog.nof(TAG, "mThemeItem applyTypes : " + mThemeItem.getDisassembleApplyTypeArray());

        // The helper is fetched once and reused on later calls.
        if (mApplyThemeHelper == null) {
            mApplyThemeHelper = ApplyThemeHelper.getInstance();
        }

        mApplyThemeHelper.setThemeItem(mThemeItem);
        String configId = mThemeItem.getPackageId();
        ThemeLog.nof(TAG, "updateIconsConfig, configId = " + configId);
        mApplyThemeHelper.updateThemeConfigouration(configId);
    }
}
