/*
 * Glide fetcher that opens a local file under a shared read lock and hands Glide a buffered stream
 * over it; the lock and stream opened in loadData stay held until Glide calls cleanup, which
 * releases both.
 */
package app.imageloader;

import com.evmerel.theme.utils.FileAccessLock;
import com.evmerel.theme.utils.FileLockUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LocalFileFetcher implements DataFetcher<InputStream> {

    /**
     * Passed to BufferedFileInputStream, which uses it as the mark limit in place of the caller's
     * value.
     */
    public final int bufferSize;
    public final File file;
    public BufferedFileInputStream stream;
    public FileAccessLock lockToken = null;

    public LocalFileFetcher(File file, int bufferSize) {
        this.file = file;
        this.bufferSize = bufferSize;
    }

    /**
     * Cancel does nothing; the stream and lock are freed only in cleanup.
     */
    @Override
    public void cancel() {
    }

    @Override
    public void cleanup() {
        // The stream is closed only if loadData got far enough to open it, and a failure to close
        // is logged, not thrown.
        InputStream inputStream = this.stream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                ThemeLog.e("CustomLocalFileFetcher", "cleanup: " + e.getMessage());
            }
        }
        // The lock is released even when no stream exists, as when opening the file failed after
        // locking.
        FileLockUtils.unlockSafeRead(lockToken);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            File currentFile = this.file;
            // the read lock is held until cleanup()
            lockToken = FileLockUtils.lockSafeRead(currentFile.getAbsolutePath());
            // If opening throws, for a missing file say, onLoadFailed is called while the lock
            // taken just above is still held.
            FileInputStream inputStream = new FileInputStream(currentFile);
            this.stream = new BufferedFileInputStream(this, inputStream);
            callback.onDataReady(this.stream);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }
}
