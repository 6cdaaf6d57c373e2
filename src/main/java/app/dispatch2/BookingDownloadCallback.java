/*
 * Answers a booking-download prompt for the preview's themeItem. cancel marks the item as a booked
 * download, runs the preview's booking handling and writes the state to the download database.
 * confirm clears the booking flag and starts downloading to the path given at construction.
 * bookDownload does nothing.
 */
package app.dispatch2;

import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.BookDownloadCallback;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 预约下载回调
 */
public final class BookingDownloadCallback implements BookDownloadCallback {

    public final ImmersionResLitePreviewBase preview;
    public final String downloadPath;

    public BookingDownloadCallback(ImmersionResLitePreviewBase imp, String downloadPath) {
        this.preview = imp;
        this.downloadPath = downloadPath;
    }

    @Override
    public void cancel() {
        preview.themeItem.setBookingDownload(true);
        preview.handleBookingDownload(preview.themeItem);
        // The state is read back from the item here, so the database gets whatever value
        // handleBookingDownload left in the flag.
        DownloadDBUtils.refreshBookingState(preview.getActivity(), preview.themeItem.getCategory(), preview.themeItem.getPackageId(), preview.themeItem.isBookingDownload());
    }

    @Override
    public void confirm() {
        ThemeLog.i("ImmersionResLitePreviewBase", "continue download, preview to download");
        preview.themeItem.setBookingDownload(false);
        // Uses the downloadPath captured when this callback was created.
        preview.startDownload(preview.themeItem, downloadPath, false);
    }

    @Override
    public void bookDownload() {

    }
}
