/*
 * Dialog callback that records the user's booking choice on the previewed item: confirm clears the
 * booking-download flag, cancel sets it, and bookDownload changes nothing.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.BookDownloadCallback;

public final class BookingDialogListener implements BookDownloadCallback {
    private final ResLitePreviewBase preview;

    public BookingDialogListener(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void bookDownload() {
    }

    @Override
    public void confirm() {
        preview.themeItem.setBookingDownload(false);
    }

    @Override
    public void cancel() {
        preview.themeItem.setBookingDownload(true);
    }
}
