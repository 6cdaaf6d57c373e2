/*
 * Closes Android, java.io and java.nio resources and swallows any exception, so callers can
 * release them in finally blocks without their own try/catch. Most overloads return true when the
 * argument is null or the release call returned normally, and false when it threw. The Cursor and
 * ZipFile overloads return nothing. The chmod variants call ThemeUtils.chmod on the target file
 * first and then close through closeQuietly.
 */
package com.evmerel.theme.utils;

import android.content.ContentProviderClient;
import android.database.Cursor;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.zip.ZipFile;

public class CloseUtils {
    /**
     * Null counts as success, so a caller can treat "nothing to close" the same as a clean close.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return true;
        }
        boolean flag = false;
        try {
            closeable.close();
            // Set only after close returned; any exception leaves flag false and is dropped.
            flag = true;
        } catch (Exception ignored) {

        }
        return flag;
    }

    public static boolean closeFileOutputStreamAndChmod(Closeable fileOutputStream, String path) {
        File file = new File(path);
        return closeFileOutputStreamAndChmod(fileOutputStream, file);
    }

    /**
     * For a FileOutputStream the caller does not pass the target path, so it is read from the
     * stream's private "path" field and chmod runs before closing; other Closeable types are
     * simply closed.
     */
    public static boolean closeSilently(Closeable fileOutputStream){
        if (fileOutputStream instanceof FileOutputStream) {
            try {
                // Reads the stream's target path to fix its permissions before closing
                Field declaredField = ReflectionUnit.maybeGetDeclaredField(FileOutputStream.class, "path");
                if (declaredField != null) {
                    declaredField.setAccessible(true);
                    // A null path makes the File constructor throw, which lands in the catch
                    // below, so the stream is still closed.
                    String path  = (String) declaredField.get(fileOutputStream);
                    File sourceFile = new File(path);
                    if(sourceFile.exists()) {
                        ThemeUtils.chmod(sourceFile);
                    }
                }
            }catch (Exception e){
                // Reflection or chmod failures are only logged; the close at the end runs in every
                // case.
                app.format.TextHelper.logExceptionError(e, new StringBuilder("Exception is "), "VivoIoUtils");
            }
        }
        return closeQuietly(fileOutputStream);
    }
    public static boolean closeWriterAndChmod(Closeable writer, String path) {
        return closeWriterAndChmod(writer, new File(path));
    }

    public static boolean closeFileOutputStreamAndChmod(Closeable fileOutputStream, File sourceFile) {
        if (sourceFile != null && sourceFile.exists()) {
            ThemeUtils.chmod(sourceFile);
        }
        return closeQuietly(fileOutputStream);
    }

    public static boolean closeWriterAndChmod(Closeable writer, File sourceFile) {
        if (sourceFile != null && sourceFile.exists()) {
            ThemeUtils.chmod(sourceFile);
        }
        return closeQuietly(writer);
    }

    public static void closeSilently(Cursor c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public static void closeSilently(ZipFile zipFile) {
        if (zipFile == null) return;
        try {
            zipFile.close();
        } catch (Exception ignored) {
        }
    }

    public static boolean closeSilently(MappedByteBuffer mappedByteBuffer) {
        boolean z = false;
        if (mappedByteBuffer == null) {
            return true;
        }
        try {
            // force writes pending changes of the mapped region to storage, and clear then resets
            // position and limit; the contents and the mapping itself are left as they are.
            mappedByteBuffer.force();
            ((Buffer) mappedByteBuffer).clear();
            z = true;
        } catch (Exception e) {
        }
        return z;
    }

    public static boolean closeSilently(FileChannel fileChannel) {
        boolean z = false;
        if (fileChannel == null) {
            return true;
        }
        try {
            fileChannel.close();
            z = true;
        } catch (Exception ignored) {

        }
        return z;
    }

    public static boolean closeSilently(FileLock fileLock) {
        boolean z = false;
        if (fileLock == null) {
            return true;
        }
        try {
            // False is returned if release throws, for example when the lock's channel is already
            // closed.
            fileLock.release();
            z = true;
        } catch (Exception ignored) {

        }
        return z;
    }

    public static boolean closeSilently(ContentProviderClient client) {
        if (client == null) {
            return true;
        }
        boolean result = false;
        try {
            client.close();
            result = true;
        } catch (Exception ignored) {

        }
        return result;
    }
}
