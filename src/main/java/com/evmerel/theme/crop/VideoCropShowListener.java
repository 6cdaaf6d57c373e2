/*
 * When the dialog shows, playback pauses unless cropDialogShown is set. The flag is cleared on
 * use, so it skips the pause for one showing only.
 */
package com.evmerel.theme.crop;

import android.content.DialogInterface;

public final class VideoCropShowListener implements DialogInterface.OnShowListener {
    public final VideoCropNewActivity source;

    public VideoCropShowListener(VideoCropNewActivity source) {
        this.source = source;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        VideoCropNewActivity hand = this.source;
        if (hand.cropDialogShown) {
            hand.cropDialogShown = false;
        } else {
            hand.pausePlayback();
        }
    }
}
