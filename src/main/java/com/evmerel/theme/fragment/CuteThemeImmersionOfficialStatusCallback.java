/*
 * Receives a resource status response as JSON and signals the immersion preview fragment, through
 * its UI handler, when a booked download is ready. The fragment is held weakly, so a fragment that
 * has been collected drops late responses.
 */
package com.evmerel.theme.fragment;

import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import app.ixtavo.IxtaVoClientCallback.ClientCallbackStub;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.ref.WeakReference;

public final class CuteThemeImmersionOfficialStatusCallback extends ClientCallbackStub {
    public final WeakReference fragmentRef;

    public CuteThemeImmersionOfficialStatusCallback(CuteThemeImmersionPreviewFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void onResponse(String text) {
        if (this.fragmentRef == null) {
            return;
        }
        CuteThemeImmersionPreviewFragment mContainer = (CuteThemeImmersionPreviewFragment) this.fragmentRef.get();
        if (mContainer == null) {
            return;
        }
        // Empty or null text returns before any parsing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ResItem resItem = (ResItem) GsonUtil.json2Bean(text, ResItem.class);
        // Message 109 is sent only when the text parses, the item is a booking download with
        // download state 2 and the connection type is not 2; failing any check returns silently.
        if (resItem == null || !resItem.isBookingDownload() || resItem.getDownloadState() != 2 || NetworkUtilities.getConnectionType() == 2) {
            return;
        }
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "MSG_OFFICIAL_STATUS");
        mContainer.uiHandler.sendEmptyMessage(109);
    }
}
