/*
 * Serves the video crop presenter both as the SIM choice list handler and as the video-ring result
 * listener. An item click records the chosen SIM slot and starts the video export through the view
 * callback. The ring result finishes the activity whether it succeeded or failed.
 */
package com.evmerel.theme.crop.presenter;

import android.content.DialogInterface;

import app.solbedor.VideoRingResultListener;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.ThemeLog;

public final class VideoCropDialogListener implements VivoContextListDialog.OnItemClickListener, VideoRingResultListener {
    public final VideoCropPresenter presenter;

    public VideoCropDialogListener(VideoCropPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // com.evmerel.theme.os.app.VivoContextListDialog.OnItemClickListener
    public final void onItemClick(DialogInterface dialogInterface, int i) {
        // Items 0 and 1 set simSlotId to 0 or 1 after the export call, item 2 sets -1 before it,
        // and any other index counts as cancel and only logs. Every case ends with the dismiss
        // below.
        if (i == 0) {
            CropView mCallback = this.presenter.getMCallback();
            if (mCallback != null) {
                mCallback.exportVideo();
            }
            this.presenter.simSlotId = 0;
        } else if (i != 1) {
            if (i != 2) {
                ThemeLog.d("VideoCropPresenter", "showSimSelectDialog onItemClick:click cancel button");
            } else {
                this.presenter.simSlotId = -1;
                CropView mCallback = this.presenter.getMCallback();
                if (mCallback != null) {
                    mCallback.exportVideo();
                }
            }
        } else {
            CropView mCallback = this.presenter.getMCallback();
            if (mCallback != null) {
                mCallback.exportVideo();
            }
            this.presenter.simSlotId = 1;
        }
        dialogInterface.dismiss();
    }

    @Override // app.solbedor.VideoRingResultListener
    public final void onSetVideoToRingResult(boolean z) {
        CropView mCallback = this.presenter.getMCallback();
        if (mCallback != null) {
            mCallback.finishActivity();
        }
    }
}
