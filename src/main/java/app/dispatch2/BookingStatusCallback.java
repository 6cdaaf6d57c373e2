/*
 * Handles a service reply that describes a resource's download state for a preview page kept only
 * weakly. The reply is parsed from JSON into a ResItem. Message 109 is sent to the preview's
 * handler only when the item is a booked download with download state 2 and the connection type is
 * not 2. A null reference, a collected page, empty text or an unparsable reply all return
 * silently.
 */
package app.dispatch2;

import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.ResLitePreviewBase;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class BookingStatusCallback extends ClientCallbackStub {
    public final WeakReference baseRef;

    public BookingStatusCallback(ResLitePreviewBase base) {
        this.baseRef = new WeakReference<>(base);
    }

    @Override
    public void onResponse(String response) {
        if (baseRef == null) {
            return;
        }
        ResLitePreviewBase base = (ResLitePreviewBase) ((Reference) baseRef).get();
        if (base == null) {
            return;
        }
        String jsonData = response;
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        ResItem item = GsonUtil.json2Bean(jsonData, ResItem.class);
        if (item != null) {
            if (item.isBookingDownload() && item.getDownloadState() == 2 && NetworkUtilities.getConnectionType() != 2) {
                ThemeLog.i("ResLitePreviewBase ", "MSG_OFFICIAL_STATUS");
                base.messageHandler.sendEmptyMessage(109);
            }
        }
    }
}
