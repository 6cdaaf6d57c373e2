/*
 * Closes or releases I/O resources without throwing and returns whether the release worked. Every
 * boolean overload treats a null resource as success, while the Cursor and ZipFile overloads
 * return nothing. The AndChmod variants, and closeSilently when given a FileOutputStream, call
 * ThemeFileUtils.chmod on the target file before closing, so permissions are changed while the
 * stream is still open.
 */
package com.evmerel.theme.utils;

import android.content.ContentProviderClient;
import android.database.Cursor;

import androidx.profileinstaller.c_2;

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

public abstract class VivoIoUtils {

    /**
     * Any Exception from close yields false; Errors are not caught.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return true;
        }
        try {
            closeable.close();
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean closeFileOutputStreamAndChmod(Closeable outputStream, String path) {
        return closeFileOutputStreamAndChmod(outputStream, new File(path));
    }


    /**
     * For a FileOutputStream it reads the stream's private path field reflectively to find the
     * file; if that step throws, only the chmod is skipped and the stream is still closed.
     */
    public static boolean closeSilently(Closeable closeable) {
        Field field;
        if (closeable instanceof FileOutputStream) {
            try {
                field = ReflectionUnit.maybeGetDeclaredField(FileOutputStream.class, "path");
                if (field != null) {
                    field.setAccessible(true);
                    // A null path makes new File throw NullPointerException, which the catch below
                    // logs.
                    String path = (String) field.get(closeable);
                    File file = new File(path);
                    if (file.exists()) {
                        ThemeFileUtils.chmod(file);
                    }
                }
            } catch (Exception e) {
                StringBuilder pm4 = new StringBuilder("Exception is ");
                c_2.o(e, pm4, "VivoIoUtils");
            }
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public static void closeSilently(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }

    }

    public static void closeSilently(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * force writes mapped changes back to the file; clear only resets position and limit and does
     * not unmap the buffer.
     */
    public static boolean closeSilently(MappedByteBuffer mappedByteBuffer) {
        if (mappedByteBuffer != null) {
            {
                try {
                    mappedByteBuffer.force();
                    ((Buffer) mappedByteBuffer).clear();
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean closeFileOutputStreamAndChmod(Closeable outputStream, File file) {
        // The chmod runs before close, and a null or missing file just skips it.
        if (file != null && file.exists()) {
            ThemeFileUtils.chmod(file);
        }
        if (outputStream != null) {
            {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean closeSilently(FileChannel fileChannel) {
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Releases the lock without closing the channel it belongs to.
     */
    public static boolean closeSilently(FileLock fileLock) {
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public static boolean closeSilently(ContentProviderClient contentProviderClient) {
        if (contentProviderClient != null) {
            try {
                contentProviderClient.close();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public static boolean closeWriterAndChmod(Closeable outputStream, String path) {
        return closeWriterAndChmod(outputStream, new File(path));
    }

    /**
     * Same steps as closeFileOutputStreamAndChmod(Closeable, File): chmod an existing file first,
     * then close, returning false only when close throws.
     */
    public static boolean closeWriterAndChmod(Closeable outputStream, File file) {
        if (file != null && file.exists()) {
            ThemeFileUtils.chmod(file);
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
}
