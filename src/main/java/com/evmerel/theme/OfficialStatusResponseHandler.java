/*
 * Parses the reply to the official theme status query into a ResItem. While the preview is still
 * reachable, it sends message 109 to the preview's adapter helper for a booked download in state 2
 * when the connection type is not 2.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

public final class OfficialStatusResponseHandler extends ClientCallbackStub {
    /**
     * Held weakly so a pending remote reply does not keep a closed preview from being garbage
     * collected.
     */
    public final WeakReference previewRef;

    public OfficialStatusResponseHandler(ImmersionResPreviewLocal preview) {
        this.previewRef = new WeakReference(preview);
    }

    @Override
    public void onResponse(String jsonString) {
        WeakReference weakReference = this.previewRef;
        if (weakReference == null) {
            return;
        }
        ImmersionResPreviewLocal preview = (ImmersionResPreviewLocal) weakReference.get();
        if (preview == null) {
            return;
        }
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        ResItem resItem = GsonUtil.json2Bean(jsonString, ResItem.class);
        // Null from parsing sends nothing.
        if (resItem != null && resItem.isBookingDownload() && resItem.getDownloadState() == 2 && NetworkUtilities.getConnectionType() != 2) {
            ThemeLog.i("ImmersionResPreviewLocal", "MSG_OFFICIAL_STATUS");
            preview.adapterHelper.sendEmptyMessage(109);
        }
    }
}
