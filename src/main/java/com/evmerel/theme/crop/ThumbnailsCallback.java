/*
 * Receives video thumbnail bitmaps and sends them on for display to the owner chosen by kind. Kind
 * 0 treats the owner as VideoCropNewActivity and posts MultiTaskRunnable kind 4 with
 * runOnUiThread. Any other kind treats it as CropVideoHelper and posts kind 5 to the helper's crop
 * view. A null or empty list is logged and dropped in both cases. The owner must match the kind,
 * or the cast throws ClassCastException.
 */
package com.evmerel.theme.crop;

import app.video.ExportListener;
import app.video.ThumbnailsListener;
import com.evmerel.theme.MultiTaskRunnable;
import com.evmerel.theme.crop.utils.CropVideoHelper;
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Collection;
import java.util.List;

public final class ThumbnailsCallback implements ThumbnailsListener {
    public final int kind;
    public final ExportListener owner;
    public final int position;
    public final TimeIntervalOperatorView view;

    /**
     * Arguments arrive as owner, view, position, kind. Position is the index passed on unchanged
     * to MultiTaskRunnable.
     */
    public ThumbnailsCallback(ExportListener owner, TimeIntervalOperatorView cropView, int i, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = cropView;
        this.position = i;
    }

    @Override
    public final void onGetVideoThumbnails(List bitmaps) {
        switch (this.kind) {
            case 0: {
                VideoCropNewActivity hand = (VideoCropNewActivity) this.owner;
                TimeIntervalOperatorView cropView = this.view;
                int position = this.position;
                Collection bitmaps2 = bitmaps;
                int i2 = VideoCropNewActivity.DEFAULT_FLAG;
                if (bitmaps2 == null || bitmaps2.isEmpty()) {
                    ThemeLog.e("VideoCropNewActivity_TAG", "getVideoThumbnails bitmaps is null !");
                    return;
                } else {
                    hand.runOnUiThread(new MultiTaskRunnable(hand, cropView, bitmaps, position, 4));
                    return;
                }
            }
            default: {
                Collection collection = (Collection) bitmaps;
                CropVideoHelper hand2 = (CropVideoHelper) this.owner;
                TimeIntervalOperatorView cropView2 = this.view;
                int position2 = this.position;
                int i3 = CropVideoHelper.SENTINEL_VALUE;
                if (collection != null && !collection.isEmpty()) {
                    // View.post puts the update in the UI thread's queue.
                    hand2.cropView.post(new MultiTaskRunnable(hand2, cropView2, bitmaps, position2, 5));
                    return;
                } else {
                    ThemeLog.e("CropVideoHelper", "getVideoThumbnails bitmaps is null !");
                    return;
                }
            }
        }
    }
}
