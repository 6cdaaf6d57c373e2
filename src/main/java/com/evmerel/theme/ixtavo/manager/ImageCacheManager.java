/*
 * Keeps preview images in the theme folder of the app cache dir, with one subfolder per resource
 * type. Each file is named from the resource id and the source URL through buildImageFileName, so
 * writers and lookups agree on the path. fetchImagePath is the main entry: it returns a cached
 * file when present, and otherwise copies a local file, downloads it over the network, or extracts
 * a preview entry from an itz archive. getImagePathFromCache only looks up, and deleteImageCache
 * removes every cached file whose name contains a resource id.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ZipUtils;
import app.resdb.FileOperations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class ImageCacheManager {
    private static final String TAG = "ImageCacheManager";

    /**
     * Makes destDir when it is missing, then copies srcPath to destPath with a file channel copy
     * and returns that copy's result. A missing or unreadable source is logged and no copy is
     * attempted.
     */
    public static boolean copyImageFile(String srcPath, String destDir, String destPath) {
        boolean result;
        File file = new File(destDir);
        if (!file.exists()) {
            result = ThemeFileUtils.mkThemeDirs(file);
        } else {
            result = true;
        }
        File srcFile = new File(srcPath);
        if (!srcFile.exists() || !srcFile.canRead()) {
            ThemeLog.i(TAG, "srcPath is:" + srcPath + ",file exists?" + srcFile.exists() + ",file canRead?" + srcFile.canRead());
            return result;
        }
        ThemeLog.d(TAG, "start copy to " + destPath);
        return FileOperations.fileChannelCopy(srcFile, new File(destPath));
    }

    /**
     * Returns true only when the whole stream was read and the file on disk ends up non-empty. A
     * directory that still does not exist after two mkdirs attempts, or any exception while
     * connecting or writing, gives false.
     */
    public static boolean downloadImage(String url, String destDir, String destPath) {
        File file = new File(destDir);
        if (!file.exists()) {
            ThemeLog.d(TAG, "parent dir not exist,try to mkdir, path=" + destDir + ", fileName=" + destPath + ", urlString=" + url);
            file.mkdirs();
            if (!file.exists()) {
                ThemeLog.d(TAG, "mkdirs for parent dir failed,just try again!");
                file.mkdirs();
                if (!file.exists()) {
                    ThemeLog.d(TAG, "after try again,dir also create failed, just exit, fileName=" + destPath + ", urlString=" + url);
                    return false;
                }
            }
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean downloaded = false;
        try {
            ThemeLog.d(TAG, "start dwd to " + destPath);
            File destFile = new File(destPath);
            if (destFile.exists()) {
                destFile.delete();
            }
            ThemeFileUtils.createNewThemeFile(destFile);
            inputStream = new URL(url).openConnection().getInputStream();
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            outputStream = new FileOutputStream(destPath);
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    outputStream.write(buffer, 0, read);
                } else {
                    ThemeLog.d(TAG, "dest exits?" + destFile.exists() + ",len:" + destFile.length());
                    // An empty body counts as failure even though no exception occurred.
                    if (destFile.exists() && destFile.length() > 0) {
                        downloaded = true;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "downloadImage", e);
        } finally {
            // Both streams are closed on every path, including after an exception.
            VivoIoUtils.closeSilently(outputStream);
            VivoIoUtils.closeSilently(inputStream);
        }
        return downloaded;
    }

    /**
     * Extracts the preview image for resType from the archive at itzPath into dir and returns the
     * extracted path. It returns null when either argument is empty, dir cannot be made, no
     * preview entry is found, or opening or extracting throws.
     */
    public static String getImageFromItz(int resType, String resId, String dir, String itzPath) {
        ThemeLog.i(TAG, "getImageFromItz resType: " + resType + ", resId: " + resId + ", path: " + dir + ", itz: " + itzPath);
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(itzPath)) {
            File file = new File(dir);
            if (!file.exists()) {
                ThemeLog.e(TAG, "getImageFromItz parent dir not exist, try to mkdir !");
                ThemeFileUtils.mkThemeDirs(file);
                if (!file.exists()) {
                    ThemeLog.e(TAG, "getImageFromItz mkdirs for parent dir failed, just exit !");
                    return null;
                }
            }
            try {
                net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(itzPath);
                // getItzPreviewNames supplies the candidate entry names for this resType. A null
                // header means none of them is in the archive.
                net.lingala.zip4j.model.FileHeader fileHeader = ZipUtils.getFileHeader(PreviewCacheUtils.getInstance().getItzPreviewNames(resType), zipFile);
                if (fileHeader == null) {
                    return null;
                }
                String fileName = buildImageFileName(resId, fileHeader.getFileName());
                String filePath = dir + File.separator + fileName;
                ThemeLog.i(TAG, "getImageFromItz filePath: " + filePath);
                // A non-empty file already at this path is returned without extracting again.
                if (isFileNonEmpty(filePath)) {
                    return filePath;
                }
                ThemeFileUtils.extractThemeFile(zipFile, fileHeader, dir, fileName);
                // The file's permissions are changed after extraction, and the path is returned
                // without checking the result.
                ApplyThemeUtils.chmodFile(new File(filePath));
                return filePath;
            } catch (Exception e) {
                ThemeLog.e(TAG, "getImageFromItz: ", e);
                return null;
            }
        }
        return null;
    }

    /**
     * True only for a file that exists and holds at least one byte. Zero-length files count as
     * missing, so callers fetch them again.
     */
    public static boolean isFileNonEmpty(String path) {
        boolean nonEmpty;
        File file = new File(path);
        if (file.exists()) {
            ThemeLog.d(TAG, "file len:" + file.length());
            if (file.length() > 0) {
                nonEmpty = true;
                return nonEmpty;
            }
        }
        nonEmpty = false;
        return nonEmpty;
    }

    /**
     * The instance is created when ImageCacheManagerHolder is initialized as a class, at the
     * latest on the first call here.
     */
    public static ImageCacheManager getInstance() {
        return ImageCacheManagerHolder.instance;
    }

    /**
     * Deletes every file in the resType subfolder of the picture cache whose name contains resId.
     * Failed deletions are only logged, and the method returns true on every path, including when
     * the folder is missing.
     */
    public boolean deleteImageCache(Context context, int resType, String resId, String url) {
        File file = new File(IxtaVoStorageManager.getPictureCacheDir(context, resType) + resType + File.separator);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles(new FileNameContainsFilter(resId));
            if (files == null) {
                return true;
            }
            for (int index = 0; index < files.length; index++) {
                ThemeLog.i(TAG, "deleteImageCache file : " + files[index].getAbsolutePath());
                if (!files[index].delete()) {
                    ThemeLog.e(TAG, "delete temp res image cache file failed.");
                }
            }
        }
        return true;
    }

    /**
     * Returns an empty or null url unchanged. Otherwise it returns the cached path on a hit, a
     * newly filled path, the result of itz extraction (which may be null), or the empty string on
     * any other failure. Example: resType 7 with a url that ends in ITZ_SUFFIX and lacks the fixed
     * path below skips the cache check and goes straight to getImageFromItz.
     */
    public String fetchImagePath(Context context, int resType, String resId, String url) {
        String result = "";
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String cacheDir = IxtaVoStorageManager.getPictureCacheDir(context, resType) + resType;
        String fileName = buildImageFileName(resId, url);
        String cachePath = cacheDir + File.separator + fileName;
        try {
            // The itz case ignores cachePath because the extracted file is named from the archive
            // entry, not from the url. getImageFromItz does its own check for that file.
            if ((resType == 7 && url.endsWith(ThemeConstants.ITZ_SUFFIX)) || !isFileNonEmpty(cachePath)) {
                boolean fetched = false;
                // Urls containing this fixed /data path are treated as local file paths, so they
                // are copied instead of downloaded.
                if (url.contains("/data/bbkcore/bbkthemeres/")) {
                    fetched = copyImageFile(url, cacheDir, cachePath);
                } else if (resType != 7 || !url.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                    // When offline, the image is taken from the resource's own itz file, whose
                    // path comes from the resource database. If there is no path, the result is
                    // the empty string.
                    if (NetworkUtilities.isNetworkNotConnected()) {
                        ThemeLog.d(TAG, "isNetworkNotConnected, try to get image from itz");
                        String queryResPathByResId = ResDbUtils.queryResPathByResId(ThemeApp.getInstance(), resType, resId);
                        if (TextUtils.isEmpty(queryResPathByResId)) {
                            ThemeLog.i(TAG, "fetchImagePath itz is empty !");
                            return result;
                        }
                        return getImageFromItz(resType, resId, cacheDir, queryResPathByResId);
                    }
                    fetched = downloadImage(url, cacheDir, cachePath);
                } else {
                    return getImageFromItz(resType, resId, cacheDir, url);
                }
                if (fetched) {
                    result = cachePath;
                }
                return result;
            }
            ThemeLog.d(TAG, "cache hit,fileName is : " + fileName);
            return cachePath;
        } catch (Exception e) {
            ThemeLog.e(TAG, "fetchImagePath", e);
            return "";
        }
    }

    public static String buildImageFileName(String resId, String url) {
        String suffix = url.substring(url.lastIndexOf(".") + 1);
        return resId + "_" + FileOperations.generate(url) + "." + suffix;
    }

    /**
     * Looks up only and never fetches: returns the path when a non-empty file exists, else null.
     * An unparsable resTypeText picks the directory as for type 0, but the raw text is still used
     * as the folder name. So the lookup matches what fetchImagePath wrote only when the text is
     * the plain decimal resType; for example, 07 parses to 7 but looks in folder 07.
     */
    public String getImagePathFromCache(String resTypeText, String resId, String url) {
        ThemeLog.i(TAG, "getImagePathFromCache: " + resTypeText + ", resId: " + resId + ", url: " + url);
        int resType;
        try {
            resType = Integer.parseInt(resTypeText);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getImagePathFromCache error ", e);
            resType = 0;
        }
        try {
            String pictureCacheDir = IxtaVoStorageManager.getPictureCacheDir(ThemeApp.getInstance(), resType);
            StringBuilder sb = new StringBuilder();
            sb.append(pictureCacheDir);
            sb.append(resTypeText);
            String cacheDir = sb.toString();
            String fileName = buildImageFileName(resId, url);
            String filePath = cacheDir + File.separator + fileName;
            ThemeLog.i(TAG, "getImagePathFromCache file: " + filePath);
            return isFileNonEmpty(filePath) ? filePath : null;
        } catch (Exception e) {
            ThemeLog.e(TAG, "getImagePathFromCache: ", e);
            return null;
        }
    }
}
