/*
 * Three deferred steps for VideoCropActivity, chosen by kind. Kind 0 reads a frame at the restore
 * start time and shows it as the crop view cover while the editor has not shown its first frame.
 * Kind 1 closes the loading dialog after a decode timeout. Any other kind exits with a false
 * result.
 */
package com.evmerel.theme.crop;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import app.video.VideoEditorHandler;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class VideoCropTask2 implements Runnable {
    public final VideoCropActivity activity;
    public final int kind;

    public VideoCropTask2(VideoCropActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VideoCropActivity targetActivity = this.activity;
                int i = 0;
                String mVideoPath = targetActivity.videoPath;
                MediaMetadataRetriever retriever = VideoEditorHandler.createMediaRetriever(mVideoPath);
                try {
                    // A negative start time is clamped to 0. Milliseconds become microseconds for
                    // getFrameAtTime, so 1500 ms is read at 1,500,000 µs.
                    Bitmap frame = retriever.getFrameAtTime(Math.max(i, targetActivity.restoreStartTimeMs) * ((long) 1000));
                    StringBuilder stringBuilder = new StringBuilder("retriever first frame:");
                    VideoEditorHandler videoEditorHandler = targetActivity.videoEditor;
                    ThemeLog.d("VideoCropActivity", stringBuilder.append(videoEditorHandler == null ? "editHandler is null." : "fist frame shown = " + videoEditorHandler.isFistFrameShown()).toString());
                    VideoEditorHandler videoEditorHandler2 = targetActivity.videoEditor;
                    // The cover is set only when the editor is missing or has not shown its first
                    // frame, so a frame already drawn is not covered.
                    if (videoEditorHandler2 == null || !videoEditorHandler2.isFistFrameShown()) {
                        targetActivity.areaCropView.setCover(frame);
                    }
                } catch (Exception e) {
                    ThemeLog.e("VideoCropActivity", "initVideoEdit e=" + e.getMessage());
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e4) {
                        androidx.profileinstaller.c_2.C(e4, new StringBuilder("initVideoEdit release e="), "VideoCropActivity");
                    }
                }
                return;
            }
            case 1: {
                VideoCropActivity videoCropActivity = this.activity;
                int i3 = VideoCropActivity.DEFAULT_VALUE;
                VDialogToolUtils d = videoCropActivity.loadingDialog;
                if (d != null) {
                    d.dismiss();
                }
                ThemeLog.w("VideoCropActivity", "decode livePhoto video path timeout");
                return;
            }
            default: {
                VideoCropActivity videoCropActivity2 = this.activity;
                int i4 = VideoCropActivity.DEFAULT_VALUE;
                videoCropActivity2.exitWithResult(false);
                return;
            }
        }
    }
}
