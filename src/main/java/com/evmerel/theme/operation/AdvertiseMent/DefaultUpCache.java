/*
 * Persists failed upload requests as one file per key under a root directory, and mirrors them in
 * an in-memory map with a running byte total. initialize must run off the main thread and comes
 * first: it reads every file back in the little-endian layout that writeUpdata produces, deletes
 * unreadable ones, marks the cache ready and asks UpLoader to retry. put, remove and clear post
 * their disk work to ThreadManager, and put may prune entries before writing. uploadFailedRequests
 * does nothing until initialize has finished; after that it resends the stored requests by GET or
 * POST and drops entries kept longer than the policy allows.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import app.format.TextHelper;

import android.os.Looper;
import android.os.SystemClock;

import androidx.collection.x_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.LogUtils;

public class DefaultUpCache implements UpCache<UpData> {
    /**
     * Written first in every file; getUpdata rejects any file whose first int differs.
     */
    private static final int CACHE_MAGIC = 538247942;
    /**
     * Limit used by the one-argument constructor, 5 MiB.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5242880;
    /**
     * Once pruning starts, it continues until total plus needed space is under 90% of the limit,
     * so not every later put has to prune again.
     */
    private static final float HYSTERESIS_FACTOR = 0.9f;
    /**
     * Headroom requested before each write, since the new file's size is only known after it is
     * written.
     */
    private static final int KEEP_BYTES = 5120;
    private static final String TAG = "UpLoader-DefaultUpCache";

    /**
     * Set only at the end of a full initialize; uploadFailedRequests is a no-op while false.
     */
    private boolean mIsCacheReady = false;
    private final int mMaxCacheSizeInBytes;
    /**
     * Keyed by the key given to put or remove; initialize keys loaded entries by the url read from
     * the file.
     */
    private final ConcurrentHashMap<String, UpData> mEntries = new ConcurrentHashMap<>();

    /**
     * Sum of the size of every entry in mEntries, adjusted by putEntry, removeEntry and
     * pruneIfNeeded and reset by clear and clearMemory.
     */
    private long mTotalSize = 0;

    private final File mRootDirectory;

    public DefaultUpCache(File rootDirectory) {
        this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
    }

    public DefaultUpCache(File rootDirectory, int maxCacheSizeInBytes) {
        this.mRootDirectory = rootDirectory;
        this.mMaxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    // File name is built from the hash codes of both halves of the key
    private String getFilenameForKey(String key) {
        // For an odd length the second half gets the extra character, e.g. "abc" splits into "a"
        // and "bc"; the name is the two decimal hash codes joined, so it may contain '-' and
        // different keys can share a file.
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        return TextHelper.newBuilder(localFilename)
                .append(String.valueOf(key.substring(firstHalfLength).hashCode()))
                .toString();
    }

    /**
     * Fields are read in exactly the order writeUpdata writes them, so any layout change must be
     * made in both; lastTryTime and size are not stored and are left for the caller.
     */
    private UpData getUpdata(BufferedInputStream is) throws IOException {
        UpData updata = new UpData();
        int magic = readInt(is);
        if (magic != CACHE_MAGIC) {
            // Initialize catches this and deletes the file as corrupt.
            throw new IOException();
        }
        updata.failTime = readLong(is);
        updata.tryNum = readInt(is);
        updata.url = readString(is);
        // Reverses writeUpdata, which stores a null url as an empty string.
        if ("".equals(updata.url)) {
            updata.url = null;
        }
        updata.requestType = readInt(is);
        updata.type = readInt(is);
        updata.params = readStringStringMap(is);
        return updata;
    }

    /**
     * Returns at once while total plus neededSpace is below the limit; otherwise walks the map in
     * ConcurrentHashMap order, not by age. Example: limit 5242880, total 5240000, need 5120 gives
     * 5245120, so entries go until total + 5120 < 4718592.
     */
    private void pruneIfNeeded(int neededSpace) {
        if (mTotalSize + neededSpace < mMaxCacheSizeInBytes) {
            return;
        }
        ThemeLog.v(TAG, "Pruning old cache entries.");
        long before = this.mTotalSize;
        int prunedFiles = 0;
        long startTime = SystemClock.elapsedRealtime();
        Iterator<Map.Entry<String, UpData>> iterator = this.mEntries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UpData> entry = iterator.next();
            UpData e = entry.getValue();
            // The file is located from the entry's url, and the map entry is removed below whether
            // or not deletion succeeded.
            boolean deleted = getFileForKey(e.url).delete();
            if (deleted) {
                this.mTotalSize -= e.size;
            } else {
                c_2.s(new StringBuilder("Could not delete cache entry for key=").append(e.url).append(", filename="),
                        getFilenameForKey(e.url), TAG);
            }
            ThemeLog.v(TAG, "pruned: " + e);
            iterator.remove();
            prunedFiles++;
            // Stop once the cache is below the hysteresis threshold
            if (this.mTotalSize + neededSpace < this.mMaxCacheSizeInBytes * HYSTERESIS_FACTOR) {
                break;
            }
        }

        ThemeLog.v(TAG, TextHelper.newBuilderWithInt("pruned ", prunedFiles, " files, ").append(this.mTotalSize - before).append(" bytes, ").append(SystemClock.elapsedRealtime() - startTime).append(" ms").toString());
    }

    /**
     * On replacement only the difference is added, e.g. old size 100 and new 150 raise the total
     * by 50.
     */
    private void putEntry(String key, UpData entry) {
        if (!this.mEntries.containsKey(key)) {
            this.mTotalSize += entry.size;
        } else {
            UpData oldEntry = mEntries.get(key);
            this.mTotalSize += (entry.size - oldEntry.size);
        }
        this.mEntries.put(key, entry);
    }

    /**
     * Turns end of stream into EOFException so a truncated file fails in getUpdata instead of
     * decoding -1 as data.
     */
    private static int read(InputStream is) throws IOException {
        int b = is.read();
        if (b == -1) {
            throw new EOFException();
        }
        return b;
    }

    /**
     * Little-endian: the first byte is the lowest, so bytes 01 02 00 00 give 513; no masking is
     * needed since read returns 0 to 255.
     */
    public static int readInt(InputStream is) throws IOException {
        int n = 0;
        n = n | (read(is) << 0);
        n = n | (read(is) << 8);
        n = n | (read(is) << 16);
        n = n | (read(is) << 24);
        return n;
    }

    /**
     * The & 0xFFL widens each byte to long before shifting; an int shift by 32 or more would wrap
     * and corrupt the upper bytes.
     */
    public static long readLong(InputStream is) throws IOException {
        long n = 0;
        n = n | (read(is) & 0xFFL) << 0;
        n = n | (read(is) & 0xFFL) << 8;
        n = n | (read(is) & 0xFFL) << 16;
        n = n | (read(is) & 0xFFL) << 24;
        n = n | (read(is) & 0xFFL) << 32;
        n = n | (read(is) & 0xFFL) << 40;
        n = n | (read(is) & 0xFFL) << 48;
        n = n | (read(is) & 0xFFL) << 56;
        return n;
    }

    public static String readString(InputStream is) throws IOException {
        // The length prefix is the 8-byte long from writeString, narrowed to int, followed by that
        // many UTF-8 bytes.
        int n = (int) readLong(is);
        byte[] b = streamToBytes(is, n);
        return new String(b, "UTF-8");
    }

    public static Map<String, String> readStringStringMap(InputStream is) throws IOException {
        int size = readInt(is);
        // A zero count yields an immutable empty map, so callers cannot add entries to params
        // loaded that way.
        Map<String, String> result = (size == 0) ? Collections.emptyMap() : new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = readString(is).intern();
            String value = readString(is).intern();
            result.put(key, value);
        }
        return result;
    }

    /**
     * An unknown key changes nothing, so the total is never reduced for an entry that isn't there.
     */
    private void removeEntry(String key) {
        UpData removed = this.mEntries.get(key);
        if (removed != null) {
            this.mTotalSize -= removed.size;
            this.mEntries.remove(key);
        }
    }

    private static byte[] streamToBytes(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int pos = 0;
        // InputStream.read may return fewer bytes than asked, so it loops until length bytes
        // arrive or the stream ends, which throws below.
        while (pos < length) {
            int count = in.read(bytes, pos, length - pos);
            if (count == -1) {
                break;
            }
            pos += count;
        }
        if (pos != length) {
            throw new IOException(x_2.n("Expected ", length, " bytes, read ", pos, " bytes"));
        }
        return bytes;
    }

    @Override
    public void clear() {
        // Returns before the work runs; every file listed in the root directory is deleted, then
        // memory is reset.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                File[] files = mRootDirectory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                mEntries.clear();
                mTotalSize = 0;
                ThemeLog.d(TAG, "Cache cleared.");
            }
        });
    }

    @Override
    public void clearMemory() {
        // Only memory is dropped; the files stay and a later initialize reloads them.
        if (mEntries != null && mEntries.size() > 0) {
            mEntries.clear();
        }
        mTotalSize = 0;
    }

    public void enforceThread() {
        // Initialize calls this because it reads every cache file synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("operation in main thread forbidden!!!");
        }
    }

    @Override
    public UpData get(String url) {
        // Reads memory only, so it returns null before initialize has loaded entries or after
        // clearMemory.
        return mEntries.get(url);
    }

    public File getFileForKey(String key) {
        return new File(mRootDirectory, getFilenameForKey(key));
    }

    @Override
    public void initialize() {
        enforceThread();

        // A missing directory is created and the method returns without setting mIsCacheReady, so
        // retries stay off until initialize runs again.
        if (!this.mRootDirectory.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(this.mRootDirectory)) {
                ThemeLog.e(TAG, "Unable to create cache dir: " + mRootDirectory.getAbsolutePath());
            }
            return;
        }

        File[] files = this.mRootDirectory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            BufferedInputStream fis = null;
            try {
                fis = new BufferedInputStream(new FileInputStream(file));
                UpData entry = getUpdata(fis);
                // Size comes from the file length, since it is not part of the stored layout.
                entry.size = file.length();
                ThemeLog.i(TAG, "initialize put " + entry);
                putEntry(entry.url, entry);
            } catch (IOException e) {
                // Unreadable cache file, drop it
                if (file != null) {
                    file.delete();
                }
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) { }
                }
            }
        }
        // Only now can the retry below pass the mIsCacheReady check.
        mIsCacheReady = true;
        UpLoader uploader = UpLoader.getInstance();
        if (uploader != null) {
            uploader.uploadFailedRequests();
        }
    }

    @Override
    public void put(final String key, final UpData data) {
        // An existing file for the key is deleted and rewritten, so a repeated put replaces the
        // entry and putEntry corrects the total by the difference.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                // Pruning happens before the write, on the same background thread.
                pruneIfNeeded(KEEP_BYTES);
                File file = getFileForKey(key);
                FileOutputStream fos = null;
                BufferedOutputStream os = null;
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    os = new BufferedOutputStream(fos);
                    if (!writeUpdata(os, data)) {
                        ThemeLog.e(TAG, "Failed to write header for " + file.getAbsolutePath());
                    }
                    // Also reached when writeUpdata returned false, because it catches its own
                    // IOException and only logs.
                    putEntry(key, data);
                    return;
                } catch (IOException e) {
                    // cleaned up below
                } finally {
                    VivoIoUtils.closeSilently(fos);
                    VivoIoUtils.closeSilently(os);
                }

                // Reached only when opening the file threw, so a partly written file is removed
                // and no entry is added.
                if (!file.delete()) {
                    ThemeLog.d(TAG, "Could not clean up file " + file.getAbsolutePath());
                }
            }
        });
    }

    @Override
    public void remove(final String key) {
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                // The entry is removed from memory even if the file could not be deleted; only a
                // log line records that.
                boolean deleted = getFileForKey(key).delete();
                removeEntry(key);
                if (!deleted) {
                    ThemeLog.d(TAG, "Could not delete cache entry for key=" + key + ", filename=" + getFilenameForKey(key));
                }
            }
        });
    }

    @Override
    public void uploadFailedRequests(final UpPolicy policy) {
        // Example: failTime 1000000, now 1500000, max keep time 400000 gives an age of 500000, so
        // that entry is dropped rather than resent.
        ThemeLog.i(TAG, "attampt uploadFailedRequests");
        if (mIsCacheReady) {
            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    ThemeLog.i(TAG, "start uploadFailedRequests");
                    UpLoader uploader = UpLoader.getInstance();
                    ArrayList<UpData> delQueue = new ArrayList<>();
                    int requestSize = 0;
                    for (UpData updata : mEntries.values()) {
                        if (System.currentTimeMillis() - updata.failTime > policy.getMaxKeepTime()) {
                            ThemeLog.w(TAG, "time too long, abort data " + updata);
                            delQueue.add(updata);
                            continue;
                        }

                        // Entries tried less than 30000 ms ago are skipped but kept for a later
                        // call.
                        if (System.currentTimeMillis() - updata.lastTryTime < 30000) {
                            ThemeLog.w(TAG, "retry load within 5s, abort this request " + updata.url);
                            continue;
                        }
                        
                        // Stamped even when no uploader exists; it is not written to disk, so it
                        // is 0 again after a reload.
                        updata.lastTryTime = System.currentTimeMillis();
                        if (uploader != null) {
                            // requestType 0 is a GET request, 1 a POST request
                            if (updata.requestType == 0) {
                                uploader.get(updata.url, updata.type);
                            } else if (updata.requestType == 1) {
                                uploader.post(updata.url, updata.params);
                            }
                        }
                        // Counts every entry that reached this point, including those with a null
                        // uploader or a requestType other than 0 or 1.
                        requestSize++;
                    }
                    for (UpData delData : delQueue) {
                        // Each removal posts another runnable, so the files disappear after this
                        // loop finishes.
                        remove(delData.url);
                    }
                    ThemeLog.i(TAG, TextHelper.newBuilderWithInt("uploadFailedRequests finish upload ", requestSize, " requests, abort ").append(delQueue.size()).append(" requests").toString());
                }
            });
        } else {
            ThemeLog.i(TAG, "cache not ready wait untill initialize finished");
        }
    }

    /**
     * Layout: magic int, failTime long, tryNum int, url string, requestType int, type int, params
     * map; returns false instead of throwing on IOException.
     */
    public boolean writeUpdata(OutputStream os, UpData entry) {
        try {
            writeInt(os, CACHE_MAGIC);
            writeLong(os, entry.failTime);
            writeInt(os, entry.tryNum);
            String url = entry.url;
            if (url == null) {
                url = "";
            }
            writeString(os, url);
            writeInt(os, entry.requestType);
            writeInt(os, entry.type);
            writeStringStringMap(entry.params, os);
            os.flush();
            return true;
        } catch (IOException e) {
            LogUtils.logFormat("%s", e.toString());
            return false;
        }
    }

    public static void writeInt(OutputStream os, int n) throws IOException {
        // Low byte first, matching readInt.
        os.write((n >> 0) & 0xff);
        os.write((n >> 8) & 0xff);
        os.write((n >> 16) & 0xff);
        os.write((n >> 24) & 0xff);
    }

    public static void writeLong(OutputStream os, long n) throws IOException {
        // Low byte first, matching readLong.
        os.write((byte) (n >>> 0));
        os.write((byte) (n >>> 8));
        os.write((byte) (n >>> 16));
        os.write((byte) (n >>> 24));
        os.write((byte) (n >>> 32));
        os.write((byte) (n >>> 40));
        os.write((byte) (n >>> 48));
        os.write((byte) (n >>> 56));
    }

    public static void writeString(OutputStream os, String s) throws IOException {
        byte[] b = s.getBytes("UTF-8");
        // The prefix counts UTF-8 bytes, not characters, so "é" is written with length 2.
        writeLong(os, b.length);
        os.write(b, 0, b.length);
    }

    public static void writeStringStringMap(Map<String, String> map, OutputStream os) throws IOException {
        if (map != null) {
            writeInt(os, map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                writeString(os, entry.getKey());
                writeString(os, entry.getValue());
            }
        } else {
            // A null map is stored as count 0 and reads back as an empty map, not null.
            writeInt(os, 0);
        }
    }
}
