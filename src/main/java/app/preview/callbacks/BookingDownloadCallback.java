/*
 * Reacts to the booking-download prompt for a preview. Both positive paths record on the theme
 * item whether the download is booked, then rerun the preview's download click step with the
 * stored flag; cancel stops a download in progress.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.BookDownloadCallback;

public final class BookingDownloadCallback implements BookDownloadCallback {
    public final ResBasePreview preview;
    public final boolean bookingFlag;

    public BookingDownloadCallback(ResBasePreview previewIn, boolean bookingFlagIn) {
        preview = previewIn;
        bookingFlag = bookingFlagIn;
    }

    @Override
    public void bookDownload() {
        preview.themeItem.setBookingDownload(true);
        preview.onClickDownloadEvent3(bookingFlag);
    }

    @Override
    public void cancel() {
        // Cancel acts only when the item exists and is downloading; the bottom button is reset
        // before the download is cancelled.
        if (preview.themeItem != null && preview.themeItem.getFlagDownloading()) {
            if (preview.bottomButtonView != null) {
                preview.bottomButtonView.leftParameter();
            }
            preview.cancelRes();
        }
    }

    @Override
    public void confirm() {
        preview.themeItem.setBookingDownload(false);
        preview.onClickDownloadEvent3(bookingFlag);
    }
}
