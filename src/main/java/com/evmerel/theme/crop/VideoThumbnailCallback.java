/*
 * Receives video thumbnails for a stored position. A list that is not empty is passed, with that
 * position, to the video crop screen on its UI thread; an empty list is only logged.
 */
package com.evmerel.theme.crop;

import app.video.ThumbnailsListener;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public final class VideoThumbnailCallback implements ThumbnailsListener {

    public final VideoCropActivity activity;
    public final int position;

    public VideoThumbnailCallback(VideoCropActivity videoCropActivity, int i) {
        this.activity = videoCropActivity;
        this.position = i;
    }

    @Override
    public final void onGetVideoThumbnails(List list) {
        int DEFAULT_INIT_FLAG = VideoCropActivity.DEFAULT_VALUE;
        VideoCropActivity activity = this.activity;
        activity.getClass();
        if (CommonUtils2.getInstance().isListEmpty(list)) {
            ThemeLog.d("VideoCropActivity", "getVideoThumbnails bitmaps is null !");
        } else {
            // runOnUiThread moves the update onto the screen's UI thread, or runs it at once if
            // already there. The screen, list, position and 8 are passed through unchanged.
            activity.runOnUiThread(new androidx.activity.o_2(this.activity, list, this.position, 8));
        }
    }
}
