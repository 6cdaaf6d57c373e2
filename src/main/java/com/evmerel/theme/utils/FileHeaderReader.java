/*
 * Packs a folder into a new zip file, deletes file trees, and looks up a preview image entry in a
 * zip4j archive. ZipFolder clears and recreates the target's parent directory and an empty zip
 * file, then walks the source tree through addToZip, which writes every file as an entry named
 * from the source folder down. An archive under 100 KB is reported and logged as invalid but left
 * in place.
 */
package com.evmerel.theme.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ffpm.FFPMHelper;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.ZipFile;

import net.lingala.zip4j.model.FileHeader;

public class FileHeaderReader {

    public static void ZipFolder(String srcFolderPath, String zipFilePath) throws Exception {
        File zipFile = new File(zipFilePath);
        // Removes the zip's whole parent directory, and everything else in it, first.
        deleteFile(zipFile.getParentFile());
        ThemeFileUtils.mkThemeDirs(zipFile.getParentFile());
        ThemeFileUtils.createNewThemeFile(zipFile);

        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));
        try {
            File srcFile = new File(srcFolderPath);
            // With the parent as the base, entry names start at the source folder's own name; for
            // example, source /a/b yields entries like b/x.png.
            addToZip(srcFile.getParent() + File.separator, srcFile.getName(), out);
            out.finish();
            ThemeLog.d("ZIP", "ZipFolder: file size" + zipFile.length());
            // The size is checked after finish(), against 100 * 1024 = 102400 bytes.
            if (zipFile.length() < 100 * 1024) {
                ArrayList<String> paramList = new ArrayList<>();
                paramList.add("zip");
                paramList.add(zipFilePath);
                paramList.add(srcFolderPath);
                FFPMHelper.getInstance().reportFFPMData("10003_30", 2, 1, paramList);
                ThemeLog.v("ZIP", "zip: the zipfile is invalid");
            }
        } catch (Exception e) {
            // Zipping errors are logged, not thrown; only failures before this try reach the
            // caller.
            ThemeLog.e("ZIP", "ZipFolder() error= ", e);
        } finally {
            VivoIoUtils.closeSilently(out);
        }
    }

    public static void addToZip(String srcPath, String fileName, ZipOutputStream out) throws Exception {
        FileInputStream in = null;
        ZipEntry zipEntry;
        File file = new File(srcPath + fileName);
        // A path that is not a file is handled as a folder; a missing path lists as null and
        // becomes an empty folder entry.
        if (file.isFile()) {
            zipEntry = new ZipEntry(fileName);
            in = new FileInputStream(file);
            try {
                out.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                int length = 0;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } catch (Exception e) {
                // A copy failure is logged, and the entry is still closed with the bytes written
                // so far.
                ThemeLog.e("ZIP", "ZipFiles() error= ", e);
            } finally {
                in.close();
                out.closeEntry();
            }
        } else {
            String fileList[] = file.list();
            if (fileList != null && fileList.length > 0) {// 如果文件夹不为空，则递归添加文件夹中的文件
                for (int i = 0; i < fileList.length; i++) {
                    addToZip(srcPath, fileName + File.separator + fileList[i], out);
                }
            } else {
                // An empty folder is kept as an entry whose name ends with the separator.
                zipEntry = new ZipEntry(fileName + File.separator);
                out.putNextEntry(zipEntry);
                out.closeEntry();
            }
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Children are deleted first because File.delete() fails on a non-empty directory.
                File files[] = file.listFiles();
                if (files != null) {
                    int l = files.length;
                    for (int i = 0; i < l; i++) {
                        deleteFile(files[i]);
                    }
                }
                file.delete();
            }
        }
    }

    public static FileHeader getFileHeader(int resType, @NonNull ZipFile zipFile) {
        FileHeader fileHeader;
        try {
            // Names are tried in the order PreviewCacheUtils returns them, and the search stops at
            // the first match.
            for (String previewName : PreviewCacheUtils.getInstance().getItzPreviewNames(resType)) {
                fileHeader = zipFile.getFileHeader(previewName);
                if (fileHeader == null) {
                    // Retries with jpg replaced by png; replace changes every occurrence in the
                    // name.
                    fileHeader = zipFile.getFileHeader(previewName = previewName.replace("jpg", "png"));
                }
                if (fileHeader != null) {
                    return fileHeader;
                }
            }
        } catch (ZipException e) {
            // A zip4j error stops the search and returns null, the same as when no name matches.
            ThemeLog.e("ZIP", "copyLockScreenPreview: ", e);
        }
        return null;
    }
}
