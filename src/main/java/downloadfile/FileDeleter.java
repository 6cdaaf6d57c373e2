/*
 * Removes a download in two steps, its file on disk first and then its row under the all-downloads
 * URI, and each failure is only logged.
 */
package downloadfile;

import android.content.ContentResolver;
import android.content.ContentUris;

import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

/**
 * Finishes the deletion of a download row marked deleted: its file, then the row.
 */
public final class FileDeleter {
    private FileDeleter() {
    }

    public static void deleteFile(ContentResolver resolver, long id, String fileName) {
        if (fileName != null && fileName.length() > 0) {
            File file = new File(fileName);
            // A missing file is not a failure; only an existing file that cannot be deleted is
            // logged, and the row is removed anyway.
            if (file.exists() && !file.delete()) {
                ThemeLog.w("DownloadManager", "file " + fileName + " of download " + id + " not deleted");
            }
        }
        try {
            resolver.delete(ContentUris.withAppendedId(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, id), null, null);
        } catch (Exception e) {
            ThemeLog.e("DownloadManager", "deleting download " + id + ": " + e.getMessage());
        }
    }
}
