// Stands in for the media effect SDK's FileUtils: paths are read from the app's assets when an
// AssetManager is given (any asset prefix is taken off first), else from the file system.
package com.vivo.mediaeffectsdk.common.utils;

import android.content.res.AssetManager;

import com.vivo.videoeditorsdk.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isAssetPath(String path) {
        return FileUtil.isAssetPath(path);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path, AssetManager assetManager) {
        if (assetManager == null) {
            return fileExists(path);
        }
        try (InputStream in = assetManager.open(assetName(path))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** For assets, a path that lists at least one entry counts as a directory. */
    public static boolean isDirectory(String path, AssetManager assetManager) {
        String[] names = getDirListFileName(path, assetManager);
        return names != null && (assetManager == null || names.length > 0);
    }

    /** The names in the directory, or null when it is no directory. */
    public static String[] getDirListFileName(String path, AssetManager assetManager) {
        if (path == null) {
            return null;
        }
        if (assetManager != null) {
            try {
                return assetManager.list(assetName(path));
            } catch (IOException e) {
                return null;
            }
        }
        File dir = new File(path);
        return dir.isDirectory() ? dir.list() : null;
    }

    /** The whole file as UTF-8 text, or null when it cannot be read. */
    public static String getStringFromPath(String path, AssetManager assetManager) {
        if (path == null) {
            return null;
        }
        try (InputStream in = assetManager != null ? assetManager.open(assetName(path)) : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The path up to its last separator (a trailing separator ignored), or null without one. */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        String p = path.endsWith(File.separator) ? path.substring(0, path.length() - 1) : path;
        int index = p.lastIndexOf(File.separatorChar);
        return index < 0 ? null : p.substring(0, index);
    }

    private static String assetName(String path) {
        return path.substring(FileUtil.getAssetPathPrefix(path).length());
    }
}
