/*
 * Small file-system helpers: existence checks, single-level directory creation, a recursive
 * directory copy, and paths for two fixed image names inside a directory. Path strings are turned
 * into File objects on each call, and nothing is kept between calls.
 */
package com.vivo.themeprocess.utils;

import app.format.TextHelper;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import vivo.util.VLog;

public class FileTools {
    private static final String TAG = "FileTools_";

    /**
     * Null or empty paths give false. mkdir creates only the last path element, so a missing
     * parent makes it return false. An existing path returns true even when it is a regular file.
     */
    public static boolean checkCreateDir(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            VLog.d(TAG, "checkCreateDir mkdir:" + filePath);
            if (!file.exists()) {
                return file.mkdir();
            }
            return true;
        }
        return false;
    }

    public static void copyDirectoryRecursively(String sourcePath, String destPath) {
        File sourceDir = new File(sourcePath);
        File destDir = new File(destPath);
        if (!sourceDir.exists()) {
            VLog.e(TAG, "copyDirectoryRecursively Source directory does not exist.");
            return;
        }
        if (sourceDir.isFile()) {
            VLog.e(TAG, "copyDirectoryRecursively Provided source is a file. Please provide a directory path.");
            return;
        }
        // mkdirs creates any missing parents of the destination. An existing destination is
        // reused, and files in it with the same names are overwritten.
        if (!destDir.exists() && !destDir.mkdirs()) {
            VLog.e(TAG, "copyDirectoryRecursively Unable to create destination folder.");
            return;
        }
        String[] names = sourceDir.list();
        for (String name : names) {
            File sourceFile = new File(sourceDir, name);
            File destFile = new File(destDir, name);
            if (sourceFile.isDirectory()) {
                copyDirectoryRecursively(sourceFile.getAbsolutePath(), destFile.getAbsolutePath());
            } else {
                // A failure on one file is logged and the loop moves on, so the copy can finish
                // partially. Subdirectories are copied depth-first before later siblings.
                try (FileInputStream fileInputStream = new FileInputStream(sourceFile)) {
                    FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                    byte[] buffer = new byte[4096];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                } catch (IOException e) {
                    VLog.e(TAG, "copyDirectoryRecursively Error copying %s%n" + name);
                }
            }
        }
    }

    public static String get3DExpandImagePath(String dirPath) {
        // dirPath must not be null. A trailing slash is added when absent, so "/data/theme"
        // becomes "/data/theme/" before being passed with the file name to
        // TextHelper.concatStrings.
        if (!dirPath.endsWith("/")) {
            dirPath = dirPath.concat("/");
        }
        return TextHelper.concatStrings(dirPath, "3d_image_expand.jpg");
    }

    public static String getAlphaExpandImagePath(String dirPath) {
        if (!dirPath.endsWith("/")) {
            dirPath = dirPath.concat("/");
        }
        return TextHelper.concatStrings(dirPath, "alpha_image_gradient.png");
    }

    public static boolean isFileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            VLog.d(TAG, "isFileExists filePath:" + filePath);
            return file.exists();
        }
        return false;
    }
}
