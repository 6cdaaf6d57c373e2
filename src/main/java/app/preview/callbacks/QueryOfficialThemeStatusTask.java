/*
 * Runnable that asks the controller, through its common method call, for the official theme status
 * of the preview's item. A BookingStatusResponse bound to the preview receives the answer.
 */
package app.preview.callbacks;

import android.os.RemoteException;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThemeLog;

public final class QueryOfficialThemeStatusTask implements Runnable {
    public final ResBasePreview preview;

    public QueryOfficialThemeStatusTask(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void run() {
        try {
            BookingStatusResponse bookingStatusResponse = new BookingStatusResponse(preview);
            preview.mController.callCommonMethod("queryOfficialThemeStatus", preview.themeItem.getResId(), bookingStatusResponse);
        } catch (RemoteException e) {
            ThemeLog.e("ResBasePreview", e.getMessage());
        }
    }
}
