/*
 * Click listener for the free-time-limit dialogs of ResBasePreview, where clickType chooses the
 * action.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class PreviewDialogClickListener2 implements View.OnClickListener {
    public final int clickType;
    public final ResBasePreview preview;

    public PreviewDialogClickListener2(ResBasePreview preview, int clickType) {
        this.clickType = clickType;
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        switch (this.clickType) {
            // Type 0 reports the click and dismisses freeTimeLimitExceedDialog.
            case 0: {
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2);
                preview.freeTimeLimitExceedDialog.dismiss();
                break;
            }
            case 1: {
                // Type 1 hands the whole click to the static ResBasePreview.onFreeLimitDialogOk,
                // passing the preview and the clicked view.
                ResBasePreview.onFreeLimitDialogOk(this.preview, view);
                break;
            }
            default: {
                // Any other type reports through the two-argument call and dismisses
                // freeTimeLimitUseDialog.
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(9, 5);
                preview.freeTimeLimitUseDialog.dismiss();
                break;
            }
        }
    }
}
