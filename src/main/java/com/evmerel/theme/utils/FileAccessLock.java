/*
 * Per-file holder that coordinates access to one path through three parts: a fair read-write lock
 * for threads, a lazily opened read-write FileChannel, and a reference count with a FileLock slot
 * for process-level locking. getOrCreateChannel opens or reopens the channel on demand and creates
 * missing parent directories first. closeIfNoRefs closes the channel only when the count is zero,
 * then removes this holder from FileLockUtils.locks under the same path key. Both methods
 * synchronize on this instance, so a close cannot interleave with a reopen.
 */
package com.evmerel.theme.utils;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class FileAccessLock {

    private static final String TAG = "SafeFileAccess";

    /**
     * Fair mode hands the lock to the longest-waiting thread, so a steady flow of readers cannot
     * starve a writer.
     */
    public final ReentrantReadWriteLock threadLock = new ReentrantReadWriteLock(true);
    /**
     * Read by closeIfNoRefs to decide whether closing is allowed; any value above zero keeps the
     * channel open.
     */
    public final AtomicInteger processLockRefCount = new AtomicInteger(0);
    public final AtomicReference<FileChannel> channelRef = new AtomicReference<>();
    public FileLock processLock;
    public final String filePath;

    public FileAccessLock(String filePath) {
        ThemeLog.d(TAG, "FileAccessLock() called with: filePath = [" + filePath + "]");
        this.filePath = filePath;
    }

    public final synchronized FileChannel getOrCreateChannel() throws IOException {
        ThemeLog.d(TAG, "getOrCreateChannel() called");
        FileChannel channel = channelRef.get();
        // A channel that was closed elsewhere is treated like a missing one and replaced.
        if (channel == null || !channel.isOpen()) {

            File fileCache = new File(filePath);
            File parentFile = fileCache.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                ThemeFileUtils.mkThemeDirs(parentFile);
            }
            // CREATE makes an empty file if none exists; an existing file is opened without
            // truncation.
            channel = FileChannel.open(Paths.get(filePath),
                    StandardOpenOption.CREATE,
                    StandardOpenOption.READ,
                    StandardOpenOption.WRITE);
            channelRef.set(channel);
        }
        return channel;
    }

    public final void closeIfNoRefs() {
        ThemeLog.d(TAG, "closeIfNoRefs() called");
        printProcessLockRefCount();
        // Unsynchronized fast path; the count is checked again under the monitor because it may
        // change before the lock is taken.
        if (processLockRefCount.get() > 0) {
            return;
        }

        FileChannel channel = channelRef.get();
        if (channel == null || !channel.isOpen()) {
            return;
        }

        synchronized (this) {

            printProcessLockRefCount();
            if (processLockRefCount.get() == 0) {
                ThemeLog.d(TAG, "closeQuietly() called with: closeable = [" + channel + "]");
                try {
                    channel.close();
                } catch (IOException e) {
                    ThemeLog.e(TAG, "closeQuietly: ", e);
                }
                // Clearing the reference lets a later getOrCreateChannel open a fresh channel.
                channelRef.set(null);
                FileLockUtils.locks.remove(filePath);
                ThemeLog.d(TAG, "closeIfNoRefs: lockRegistry.size() = " + FileLockUtils.locks.size());
            }
        }
    }

    public void printProcessLockRefCount() {
        ThemeLog.d(TAG, "processLockRefCount=" + processLockRefCount.get());
    }

    @Override
    public String toString() {
        return "FileAccessLock{" +
                "threadLock=" + threadLock +
                ", processLockRefCount=" + processLockRefCount.get() +
                ", channelRef=" + channelRef.get() +
                ", processLock=" + processLock +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
