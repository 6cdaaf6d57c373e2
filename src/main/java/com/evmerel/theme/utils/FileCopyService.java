/*
 * Moves theme download data and video live wallpapers from fixed folders on internal storage into
 * the app's own theme and cache paths whenever the service is started. The constructor fills
 * pathMap with source-to-destination folder pairs. onHandleIntent then walks each existing source
 * breadth-first and copies every file, deleting each source file whose copy succeeded. For files
 * inside subfolders, it also repoints the matching downloads-table row to the new path. The
 * intent's contents are not read, and the whole map is processed on each start.
 */
package com.evmerel.theme.utils;

import android.app.IntentService;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.download.Downloads;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public class FileCopyService extends IntentService {
    /**
     * Raw map from source folder path to destination folder path. HashMap iteration order is
     * unspecified, so the two moves may run in either order.
     */
    public final HashMap pathMap;

    public FileCopyService() {
        super("FileCopyService");

        pathMap = new HashMap();
        final StorageManagerWrapper storageCacheManager = StorageManagerWrapper.getInstance();
        //主题数据拷贝
        pathMap.put(storageCacheManager.getInternalVolumePath() + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/", ThemeConstants.DATA_THEME_PATH + ".dwd/c/o/m/b/b/k/t/h/e/m/e/");
        //视频类型动态壁纸转移到缓存目录下
        pathMap.put(storageCacheManager.getInternalVolumePath() + "/.livewallpaper/video/", ThemePathUtils.getInternalLiveWallpaperCorePath(null));
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        try {
            ThemeLog.d("FileCopyService", "FileCopyService onHandleIntent");
            for (final Object a : pathMap.keySet()) {
                String srcPath = (String) a;
                String desPath = (String) pathMap.get(a);
                ThemeLog.d("FileCopyService", "copyFile src =" + srcPath + ",dest =" + desPath);

                final File srcFilePath = new File(srcPath);
                // A missing source folder is skipped, and the other pairs still run.
                if (!srcFilePath.exists()) {
                    ThemeLog.d("FileCopyService", "srcFilePath not exist , needn't copy");
                    continue;
                }

                final File desFilePath = new File(desPath);
                // The destination is created and its permissions adjusted before any file is
                // written into it.
                if(!desFilePath.exists()){
                    ThemeFileUtils.mkThemeDirs(desFilePath);
                    ThemeUtils.chmodDir(desFilePath);
                }
                // Queue for a breadth-first walk: top-level entries are enqueued first, and
                // subfolders are appended as they are found.
                final LinkedList<File> queue = new LinkedList<File>();

                final File[] srcFiles = srcFilePath.listFiles();
                if (srcFiles == null) {
                    continue;
                }
                for (File f : srcFiles) {
                    queue.offer(f);
                }
                while (!queue.isEmpty()) {
                    final File m = queue.poll();
                    if (m.isDirectory()) {
                        final File[] listFiles = m.listFiles();
                        if (listFiles == null) {
                            continue;
                        }
                        // Mirrors the folder's path relative to the source root under desPath.
                        // Example: source /s/video and folder /s/video/a/b give desPath + "/a/b".
                        // File drops a trailing slash from the source path, so the +1 skips the
                        // separator.
                        final String dir = desPath + "/" + m.getPath().substring(srcFilePath.getPath().length() + 1);
                        final File desDir = new File(dir);
                        if(!desDir.exists()){
                            ThemeFileUtils.mkThemeDirs(desDir);
                            ThemeUtils.chmodDir(desDir);
                        }
                        for (File dirF : listFiles) {
                            if (dirF.isDirectory()) {
                                queue.offer(dirF);
                            } else {
                                //目标文件路径
                                final String aimFilePath = dir + "/" + dirF.getName();
                                final File aimFile = new File(aimFilePath);
                                // The database and delete steps run only after a successful copy,
                                // so a failed copy keeps the original file and its row unchanged.
                                if (copyFile(dirF, aimFile)) {
                                    Cursor cursor = null;
                                    try {
                                        final String[] projection = new String[]{"_id", "_data"};
                                        final String where = "_data = ?";
                                        final String[] whereArgs = new String[]{dirF.getAbsolutePath()};
                                        final Uri uri = Downloads.Impl.CONTENT_URI;
                                        // Looks up the download row whose _data still holds the
                                        // old absolute path; only the first match is updated.
                                        cursor = getContentResolver().query(uri, projection, where, whereArgs, null);
                                        if (cursor != null && cursor.moveToFirst()) {
                                            final int columnIndex = cursor.getColumnIndex("_id");
                                            final ContentValues values = new ContentValues();
                                            values.put("_data", aimFile.getAbsolutePath());
                                            getContentResolver().update(ContentUris.withAppendedId(uri, cursor.getInt(columnIndex)), values, null, null);
                                        }
                                    } catch (Exception ex) {
                                        // A failed lookup or update is only logged, and deletion
                                        // of the source file still follows.
                                        ThemeLog.d("FileCopyService", "updateDBFilePath ex:" + ex.getMessage());
                                    } finally {
                                        VivoIoUtils.closeSilently(cursor);
                                    }
                                    //强制删除
                                    dirF.delete();
                                }
                            }
                        }
                    } else {
                        // Files at the top of a source folder go straight under desPath, with no
                        // downloads-table update.
                        final String aimFilePath = desPath + "/" + m.getName();
                        if (copyFile(m, new File(aimFilePath))) {
                            m.delete();
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Every throwable, checked or not, leaves the method as it is, without being wrapped.
            throw rethrowUnchecked(th);
        }
    }

    public static boolean copyFile(final File src, final File dest) {
        // One retry: a second copy is attempted if the first reports failure.
        boolean fileChannelCopy = ThemeUtils.fileChannelCopy(src, dest);
        if (!fileChannelCopy) {
            fileChannelCopy = ThemeUtils.fileChannelCopy(src, dest);
        }
        ThemeLog.d("FileCopyService", "fileChannelCopy copySuccess =" + fileChannelCopy + ",src =" + src.getAbsolutePath() + ",dest =" + dest.getAbsolutePath());
        return fileChannelCopy;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable th) throws T {
        // At the call site T is inferred as RuntimeException, so checked exceptions pass through
        // without a throws clause. The RuntimeException return type lets callers write throw, even
        // though this line always throws.
        throw (T) th;
    }
}
