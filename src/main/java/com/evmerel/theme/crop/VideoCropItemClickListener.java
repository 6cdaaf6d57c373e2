package com.evmerel.theme.crop;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Maps a choice in a list dialog to the video crop target, then dismisses the dialog. Items 0 and
 * 1 save the clip and afterwards set cropTypeIndex to 0 or 1. Item 2 sets it to -1 before saving.
 * Any other index only logs a cancel.
 */
public final class VideoCropItemClickListener implements VivoContextListDialog.OnItemClickListener {
    public final VideoCropActivity activity;

    public VideoCropItemClickListener(VideoCropActivity videoCropActivity) {
        this.activity = videoCropActivity;
    }

    @Override // com.evmerel.theme.os.app.VivoContextListDialog.OnItemClickListener
    public void onItemClick(DialogInterface dialogInterface, int i2) {
        VideoCropActivity videoCropActivity = this.activity;
        if (i2 == 0) {
            int i3 = VideoCropActivity.DEFAULT_VALUE;
            videoCropActivity.saveClip();
            videoCropActivity.cropTypeIndex = 0;
        } else if (i2 == 1) {
            int i4 = VideoCropActivity.DEFAULT_VALUE;
            videoCropActivity.saveClip();
            videoCropActivity.cropTypeIndex = 1;
        } else if (i2 == 2) {
            // Here the index is set before saveClip, the reverse of items 0 and 1, so for this
            // item saveClip runs with cropTypeIndex already at -1.
            videoCropActivity.cropTypeIndex = -1;
            videoCropActivity.saveClip();
        } else {
            int i5 = VideoCropActivity.DEFAULT_VALUE;
            ThemeLog.d("VideoCropActivity", "showSimSelectDialog onItemClick:click cancel button");
        }
        // Runs for every index, including cancel.
        dialogInterface.dismiss();
    }
}
