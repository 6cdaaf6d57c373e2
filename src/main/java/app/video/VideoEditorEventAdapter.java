/*
 * Connects editor SDK events to a VideoEditorHandler. It updates the handler's exporting and
 * firstFrameShown flags and forwards each event to the listeners the handler holds at that moment,
 * skipping any that are null. When encoding finishes, it fills a CropVideoItem from the factory's
 * encoder statistics and posts a task that stops the factory synchronously. It then reports the
 * outcome to both export listeners. The other overrides call the superclass before forwarding,
 * except onPlayFail, which logs first.
 */
package app.video;

import com.evmerel.theme.bean.CropVideoItem;
import com.evmerel.theme.crop.utils.ClipSaveCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.videoeditorsdk.videoeditor.VideoFactory;

public final class VideoEditorEventAdapter extends VideoEditorSdkListener {
    public final VideoEditorHandler editor;

    public VideoEditorEventAdapter(VideoEditorHandler videoEditorHandler) {
        this.editor = videoEditorHandler;
    }

    @Override
    public final void onEncodingDone(boolean isError, int result, String errorMsg) {
        VideoEditorHandler videoEditorHandler = this.editor;
        // Cleared before any listener runs, so listeners already see the handler as not exporting.
        videoEditorHandler.exporting = false;
        // The item is built even when the factory is null; in that case its frame count and time
        // keep CropVideoItem's defaults.
        CropVideoItem cropVideoItem = new CropVideoItem();
        VideoFactory videoFactory = videoEditorHandler.videoFactory;
        if (videoFactory != null) {
            cropVideoItem.setVideoFrameCount(videoFactory.getEncoderVideoFrameCount());
            cropVideoItem.setVideoTime(
                    videoEditorHandler.videoFactory.getEncoderVideoDuration());
            ThemeLog.i(
                    "VideoEditorHandler",
                    "onEncodingDone iserror=" + isError + ",result=" + result + ", errorMsg: " + errorMsg);
            // Action 0 calls stopSync on the factory through ThreadManager; it is posted only when
            // the factory exists here, and the task reads the field again when it runs.
            ThreadManager.getInstance().postRunnable(new VideoEditorTask(videoEditorHandler, 0));
        }
        ThemeLog.i(
                "VideoEditorHandler",
                "onEncodingDone onExportEndListener: "
                        + videoEditorHandler.exportEndListener
                        + ", mOnExportVideoListener: "
                        + videoEditorHandler.exportVideoListener);
        ExportEndListener exportEndListener = videoEditorHandler.exportEndListener;
        // This listener is cast to ClipSaveCallback, so any other ExportEndListener implementation
        // would throw ClassCastException; both listeners receive success as the negation of
        // isError.
        if (exportEndListener != null) {
            ((ClipSaveCallback) exportEndListener).onExportEnd(!isError, result);
        }
        ExportListener exportListener = videoEditorHandler.exportVideoListener;
        if (exportListener != null) {
            exportListener.onExportEnd(!isError, result, cropVideoItem);
        }
    }

    @Override
    public final void onEncodingProgress(int i, int i2) {
        super.onEncodingProgress(i, i2);
        ExportListener exportListener = this.editor.exportVideoListener;
        if (exportListener != null) {
            exportListener.onExportProgress(i, i2);
        }
    }

    @Override
    public final void onFirstFrameShown() {
        super.onFirstFrameShown();
        ThemeLog.d("VideoEditorHandler", "onFirstFrameShown");
        VideoEditorHandler videoEditorHandler = this.editor;
        // The flag is set before the listener is called, so the listener can rely on the handler
        // reporting the first frame as shown.
        videoEditorHandler.firstFrameShown = true;
        ExportListener exportListener = videoEditorHandler.exportVideoListener;
        if (exportListener != null) {
            exportListener.onFirstFrameShown();
        }
    }

    @Override
    public final void onPlayEnd() {
        super.onPlayEnd();
        ThemeLog.i("VideoEditorHandler", "onPlayEnd");
        ExportListener exportListener = this.editor.exportVideoListener;
        if (exportListener != null) {
            exportListener.onPlayEnd();
        }
    }

    @Override
    public final void onPlayFail(int err, int clipId) {
        ThemeLog.e("VideoEditorHandler", "onPlayFail err=" + err + ",iClipID=" + clipId);
        super.onPlayFail(err, clipId);
        ExportListener exportListener = this.editor.exportVideoListener;
        if (exportListener != null) {
            exportListener.onPlayFail();
        }
    }

    @Override
    public final void onPlayStart() {
        super.onPlayStart();
        ThemeLog.i("VideoEditorHandler", "onPlayStart");
        ExportListener exportListener = this.editor.exportVideoListener;
        if (exportListener != null) {
            exportListener.onPlayStart();
        }
    }

    @Override
    public final void onTimeChange(int i) {
        super.onTimeChange(i);
        // Time updates go to the separate PlayTimeListener, not to the ExportListener used by the
        // other events.
        PlayTimeListener playTimeListener = this.editor.onUpdatePlayTimeListener;
        if (playTimeListener != null) {
            playTimeListener.onUpdatePlayTime(i);
        }
    }
}
