/*
 * Installs a downloaded behavior-wallpaper package. onBehaviorWallpaperDownloadComplete unpacks
 * the archive at the item's path into a temp directory keyed by type and id. It then moves that
 * directory into the update tree when useTheme is true, or into the regular wallpaper tree
 * otherwise, and sends the matching update or add notification. On the add path,
 * extractBehaviorCore then unpacks a plain file named behavior inside the installed directory. The
 * downloaded archive is deleted last, and any exception in the sequence is logged and skips every
 * step after it.
 */
package app.download;

import app.format.TextHelper;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;

import app.wallpaper.BehaviorWallpaperManager;


import java.io.File;

import app.task.CryptoFileUtils;

import theme.behavior.BehaviorWallpaperUtils;

public abstract class DownloadUtils{

    /**
     * Paths are built by joining installPath with a suffix, so installPath needs a trailing
     * separator; the caller's finalPath ends with '/', so '/w/3/12/' yields '/w/3/12/behavior',
     * '/w/3/12/behavior~' and '/w/3/12/behavior/'. Returns at once when listFiles gives null.
     */
    public static void extractBehaviorCore(File installPathFile, String installPath) {
        File[] files = installPathFile.listFiles();
        boolean exist;
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            exist = TextUtils.equals(files[i].getName(), "behavior");
            if (exist) {
                // An entry named behavior that is already a directory is treated as an unpacked
                // older layout and left untouched.
                if (files[i].isDirectory()) {
                    ThemeLog.v("DownloadUtils", "behavior core dir exist, is old package,just continue");
                    continue;
                }
                String zipPath = TextHelper.concatStrings(installPath, "behavior");
                String originalPath = TextHelper.concatStrings(installPath, "behavior~");
                String filePath = TextHelper.concatStrings(installPath, "behavior/");
                File fileDir = new File(filePath);
                // A failure to create the target directory ends the whole scan, not just this
                // entry.
                if (!fileDir.exists()) {
                    try {
                        ThemeFileUtils.mkThemeDirs(fileDir);
                    } catch (Exception e) {
                        TextHelper.logExceptionVerbose(e, new StringBuilder("create core dir fail, msg is "), "DownloadUtils");
                        return;
                    }
                }

                try {
                    // Moving the archive to behavior~ frees the name behavior, which the
                    // extraction target behavior/ shares. The moved copy is deleted only after
                    // extraction returns, so a failed extraction leaves behavior~ in place.
                    CryptoFileUtils.mvFile(zipPath, originalPath);
                    ThemeFileUtils.extractThemeAll(originalPath, filePath);
                    (new File(originalPath)).delete();
                } catch (Exception e) {
                    TextHelper.logExceptionVerbose(e, new StringBuilder("extract new core zip failed, error is "), "DownloadUtils");
                }
            }
        }
    }

    /**
     * Does nothing when item is null or its path is empty. The temp path is
     * DATA_BEHAVIOR_WALLPAPER_PATH + 'temp/' + type + '/' + id + '/', so type 3 and id 12 give a
     * path ending in temp/3/12/.
     */
    public static void onBehaviorWallpaperDownloadComplete(Context context, int action, ThemeItem item, boolean useTheme) {
        if (item == null){
            return;
        }

        int type = item.getBehaviortype();
        int id = item.getInnerId();
        // The authority looked up for this behavior type is passed to whichever notification is
        // sent below.
        String authorite = BehaviorWallpaperManager.getInstance().getAuthorite(type);

        String path = item.getPath();
        File tempFile;
        File destFile;


        String finalPath;
        String tempPath = ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH + "temp/" + type + "/" + id + "/";
        if (!TextUtils.isEmpty(path)) {
            try {
                tempFile = new File(tempPath);
                // Leftover files from an earlier attempt are wiped so extraction starts from an
                // empty directory.
                if (tempFile.exists()) {
                    ThemeUtils.deleteAllFiles(tempFile);
                }
                ThemeFileUtils.mkThemeDirs(tempFile);
                ThemeFileUtils.extractThemeAll(path, tempPath);
                if (useTheme) {
                    finalPath = ThemeConstants.DATA_BEHAVIOR_WALLPAPER_UPDATE_PATH + type + "/" + id + "/";
                    destFile = new File(finalPath);

                    // The destination is emptied and recreated so no earlier files remain there
                    // when the temp directory is renamed onto it.
                    if (!destFile.exists()) {
                        ThemeFileUtils.mkThemeDirs(destFile);
                    } else {
                        ThemeUtils.deleteAllFiles(destFile);
                        ThemeFileUtils.mkThemeDirs(destFile);
                    }
                    ThemeLog.dir("DownloadUtils", "installCurrentRes path:" + path + ",installPath:" + finalPath);
                    // renameTo moves the whole extracted tree in one step. If it fails, the temp
                    // content is deleted, and the update notification below is still sent.
                    boolean result = tempFile.renameTo(destFile);
                    if (!result) {
                        ThemeLog.v("DownloadUtils", "behavior update rename " + tempPath  + " failed");
                        ThemeUtils.deleteAllFiles(tempFile);
                        //update Failed
                    } else {
                        ThemeLog.d("DownloadUtils", "behavior update unzip success");
                    }
                    BehaviorWallpaperUtils.notifyWallpaperUpdate(context, authorite, type, id);
                } else {
                    // The regular install goes to the same layout as the temp path, but without
                    // the temp/ segment.
                    finalPath = ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH + type + "/" + id + "/";

                    destFile = new File(finalPath);

                    if (destFile.exists()) {
                        ThemeUtils.deleteAllFiles(destFile);
                    }
                    ThemeFileUtils.mkThemeDirs(destFile);
                    ThemeLog.dir("DownloadUtils", "installCurrentRes path:" + path + ",installPath:" + finalPath);
                    //rename temp to dir
                    boolean result = tempFile.renameTo(destFile);
                    if (!result) {
                        ThemeLog.v("DownloadUtils", "rename " + tempPath +" failed");
                        ThemeUtils.deleteAllFiles(tempFile);
                    } else {
                        ThemeLog.d("DownloadUtils", "behavior unzip success");
                    }
                    // Unpacking the core archive runs only on this add path and after the rename,
                    // so it scans the final directory.
                    extractBehaviorCore(destFile, finalPath);
                    BehaviorWallpaperUtils.notifyWallpaperAdd(context, authorite, type, id);
                }

                //delete the downloaded package
                File oldZipfile = new File(path);
                // Deleting the downloaded archive happens on both paths, but only if nothing above
                // threw.
                if (oldZipfile.exists()) {
                    oldZipfile.delete();
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("error is "), "DownloadUtils");
            }
        }
    }
}
