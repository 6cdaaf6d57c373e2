/*
 * Callback for an online status response about a theme. It parses the JSON string into a ResItem.
 * When that item is booked for download, has download state 2 and the connection type is not 2, it
 * posts message 109 to the preview fragment's handler.
 */
package com.evmerel.theme.fragment;

import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

public final class PreviewOnlineStatusCallback extends ClientCallbackStub {
    /**
     * Held weakly so that a pending response does not keep a closed fragment alive; once the
     * fragment is collected, the response is a no-op.
     */
    public final WeakReference fragmentRef;

    public PreviewOnlineStatusCallback(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragmentRef = new WeakReference(cuteThemePreviewFragment);
    }

    @Override // com.evmerel.theme.ixtavo.ClientCallbackStub
    public void onResponse(String themeItem) {
        WeakReference weakReference = this.fragmentRef;
        if (weakReference == null) {
            return;
        }
        CuteThemePreviewFragment cuteThemePreviewFragment = (CuteThemePreviewFragment) weakReference.get();
        // Empty or null JSON is dropped before parsing.
        if (cuteThemePreviewFragment == null || TextUtils.isEmpty(themeItem)) {
            return;
        }
        ResItem resItem = GsonUtil.json2Bean(themeItem, ResItem.class);
        if (resItem != null && resItem.isBookingDownload() && resItem.getDownloadState() == 2 && NetworkUtilities.getConnectionType() != 2) {
            ThemeLog.i("CuteThemePreviewFragment", "MSG_OFFICIAL_STATUS");
            cuteThemePreviewFragment.mHandler.sendEmptyMessage(109);
        }
    }
}
