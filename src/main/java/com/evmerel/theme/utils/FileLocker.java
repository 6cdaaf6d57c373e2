/*
 * Takes an exclusive lock on a named file in the app's files directory. lock opens the file, tries
 * a non-blocking lock over the whole file and retries a few times. unlock releases the lock. Both
 * paths end in cleanupResources, which closes the channel and the stream and clears all three
 * fields. finalize calls unlock.
 */
package com.evmerel.theme.utils;

import android.content.Context;

import app.format.TextHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class FileLocker {
    private static final String TAG = "FileLocker";
    /**
     * Used as the number of lock attempts, not as milliseconds: 5 tries with a 100 ms sleep after
     * each failure.
     */
    private static final int MAX_WAITTIMEMS = 5;
    public final String lockFileName;
    public final Context context;

    public FileLock fileLock;
    public FileChannel fileChannel;
    public FileOutputStream outputStream;

    public FileLocker(Context context, String lockFileName) {
        // The application context is kept, so the helper does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.lockFileName = TextHelper.concat(lockFileName, ".lock");
    }

    public final void cleanupResources() {
        try {

            if (fileChannel != null && fileChannel.isOpen()) {
                fileChannel.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            ThemeLog.e(TAG, "FileLocker cleanupResources error message"  + e.getMessage());
        }
        fileChannel = null;
        outputStream = null;
        fileLock = null;
    }


    @Override
    public final void finalize() throws Throwable {

        unlock();
        super.finalize();
    }

    public synchronized boolean lock() {
        int waitTimeMs = 0;
        int tryTimes = 0;

        while (tryTimes < MAX_WAITTIMEMS) {
            try {
                File lockFile = new File(context.getFilesDir(), lockFileName);
                outputStream = new FileOutputStream(lockFile, true);
                fileChannel = outputStream.getChannel();
                // tryLock returns null when another process holds the lock. A lock held by this
                // JVM that overlaps throws instead, and the catch turns that into false.
                fileLock = fileChannel.tryLock(0, Long.MAX_VALUE, false);

                if (fileLock != null) {
                    return true;
                }

                // 释放资源并等待
                cleanupResources();
                waitTimeMs = 100 ;
                Thread.sleep(waitTimeMs);
                tryTimes++;

            } catch (Exception e) {
                ThemeLog.e(TAG, "FileLocker lock error message"  + e.getMessage());
                // Any exception, including an interrupted sleep, ends the attempts at once.
                cleanupResources();
                return false;
            }
        }
        return false;
    }

    public synchronized void unlock() {
        try {
            if (fileLock != null && fileLock.isValid()) {
                fileLock.release();
            }
        } catch (IOException e) {
            ThemeLog.e(TAG, "FileLocker unlock error message"  + e.getMessage());
        } finally {
            cleanupResources();
        }
    }
}
