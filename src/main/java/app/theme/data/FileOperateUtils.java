/*
 * Static helpers for file work: reading a stream into one string, recursive deletion in three
 * variants that differ in what they report and whether the top directory survives, a channel copy,
 * an MD5-based base-36 name and removal of a single path. They share no state, and most errors are
 * caught and logged or printed, so callers get back a boolean or nothing.
 */
package app.theme.data;

import android.text.TextUtils;

import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

import androidx.recyclerview.widget.a_2;
import text2.ConcatUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileOperateUtils {

    /**
     * Lines are appended with no separator, so an input of "a\nb" becomes "ab". The stream is
     * always closed here, and a read error returns whatever was read before it.
     */
    public static String convertStreamToString(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Children are deleted before their directory because only an empty directory can be removed.
     * The first child that fails returns false and leaves the rest of the tree in place. Null or
     * already missing input counts as success.
     */
    public static boolean deleteFile(File file) {
        if (file != null) {
            if (!file.exists()) {
                return true;
            }
            if (file.isFile()) {
                return file.delete();
            }
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File child : listFiles) {
                        if (!deleteFile(child)) {
                            return false;
                        }
                    }
                }
                return file.delete();
            }
        }
        return true;
    }

    /**
     * Empties a directory depth-first but keeps the directory itself. Every failure is logged and
     * skipped, so nothing is reported to the caller.
     */
    public static void deleteFilesInDir(File file) {
        try {
            if (file != null) {
                if (file.exists()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (File child : listFiles) {
                            if (child.isDirectory()) {
                                deleteFilesInDir(child);
                                try {
                                    child.delete();
                                } catch (Exception e) {
                                    ThemeLog.e("FileOperateUtils", "delete file failed, error:" + e.getMessage());
                                }
                            } else if (child.exists()) {
                                try {
                                    child.delete();
                                } catch (Exception e) {
                                    ThemeLog.e("FileOperateUtils", "delete file failed, error:" + e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            a_2.z(e, ConcatUtils.newBuilderWith("deleteFilesInDir failed, error:"), "FileOperateUtils");
        }
    }

    /**
     * destFile is created or truncated. The result is true only when one transferTo call moves as
     * many bytes as the source holds, and any exception leaves it false.
     */
    public static boolean fileChannelCopy(File srcFile, File destFile) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        boolean copied = false;
        try {
            fileInputStream = new FileInputStream(srcFile);
            fileOutputStream = new FileOutputStream(destFile);
            inChannel = fileInputStream.getChannel();
            outChannel = fileOutputStream.getChannel();
            if (inChannel.transferTo(0, inChannel.size(), outChannel) == inChannel.size()) {
                copied = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Channels are closed before their streams. The output stream is closed through a
            // helper that is also given destFile.
            VivoIoUtils.closeSilently(outChannel);
            VivoIoUtils.closeSilently(inChannel);
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, destFile);
            VivoIoUtils.closeSilently(fileInputStream);
        }
        return copied;
    }

    /**
     * The default-charset bytes are hashed with MD5, and the 16-byte digest is read as a signed
     * number. A digest whose first byte has its top bit set is therefore negative, and abs() drops
     * the sign before the base-36 conversion.
     */
    public static String generate(String str) {
        byte[] digest;
        byte[] bytes = str.getBytes();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            digest = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            ThemeLog.e("FileOperateUtils", e.getMessage());
            digest = null;
        }
        return new BigInteger(digest).abs().toString(36);
    }

    /**
     * Does the same depth-first removal as deleteFile, but every delete result is ignored, so a
     * partly removed tree goes unreported.
     */
    public static void rmDir(File file) {
        if (file != null) {
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {
                        rmDir(listFiles[i]);
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * Returns true only if the path exists and delete() succeeds. An empty path, a missing file, a
     * failed delete or an exception all give false. A non-empty directory is not removed, because
     * delete() does not recurse.
     */
    public static boolean rmFile(String path) {
        if (TextUtils.isEmpty(path)) {
            ThemeLog.d("FileOperateUtils", "rmFile, path is empty");
            return false;
        }
        File file = new File(path);
        try {
            if (file.exists()) {
                ThemeLog.d("FileOperateUtils", "rmFile, path " + path);
                if (file.delete()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
