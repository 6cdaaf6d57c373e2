package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.task.GetResHasPayTask;

/**
 * Stores the pay result on the preview. Only a paid result refreshes the buttons and may hide
 * cpdLayout.
 */
final class ResBasePreview$2 implements GetResHasPayTask.Callbacks {
    final ResBasePreview this$0;

    ResBasePreview$2(ResBasePreview thiz) {
        super();
        this$0 = thiz;
    }

    @Override
    public void handleLoginPayInfo(boolean paied) {
        ResBasePreview preview = this$0;
        preview.hasPayed = paied;
        if (paied) {
            preview.initBtnState();
            if (this$0.isCpdNotReceivedAndPaid() && this$0.cpdLayout != null) {
                this$0.cpdLayout.setVisibility(View.GONE);
            }
        }
    }
}
