package com.vivo.mediacache.utils;

import java.io.File;
import java.io.IOException;

// Stands in for the media cache SDK's StorageUtils, which the build lacks: sizes and clean-up of
// the files and directories under the video cache root.
public final class StorageUtils {
    private StorageUtils() {
    }

    // Bytes taken by a file, or by everything under a directory.
    public static long countTotalSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += countTotalSize(child);
            }
        }
        return total;
    }

    // Deletes a file, or a directory with everything under it; true when it is gone.
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    // Deletes every entry under the root, keeping the root itself.
    public static void cleanVideoCacheDir(File root) {
        File[] children = root != null ? root.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    // Deletes the entries under the root not touched within expireDuration milliseconds.
    public static void cleanExpiredCache(File root, long expireDuration) {
        File[] children = root != null ? root.listFiles() : null;
        if (children == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File child : children) {
            if (now - child.lastModified() > expireDuration) {
                deleteFile(child);
            }
        }
    }

    // Marks the file as used now, which moves it to the fresh end of the LRU order.
    public static void setLastModifiedNow(File file) throws IOException {
        if (!file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("cannot set last modified time of " + file);
        }
    }
}
