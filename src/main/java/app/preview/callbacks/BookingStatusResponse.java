/*
 * Handles the asynchronous reply to a booking-status query for a preview page. The reply JSON is
 * parsed into a ResItem, and message 109 goes to the preview's handler only when the item is a
 * booked download in download state 2 while the connection type is not 2. The preview is held only
 * weakly.
 */
package app.preview.callbacks;

import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

/*
 * 该类用于处理预约是否成功的回调
 */
public final class BookingStatusResponse extends ClientCallbackStub {
    /**
     * Weak so that a pending reply does not keep a closed preview reachable; get() can then return
     * null and the reply is ignored.
     */
    public final WeakReference weakPreview;

    public BookingStatusResponse(ResBasePreview preview) {
        this.weakPreview = new WeakReference<Object>(preview);
    }

    @Override
    public void onResponse(String response) {
        if (weakPreview == null) return;
        ResBasePreview preview = (ResBasePreview) weakPreview.get();
        if (preview == null) {
            return;
        }
        if (TextUtils.isEmpty(response)) {
            return;
        }
        ResItem resItem = JsonUtils2.json2Bean(response, ResItem.class);
        // Example: a booked download with state 2 received on connection type 1 sends message 109;
        // a null parse result or any other state sends nothing.
        boolean isPreview = resItem != null && resItem.isBookingDownload();
        if (isPreview && resItem.getDownloadState() == 2 && NetworkUtilities.getConnectionType() != 2) {
            ThemeLog.i("ResBasePreview", "MSG_OFFICIAL_STATUS");
            preview.messageHandler.sendEmptyMessage(109);
        }
    }
}
