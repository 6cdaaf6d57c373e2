/*
 * Carries one value to a CropVideoHelper's widgets when run. Type 0 sets the play time on the time
 * interval view; any other type shows the value as transcoding progress on the progress bar and in
 * its text.
 */
package com.evmerel.theme.crop.utils;

import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;

public final class CropProgressRunnable implements Runnable {
    public final int type;
    public final CropVideoHelper helper;
    public final int value;

    public CropProgressRunnable(CropVideoHelper cropVideoHelper, int value, int type) {
        this.type = type;
        this.helper = cropVideoHelper;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        int value = this.value;
        CropVideoHelper cropVideoHelper = this.helper;
        switch (type) {
            case 0:
                // There is no null check here, so the view holder and its interval view must exist
                // when type 0 runs.
                cropVideoHelper.getCropViewHolder().getTimeIntervalOperatorView().setPlayTime(value);
                return;
            default:
                // Either widget may be absent, and each one is updated only if present.
                VProgressBar vProgressIndicator = cropVideoHelper.getTransCodingProgressBar();
                if (vProgressIndicator != null) {
                    vProgressIndicator.setProgress(value);
                }
                TextView textView = cropVideoHelper.getTransCodingProgressTextview();
                if (textView != null) {
                    textView.setText(String.valueOf(value));
                }
                return;
        }
    }
}
