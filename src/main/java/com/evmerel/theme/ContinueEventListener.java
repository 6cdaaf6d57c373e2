package com.evmerel.theme;

import com.evmerel.theme.rich.payment.utils.ContinueCallback;

// 支付后续回调
public final class ContinueEventListener implements ContinueCallback {

    public final ImmersionResPreviewOnline preview;

    public ContinueEventListener(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void continueEvent(int state, boolean operateDataRefresh) {
        // Both state and operateDataRefresh are ignored; every call opens the apply types dialog.
        this.preview.openCustomMashUpDialog();
    }
}
