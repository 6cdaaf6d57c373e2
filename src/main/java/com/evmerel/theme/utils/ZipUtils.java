/*
 * Builds a zip archive of a file or folder with java.util.zip and reads entries from an existing
 * archive with zip4j. ZipFolder clears and recreates the output's parent directory and file, then
 * addToZip walks the source tree recursively into one ZipOutputStream. An archive under 100 KiB is
 * reported through FFPMHelper. deleteFile removes a tree depth first, and getFileHeader returns
 * the first thumbnail path found in an archive.
 */
package com.evmerel.theme.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ffpm.FFPMHelper;
import app.format.TextHelper;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public abstract class ZipUtils {
    public static void ZipFolder(String srcFileString ,String outFileString) throws IOException {
        File zipFolder = new File(outFileString);
        // The whole parent directory of the output is deleted first, so other files beside the zip
        // are removed too, and the source must not lie inside that directory.
        deleteFile(zipFolder.getParentFile());
        ThemeFileUtils.mkThemeDirs(zipFolder.getParentFile());
        ThemeFileUtils.createNewThemeFile(zipFolder);
        ZipOutputStream zipofs = new ZipOutputStream(new FileOutputStream(outFileString));//创建ZIP
        try {
            File outFile = new File(srcFileString);
            // Entry names are relative to the source's parent; for example, /a/b/theme is stored
            // as theme/... entries.
            String baseDir = outFile.getParent() + File.separator;
            String fromZipFile = outFile.getName();
            addToZip(baseDir, fromZipFile, zipofs);//添加文件
            // finish writes the archive's central directory, so the length read next covers the
            // whole archive; the stream itself is closed in finally.
            zipofs.finish();
            ThemeLog.d("ZIP", "ZipFolder: file size" + zipFolder.length());
            // An archive smaller than 100 * 1024 bytes is logged as invalid and reported with the
            // output and source paths, but it stays on disk.
            if (zipFolder.length() < 100 * 1024) {
                ArrayList<String> list = new ArrayList<>();
                list.add("zip");
                list.add(outFileString);
                list.add(srcFileString);
                FFPMHelper.getInstance().reportFFPMData("10003_30", 2, 1, list);
                ThemeLog.v("ZIP", "zip: the zipfile is invalid");
            }
        } catch (Exception e) {
            // Errors after the stream is opened are only logged; only failures before that, such
            // as opening the output file, reach the caller as IOException.
            ThemeLog.e("ZIP", "ZipFolder() error= ", e);
        } finally {
            VivoIoUtils.closeSilently(zipofs);
        }
    }

    public static void addToZip(String baseDir, String fromZipFile, ZipOutputStream zipofs) throws IOException {
        // isFile is false for both directories and missing paths; for a missing path list()
        // returns null, so it is written as an empty folder entry.
        File file = new File(TextHelper.concatStrings(baseDir,fromZipFile));
        if (file.isFile()) {//文件
            ZipEntry zipEntry = new ZipEntry(fromZipFile);//创建ZIP实体
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipofs.putNextEntry(zipEntry);
                byte[] buffer = new byte[4096];
                int byteCount;
                while ((byteCount = inputStream.read(buffer)) != -1) {
                    zipofs.write(buffer, 0, byteCount);
                }
            } catch (Exception e) {
                ThemeLog.e("ZIP", "ZipFiles() error= ", e);
            } finally {
                inputStream.close();
                // The entry is closed even after a copy error, so the next entry can start.
                zipofs.closeEntry();
            }
        } else {
            // Children are added in the order File.list returns them, which is not defined, so
            // entry order can differ between runs.
            String fileList[] = file.list();
            if(fileList != null && fileList.length > 0){//判断是否为空文件夹
                for (int i = 0; i < fileList.length; i++) {
                    addToZip(baseDir, TextHelper.newBuilder(fromZipFile).append(File.separator).append(fileList[i]).toString(), zipofs);
                }
            } else {
                // The trailing separator marks the entry as a folder, so empty folders are kept in
                // the archive.
                ZipEntry zipEntry = new ZipEntry(TextHelper.newBuilder(fromZipFile).append(File.separator).toString());
                zipofs.putNextEntry(zipEntry);
                zipofs.closeEntry();
            }
        }
    }

    /**
     * 删除所有文件和文件夹
     */
    public static void deleteFile(File f) {
        if (f == null || !f.exists())
            return;
        if (f.isFile()){
            f.delete();
            return;
        }
        if (f.isDirectory()){
            File [] files = f.listFiles();
            if (files != null){
                for (int i = 0; i<files.length; i++){
                    deleteFile(files[i]);
                }
            }
            // The directory is deleted only after its children, because a non-empty directory
            // cannot be deleted; a failed delete is ignored.
            f.delete();
        }
    }

    /**
     * 获取指定缩略图路径
     */
    public static FileHeader getFileHeader(String[] extractWallpaperThumbs, ZipFile themeZipFile) {
        FileHeader thumbs = null;
        try {
            // Paths are tried in array order and the first match wins. The fallback replaces every
            // occurrence of jpg, so "jpg/a.jpg" becomes "png/a.png".
            for (String extractThumbPath : extractWallpaperThumbs) {
                thumbs = themeZipFile.getFileHeader(extractThumbPath);
                if (thumbs == null) {
                    // 防止theme文件夹下缩略图是其它命名方式
                    thumbs = themeZipFile.getFileHeader(extractThumbPath.replace("jpg", "png"));
                }
                if (thumbs != null) {
                    break;
                }
            }
        } catch (ZipException e) {
            // A ZipException ends the search; any earlier lookup that matched would already have
            // broken out of the loop, so null is returned.
            ThemeLog.e("ZIP", "copyLockScreenPreview: ", e);
        }

        return thumbs;
    }
}
