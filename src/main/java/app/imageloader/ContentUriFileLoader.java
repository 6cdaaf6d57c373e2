/*
 * Glide URI fetcher that takes a shared read lock on file-scheme paths before the parent opens the
 * stream, and releases it in cleanup, so the lock spans the whole time Glide reads the data.
 */
package app.imageloader;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import com.evmerel.theme.utils.FileAccessLock;
import com.evmerel.theme.utils.FileLockUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ContentUriFileLoader extends StreamLocalUriFetcher {
    public FileAccessLock lockToken = null;

    public ContentUriFileLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public final InputStream loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        ThemeLog.d("FileUriLoader", "loadResource() called with: uri = [" + uri + "]");

        try {
            // Only file URIs are locked; other schemes are opened with no lock.
            if (TextUtils.equals(uri.getScheme(), "file")) {
                this.lockToken = FileLockUtils.lockSafeRead(uri.getPath());
                ThemeLog.d("FileUriLoader", "loadResource() called getLock success");
            }
        } catch (Exception e) {
            ThemeLog.e("FileUriLoader", "loadResource: ", e);
        }

        return super.loadResource(uri, contentResolver);
    }

    @Override
    public void cleanup() {
        ThemeLog.d("FileUriLoader", "cleanup() called");
        // The lock is released before the parent cleans up its stream; lockToken stays null when
        // no lock was taken.
        FileLockUtils.unlockSafeRead(this.lockToken);
        super.cleanup();
    }
}
