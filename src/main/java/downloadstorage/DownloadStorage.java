package downloadstorage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.evmerel.theme.resdownload.exception.StopRequestException;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

/**
 * The storage side of the download engine: where cache downloads live, whether a file still has
 * room to grow, and how many downloads ran. One instance per process (getInstance).
 */
public class DownloadStorage {
    private static final String TAG = "DownloadManager";
    /** Free space is checked again once this many bytes were written since the last check. */
    private static final long BYTES_BETWEEN_SPACE_CHECKS = 1024 * 1024;
    private static DownloadStorage sInstance;

    public final File downloadDataDir;
    private long bytesSinceLastSpaceCheck = 0;
    private int numDownloadsSoFar = 0;

    public DownloadStorage(Context context) {
        downloadDataDir = context.getCacheDir();
    }

    public static synchronized DownloadStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadStorage(context.getApplicationContext());
        }
        return sInstance;
    }

    public File getDownloadDataDirectory() {
        return downloadDataDir;
    }

    /** Checks the free space only once a megabyte has been written since the last check. */
    public void verifySpaceBeforeWritingToFile(int destination, String path, long length, String packageName)
            throws StopRequestException {
        synchronized (this) {
            bytesSinceLastSpaceCheck += length;
            if (bytesSinceLastSpaceCheck < BYTES_BETWEEN_SPACE_CHECKS) {
                return;
            }
        }
        verifySpace(destination, path, length);
    }

    /**
     * Throws 198 (insufficient space, carrying the file) when the volume that holds path has less
     * than length bytes free, and 199 when the external storage it needs is not mounted.
     */
    public void verifySpace(int destination, String path, long length) throws StopRequestException {
        synchronized (this) {
            bytesSinceLastSpaceCheck = 0;
        }
        if (length <= 0 || path == null) {
            return;
        }
        File file = new File(path);
        File root = isCacheDestination(destination) ? downloadDataDir : file.getAbsoluteFile().getParentFile();
        while (root != null && !root.exists()) {
            root = root.getParentFile();
        }
        if (root == null) {
            return;
        }
        if (destination == 0 && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new StopRequestException(199, "external media not mounted");
        }
        long available;
        try {
            StatFs statFs = new StatFs(root.getPath());
            available = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            ThemeLog.w(TAG, "verifySpace: can't stat " + root + ": " + e.getMessage());
            return;
        }
        if (available < length) {
            throw new StopRequestException(198, "not enough free space in the filesystem rooted at: " + root, file);
        }
    }

    /** Cache destinations (1, 2, 3, 5) live in the download data directory. */
    public static boolean isCacheDestination(int destination) {
        return destination == 1 || destination == 2 || destination == 3 || destination == 5;
    }

    public synchronized void incrementNumDownloadsSoFar() {
        numDownloadsSoFar++;
    }
}
