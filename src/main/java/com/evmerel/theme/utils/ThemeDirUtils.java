/*
 * Static file-system helpers for theme assets: they check and delete files and directory trees,
 * extract zip4j archives, read and write text files, save bitmaps as JPEG and prune sibling temp
 * directories. Directories and files they create go through makeThemeDirs, mkThemeDir or
 * createNewThemeFile, which apply ThemeUtils.chmod to each new entry. The extraction methods also
 * run ThemeUtils.chmodFile on the destination afterwards. Most methods log and return false or an
 * empty result instead of throwing, while extractThemeAll lets ZipException from zip4j reach the
 * caller. The only shared state is the log tag.
 */
package com.evmerel.theme.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.lingala.zip4j.ZipFile;
import com.evmerel.theme.DataGather.ErrorMessageHelper;
import logging.ExceptionLogger;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.UnzipParameters;
import net.lingala.zip4j.model.FileHeader;

public class ThemeDirUtils {
    private static final String TAG = "FileUtils";

    /**
     * Returns true only when the path existed and File.delete succeeded; a non-empty directory
     * fails, because File.delete removes only empty ones.
     */
    public static boolean rmFile(String path) {
        boolean result = false;
        if (TextUtils.isEmpty(path)) {
            ThemeLog.d(TAG, "rmFile, path is empty");
            return result;
        }
        File targetFile = new File(path);
        try {
            if (targetFile.exists()) {
                ThemeLog.d(TAG, "rmFile, path " + path);
                if (targetFile.delete()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An empty or null path is logged and reported as not existing, without touching the file
     * system.
     */
    public static boolean isFileExists(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            ThemeLog.d(TAG, "isFileExits, filePath is empty");
            return false;
        }
        return isFileExists(new File(filepath));
    }

    public static boolean isFileExists(File finalFile) {
        if (finalFile == null) {
            ThemeLog.d(TAG, "isFileExits, file is null");
            return false;
        }
        return finalFile.exists();
    }

    /**
     * Extracts one entry with no password; unlike extractThemeFile it neither creates the
     * destination nor changes permissions, and any Exception is caught and not rethrown.
     */
    public static void extractSingleZipFile(ZipFile zip, FileHeader zipEntry, String desDirPath) {
        try {
            zip.extractFile(zipEntry, desDirPath, null, new UnzipParameters());
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("e: "), TAG);
        }
    }

    public static void extractThemeFile(ZipFile zip, FileHeader zipEntry, String desDirPath) throws ZipException {
        // Delegates with a null password, for archives that are not encrypted.
        ThemeDirUtils.extractThemeFile(zip, zipEntry, desDirPath, null);
    }

    public static void extractThemeFile(ZipFile zip, FileHeader zipEntry, String desDirPath, String pwd) throws ZipException {
        // Only zip and the destination are checked; a null zipEntry reaches zip4j and fails inside
        // the try below.
        if (zip == null || TextUtils.isEmpty(desDirPath)) {
            ThemeLog.i(TAG, "extractThemeFile zip or destinationPath is null return");
            return;
        }

        File desFile = new File(desDirPath);
        if (!desFile.exists()) {
            // The destination is created first so extraction has a target, and through mkThemeDirs
            // so each new level gets its permissions.
            mkThemeDirs(desFile);
        }
        try {
            zip.extractFile(zipEntry, desDirPath, pwd, new UnzipParameters());
            ThemeLog.i(TAG, "chmodFile begin, zip path = " + zip.getFile().getPath());
            // Permissions are applied after extraction so that the newly written entries are
            // covered too.
            ThemeUtils.chmodFile(desFile);
            ThemeLog.i(TAG, "chmodFile end, destinationPath = " + desDirPath);
        } catch (Exception e) {
            // Extraction and chmod errors are swallowed here, so the caller gets no sign that the
            // entry is missing.
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("e: "), TAG);
        }
    }

    public static void extractThemeAll(ZipFile zip, String destinationPath) throws ZipException {
        if (zip == null || TextUtils.isEmpty(destinationPath)) {
            ThemeLog.i(TAG, "extractThemeAll zip or destinationPath is null return");
            return;
        }
        File desFile = new File(destinationPath);
        if (!desFile.exists()) {
            mkThemeDirs(desFile);
        }
        // There is no catch here: a ZipException propagates to the caller, and the chmod step
        // below is then skipped.
        zip.extractAll(destinationPath);
        ThemeLog.i(TAG, "chmodFile begin, zip path = " + zip.getFile().getPath());
        ThemeUtils.chmodFile(desFile);
        ThemeLog.i(TAG, "chmodFile end, destinationPath = " + destinationPath);
    }

    /**
     * Returns false for an empty or missing path and otherwise the result of deleteDirectory.
     */
    public static boolean deleteFileDir(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }
        File file = new File(filepath);
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDirectory(file);
        }
        // For a plain file the whole parent directory is removed, not just the file; "/a/b/c.txt"
        // deletes "/a/b" with all its contents.
        return deleteDirectory(file.getParentFile());
    }

    /**
     * Empties f but keeps f itself; the recursion runs depth-first, so each subdirectory is
     * emptied before its own delete, and delete results are ignored.
     */
    public static void deleteFilesInDir(File f) {
        File[] childFile;
        try {
            if (f != null && f.exists() && (childFile = f.listFiles()) != null) {
                for (File f1 : childFile) {
                    if (f1.isDirectory()) {
                        deleteFilesInDir(f1);
                        try {
                            f1.delete();
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "delete file failed, error:" + e.getMessage());
                        }
                    } else if (f1.exists()) {
                        try {
                            f1.delete();
                        } catch (Exception e2) {
                            ThemeLog.e(TAG, "delete file failed, error:" + e2.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            androidx.recyclerview.widget.a_2.z(ex, new StringBuilder("deleteFilesInDir failed, error:"), TAG);
        }
    }

    /**
     * The MediaStore table is picked by MIME prefix, and mimeType is dereferenced directly, so it
     * must be non-null.
     */
    public static boolean deleteFromMediaStore(ContentResolver resolver, String path, String mimeType) {
        Uri externalUri = null;
        if (mimeType.startsWith("image")) {
            externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.startsWith("audio")) {
            externalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType.startsWith("video")) {
            externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        // Types other than image, audio or video return false without querying the resolver.
        if (externalUri == null) {
            return false;
        }
        // Removes rows whose "_data" column equals path, and reports true when at least one row
        // went.
        return resolver.delete(externalUri, "_data=?", new String[]{path}) > 0;
    }

    /**
     * Deletes children before their directory. It stops at the first child that cannot be deleted,
     * so the remaining entries stay on disk. A non-directory is simply deleted.
     */
    public static boolean deleteDirectory(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            // list() gives null on an I/O error; the directory is then deleted directly, which
            // succeeds only if it is empty.
            if (children == null) {
                return file.delete();
            }
            for (int i = 0; i < children.length; i++) {
                if (!deleteDirectory(new File(file, children[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Reads the file as UTF-8 and joins lines without separators, so "a\nb" comes back as "ab". A
     * missing file gives an empty string, and a read error returns whatever was read before it.
     */
    public static String getDataFromFile(String localJsonPath) {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder content = new StringBuilder();
        File fs = new File(localJsonPath);
        if (fs.exists()) {
            String line;
            try {
                fis = new FileInputStream(fs);
                bis = new BufferedInputStream(fis);
                isr = new InputStreamReader(bis, "UTF-8");
                br = new BufferedReader(isr);
                while ((line = br.readLine()) != null) {
                    content.append(line);
                }
            } catch (Exception e) {
                ThemeLog.i(TAG, "error:" + e.getMessage());
            } finally {
                // Readers and streams are closed from the outermost wrapper inward, each quietly,
                // so one failing close does not skip the rest.
                VivoIoUtils.closeSilently(br);
                VivoIoUtils.closeSilently(isr);
                VivoIoUtils.closeSilently(bis);
                VivoIoUtils.closeSilently(fis);
            }
        }
        return content.toString();
    }

    public static void deleteOtherTempFile(String destPath) {
        // Defaults to test mode, which keeps only the directory that holds destPath.
        deleteOtherTempFile(destPath, true);
    }

    /**
     * Deletes the siblings of destPath's parent directory, which are the children of its
     * grandparent. In test mode every sibling except the parent itself is removed. Otherwise each
     * child name is parsed as a millisecond timestamp, and only entries dated today, compared as
     * yyyyMMdd, are kept. In that mode the parent gets no special protection.
     */
    public static void deleteOtherTempFile(String destPath, boolean isTest) {
        if (TextUtils.isEmpty(destPath)) {
            ThemeLog.w(TAG, "deleteOtherTempFile param is invalid.");
            return;
        }
        File file = new File(destPath);
        if (!file.exists()) {
            ThemeLog.w(TAG, "deleteOtherTempFile file not exists.");
            return;
        }
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return;
        }
        File grandeFile = parentFile.getParentFile();
        if (grandeFile == null) {
            return;
        }
        File[] unzipParentFiles = grandeFile.listFiles();
        if (unzipParentFiles == null) {
            ThemeLog.w(TAG, "deleteOtherTempFile grandeFile has no child.");
            return;
        }
        SimpleDateFormat sdf = null;
        String currentDate = null;
        // The formatter is built only outside test mode, which is the only branch that uses sdf.
        if (!isTest) {
            sdf = new SimpleDateFormat("yyyyMMdd");
            currentDate = sdf.format(new Date());
        }
        for (File targetFile : unzipParentFiles) {
            boolean delete = true;
            if (isTest) {
                if (targetFile.getName().equals(parentFile.getName())) {
                    delete = false;
                }
            } else {
                try {
                    // A directory named with a millisecond time from earlier today formats to the
                    // same yyyyMMdd as now and is kept; one from yesterday is deleted.
                    Date date = new Date(NumberUtils.parseLong(targetFile.getName()));
                    if (TextUtils.equals(sdf.format(date), currentDate)) {
                        delete = false;
                    }
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("deleteOtherTempFile exception:"), TAG);
                    // Any exception while parsing or formatting keeps the entry rather than
                    // deleting it.
                    delete = false;
                }
            }
            if (delete) {
                deleteDirectory(targetFile);
            }

        }
    }

    public static boolean saveStrToFile(File targetFile, String str) {
        FileOutputStream fos = null;
        OutputStreamWriter out = null;
        // An empty string is rejected as invalid, so this cannot be used to clear a file.
        if (targetFile == null || TextUtils.isEmpty(str)) {
            ThemeLog.e(TAG, "saveJsonStrToFile invalid params targetFile=" + targetFile + ",str=" + str);
            return false;
        }
        try {
            // A missing file gets its parent chain and itself created with permissions applied; an
            // existing file is truncated by the stream opened below.
            if (!targetFile.exists()) {
                ThemeDirUtils.mkThemeDirs(targetFile.getParentFile());
                ThemeDirUtils.createNewThemeFile(targetFile);
                ThemeUtils.chmod(targetFile);
            }
            fos = new FileOutputStream(targetFile);
            // No charset is given, so the platform default encoding is used.
            out = new OutputStreamWriter(fos);
            out.write(str);
            out.flush();
            return true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveJsonStrToFile catch exception=" + e.getMessage());
            return false;
        } finally {
            // The writer was flushed on success, so closing the underlying stream before the
            // writer loses no written data.
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, targetFile);
            VivoIoUtils.closeSilently(out);
        }
    }

    // Creates the directory and its missing parents, giving up after 30 levels.
    public static boolean makeThemeDirs(File dir, int index) {
        // index counts the levels already climbed; at 30 the climb stops and the call fails.
        if (index >= 30) {
            ThemeLog.e(TAG, dir.getPath() + " error!  index is " + index);
            return false;
        }
        int i = index + 1;
        if (dir.exists()) {
            // An existing directory returns false, so the result cannot tell "already there" from
            // "failed".
            return false;
        }
        if (dir.mkdir()) {
            ThemeUtils.chmod(dir);
            ThemeLog.i(TAG, dir.getPath() + " mkdir!  index is " + i);
            return true;
        }
        // A failed mkdir usually means the parent is missing; the canonical form gives a real
        // parent to climb to even for a path containing "..".
        File canonFile = null;
        try {
            canonFile = dir.getCanonicalFile();
        } catch (IOException e) {
            return false;
        }
        File parent = canonFile.getParentFile();
        // The parent counts as ready if this recursion created it or it already existed. For
        // "/a/b/c" with only "/a" present, creating c fails, the call for b creates b, and then c
        // is created.
        if ((parent == null || !(makeThemeDirs(parent, i) || parent.exists())) || !canonFile.mkdir()) {
            ThemeLog.e(TAG, dir.getPath() + " error!!  index is " + i);
            return false;
        }
        ThemeUtils.chmod(canonFile);
        ThemeLog.i(TAG, canonFile.getPath() + " mkdir!!  index is " + i);
        return true;
    }

    /**
     * Creates only one level and applies permissions only when mkdir actually created it.
     */
    public static boolean mkThemeDir(File file) {
        if (file.mkdir()) {
            ThemeUtils.chmod(file);
            return true;
        }
        return false;
    }

    public static boolean mkThemeDirs(File file) {
        // Starts the depth count at zero.
        return makeThemeDirs(file, 0);
    }

    /**
     * Returns false without changing permissions when the file already exists; IOException from
     * createNewFile reaches the caller.
     */
    public static boolean createNewThemeFile(File file) throws IOException {
        if (file.createNewFile()) {
            ThemeUtils.chmod(file);
            return true;
        }
        return false;
    }

    /**
     * Writes JPEG at quality 100 and reports nothing back. The path must have a parent, because
     * getParentFile is dereferenced, and only IOException is caught.
     */
    public static void saveBitmapFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            mkThemeDirs(file.getParentFile());
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            ThemeLog.e(TAG, "exception is " + e.getMessage());
        } finally {
            // Closing goes through the helper that also applies permissions to the written file.
            VivoIoUtils.closeFileOutputStreamAndChmod(outputStream, file);
        }
    }

    public static boolean writeBitmapToFile(Bitmap bit, String filePath) {
        // A recycled bitmap cannot be compressed, so it is rejected like a null one.
        if (bit == null || bit.isRecycled()) {
            ThemeLog.d(TAG, "writeBitmapToFile, bit is null");
            return false;
        } else if (TextUtils.isEmpty(filePath)) {
            ThemeLog.d(TAG, "writeBitmapToFile, filePath is empty");
            return false;
        } else {
            File lockFile = new File(filePath);
            ParcelFileDescriptor lockFilePDF = null;
            ParcelFileDescriptor.AutoCloseOutputStream outputStream = null;
            try {
                File parentFile = lockFile.getParentFile();
                // Only a missing parent is created, and mkThemeDirs failing aborts the write
                // before any file is opened.
                if (!(parentFile == null || parentFile.exists())) {
                    if (!mkThemeDirs(parentFile)) {
                        ThemeLog.e(TAG, "writeBitmapToFile mkDirs failed ");
                        return false;
                    }
                    ApplyThemeUtils.chmodFile(parentFile);
                }
                ThemeLog.d(TAG, "writeBitmapToFile, lockFile:" + lockFile);
                // A null descriptor is treated as failure and nothing is written.
                lockFilePDF = ParcelFileDescriptor.open(lockFile, 939524096);
                if (lockFilePDF != null) {
                    ThemeUtils.chmod(lockFile);
                    outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(lockFilePDF);
                    bit.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    // sync pushes the JPEG bytes to storage before true is returned, so a later
                    // reader sees the complete file.
                    outputStream.getFD().sync();
                    return true;
                }
                return false;
            } catch (Exception e) {
                ThemeLog.e(TAG, "writeBitmapToFile err: ", e);
            } finally {
                // The stream is closed before the descriptor it wraps; both closes are quiet.
                VivoIoUtils.closeSilently(outputStream);
                VivoIoUtils.closeSilently(lockFilePDF);
            }
        }
        return false;
    }

    /**
     * The same reference, including two nulls, counts as equal; one null does not. Otherwise
     * Bitmap.sameAs compares dimensions, configuration and pixels.
     */
    public static boolean equals(Bitmap srcB, Bitmap destB) {
        boolean sameAs;
        if (srcB == destB) {
            return true;
        }

        if (srcB == null || destB == null) {
            return false;
        }

        try {
            sameAs = srcB.sameAs(destB);
        } catch (Exception equalsException) {
            StringBuilder sb = ErrorMessageHelper.buildMessage(equalsException, "src width: ");
            sb.append(srcB.getWidth());
            sb.append("    dest width: ");
            sb.append(destB.getWidth());
            ThemeLog.d(TAG, sb.toString());
            sameAs = false;
        }
        return sameAs;
    }
}
