/*
 * Forwards the dialog's pause and play requests to the CropVideoHelper; play first resets the play
 * error count to 0, then resumes.
 */
package com.evmerel.theme.crop.utils;

import com.evmerel.theme.crop.widget.PlaybackControl;

public final class PlaybackControlListener implements PlaybackControl {
    public final CropVideoHelper helper;

    public PlaybackControlListener(CropVideoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPause() {
        this.helper.onPause();
    }

    @Override
    public void onPlay() {
        this.helper.setPlayErrorCount(0);
        this.helper.onResume();
    }
}
