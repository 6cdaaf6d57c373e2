/*
 * Handler for the full preview. Message 101 resets the button state, and message 102 does the same
 * and also reports a try-now click with the preview's resource type, item and isCpd flag. Other
 * what values are ignored.
 */
package com.evmerel.theme.activity;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class ResFullPreviewHandler extends Handler {
    public final CuteResFullPreview preview;

    public ResFullPreviewHandler(CuteResFullPreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void handleMessage(Message message) {
        int type = message.what;
        CuteResFullPreview preview = this.preview;
        if (type == 101) {
            preview.initBtnState();
        } else if (type == 102) {
            preview.initBtnState();
            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(preview.resType, preview.themeItem, preview.isCpd, 2);
        }
    }
}
