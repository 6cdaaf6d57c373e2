/*
 * Keeps the video crop activity's progress bubble and player in step with a seek bar. While
 * seeking, the bubble is shown and centred on the thumb position, and the player jumps to the new
 * time and pauses. When seeking ends, the bubble is hidden and playback resumes.
 */
package com.evmerel.theme.crop;

import android.view.View;
import android.view.ViewGroup;

import app.wallpaper.dispatch.DispatchRunnable;
import app.video.VideoEditorHandler;

import com.evmerel.theme.crop.widget.SeekListener;

public final class VideoSeekListener implements SeekListener {
    public final VideoCropActivity activity;

    public VideoSeekListener(VideoCropActivity videoCropActivity) {
        this.activity = videoCropActivity;
    }

    @Override // com.evmerel.theme.crop.widget.SeekListener
    public void onSeekEnd() {
        VideoCropActivity videoCropActivity = this.activity;
        // 8 is View.GONE.
        videoCropActivity.llProgressLayout.setVisibility(8);
        videoCropActivity.videoEditor.onResume();
    }

    @Override // com.evmerel.theme.crop.widget.SeekListener
    public void onSeekTo(int i2, float f2) {
        VideoCropActivity videoCropActivity = this.activity;
        // 0 is View.VISIBLE.
        videoCropActivity.llProgressLayout.setVisibility(0);
        ViewGroup.LayoutParams layoutParams = videoCropActivity.llProgressLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            int width = videoCropActivity.llProgressLayout.getWidth();
            int width2 = ((View) videoCropActivity.llProgressLayout.getParent()).getWidth();
            int dimensionPixelOffset = videoCropActivity.getResources().getDimensionPixelOffset(R.dimen.margin_14);
            // Centres the bubble on f2 rounded to the nearest pixel, clamped between the margin
            // and the parent width minus bubble width minus margin. With f2=300, width 100, parent
            // 1000 and margin 14: 300-50+0.5 = 250.5, giving 250, which stays within 14..886. With
            // f2=40: -9.5 gives -9, and this is clamped to 14.
            marginLayoutParams.setMarginStart(Math.min(width2 - width - dimensionPixelOffset, Math.max(dimensionPixelOffset, (int) ((f2 - ((width * 1.0f) / 2.0f)) + 0.5f))));
            videoCropActivity.llProgressLayout.setLayoutParams(marginLayoutParams);
        }
        VideoEditorHandler videoEditorHandler = videoCropActivity.videoEditor;
        if (videoEditorHandler != null) {
            videoEditorHandler.seekTo(i2);
            // Passes the seek position to a DispatchRunnable that runs on the UI thread.
            videoCropActivity.runOnUiThread(new DispatchRunnable(i2, 4, videoCropActivity));
            // Pausing after the seek holds the shown frame until onSeekEnd resumes playback.
            videoCropActivity.videoEditor.onPause();
        }
    }
}
