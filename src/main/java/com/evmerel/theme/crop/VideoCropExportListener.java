/*
 * Handles export and playback events from VideoCropActivity's video editor. When an export ends,
 * it calls deleteOtherTempFile with the saved clip path for most sources. It then takes one of
 * three paths: report failure and exit, apply the clip as a video ring, or extract the first and
 * last frames, save them with a description, and hand over to VideoCropResultAction once the task
 * dialog finishes. Playback start and end toggle isColorReady and refresh the UI. The first
 * playback failure shows a toast and exits.
 */
package com.evmerel.theme.crop;

import android.content.Intent;
import android.text.TextUtils;

import app.attendance.VideoCropResultAction;
import app.video.ExportListener;
import livewallpaper2.LivePaperPaths;
import com.evmerel.theme.bean.CropVideoItem;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.utils.TaskDialogManager;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import java.io.File;

public final class VideoCropExportListener implements ExportListener {
    public final VideoCropActivity activity;

    public VideoCropExportListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExportEnd(boolean success, int errorCode, CropVideoItem cropVideoItem) {
        int i = VideoCropActivity.DEFAULT_VALUE;
        ThemeLog.debug("VideoCropActivity", "---onExportEnd----success : " + success + ";errorCode:" + errorCode);
        VideoCropActivity activity = this.activity;
        int i2 = activity.fromType;
        // Sources 19, 20, 25 and 29 skip this cleanup. Every other source runs it, whether or not
        // the export succeeded.
        if (!(i2 == 19 || i2 == 20 || i2 == 25 || i2 == 29)) {
            ThemeFileUtils.deleteOtherTempFile(activity.savedClipPath);
        }
        // Called with false on every outcome, before the branches below.
        CropCommonUtils.dealImageChooseIsBack(activity, activity.fromType, false);
        if (!success) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.flip_video_does_not_support_clipping));
            activity.exitWithResult(false);
        } else if (activity.isDiyVideoRing()) {
            Intent intent = new Intent();
            intent.putExtra("typeInnerOrOuter", 2);
            intent.putExtra("resId", LivePaperPaths.getResId());
            intent.putExtra("path", activity.savedClipPath);
            intent.putExtra("simSlotId", activity.cropTypeIndex);
            if (!TextUtils.isEmpty(activity.videoPath)) {
                File file = new File(activity.videoPath);
                if (file.exists()) {
                    String[] split = file.getName().split("\\.");
                    if (split.length > 1) {
                        intent.putExtra("name", split[0]);
                    }
                }
            }
            activity.applyVideoRing(intent);
        } else {
            // Starts task 2 in the task dialog. The finishAllTask call inside the frame callback
            // ends it.
            TaskDialogManager.INSTANCE.startTask("2");
            // The first and last frames and the description are saved where VideoCropResultAction
            // reads them; once the progress finishes, the action applies the clip for its source.
            activity.videoEditor.createFistAndEndFrameOfCropVideo(list -> {
                // With no frames, nothing is saved and exitWithResult(false) is posted to the UI
                // thread.
                if (list == null || list.isEmpty()) {
                    activity.runOnUiThread(() -> activity.exitWithResult(false));
                    return;
                }
                // The selected tab decides which set of frame paths is written, and the same flag
                // is passed to saveDescription.
                boolean outer = activity.isWallpaperTabSelected();
                ThemeFileUtils.saveBitmapFile(list.get(0), LivePaperPaths.getFistFrameFilePath(outer), android.graphics.Bitmap.CompressFormat.PNG);
                // For a list with one bitmap, that bitmap is saved as both the first and the end
                // frame.
                ThemeFileUtils.saveBitmapFile(list.get(list.size() - 1), LivePaperPaths.getEndFrameFilePath(outer), android.graphics.Bitmap.CompressFormat.PNG);
                LivePaperPaths.saveDescription(activity.videoEditor.isAudioEnable(), false, activity.playStyle, outer);
                TaskDialogManager.INSTANCE.finishAllTask(true, new VideoCropResultAction(2, this, cropVideoItem));
            });
        }
    }

    @Override
    public void onExportProgress(int i, int i2) {
    }

    @Override
    public void onPlayEnd() {
        VideoCropActivity videoCropActivity = this.activity;
        // Playback end marks the colour as ready; onPlayStart clears the flag again.
        videoCropActivity.isColorReady = true;
        videoCropActivity.updateOnUiThread(false);
    }

    @Override
    public void onPlayFail() {
        // isFlagSet lets this run only once, so later play failures neither toast nor exit again.
        if (!this.activity.isFlagSet) {
            this.activity.isFlagSet = true;
            ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.flip_video_does_not_support_clipping));
            CropCommonUtils.delayExit(this.activity);
            ThemeLog.warn("VideoCropActivity", "OnExportVideoListener--onPlayFail");
        }
    }

    @Override
    public void onPlayStart() {
        VideoCropActivity videoCropActivity = this.activity;
        videoCropActivity.isColorReady = false;
        // The cover is removed while playing, and isColorReady stays false until onPlayEnd.
        videoCropActivity.areaCropView.setCover(null);
        videoCropActivity.updateOnUiThread(true);
    }
}
