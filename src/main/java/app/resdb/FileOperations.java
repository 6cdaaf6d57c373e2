/*
 * Helpers for local files: reading a stream into text, deleting files or directory trees, copying
 * one file through NIO channels, and making a base-36 MD5 string from text. Every method is static
 * and keeps no state. Errors are logged or printed rather than thrown, and callers find out about
 * failure only through the boolean results of deleteFile and fileChannelCopy.
 */
package app.resdb;

import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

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

public abstract class FileOperations {
    /**
     * Reads the whole stream with the platform default charset and joins the lines with their line
     * breaks removed, so "a\nb" becomes "ab". The stream is always closed. On a read error, the
     * text read so far is returned.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e32) {
                e32.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Deletes a file or a directory tree depth first. A null or missing file counts as success. It
     * stops at the first child that cannot be deleted and returns false, which can leave a partly
     * emptied directory.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (int childCount = 0; childCount < children.length; childCount++) {
                    File child = children[childCount];
                    if (!deleteFile(child)) {
                        return false;
                    }
                }
            }
            return file.delete();
        }
        // Reached by an existing entry that is neither a regular file nor a directory; it is left
        // alone and reported as success.
        return true;
    }

    /**
     * Copies src over dest with one transferTo call. It returns true only when that single call
     * reports the full source size; a shorter transfer or any exception gives false and is not
     * retried.
     */
    public static boolean fileChannelCopy(File src, File dest) {
        ThemeLog.v("FileOperateUtils", "fileChannelCopy start");
        boolean success = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel fcin = null;
        FileChannel fcout = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dest);
            fcin = fis.getChannel();
            fcout = fos.getChannel();
            if (fcin.transferTo(0L, fcin.size(), fcout) == fcin.size()) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Channels are closed before their streams; dest is passed along so the output close
            // helper can act on the written file.
            VivoIoUtils.closeSilently(fcout);
            VivoIoUtils.closeSilently(fcin);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, dest);
            VivoIoUtils.closeSilently(fis);
        }
        ThemeLog.v("FileOperateUtils", "fileChannelCopy end");
        return success;
    }

    // MD5 of the string, written as a base-36 number
    public static String generate(String password) {
        byte md5[] = null;
        // Uses the platform default charset, so the same text can hash differently on platforms
        // with different defaults.
        byte[] bb = password.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bb);
            md5 = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            ThemeLog.e("FileOperateUtils", e.getMessage());
        }
        // BigInteger reads the digest as a signed number and abs() makes it non-negative; leading
        // zero digits are dropped, so the result's length varies.
        return new BigInteger(md5).abs().toString(36);
    }

    /**
     * Best-effort recursive delete: unlike deleteFile it ignores failed deletions, keeps going
     * through all children, and reports nothing.
     */
    public static void rmDir(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            } else if (dir.isDirectory()) {
                File[] listFiles = dir.listFiles();
                if (listFiles != null) {
                    for (int i = 0; i < listFiles.length; i++) {
                        rmDir(listFiles[i]);
                    }
                }
                dir.delete();
            }
        }
    }
}
