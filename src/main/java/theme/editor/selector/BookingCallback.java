/*
 * Turns the result of a booking-download dialog into item flags and a state notification on the
 * owning selector. The mode chosen at construction decides which handling applies: selectTheme
 * passes 0 when a paused download is resumed, and checkBookingDownload passes 1.
 */
package theme.editor.selector;

import com.evmerel.theme.download.utils.WallpaperDownloadHelper;
import com.evmerel.theme.utils.ThemeLog;

public final class BookingCallback implements WallpaperDownloadHelper.CheckDownloadScenesCallback {
    /**
     * Zero selects the resume-path handling, and every other value takes the default branch.
     */
    public final int mode;
    public final EditorThemeSelectorBase owner;

    public BookingCallback(EditorThemeSelectorBase owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResponse(int result) {
        int mode = this.mode;
        EditorThemeSelectorBase owner = this.owner;
        // In both branches, a result that matches none of the listed codes changes nothing and
        // sends no notification.
        switch (mode) {
            case 0:
                owner.getClass();
                ThemeLog.nof("EditerThemeListSelectorBase", "[doSelectEvent] showResBookingDownloadDialog result=" + result);
                // The booking flag is cleared before notifying, so the item the listener receives
                // is already marked as not waiting.
                if (result == WallpaperDownloadHelper.MSG_DOWNLOAD_RES) {
                    owner.themeItem.setBookingDownload(false);
                    owner.notifyState(1);
                } else if (result == WallpaperDownloadHelper.MSG_RESUME_DOWNLOAD_RES) {
                    owner.themeItem.setBookingDownload(false);
                    owner.notifyState(2);
                }
                break;
            default:
                owner.getClass();
                ThemeLog.nof("EditerThemeListSelectorBase", "[doSelectEvent] showResBookingDownloadDialog result=" + result);
                // Waiting for WLAN marks the item as booked and downloading at progress 0 with
                // download state 1, then reports state 1 as a normal start does.
                if (result == WallpaperDownloadHelper.MSG_WAIT_WLAN) {
                    owner.themeItem.setBookingDownload(true);
                    owner.themeItem.setFlagDownloading(true);
                    owner.themeItem.setDownloadingProgress(0);
                    owner.themeItem.setDownloadState(1);
                    owner.notifyState(1);
                } else if (result == WallpaperDownloadHelper.MSG_DOWNLOAD_RES) {
                    owner.notifyState(1);
                } else if (result == WallpaperDownloadHelper.MSG_RESUME_DOWNLOAD_RES) {
                    owner.notifyState(2);
                }
                break;
        }
    }
}
