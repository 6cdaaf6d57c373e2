/*
 * Reacts to content changes by asking the download service for another update pass; the Handler
 * built in the constructor delivers those callbacks on the constructing thread's looper.
 */
package download.update;

import android.database.ContentObserver;
import android.os.Handler;

import com.evmerel.theme.resdownload.service.DownloadService;

public final class DownloadObserver extends ContentObserver {
    public final DownloadService service;

    public DownloadObserver(final DownloadService downloadService) {
        super(new Handler());
        this.service = downloadService;
    }

    @Override
    public void onChange(final boolean selfChange) {
        this.service.requestUpdate();
    }
}
