/*
 * Finishes a video crop export. When the export ends it posts a presenter task, then asks the
 * presenter for the cropped video's first and end frames and hands them to an EndFrameSaver, which
 * writes the file at filePath and reports the result. If playback fails it posts a different
 * presenter task and reports failure at once. Progress, play-start and play-end events are
 * ignored.
 */
package crop;

import com.evmerel.theme.bean.CropVideoItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import callback.CropCallback;
import app.video.ExportListener;
import app.video.VideoEditorHandler;
import app.video.VideoEditorTask;
import app.wallpaper2.VideoCropCallback;

import java.util.Objects;

public final class CropExportListener implements ExportListener {
    /**
     * Result receiver; it may be null, but a non-null one must be a VideoCropCallback because the
     * result calls cast it.
     */
    public final CropCallback callback;
    /**
     * Where EndFrameSaver writes the end frame.
     */
    public final String filePath;
    public final VideoEditorHandler presenter;

    public CropExportListener(VideoEditorHandler presenter, String filePath, CropCallback callback) {
        this.presenter = presenter;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override // app.video.ExportListener
    public final void onExportEnd(boolean success, int errorCode, CropVideoItem cropVideoItem) {
        // success and errorCode are only logged; the presenter task and frame extraction below run
        // in both cases.
        ThemeLog.d("CropFuncServiceImpl", "---onExportEnd----success : " + success + ";errorCode:" + errorCode);
        ThreadManager instance = ThreadManager.getInstance();
        VideoEditorHandler videoEditorHandler = this.presenter;
        // A null presenter fails here with a NullPointerException before anything is posted.
        Objects.requireNonNull(videoEditorHandler);
        // Task type 2 is posted when an export ends, type 1 on a play failure.
        instance.postRunnable(new VideoEditorTask(videoEditorHandler, 2));
        this.presenter.createFistAndEndFrameOfCropVideo(new EndFrameSaver(this, this.filePath, this.callback));
    }

    @Override // app.video.ExportListener
    public final void onExportProgress(int progress, int total) {
    }

    @Override // app.video.ExportListener
    public final void onPlayEnd() {
    }

    @Override // app.video.ExportListener
    public final void onPlayFail() {
        ThreadManager instance = ThreadManager.getInstance();
        VideoEditorHandler videoEditorHandler = this.presenter;
        Objects.requireNonNull(videoEditorHandler);
        instance.postRunnable(new VideoEditorTask(videoEditorHandler, 1));
        // Failure is reported straight away and no frame is saved.
        CropCallback videoCropListener = this.callback;
        if (videoCropListener != null) {
            ((VideoCropCallback) videoCropListener).onVideoCropResult(false);
        }
    }

    @Override // app.video.ExportListener
    public final void onPlayStart() {
    }
}
