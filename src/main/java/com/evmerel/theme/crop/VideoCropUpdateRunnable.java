/*
 * A UI-thread step after video transcoding, chosen by type. Type 0 handles failure: it clears
 * pendingAction, shows a toast with the flip-video-not-set string and exits with result true. Any
 * other type finishes setup: it refreshes the status bar text color, shows the bottom panel, runs
 * initViews3 and clears pendingAction.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.utils.ToastUtils;

public final class VideoCropUpdateRunnable implements Runnable {
    public final VideoTransCodingListener host;
    public final int type;

    public VideoCropUpdateRunnable(VideoTransCodingListener videoTransCodingListener, int i2) {
        this.type = i2;
        this.host = videoTransCodingListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.type;
        VideoTransCodingListener videoTransCodingListener = this.host;
        switch (i2) {
            case 0:
                VideoCropActivity videoCropActivity = videoTransCodingListener.activity;
                videoCropActivity.pendingAction = 0;
                String string = videoCropActivity.getResources().getString(R.string.flip_the_video_is_not_set);
                ToastUtils.showToast(videoCropActivity, string);
                videoCropActivity.exitWithResult(true);
                break;
            default:
                VideoCropActivity videoCropActivity2 = videoTransCodingListener.activity;
                videoCropActivity2.updateStatusBarTextColor(videoCropActivity2.getStatusBarColor());
                // 0 is View.VISIBLE.
                videoCropActivity2.findViewById(R.id.video_bottom_root).setVisibility(0);
                int i3 = VideoCropActivity.DEFAULT_VALUE;
                videoCropActivity2.initViews3();
                // Cleared only after the views are built; onCompletion sets it to 2 before posting
                // this runnable.
                videoCropActivity2.pendingAction = 0;
                break;
        }
    }
}
