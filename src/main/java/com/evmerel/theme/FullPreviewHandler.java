package com.evmerel.theme;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.DataGather.VivoDataReporter;

/**
 * Refreshes the full preview's buttons: 101 refreshes them, 102 refreshes them and reports a
 * try-now click. Other values are ignored.
 */
public final class FullPreviewHandler extends Handler {
    public final ResFullPreview preview;

    public FullPreviewHandler(ResFullPreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 101) {
            preview.initBtnState();
        } else if (message.what == 102) {
            preview.initBtnState();
            VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(preview.resType, preview.themeItem, preview.isCpd, 2);
        }
    }
}
