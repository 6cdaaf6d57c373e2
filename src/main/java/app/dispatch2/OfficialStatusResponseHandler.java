/*
 * Callback for the official status query. It drops the response when the preview has been
 * collected or the text is empty, and parses the rest as a ResItem. It sends message 109 to the
 * preview's handler only for a booked download in download state 2 while the connection type is
 * not 2.
 */
package app.dispatch2;

import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.preview.ImmersionResLitePreviewLocal;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class OfficialStatusResponseHandler extends ClientCallbackStub {

    private final WeakReference baseRef;

    public OfficialStatusResponseHandler(ImmersionResLitePreviewLocal base) {
        this.baseRef = new WeakReference(base);
    }

    @Override
    public void onResponse(String response) {
        Reference ref = this.baseRef;
        if (ref == null) {
            return;
        }

        ImmersionResLitePreviewBase base = (ImmersionResLitePreviewLocal) ref.get();
        if (base == null) {
            return;
        }

        if (TextUtils.isEmpty(response)) {
            return;
        }

        ResItem item = (ResItem) GsonUtil.json2Bean(response, ResItem.class);
        // All three conditions must hold. For example, a booked item in state 2 on connection type
        // 2 sends nothing, and so does any response whose JSON yields null.
        if (item != null && item.isBookingDownload()
                && item.getDownloadState() == 2
                && NetworkUtilities.getConnectionType() != 2) {
            ThemeLog.i("ImmersionResLitePreviewLocal", "MSG_OFFICIAL_STATUS");
            base.messageHandler.sendEmptyMessage(109);
        }
    }
}
