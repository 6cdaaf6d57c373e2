/*
 * Static helpers for applying and removing theme resources on the device: they clear the previous
 * theme's files from the data install paths, copy selected entries from theme archives into those
 * paths, and pass descriptions, videos and thumbnails to the live wallpaper provider. Clearing
 * happens in one of two ways. The plain methods delete files in place. The "ByRenameToMethod"
 * variants first move entries into DATA_THEME_RENAME_PATH and then empty that holding directory on
 * a ThreadPoolManager thread. During clearing, getDisassembleApplyType decides which resources of
 * a partly applied (split) theme are kept. Old and new package ids are stored as paired entries in
 * the FILE_NAME_OLD_PACKAGEID preferences and mirrored through TryuseJsonUtils, which serves as
 * the fallback when a preference is empty. Most methods catch their own exceptions and report
 * failure by return value or log instead of throwing.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ApplyThemeHelper;

import com.evmerel.theme.common.DisassembleApplyItem;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.system.Os;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ActionRunnable;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.payment.entry.RuleEntry;

import androidx.recyclerview.widget.a_2;
import app.assets.LogHelper;
import app.tryuse.TryuseJsonUtils;
import net.lingala.zip4j.model.FileHeader;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApplyThemeUtils {
    /**
     * Log tag shared by every ThemeLog call in this class.
     */
    private static final String TAG = "ApplyThemeUtils";
    /**
     * Name of the private SharedPreferences file that holds both directions of the package id
     * mapping written by saveApplyOldPackageId and read by the three getter methods.
     */
    private static final String FILE_NAME_OLD_PACKAGEID = "old_packageid";
    /**
     * Holding directory for entries moved out of an install path before the background deletion.
     * It ends with a slash, so appending an entry name yields a child path directly.
     */
    private static final String DATA_THEME_RENAME_PATH = "/data/bbkcore/theme_rename/";

    /**
     * Callback with one method that receives the outcome of an APK install as a
     * ThemeConstants.InstallApkResult.
     */
    public interface InstallResultCallback {
        void installResult(ThemeConstants.InstallApkResult result);
    }

    /**
     * 判断当前设置的动态壁纸服务是否与themeItem的服务相同
     */
    public static boolean isSettingSameLiveWallpaperService(Context context, ThemeItem themeItem) {
        // A themeItem whose package name has this fixed prefix and whose service name contains
        // this fixed service class is never treated as already set, so the caller always applies
        // it again.
        if (themeItem.getPackageName() != null && themeItem.getPackageName().startsWith("com.vivo.deformer")
                && themeItem.getServiceName() != null && themeItem.getServiceName().contains("com.vivo.deformer.OriginalPaperService")) {
            return false;
        }

        // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper, so a
        // static wallpaper always yields false.
        WallpaperInfo mInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        if (mInfo == null) {
            return false;
        }
        // ComponentName equality compares both the package and the class name, so the same package
        // with a different service counts as a different wallpaper.
        ComponentName mOldWallpaper = new ComponentName(themeItem.getPackageName(), themeItem.getServiceName());
        ComponentName mNewWallpaper = mInfo.getComponent();

        return mOldWallpaper.equals(mNewWallpaper);
    }

    /**
     * 根据displayId删除上次资源文件，目录先重命名，再在后台线程中删除
     *
     * @param type
     * @param displayId
     */
    public static void removeLastDataResFilesByRenameToMethod(int type, int displayId) {
        // Each level of the recursion logs its displayId, so a call with displayId 2 produces
        // three log entries: 2, 4096 and 0.
        ExposeLogUtils.logInfoWithInt("displayId = ",displayId,"ApplyThemeUtils");
        // A displayId of 2 is split into two calls, one for 4096 and one for 0, and each clears
        // its own install path. No path is looked up for 2 itself.
        if (displayId == 2) {
            removeLastDataResFilesByRenameToMethod(type, 4096);
            removeLastDataResFilesByRenameToMethod(type, 0);
        } else {
            // The holding directory is created and chmodded before anything is renamed into it. It
            // may already have been removed by an earlier background task, so it has to be
            // recreated on each call.
            String filePath = ThemeItzUtils.getDataInstallPath(type, displayId);
            File appDir = new File(DATA_THEME_RENAME_PATH);
            if (!appDir.exists()) {
                ThemeFileUtils.mkThemeDirs(appDir);
                ThemeUtils.chmodDir(appDir);
            }
            // An empty install path skips all work, including the background deletion of the
            // holding directory.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        String[] children = file.list();
                        // list() returns null when the directory cannot be read. The method then
                        // returns before the background deletion and before the chmod below.
                        if (null == children) {
                            return;
                        }
                        for (String fileName : children) {
                            File usageFile = new File(file.getPath() + "/" + fileName);
                            // Plain files are deleted at once. A directory is kept when it is
                            // named ".dwd", when its name is all digits, or when type is 3 and its
                            // name contains "scene_". Any other directory is moved into the
                            // holding directory; if the rename fails, it is deleted recursively
                            // right away.
                            if (usageFile.isFile()) {
                                usageFile.delete();
                            } else {
                                // 无法重命名时直接删除
                                if ((type != 3 || !usageFile.getName().contains("scene_"))
                                        && !".dwd".equals(usageFile.getName()) && !TextUtils.isDigitsOnly(usageFile.getName())) {
                                    if (!usageFile.renameTo(new File(DATA_THEME_RENAME_PATH + usageFile.getName()))) {
                                        ThemeLog.v(TAG, "rename " + usageFile.getName() + " failed");
                                        rmFile(usageFile);
                                    }
                                }
                            }
                        }
                    }  else {
                        // A plain file at the install path is replaced by a directory of the same
                        // name, so later copies find a directory there.
                        file.delete();
                        ThemeFileUtils.mkThemeDirs(file);
                    }
                } else {
                    // A missing install path is created, and when creation fails the method
                    // returns without scheduling the background deletion or the chmod.
                    if (!ThemeFileUtils.mkThemeDirs(file)) {
                        return;
                    }
                }

                // The renamed directories are deleted on a pool thread, so the caller only waits
                // for the renames. The task removes the holding directory as a whole, including
                // entries left there by earlier calls.
                ThreadPoolManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        rmFile(appDir);
                        ThemeLog.v(TAG, "delete renameTo directory over");
                    }
                });

                // The permissions of the install path are reset after it was emptied or recreated.
                ThemeUtils.chmod(new File(filePath));
            }
        }
    }

    /**
     * Same displayId splitting as removeLastDataResFilesByRenameToMethod: 2 clears the paths for
     * 4096 and 0. Every path is cleared in place, and themeItem is passed on to decide which
     * entries survive.
     */
    public static void removeLastDataResFiles(int type, int displayId, ThemeItem themeItem) {
        ExposeLogUtils.logInfoWithInt("displayId = ",displayId,"ApplyThemeUtils");
        if (displayId == 2) {
            removeLastDataResFiles(type, 4096, themeItem);
            removeLastDataResFiles(type, 0, themeItem);
        } else {
            // The install path comes from ThemeItzUtils for the given type and display. An empty
            // result makes removeLastDataResPath do nothing.
            removeLastDataResPath(ThemeItzUtils.getDataInstallPath(type, displayId), themeItem);

        }
    }

    /**
     * 根据RES路径删除上次资源文件
     *
     * @param filePath
     */
    public static void removeLastDataResPath(String filePath) {
        // Without a themeItem no entry is preserved: every file is deleted, and every subdirectory
        // except ".dwd" and all-digit names is removed.
        removeLastDataResPath(filePath, null);
    }

    /**
     * 根据RES路径删除上次资源文件
     *
     * @param filePath
     * @param themeItem 根据themeItem判断是否要删除对应的文件夹
     */
    public static void removeLastDataResPath(String filePath, ThemeItem themeItem) {
        // Empty paths are ignored. A missing path is created, a plain file is replaced by a
        // directory, and an existing directory is cleared selectively. Each path that gets past
        // the early returns ends with a chmod.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    String[] children = file.list();
                    if (null == children) {
                        return;
                    }

                    // tryUseWholeTheme becomes true when the item's archive holds a whole-theme
                    // directory, or when the item names a split type list whose size differs from
                    // the full list returned by getAllDisassembleApplyTypes(false). For example, 2
                    // listed types against a full list of 4 gives true. A null list, or a list of
                    // full size, gives false.
                    boolean tryUseWholeTheme = false;
                    if (themeItem != null) {
                        if (isWholeTheme(themeItem)) {
                            tryUseWholeTheme = true;
                        } else {
                            ArrayList<Integer> tryUseTypes = themeItem.getDisassembleApplyTypeArray();
                            // Only the sizes are compared, not the members, so a list of full size
                            // counts as a full apply whatever it contains.
                            if (tryUseTypes == null || tryUseTypes.size() == ThemeUtils.getAllDisassembleApplyTypes(false).size()) {
                                tryUseWholeTheme = false;
                            } else {
                                tryUseWholeTheme = true;
                            }
                        }
                    }

                    for (String fileName : children) {
                        File usageFile = new File(file.getPath() + "/" + fileName);
                        // Entries are preserved only when a themeItem is given and DATA_THEME_PATH
                        // starts with the path being cleared, that is, when this directory is the
                        // theme data path itself or one of its ancestors.
                        if (themeItem != null && ThemeConstants.DATA_THEME_PATH.startsWith(file.getPath())) {
                            // An entry is kept when its resource group was not part of this apply:
                            // the lockscreen entries when type 110 is not applied, and the
                            // wallpaper key when 109 is not applied.
                            boolean wallpaperUseInDisassembleApply = (TextUtils.equals(fileName, "lockscreen") || TextUtils.equals(fileName, "lockscreen_key")) && !getDisassembleApplyType(themeItem, 110);
                            wallpaperUseInDisassembleApply = wallpaperUseInDisassembleApply || (TextUtils.equals(fileName, "wallpaper_key") && !getDisassembleApplyType(themeItem, 109));
                            // The whole-theme and system directories, including names starting
                            // with "com.", are kept only when tryUseWholeTheme is true and type
                            // 112 is not applied. The icon, launcher, style, content and
                            // description entries are kept when 111 is not applied.
                            wallpaperUseInDisassembleApply = wallpaperUseInDisassembleApply || (tryUseWholeTheme && (TextUtils.equals(fileName, "vivo") || fileName.startsWith("com.") || TextUtils.equals(fileName, "vivo_nightmode") || TextUtils.equals(fileName, "systemui_key")) && !getDisassembleApplyType(themeItem, 112));
                            wallpaperUseInDisassembleApply = wallpaperUseInDisassembleApply || ((TextUtils.equals(fileName, "icons") || TextUtils.equals(fileName, "launcher") || TextUtils.equals(fileName, "style") || TextUtils.equals(fileName, "style_big") || TextUtils.equals(fileName, "content") || TextUtils.equals(fileName, "description.xml") || TextUtils.equals(fileName, "launcher_key") || TextUtils.equals(fileName, "icons_key")) && !getDisassembleApplyType(themeItem, 111));
                            // If the item has no split list, getDisassembleApplyType returns true
                            // for every type, so nothing is kept and the whole directory is
                            // cleared.
                            if (wallpaperUseInDisassembleApply) { // 未应用的拆分类型资源保留
                                continue;
                            }
                        }
                        // Files that are not kept are deleted directly. Directories go through
                        // deleteThemeFolder, which can keep default wallpaper files inside them;
                        // ".dwd" and all-digit directory names are never removed.
                        if (usageFile.isFile()) {
                            usageFile.delete();
                        } else if (!".dwd".equals(usageFile.getName()) && !TextUtils.isDigitsOnly(usageFile.getName())) {
                            // deleteThemeFolder receives the same themeItem, so default wallpaper
                            // files deeper in the tree are preserved by the same rules.
                            deleteThemeFolder(usageFile, themeItem);
                        }
                    }
                } else {
                    file.delete();
                    ThemeFileUtils.mkThemeDirs(file);
                }
            } else {
                if (!ThemeFileUtils.mkThemeDirs(file)) {
                    return;
                }
            }
            ThemeUtils.chmod(new File(filePath));
        }
    }

    /**
     * Deletes recursively, depth first. Children whose names start with "default_wallpaper" are
     * kept when type 109 is not applied, and those starting with "default_lock_wallpaper" when
     * type 110 is not applied.
     */
    public static void deleteThemeFolder(File usageFile,ThemeItem themeItem) {
        if (usageFile.isDirectory()) {
            String[] children = usageFile.list();
            if (children != null) {
                for (String fileName : children) {
                    File subFile = new File(usageFile.getPath() + "/" + fileName);
                    // A null themeItem makes getDisassembleApplyType return true, so default
                    // wallpapers are then deleted like any other file.
                    if ((fileName.startsWith("default_wallpaper") && !getDisassembleApplyType(themeItem, 109)) || (fileName.startsWith("default_lock_wallpaper") && !getDisassembleApplyType(themeItem, 110))) { // 未应用的默认壁纸保留
                        continue;
                    }
                    if (subFile.isFile()) {
                        subFile.delete();
                    } else {
                        deleteThemeFolder(subFile,themeItem);
                    }
                }
            }
            // File.delete fails on a directory that is not empty, so a directory still holding a
            // kept wallpaper stays in place together with that file.
            usageFile.delete();
        } else {
            usageFile.delete();
        }
    }

    /**
     * 根据RES路径删除上次diy资源文件
     */
    public static void removeLastDiyResFiles(ThemeItem themeItem) {
        removeLastDiyResFiles(themeItem, false);
    }

    /**
     * 根据RES路径删除上次diy资源文件
     */
    public static void removeLastDiyResFiles(ThemeItem themeItem, boolean deleteRenameTo) {
        // Each DIY sub item that is present (keys 10, 11, 12 and 13) clears its own resources.
        // Missing sub items leave their files untouched, and a null item does nothing.
        if (themeItem == null) {
            return;
        }
        // Key 10 removes the unlock zip and both lock paper images; key 11 removes both wallpaper
        // images. Each path is deleted as a single file through rmFile(String).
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
            // Only key 12 honours deleteRenameTo and chooses between the rename-then-delete method
            // and direct deletion, both in icons-only mode.
            if (deleteRenameTo) {
                removeLastIconAndFutouchFilesByRenameToMethod(true);
            } else {
                removeLastIconAndFutouchFiles(true);
            }
        }
        // Key 13 always deletes in place with onlyIcons false, which removes the non-icon files
        // selected by removeLastIconAndFutouchFiles.
        if (themeItem.getDiyThemeItem(13) != null) {
            removeLastIconAndFutouchFiles(false);
        }
    }

    /**
     * 是否是包含"vivo"目录的整包主题
     *
     * @param themeItem
     * @return
     */
    public static boolean isWholeTheme(ThemeItem themeItem) {
        // Only a downloaded item of category 1 with a non-empty file path is inspected. Every
        // other item returns false without opening a file.
        if (null != themeItem && 1 == themeItem.getCategory() && themeItem.getFlagDownload()
                && !TextUtils.isEmpty(themeItem.getFilePath())) {
            try {
                // The item's file is read as a zip archive with zip4j. A missing or corrupt file
                // throws, and the exception is logged and gives false.
                net.lingala.zip4j.ZipFile archive = new net.lingala.zip4j.ZipFile(themeItem.getFilePath());

                List<FileHeader> list = archive.getFileHeaders();
                for (FileHeader f : list) {
                    // The match must be exact: only a header whose whole name equals "vivo"
                    // counts; a directory header written as "vivo/" or a path below it does not
                    // match.
                    if (TextUtils.equals(f.getFileName(), "vivo")) {
                        return true;
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "", e);
            }
        }
        return false;
    }

    /**
     * 删除图标和锁屏信息
     *
     * @param onlyIcons 是否只删除图标
     */
    public static void removeLastIconAndFutouchFiles(boolean onlyIcons) {
        // Works on the install path returned by ThemeItzUtils.getDataInstallPath(1). An empty path
        // does nothing.
        String filePath = ThemeItzUtils.getDataInstallPath(1);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    String[] children = file.list();
                    if (null == children) {
                        return;
                    }
                    for (String fileName : children) {
                        File usageFile = new File(file.getPath() + "/" + fileName);
                        // ".dwd" is skipped in both modes, so it is never removed.
                        if (".dwd".equals(usageFile.getName())) {
                            continue;
                        }
                        // With onlyIcons true, entries ending in "icons", "launcher",
                        // "com.evmerel.launcher2", the description file name, "style" or "style_big"
                        // are removed, files and directories alike. With it false, plain files are
                        // removed except those ending in the description name, "com.evmerel.launcher2"
                        // or "lockscreen", plus directories ending in "preview"; other directories
                        // stay. Matching is by suffix, so "xicons" matches too.
                        boolean needRm = false;
                        if ((!onlyIcons && !fileName.endsWith(ThemeConstants.DESCRIPTION_FILE) && !fileName.endsWith("com.evmerel.launcher2") && !fileName.endsWith("lockscreen")
                                 && usageFile.isFile())
                                || (!onlyIcons && usageFile.isDirectory() && fileName.endsWith("preview"))) {
                            needRm = true;
                        } else if (onlyIcons) {
                            if (fileName.endsWith("icons") || fileName.endsWith("launcher") || fileName.endsWith("com.evmerel.launcher2") ||
                                    fileName.endsWith(ThemeConstants.DESCRIPTION_FILE) || fileName.endsWith("style") || fileName.endsWith("style_big")) {
                                // The directory size is only logged before removal; it does not
                                // change the decision.
                                if (usageFile.isDirectory() && null != usageFile.list()) {
                                    a_2.t(new StringBuilder().append("rmDir name:").append(fileName).append(",size:"), usageFile.list().length, "ApplyThemeUtils");
                                }
                                needRm = true;
                            }
                        }
                        // rmFile deletes recursively, so a matched directory is removed together
                        // with its contents.
                        if (needRm) {
                            ThemeLog.d(TAG, "rmFile:" + usageFile.getPath());
                            rmFile(usageFile);
                        }
                    }
                }
            } else {
                // A missing install path is created, and on failure the method returns before the
                // chmod.
                if (!ThemeFileUtils.mkThemeDirs(file)) {
                    return;
                }
            }
            // Permissions of the install path are reset after the entries were removed.
            ThemeUtils.chmod(new File(filePath));
        }
    }

    /**
     * 删除图标和锁屏信息
     *
     * @param onlyIcons 是否只删除图标
     */
    public static void removeLastIconAndFutouchFilesByRenameToMethod(boolean onlyIcons) {
        // Chooses entries by the same suffix rules as removeLastIconAndFutouchFiles, but moves
        // them into the holding directory instead of deleting them inline.
        String filePath = ThemeItzUtils.getDataInstallPath(1);
        // The holding directory is created even when the install path turns out to be empty, but
        // the background deletion is scheduled only after the path check.
        File appDir = new File(DATA_THEME_RENAME_PATH);
        if (!appDir.exists()) {
            ThemeFileUtils.mkThemeDirs(appDir);
            ThemeUtils.chmodDir(appDir);
        }
        // Same empty, missing and non-directory handling as the direct variant. A missing
        // directory is created, and if creation fails no background task is posted.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    String[] children = file.list();
                    if (null == children) {
                        return;
                    }
                    for (String fileName : children) {
                        File usageFile = new File(file.getPath() + "/" + fileName);
                        if (".dwd".equals(usageFile.getName())) {
                            continue;
                        }
                        boolean needRm = false;
                        if ((!onlyIcons && !fileName.endsWith(ThemeConstants.DESCRIPTION_FILE) && !fileName.endsWith("com.evmerel.launcher2") && !fileName.endsWith("lockscreen")
                                 && usageFile.isFile())
                                || (!onlyIcons && usageFile.isDirectory() && fileName.endsWith("preview"))) {
                            needRm = true;
                        } else if (onlyIcons) {
                            if (fileName.endsWith("icons") || fileName.endsWith("launcher") || fileName.endsWith("com.evmerel.launcher2") ||
                                    fileName.endsWith(ThemeConstants.DESCRIPTION_FILE) || fileName.endsWith("style") || fileName.endsWith("style_big")) {
                                if (usageFile.isDirectory() && null != usageFile.list()) {
                                    a_2.t(new StringBuilder().append("rmDir name:").append(fileName).append(",size:"), usageFile.list().length, "ApplyThemeUtils");
                                }
                                needRm = true;
                            }
                        }
                        if (needRm) {
                            ThemeLog.d(TAG, "rmFile:" + usageFile.getPath());
                            // A rename collides when the holding directory already has an entry of
                            // that name from an earlier, unfinished run. On any rename failure the
                            // entry is deleted inline instead.
                            if (!usageFile.renameTo(new File(ApplyThemeUtils.DATA_THEME_RENAME_PATH + usageFile.getName()))) {
                                ThemeLog.v(TAG, "rename " + usageFile.getName() + " failed");
                                rmFile(usageFile);
                            }
                        }
                    }
                }
            } else {
                if (!ThemeFileUtils.mkThemeDirs(file)) {
                    return;
                }
            }
            // The holding directory and everything moved into it are removed on a pool thread, so
            // the install path is free as soon as the renames are done.
            ThreadPoolManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    rmFile(appDir);
                    ThemeLog.v(TAG, "delete renameTo directory over");
                }
            });

            ThemeUtils.chmod(new File(filePath));
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public static boolean rmFile(String filePath) {
        // Removes one file or one empty directory; it does not recurse. A null or empty path
        // returns false, as does any failed delete.
        if (null == filePath || "".equals(filePath))
            return false;
        File f = new File(filePath);
        boolean ret = false;
        try {
            // Exceptions from delete are printed and the method returns false.
            ret = f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void rmFile(File deleteFile) {
        // Recursive delete: files first, then each subdirectory through this method, then the
        // directory itself. Failures are ignored, and any entry that could not be removed leaves
        // its parent directories in place.
        if (deleteFile.isDirectory()) {
            String[] children = deleteFile.list();
            if (null != children) {
                for (String fileName : children) {
                    File usageFile = new File(deleteFile.getPath() + "/" + fileName);
                    if (usageFile.isFile()) {
                        usageFile.delete();
                    } else {
                        rmFile(usageFile);
                    }
                }
            }
            deleteFile.delete();
        } else {
            deleteFile.delete();
        }
    }

    /**
     * 复制描述文件到动态壁纸应用(information.xml)。
     *
     * @param ctx
     */
    public static void copyDescriptionFile(Context ctx, File descriptionFile, String mode) {
        // Returns without writing when the context is null or the description file does not exist.
        // descriptionFile itself must not be null.
        if (null == ctx || !descriptionFile.exists()) {
            return;
        }
        FileInputStream inputStream = null;
        OutputStream action = null;

        try {
            inputStream = new FileInputStream(descriptionFile);
            byte[] buffer = new byte[1024];
            int length;

            // The content is written to the "information.xml" entry under the live wallpaper
            // provider URI, opened in the caller's mode. A null stream from the resolver skips the
            // copy without an error.
            action = ctx.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "information.xml"), mode);
            if (action != null) {
                // Copies in 1 KB chunks and flushes after each one. Both streams are closed in
                // finally, whether or not the copy succeeded.
                while ((length = inputStream.read(buffer)) != -1) {
                    action.write(buffer, 0, length);
                    action.flush();
                }
            }
        } catch (Exception e) {
            ThemeLog.d("ApplyThemeUtils", "upZipTtfFile failed " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(action);
            VivoIoUtils.closeSilently(inputStream);
        }
    }

    /**
     * 从zip文件中复制指定条目到目标路径。
     *
     * @param filePath    zip文件路径
     * @param srcfileName zip中的条目名
     * @param to          目标文件路径
     */
    public static boolean copyDiyEntryFile(String filePath, String srcfileName, String to) {
        // Returns true only when the archive exists, holds the entry srcfileName, and the copy
        // ends without an exception. A missing entry returns false and leaves the destination as
        // it was.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        String desFilePath = to;
        boolean result = false;
        // A missing archive skips the copy, but the log line below still reports the state of the
        // destination.
        if (ExposeLogUtils.fileExists(filePath)) {
            ZipFile zipFile = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                zipFile = new ZipFile(filePath);
                ZipEntry zipEntry = zipFile.getEntry(srcfileName);
                // Destination handling: an existing file is deleted and recreated empty; when the
                // file is missing, its parent directories are created first. Then the entry is
                // streamed into it.
                if (zipEntry != null) {
                    File destFile = new File(desFilePath);
                    // When the destination already exists its parent directory exists too, so the
                    // parent check is needed only on the else branch.
                    if (destFile.exists()) {
                        destFile.delete();
                    } else if (!destFile.getParentFile().exists()) {
                        ThemeFileUtils.mkThemeDirs(destFile.getParentFile());
                    }
                    ThemeFileUtils.createNewThemeFile(destFile);

                    inputStream = zipFile.getInputStream(zipEntry);
                    fileOutputStream = new FileOutputStream(destFile);

                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, length);
                        fileOutputStream.flush();
                    }
                    ThemeUtils.chmod(destFile);
                    // result is set only after the whole entry was written and chmodded. An
                    // exception in between leaves it false, although a partial file may remain.
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(inputStream);
                VivoIoUtils.closeSilently(zipFile);
                VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, desFilePath);
            }
        }
        ThemeLog.d(TAG, "copy destFile:" + desFilePath + ",exist:" + new File(desFilePath).exists() + ",result:" + result);
        return result;
    }

    /**
     * 解压资源文件到指定路径
     *
     * @param filePath 资源文件路径
     * @param onlyIcon
     * @param to       存放路径
     */
    public static void copyDiyEntrysFile(String filePath, final boolean onlyIcon, String to) {
        // digest3 from the archive's RuleEntry lists the resource keys it carries. Without a
        // RuleEntry no key is copied, but the entries are still extracted.
        RuleEntry entry = ThemeItzUtils.getRuleEntry(filePath);
        LinkedHashMap<String,String>  digest3 = null;
        if(entry!=null){
            digest3 = entry.getDigest3();
        }
        ZipFile zipFile = null;
        try {
            File toPath = new File(to);
            if (!toPath.exists()) {
                ThemeFileUtils.mkThemeDirs(toPath);
            }
            // A plain file at the target is replaced by a directory before extraction starts.
            if(toPath.isFile()){
                rmFile(toPath);
                ThemeFileUtils.mkThemeDirs(toPath);
            }
            zipFile = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> zip = zipFile.entries();
            // Remembers the parent of the last extracted file, so consecutive files in one
            // directory chmod that directory only once. For example, "icons/a.png" followed by
            // "icons/b.png" chmods "icons" a single time.
            String lastDirPath = "";
            while (zip.hasMoreElements()) {
                ZipEntry entry1 = (ZipEntry) zip.nextElement();
                String entryName = entry1.getName();
                // 防止任意文件写入漏洞
                if (entryName.contains("../") || !isEntryInsideDir(toPath, entryName)) {
                    continue;
                }
                // With onlyIcon true, only entries starting with "icons", "launcher", "style" or
                // the description file name get past this check. With onlyIcon false, everything
                // is copied except entries starting with "launcher", "icons", the description file
                // name, "com.evmerel.launcher2", "lockscreen" or "wallpaper". For example,
                // "icons/a.png" is copied only in icon mode, and "com.android.systemui" only in
                // the other mode.
                if ((!onlyIcon || (!entryName.startsWith("icons") && !entryName.startsWith("launcher") && !entryName.startsWith("style") && !entryName.startsWith(ThemeConstants.DESCRIPTION_FILE))) && (onlyIcon || (entryName.startsWith("launcher") || entryName.startsWith("icons") || entryName.startsWith(ThemeConstants.DESCRIPTION_FILE) || entryName.startsWith("com.evmerel.launcher2") || entryName.startsWith("lockscreen") || entryName.startsWith("wallpaper")))) {
                    continue;
                }
                // The matching key file from digest3 is copied when the exact entry "icons/",
                // "launcher/" or "com.android.systemui" comes up. These are exact name matches, so
                // each key is copied at most once per entry of that name.
                if(TextUtils.equals(entryName,"icons/") && digest3!=null && digest3.containsKey("icons_key")){
                    ApplyThemeHelper.copyResKey(filePath,"icons_key");
                }
                if(TextUtils.equals(entryName,"launcher/") && digest3!=null && digest3.containsKey("launcher_key")){
                    ApplyThemeHelper.copyResKey(filePath,"launcher_key");
                }
                if(TextUtils.equals(entryName,"com.android.systemui") && digest3!=null && digest3.containsKey("systemui_key")){
                    ApplyThemeHelper.copyResKey(filePath,"systemui_key");
                }
                // For a directory entry the trailing slash is stripped, and the directory is
                // created under DATA_THEME_PATH, not under the target path, then chmodded.
                // Failures to create it are ignored.
                if (entry1.isDirectory()) {
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File file = new File(ThemeConstants.DATA_THEME_PATH + File.separator + entryName);
                    if (!file.exists()) {
                        try {
                            ThemeFileUtils.mkThemeDirs(file);
                        } catch (Exception e) {
                        }
                    }
                    ThemeUtils.chmod(file);
                    ThemeLog.d(TAG, "copy mkdir " + file.getAbsolutePath() + ",result:" + file.exists());
                    continue;
                }

                // The entry name is appended to the target path without a separator, so the target
                // must end with a separator for files to land inside it.
                File newFile = new File(to + entryName);
                InputStream is = null;
                FileOutputStream out = null;
                // Each file entry is copied in its own try block. An IOException on one entry is
                // printed, and extraction continues with the next entry.
                try {
                    if (newFile.exists()) {
                        newFile.delete();
                    } else if (!newFile.getParentFile().exists()) {
                        ThemeFileUtils.mkThemeDirs(newFile.getParentFile());
                    }
                    ThemeFileUtils.createNewThemeFile(newFile);
                    is = zipFile.getInputStream(entry1);
                    out = new FileOutputStream(newFile);
                    int len = -1;
                    byte[] buf = new byte[1024];
                    while ((len = is.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    VivoIoUtils.closeSilently(is);
                    VivoIoUtils.closeFileOutputStreamAndChmod(out, newFile);
                }
                if (newFile.exists()) {
                    File newFileParent = newFile.getParentFile();
                    // The parent directory is chmodded only when it differs from the previous
                    // file's parent. Entries from the same directory that are not consecutive
                    // therefore chmod it again.
                    if (!TextUtils.equals(lastDirPath, newFileParent.getPath())) {
                        lastDirPath = newFileParent.getPath();
                        ThemeUtils.chmod(newFileParent);
                        ThemeLog.d(TAG, "chmod dirPath " + lastDirPath);
                    }
                }
                ThemeUtils.chmod(newFile);
                if(!onlyIcon) {
                    ThemeLog.d(TAG, "copy copyFile " + newFile.getAbsolutePath() + ",result:" + newFile.exists());
                }
            }
            ThemeUtils.chmod(toPath);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(zipFile);
        }
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes "." and ".." parts and follows
     * symlinks, then requires the entry to lie below the directory. Any IOException counts as
     * outside.
     */
    private static boolean isEntryInsideDir(File dir, String entryName) {
        try {
            String dirPath = dir.getCanonicalPath();
            String entryPath = new File(dirPath, entryName).getCanonicalPath();
            // The separator is appended to the prefix so that a sibling with a longer name does
            // not pass. For example, with dirPath "/a/theme", the entry path "/a/themeX/f" fails
            // the test for "/a/theme/".
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return entryPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 跳转安装解锁服务apk
     */
    public static void gotoInstallUnlockService(Context context) {

        try {
            // Opens the system installer on a local APK. The first path is preferred; the second
            // is used when the first is missing, even if the second is missing too. Any exception,
            // such as no activity to handle the intent, is printed and ignored.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);
            if (!apkFile.exists()) {
                apkFile = new File(ThemeConstants.ZKPKG_PATH);
            }
            installIntent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 复制文件到指定路径
     *
     * @param inputStream
     * @param to          目标文件路径
     */
    public static void copyToFile(final InputStream inputStream, final File to) {
        // Overwrites the target and leaves inputStream open, so the caller still owns it and has
        // to close it.
        if (to.exists()) {
            to.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(to);
            // 4 KB buffer. read returns -1 at the end of the stream, which ends the loop; a read
            // of 0 bytes keeps looping.
            byte buf[] = new byte[1024 * 4];
            int len;
            while ((len = inputStream.read(buf)) >= 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy posts an ActionRunnable with the target, the exception and code 7 to
            // the thread pool.
            ThreadPoolManager.getInstance().postRunnable(new ActionRunnable(to, e, 7));
        } finally {
            if (out != null) {
                try {
                    // The stream is flushed and synced to storage before close, so the data is on
                    // disk when the chmod in closeFileOutputStreamAndChmod runs. Errors from flush
                    // or sync are ignored.
                    out.flush();
                } catch (IOException e) {
                }
                try {
                    out.getFD().sync();
                } catch (IOException e) {
                }
                VivoIoUtils.closeFileOutputStreamAndChmod(out, to);
            }
        }
    }

    public static void enableMagazine() {
        ThemeLog.d(TAG, "enableMagazine start.");
        // The body runs on a worker thread, so this method returns at once and reports no result.
        ThreadPoolManager.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loads another installed package's code into this process.
                    // CONTEXT_INCLUDE_CODE makes its class loader usable, and
                    // CONTEXT_IGNORE_SECURITY allows loading that code.
                    Context magazineContext = ThemeApp.getInstance().createPackageContext("com.vivo.magazine", Context.CONTEXT_IGNORE_SECURITY
                            | Context.CONTEXT_INCLUDE_CODE);
                    ClassLoader classLoader = magazineContext.getClassLoader();
                    Class mClass = classLoader.loadClass("com.vivo.magazine.sdk.utils.ThemeOutHelper");
                    // The helper class is created through its no-argument constructor, and
                    // enableMagazine is then called reflectively with that package's own context.
                    // A missing package or method reaches the general catch and is only logged.
                    Object dServiceEntry = mClass.newInstance();

                    Method mdpMethod = mClass.getMethod("enableMagazine", Context.class);
                    if (mdpMethod != null) { // 调用方法
                        mdpMethod.invoke(dServiceEntry, magazineContext);
                    }
                    ThemeLog.d(TAG, "enableMagazine end.");
                } catch (ClassNotFoundException e) {
                    ThemeLog.e(TAG, "enableMagazine ClassNotFoundException.");
                } catch (Exception e) {
                    a_2.z(e, new StringBuilder("enableMagazine e:"), TAG);
                }
            }
        });
    }

    /**
     * 复制视频文件到动态壁纸应用里
     *
     * @param ctx
     * @param videoFile  源视频文件
     * @param mode
     * @return
     */
    public static boolean copyFileToLivePaperApp(Context ctx, File videoFile, String mode) {
        // Returns true only when the provider stream opened and the whole video was copied. Any
        // exception returns false.
        boolean result = false;
        FileInputStream inputStream = null;
        OutputStream action = null;
        ThemeLog.i(TAG, "copyFileToLivePaperApp");

        try {
            byte[] buffer = new byte[1024];
            int length = -1;
            ThemeLog.i(TAG, "copyFileToLivePaperApp 1");
            // The provider output is opened before the input file. If the video file is missing,
            // the provider stream has already been opened in the given mode, and it is closed in
            // finally.
            action = ctx.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "livewallpaper_video.mp4"), mode);
            ThemeLog.i(TAG, "copyFileToLivePaperApp 2");
            inputStream = new FileInputStream(videoFile);
            if (action != null) {
                ThemeLog.i(TAG, "copyFileToLivePaperApp 3");
                while ((length = inputStream.read(buffer)) != -1) {
                    action.write(buffer, 0, length);
                    action.flush();
                }
                // A null stream from the resolver leaves result false, as does any exception
                // during the copy.
                result = true;
                ThemeLog.i(TAG, "copyFileToLivePaperApp 4");
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error :" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
            VivoIoUtils.closeSilently(action);
            ThemeLog.i(TAG, "copyFileToLivePaperApp end");
        }
        return result;
    }

    /**
     * 复制翻盖锁屏封面缩略图到壁纸目录
     *
     * @param context Context
     * @param thumbFile 缩略图文件
     * @param applyRange  应用范围
     */
    public static void copyFlipLivePaperThumbFile(Context context, File thumbFile, String applyRange) {

        ThemeLog.d(TAG, "copyFlipLivePaperThumbFile: thumbFile=" + thumbFile +",applyRange="+applyRange );
        // The thumbnail always goes to one fixed file name under WALLPAPER_BG_DIR and replaces the
        // previous thumbnail.
        String toFilePath = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper_secondary_lock.png";
        if (null == context || !thumbFile.exists()) {
            return;
        }
        FileInputStream inputStream = null;
        FileOutputStream out = null;

        try {
            inputStream = new FileInputStream(thumbFile);
            byte[] buffer = new byte[1024];
            int length;

            File to = new File(toFilePath);
            // Parent directories are created when missing, and the file is created empty when
            // missing. Both are chmodded before writing, so the file has its permissions even when
            // the copy fails partway.
            if (!to.getParentFile().exists()) {
                ThemeFileUtils.mkThemeDirs(to.getParentFile());
                ThemeUtils.chmodDir(to);
            }
            if (!to.exists()) {
                ThemeLog.d(TAG, "copyFlipLivePaperThumbFile not exit,create");
                ThemeFileUtils.createNewThemeFile(to);
            }
            ThemeUtils.chmodDir(to);
            ApplyThemeUtils.chmodFile(to);

            // Opening the FileOutputStream truncates the target, so the new thumbnail replaces old
            // content of any length. The stream is closed and chmodded in finally.
            out = new FileOutputStream(to);
            while ((length = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                out.flush();
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "copyFlipLivePaperThumbFile failed " + e.getMessage());
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(out, toFilePath);
            VivoIoUtils.closeSilently(inputStream);
        }
    }

    // 检测文件末尾是否带有VivoSettings标记
    public static boolean checkTtfFile(String path) {
        ThemeLog.d(TAG, "checkTtfFile");
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        MappedByteBuffer mappedByteBuffer = null;
        // Holds the last 12 bytes of the file. They are compared to the fixed marker string at the
        // end.
        byte[] byteArray = new byte[12];
        boolean result = false;
        try {
            randomAccessFile = new RandomAccessFile(path, "rw");
            long fileLenth = randomAccessFile.length();
            ThemeLog.d(TAG, "fileLenth=" + fileLenth);
            // A file shorter than 12 bytes gives a negative offset. map then throws, and the
            // method returns false.
            long totalLensub = fileLenth - 12;
            ThemeLog.d(TAG, "totalLensub=" + totalLensub);
            // 获得通道（构造一个文件通道）
            fileChannel = randomAccessFile.getChannel();
            // The file is opened "rw" and mapped READ_WRITE, so a file without write access fails
            // here and yields false.
            mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, totalLensub, 12);
            mappedByteBuffer.position(0);
            // 读取文件末尾12字节
            mappedByteBuffer.get(byteArray);
            result = true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "set file length error!");
            e.printStackTrace();
        } finally {
            // 关闭资源
            boolean closed = VivoIoUtils.closeSilently(randomAccessFile);
            // result stays true only when the read succeeded and all three resources closed
            // without error.
            if (!VivoIoUtils.closeSilently(mappedByteBuffer)) {
                closed = false;
            }
            if (!VivoIoUtils.closeSilently(fileChannel)) {
                closed = false;
            }
            result = result && closed;
        }

        // The bytes are decoded with the platform default charset. Only when that string ends with
        // the marker and result is still true does the method return true.
        String mData = new String(byteArray);
        if (result && mData.endsWith("VivoSettings")) {
            ThemeLog.d(TAG, "checkTtfFile true");
            return true;
        }
        ThemeLog.d(TAG, "checkTtfFile false");
        return false;
    }

    public static void chmodByOs(String filePath, int mod) {
        try {
            // Os.chmod expects the mode as permission bits, usually an octal literal such as 0644.
            // A failure is logged and not thrown.
            Os.chmod(filePath, mod);
        } catch (Exception ex) {
            ExposeLogUtils.appendExceptionMessageDebug(ex,new StringBuilder("chmod error = "),"ApplyThemeUtils");
        }
    }

    /* 递归修改文件及其子文件的权限 */
    public static void chmodFile(File file) {
        // The item itself is always chmodded. Directories are then entered recursively, except one
        // named ".dwd", which gets its own chmod but whose contents are left as they are.
        ThemeUtils.chmod(file);
        if (file.isDirectory() && !".dwd".equals(file.getName())) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File fc : files) {
                    chmodFile(fc);
                }
            }
        }
    }

    /**
     * 获取新packageid
     */
    public static String getApplyNewPackageId(String pkgName, int type, boolean runInUIThread) {
        return getApplyNewPackageId(pkgName, type, runInUIThread, false);
    }

    /**
     * 获取新packageid，本地未记录时从文件中读取
     */
    public static String getApplyNewPackageId(String pkgName, int type, boolean runInUIThread, boolean readFromFile) {
        // Looks up the key "type=pkgName", which saveApplyOldPackageId writes with the numeric
        // name id as pkgName. For example, type 1 and "123" give the key "1=123".
        SharedPreferences mPackageIds = ThemeApp.getInstance().getSharedPreferences(FILE_NAME_OLD_PACKAGEID,
                Context.MODE_PRIVATE);
        String newKey = type + "=" + pkgName;
        String newValue = mPackageIds.getString(newKey, "");
        // The file mirror is consulted only when the preference is empty or holds the text "null",
        // and only if runInUIThread or readFromFile is set.
        if ((runInUIThread || readFromFile) && (TextUtils.isEmpty(newValue) || TextUtils.equals(newValue, "null"))) {
            newValue = TryuseJsonUtils.getApplyId(newKey);
            LogHelper.logDebugPair("getApplyNewPackageId == value ==== ", newValue, "ApplyThemeUtils");
        }
        // When neither source gives a usable value, the input pkgName is returned unchanged, so
        // callers always get a non-empty id if they passed one.
        return !TextUtils.isEmpty(newValue) && !TextUtils.equals(newValue, "null") ? newValue : pkgName;
    }

    /**
     * 获取字体新packageid，未找到时返回记录值本身
     */
    public static String getFontApplyNewPackageId(String pkgName, int type, boolean readFromFile) {
        // Same key and fallback as getApplyNewPackageId, but the file is read only with
        // readFromFile set. The result is not replaced by pkgName, so it can be "" or "null".
        SharedPreferences mPackageIds = ThemeApp.getInstance().getSharedPreferences(FILE_NAME_OLD_PACKAGEID,
                Context.MODE_PRIVATE);
        String newKey = type + "=" + pkgName;
        String newValue = mPackageIds.getString(newKey, "");
        if (readFromFile && (TextUtils.isEmpty(newValue) || TextUtils.equals(newValue, "null"))) {
            newValue = TryuseJsonUtils.getApplyId(newKey);
            LogHelper.logDebugPair("getApplyNewPackageId == value ==== ", newValue, "ApplyThemeUtils");
        }
        return newValue;
    }

    /**
     * Reverse lookup using the key "type_packageId". This method always falls back to the file
     * mirror when the preference is empty or "null".
     */
    public static String getApplyOldPackageId(String packageId, int type) {
        String keys = "";
        SharedPreferences mPackageIds = ThemeApp.getInstance().getSharedPreferences(FILE_NAME_OLD_PACKAGEID,
                Context.MODE_PRIVATE);
        String oldValue = mPackageIds.getString(type+"_"+packageId, "");
        if (TextUtils.isEmpty(oldValue) || TextUtils.equals(oldValue,"null")) {
            oldValue = TryuseJsonUtils.getApplyId(type+"_"+packageId);
            LogHelper.logDebugPair("getApplyOldPackageId == value ==== ",oldValue,"ApplyThemeUtils");
        }
        // If no usable value is found, the packageId passed in is returned.
        if (!TextUtils.isEmpty(oldValue) && !TextUtils.equals(oldValue,"null")) {
            keys = oldValue;
        } else {
            keys = packageId;
        }
        return keys;
    }

    /**
     * Requires nameId to be non-empty and all digits. Otherwise nothing is stored, so ids from
     * non-numeric sources never enter the mapping.
     */
    public static void saveApplyOldPackageId(String packageId, String nameId,int type) {
        if (null == nameId || nameId.equals("") || !TextUtils.isDigitsOnly(nameId)) {
            return;
        }
        SharedPreferences mPackageIds = ThemeApp.getInstance().getSharedPreferences(FILE_NAME_OLD_PACKAGEID,
                Context.MODE_PRIVATE);
        // Both directions are stored. save("P", "123", 1) writes "1_P" = "123" and "1=123" = "P",
        // so getApplyOldPackageId("P", 1) returns "123" and getApplyNewPackageId("123", 1, ...)
        // returns "P".
        String keyId = type+"_"+packageId;
        String newkey = type+"="+nameId;
        SharedPreferences.Editor editor = mPackageIds.edit();
        editor.putString(keyId, nameId);
        editor.putString(newkey, packageId);
        TryuseJsonUtils.saveApplyIdToFile(keyId, nameId);
        TryuseJsonUtils.saveApplyIdToFile(newkey, packageId);
        // The file mirror is written before commit, and commit writes the preferences
        // synchronously, so both copies are stored when the method returns.
        editor.commit();
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isAppInstalled(String appPackage) {
        // Delegates to PackageInstallUtils with the application context.
        return com.evmerel.theme.utils.PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), appPackage);
    }

    /**
     * 解析Int类型的数据
     *
     * @param str
     * @return
     */
    public static int parseStringToInt(String str, int defInt) {
        // Returns defInt whenever NumberUtils.parseInt throws, for example on null or non-numeric
        // text.
        int count = defInt;
        try {
            count = NumberUtils.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 读取文件Txt文件中数据。
     *
     * @param txtPath txt文件存放的绝对路径。
     * @return string
     */
    public static String readFile(final String txtPath) {
        // A missing file returns "". A read error returns whatever was collected before it.
        StringBuilder string = new StringBuilder();
        if (!ExposeLogUtils.fileExists(txtPath)) {
            return "";
        }
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(txtPath);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String lineString = "";
            // Lines are joined without separators, so a file with the lines "a" and "b" yields
            // "ab".
            while (null != (lineString = bufferedReader.readLine())) {
                string.append(lineString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(bufferedReader);
            VivoIoUtils.closeSilently(inputStreamReader);
            VivoIoUtils.closeSilently(inputStream);
        }
        return string.toString();
    }

    /**
     * 将txt文件中写入数据
     *
     * @param filePath
     * @param content
     * @return
     */
    public static boolean writeToFile(final String filePath, final String content) {
        // Overwrites the file. Missing parent directories are created first. Any exception,
        // including a path without a parent, is swallowed and yields false.
        FileWriter fWriter = null;
        PrintWriter printWriter = null;
        boolean result = false;

        try {
            File testFile = new File(filePath);
            if (!testFile.getParentFile().exists()) {
                ThemeFileUtils.mkThemeDirs(testFile.getParentFile());
            }
            fWriter = new FileWriter(filePath);

            printWriter = new PrintWriter(fWriter);
            printWriter.write(content);
            // A line separator is always written after the content, so readFile on the result
            // gives back the content for single-line text.
            printWriter.println();
            printWriter.flush();
            // result is set after the flush. Errors while closing do not change it.
            result = true;
        } catch (Exception e) {
        } finally {
            VivoIoUtils.closeSilently(fWriter);
            VivoIoUtils.closeWriterAndChmod(printWriter, filePath);
        }
        return result;
    }

    /**
     * A DIY theme is present when the DIY marker file exists in the theme data path.
     */
    public static boolean isDiyTheme() {
        String diyTheme = ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE;
        return new File(diyTheme).exists();
    }

    /**
     * Checks only that the config file exists under the unlock data path; its content is not read.
     */
    public static boolean isUnlock8ConfigFileExist() {
        String unlock8File = ThemeConstants.DATA_UNLOCK_PATH + ThemeConstants.UNLOCK_8_CONFIG_FILE;
        return new File(unlock8File).exists();
    }

    /**
     * True only when one of the two APKs exists, the item's category is 5 or 1, its cid equals
     * ZK_CID, and the package that belongs to the preferred APK is not installed. themeItem must
     * not be null, because the log line dereferences it.
     */
    public static boolean isNeedInstallUnlockService(ThemeItem themeItem) {
        ThemeLog.d(TAG,"isNeedInstallUnlockService resType:"+themeItem.getCategory()+", cid="+themeItem.getCId());
        File zkpkgFile = new File(ThemeConstants.ZKPKG_PATH);
        File futouchFile = new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH);

        if (zkpkgFile.exists() || futouchFile.exists()) {
            if ((5 == themeItem.getCategory() || 1 == themeItem.getCategory())
                    && TextUtils.equals(ThemeConstants.ZK_CID,themeItem.getCId())) {
                // The first APK takes priority. When it exists and its package is installed, the
                // second package is never checked, and the method returns false.
                if (futouchFile.exists() ) {
                    if (!ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                        return true;
                    }
                } else if (zkpkgFile.exists()) {
                    if (!ApplyThemeUtils.isAppInstalled(ThemeConstants.ZK_PKGNAME)) {
                        return true;
                    }

                }

            }
        }
        return false;
    }

    /**
     * 判断是否需要更新动态壁纸apk
     */
    public static boolean isNeedUpdateLiveWallpaperApk(Context context) {
        // A null context returns false. Otherwise the installed version is queried only when the
        // recorded app version is 0 or differs from the current one.
        boolean needUpdate = false;
        if (context == null) {
            return false;
        }
        SharedPreferences apkInfo = context.getSharedPreferences("livewallpaper_apk_info", Context.MODE_PRIVATE);
        // record_version holds the app version at which the last check passed. While it matches
        // the current app version, the method returns false without querying the package manager.
        int recordVersion = apkInfo.getInt("record_version", 0);
        int appVersionCode = ThemeUtils.getAppVersionCode();
        a_2.C("isNeedInstallLiveWallpaperApk recordVersion is ", recordVersion, "ApplyThemeUtils");
        // needUpdate is set to true before the query, so a missing package, whose lookup throws,
        // also counts as needing an update.
        if (recordVersion == 0 || recordVersion != appVersionCode) {
            try {
                // 获取不到已安装版本时也需要更新
                needUpdate = true;
                int versionCode = ThemeApp.getInstance().getPackageManager()
                        .getPackageInfo(ThemeConstants.ONLINE_LIVE_PKG_NAME, 0).versionCode;
                ThemeLog.d(TAG, "isNeedInstallLiveWallpaperApk oldVercode is " + versionCode);
                // Only an installed versionCode of exactly 240 clears the flag. It also records
                // the current app version, so later calls return false at once until the app
                // version changes.
                if (240 == versionCode) {
                    needUpdate = false;
                    apkInfo.edit().putInt("record_version", ThemeUtils.getAppVersionCode()).apply();
                }
            } catch (Exception e) {
                try {
                    ThemeLog.e(TAG, "isNeedInstallLiveWallpaperApk getpackgInfo error is " + e.getMessage());
                } catch (Exception e1) {
                    a_2.z(e1, new StringBuilder("isNeedInstallLiveWallpaperApk error is "), "ApplyThemeUtils");
                }
            }
        }
        a_2.s("isNeedInstallLiveWallpaperApk ", needUpdate, "ApplyThemeUtils");
        return needUpdate;
    }

    /**
     * 是否存在一套式主题目录，即"vivo"或"vivo_nightmode"目录
     *
     * @return
     */
    public static boolean isWholeTheme() {
        // Checks the installed data directories, unlike the ThemeItem overload, which looks inside
        // the archive. Either directory on its own is enough.
        String themeType = ThemeConstants.DATA_THEME_PATH + File.separator + "vivo";
        String nightMode = ThemeConstants.DATA_THEME_PATH + File.separator + "vivo_nightmode";
        return new File(themeType).exists() || new File(nightMode).exists();
    }

    /**
     * Returns the first entry in the unlock directory that ends with the zip or ux suffix. The
     * order of list() is not defined, so with several candidates the choice is arbitrary. With
     * none, or with no readable directory, the given name is returned.
     */
    public static String getDataUnlockZipOrUxName(String name) {
        File baseDir = new File(ThemeConstants.DATA_UNLOCK_PATH);
        if (!baseDir.exists()) {
            ThemeLog.v(TAG, "applyUnlock fail, no DATA_UNLOCK_PATH.");
            return name;
        }
        String[] files = baseDir.list();
        if (files == null) {
            ThemeLog.v(TAG, "applyUnlock fail, DATA_UNLOCK_PATH no files.");
            return name;
        }

        for(String file : files){
            if(file.endsWith(ThemeConstants.ZIP_SUFFIX) || file.endsWith(ThemeConstants.UX_SUFFIX)){
                name = file;
                break;
            }
        }

        return name;
    }

    /**
     * Both conditions must hold: the name contains "inner" or equals "themedefault", and the ROM
     * version check passes. A null name fails the first condition.
     */
    public static boolean isInstallThemeWithInnerUnlock(String name) {
        return ((name != null && name.contains("inner")) || TextUtils.equals(name,"themedefault")) && OsVersionUtils.isSystemRom32Version();
    }

    /**
     * Same as the three-argument form with ignore false.
     */
    public static boolean getDisassembleApplyType(ThemeItem themeItem, int applyType) {
        return getDisassembleApplyType(themeItem, applyType, false);
    }

    /**
     * 判断themeItem是否应用了指定的拆分类型，未指定拆分类型时视为全部应用
     */
    public static boolean getDisassembleApplyType(ThemeItem themeItem, int applyType, boolean ignore) {
        // ignore forces false, so a caller can treat a type as not applied whatever the item says.
        if (ignore) {
            return false;
        }
        if (themeItem == null) {
            return true;
        }
        // A null item, or a null or empty list, counts as every type applied and gives true.
        // Otherwise only types in the list give true. For example, with the list [109, 111], type
        // 110 gives false.
        ArrayList<Integer> applyTypes = themeItem.getDisassembleApplyTypeArray();
        if (applyTypes != null && applyTypes.size() != 0) {
            for (int index = 0; index < applyTypes.size(); index++) {
                if (applyTypes.get(index).intValue() == applyType) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 判断应用前是否需要备份
     * @param intentShouldBack
     * @return
     */
    public static boolean isNeedBackBeforeApply(boolean intentShouldBack) {
        // The checks run in order, and the first match returns true: an explicit request, an
        // official current theme, split entry 110 with useType 113 or 114, and finally a current
        // theme of type 1 whose right is not "try".
        if (intentShouldBack) {
            return true;
        }

        // 如果为官方主题
        if (ThemeUtils.isCurThemeIsOfficial()) {
            return true;
        }

        // Only the entry stored under key 110 is examined. A null or empty map skips this check.
        Map<Integer,DisassembleApplyItem> itemMap = ThemeUtils.getDisassembleApplyItemMap();
        if (itemMap != null && !itemMap.isEmpty()) {
            DisassembleApplyItem item = itemMap.get(110);
            if (item != null && (item.useType == 113 || item.useType == 114)) {
                return true;
            }
        }

        // 当前主题不是试用时需要备份
        ThemeItem item = ThemeUtils.getThemeItem(ThemeApp.getInstance(), ThemeUtils.getCurrentUseId(1, true, false), 1);
        // A current theme that cannot be loaded returns false, so no backup is taken.
        if (item != null) {
            return !TextUtils.equals("try",item.getRight());
        }
        return false;
    }

}
