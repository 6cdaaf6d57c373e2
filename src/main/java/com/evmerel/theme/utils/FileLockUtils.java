/*
 * Guards a file with two layers of locking: a FileChannel lock against other processes, shared for
 * readers and exclusive for writers, and a per-path read-write lock against other threads of this
 * process. The lockSafe methods take the process lock first and then the thread lock. The
 * unlockSafe methods release them in reverse order, so each successful lock call needs the
 * matching unlock call with the returned object. One FileAccessLock per path string is kept in
 * locks, and its reference count decides when its channel may be closed.
 */
package com.evmerel.theme.utils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 实现对文件的同步读写操作
 */
public abstract class FileLockUtils {

    private static final String TAG = "SafeFileAccess";

    /**
     * Keyed by the exact path string, so two spellings of one file get separate FileAccessLock
     * objects and separate thread locks.
     */
    public static final ConcurrentHashMap<String, FileAccessLock> locks = new ConcurrentHashMap<>();


    /**
     * Waits at most 5000 ms for each of the two locks.
     */
    public static FileAccessLock lockSafeRead(@NonNull String filePath) throws IOException, InterruptedException, TimeoutException {
        return lockSafeRead(filePath, 5_000);
    }

    public static FileAccessLock lockSafeWrite(@NonNull String filePath) {
        return lockSafeWrite(filePath, 5_000);
    }

    // BEGIN:  API

    /**
     * 获取读锁
     *
     * @param timeout 超时时间
     */
    public static FileAccessLock lockSafeRead(@NonNull String filePath, final long timeout) throws IOException, InterruptedException, TimeoutException {
        ThemeLog.d(TAG, "lockSafeRead() called with: filePath = [" + filePath + "], timeout = [" + timeout + "]");
        // Reading needs an existing file, while lockSafeWrite takes its locks without this check.
        if (!new File(filePath).exists()) {
            ThemeLog.e(TAG, "lockSafeRead failed: file not exists -> " + filePath);
            throw new FileNotFoundException("lockSafeRead failed: file not exists -> " + filePath);
        }

        // 注册文件锁
        final FileAccessLock lock = getLock(filePath);
        // 注册进程锁
        final boolean acquiredProcess = acquireProcessLock(lock, true, timeout);
        if (!acquiredProcess) {
            throw new TimeoutException("Get process read lock timeout");
        }

        // The thread lock gets its own full timeout, so the whole call can wait up to about twice
        // the given timeout.
        final boolean acquiredThread = lock.threadLock.readLock().tryLock(timeout, TimeUnit.MILLISECONDS);
        if (!acquiredThread) {
            throw new TimeoutException("Get thread read lock timeout");
        }

        return lock;
    }

    /**
     * 获取写锁
     *
     * @param timeout 超时时间
     */
    public static FileAccessLock lockSafeWrite(@NonNull String filePath, final long timeout) {
        ThemeLog.d(TAG, "lockSafeWrite() called with: filePath = [" + filePath + "], timeout = [" + timeout + "]");
        // 注册文件锁
        final FileAccessLock lock = getLock(filePath);
        try {
            // 注册进程锁
            final boolean acquiredProcess = acquireProcessLock(lock, false, timeout);
            if (!acquiredProcess) {
                throw new TimeoutException("Get process write lock timeout");
            }

            final boolean acquiredThread = lock.threadLock.writeLock().tryLock(timeout, TimeUnit.MILLISECONDS);
            if (!acquiredThread) {
                throw new TimeoutException("Get thread write lock timeout");
            }

            return lock;
        } catch (Exception e) {
            // Any failure, including either timeout, ends here: the locks are handed to
            // unlockSafeWrite and the caller receives null, so the result must be checked before
            // writing.
            unlockSafeWrite(lock);
            return null;
        }
    }

    // END: API


    /**
     * 注册进程锁
     *
     * @param lock     文件锁
     * @param isShared 是否是共享锁
     * @param timeout  超时时间
     */
    public static boolean acquireProcessLock(@NonNull FileAccessLock lock, boolean isShared, final long timeout) throws IOException, InterruptedException {
        ThemeLog.d(TAG, "acquireProcessLock() called with: lock = [" + lock + "], shared = [" + isShared + "], timeout = [" + timeout + "]");

        final AtomicInteger refCount = lock.processLockRefCount;

        final AtomicInteger localRef = refCount;
        // The count is raised before the first attempt and lowered again on each timeout path
        // below.
        localRef.incrementAndGet();

        lock.printProcessLockRefCount();

        // For a timeout of 5000 ms starting at time t, the loop gives up on the first check after
        // t + 5000, polling every 50 ms until then.
        final long deadline = System.currentTimeMillis() + timeout;
        while (true) {
            try {
                // tryLock over the whole file returns null while another process holds a
                // conflicting lock; the result is kept in lock.processLock for the later release.
                while ((lock.processLock = lock.getOrCreateChannel().tryLock(0, Long.MAX_VALUE, isShared)) == null) {
                    if (System.currentTimeMillis() > deadline) {
                        // 超时则减少引用计数同时释放
                        localRef.decrementAndGet();
                        lock.closeIfNoRefs();
                        ThemeLog.d(TAG, "acquireProcessLock: failed");
                        return false;
                    }
                    TimeUnit.MILLISECONDS.sleep(50);
                }
                // lock success
                ThemeLog.d(TAG, "acquireProcessLock: success");
                return true;
            } catch (ClosedChannelException e) {
                // 若通道发生异常则需要检测通道
                ThemeLog.w(TAG, "acquireProcessLock: ", e);
                // Clearing channelRef makes getOrCreateChannel open a fresh channel, so the next
                // pass of the loop retries on a new channel.
                lock.channelRef.set(null);
            } catch (OverlappingFileLockException e) {
                // FileChannel throws this when an overlapping lock is already held inside this
                // JVM; a non-null processLock means another thread here holds it, and that lock is
                // shared instead of being taken again.
                ThemeLog.w(TAG, "acquireProcessLock: ", e);
                if (lock.processLock == null) {
                    ThemeLog.w(TAG, "acquireProcessLock: other thread holds lock, waiting...");
                    if (System.currentTimeMillis() > deadline) {
                        // 超时则减少引用计数同时释放
                        localRef.decrementAndGet();
                        lock.closeIfNoRefs();
                        ThemeLog.d(TAG, "acquireProcessLock: waiting out time failed");
                        return false;
                    }
                    TimeUnit.MILLISECONDS.sleep(50);
                } else {
                    // other thread had get the file lock
                    return true;
                }
            }
        }
    }

    public static FileAccessLock getLock(String filePath) {
        ThemeLog.d(TAG, "getLock() called with: filePath = [" + filePath + "]");
        // compute runs atomically per key, and DelegatingBiFunction decides whether an existing
        // entry is reused or a new one is made.
        return locks.compute(filePath, new DelegatingBiFunction(0, filePath));
    }

    /**
     * 释放进程锁
     */
    public static void releaseProcessLock(@NonNull FileAccessLock lock) {
        ThemeLog.d(TAG, "releaseProcessLock() called with: lock = [" + lock + "]");

        // The field is cleared after release so a later release call does not release the same
        // FileLock again.
        final FileLock processLock = lock.processLock;
        if (processLock != null) {
            try {
                processLock.release();
            } catch (IOException e) {
                ThemeLog.e(TAG, "releaseProcessLock: ", e);
            }
            lock.processLock = null;
        }

        // Lowers the count raised in acquireProcessLock; closeIfNoRefs then decides whether the
        // channel can be closed.
        lock.processLockRefCount.decrementAndGet();
        lock.closeIfNoRefs();
    }


    /**
     * 释放读锁
     */
    public static void unlockSafeRead(FileAccessLock lock) {
        ThemeLog.d(TAG, "unlockSafeRead() called with: lock = [" + lock + "]");

        if (lock == null) {
            return;
        }

        // An unlock error, such as unlocking a read lock this thread does not hold, is only
        // logged; the process lock is still released in finally.
        try {
            lock.threadLock.readLock().unlock();
        } catch (Exception e) {
            ThemeLog.e(TAG, "safeReadUnlock: ", e);
        } finally {
            // 释放进程锁
            releaseProcessLock(lock);
        }
    }

    /**
     * 释放写锁
     */
    public static void unlockSafeWrite(FileAccessLock lock) {
        ThemeLog.d(TAG, "unlockSafeWrite() called with: lock = [" + lock + "]");

        if (lock == null) {
            return;
        }

        // Also reached from the failure path of lockSafeWrite, where the write lock may not be
        // held; the exception that unlock then throws is only logged before the process lock is
        // released.
        try {
            lock.threadLock.writeLock().unlock();
        } catch (Exception e) {
            ThemeLog.e(TAG, "unlockSafeWrite: ", e);
        } finally {
            // 释放进程锁
            releaseProcessLock(lock);
        }
    }

}
