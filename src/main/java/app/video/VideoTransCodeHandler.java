/*
 * Runs one video conversion at a time. startConvert checks the source and builds a new
 * VideoConverter. It sizes the export with the long side capped at 1920, sets fixed export
 * parameters and registers the shared VideoConvertListener for all three events before starting.
 * Results return through that listener to the VideoTransCodeListener set beforehand. stopConvert
 * detaches the callbacks and stops the converter, deferring the stop through ThreadManager on the
 * main thread. release also drops the listener.
 */
package app.video;

import android.os.Looper;

import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.videoeditorsdk.videoeditor.VideoConverter;

public final class VideoTransCodeHandler {
    public VideoConverter converter;
    public final VideoConvertListener converterListener;
    public VideoTransCodeListener listener;
    public String targetPath;

    public VideoTransCodeHandler() {
        // A single listener is created per handler and reused for every converter it starts.
        this.converterListener = new VideoConvertListener(this);
    }

    public static VideoTransCodeHandler newInstance() {
        return new VideoTransCodeHandler();
    }

    public void release() {
        if (this.listener != null) {
            this.listener = null;
        }
        // The listener is cleared first, so events relayed while the converter stops reach no one.
        stopConvert();
    }

    public void setOnVideoTransCodingListener(VideoTransCodeListener videoTransCodingListener) {
        this.listener = videoTransCodingListener;
    }

    /**
     * Starts the video conversion process.
     *
     * @param srcPath The path of the source video.
     * @param targetPath The path for the converted video.
     * @return True if the conversion has started successfully, false otherwise.
     */
    public final boolean startConvert(String srcPath, String targetPath) {
        androidx.profileinstaller.c_2.r(
                "start convert:\nsrcPath=",
                srcPath,
                ",\ntargetPath=",
                targetPath,
                "VideoTransCodeHandler");
        // A missing source returns false without calling onError; only an unusable export size
        // reports an error code.
        if (!ThemeFileUtils.isFileExists(srcPath)) {
            ThemeLog.d("VideoTransCodeHandler", "startConvert src path is not exists.");
            return false;
        }
        if (!VideoConverter.isSupportConvert(srcPath)) {
            // A Dolby source continues even when isSupportConvert rejects it; any other rejected
            // source returns false.
            if (DolbyVideoUtils.INSTANCE.isDolbyVideo(srcPath)) {
                ThemeLog.i("VideoTransCodeHandler", "startConvert isDolbyVideo.");
            } else {
                ThemeLog.w("VideoTransCodeHandler", "startConvert src path is not support convert.");
                return false;
            }
        }
        // Stored so the completion callback can hand the output path to the listener.
        this.targetPath = targetPath;
        VideoConverter videoConverter = new VideoConverter();
        this.converter = videoConverter;
        videoConverter.setSourcePath(srcPath);
        this.converter.setTargetFilePath(targetPath);
        // Scale the longer side down to at most 1920 and swap the sides for rotated sources.
        int[] calculateExportWidthAndHeight = new int[2];
        VideoConverter source = this.converter;
        // The source sizes are read from fields on the new converter; if either is 0, the array
        // stays {0, 0} and the check below fails.
        if (source != null && source.mSourceWidth != 0 && source.mSourceHeight != 0) {
            int width = source.mSourceWidth;
            int height = source.mSourceHeight;
            if (width > height && width > 1920) {
                // Landscape example: 3840x2160 gives a ratio of 1.7778, so 1920 / 1.7778 + 0.5 =
                // 1080.5, truncated to 1080, for an export of 1920x1080.
                height = (int) (1920 / (width * 1.0f / height) + 0.5f);
                width = 1920;
            } else if (width < height && height > 1920) {
                width = (int) (1920 * (width * 1.0f / height) + 0.5f);
                height = 1920;
            }
            int rotation = source.mSourceRotation;
            // At 90 or 270 degrees the sides swap, e.g. 1920x1080 is exported as 1080x1920; other
            // angles keep the order.
            if (rotation != 90 && rotation != 270) {
                calculateExportWidthAndHeight[0] = width;
                calculateExportWidthAndHeight[1] = height;
            } else {
                calculateExportWidthAndHeight[0] = height;
                calculateExportWidthAndHeight[1] = width;
            }
        } else {
            ThemeLog.e(
                    "VideoTransCodeHandler",
                    "calculateExportWidthAndHeight error: videoConverter#setSourcePath should called first.");
        }
        // A zero side comes from unset source sizes or from rounding down an extreme ratio, e.g.
        // 10000x2 scales the short side to 0.884, which truncates to 0.
        if (calculateExportWidthAndHeight[0] == 0 || calculateExportWidthAndHeight[1] == 0) {
            VideoTransCodeListener videoTransCodeListener = this.listener;
            if (videoTransCodeListener != null) {
                videoTransCodeListener.onError(100001);
            }
            return false;
        }
        androidx.compose.material.ripple.n_2.x(
                new StringBuilder("startConvert: export width=")
                        .append(calculateExportWidthAndHeight[0])
                        .append(",height="),
                calculateExportWidthAndHeight[1],
                "VideoTransCodeHandler");
        this.converter.setExportParameter(
                calculateExportWidthAndHeight[0], calculateExportWidthAndHeight[1], 10485760, 30);
        this.converter.setOnCompletionListener(this.converterListener);
        this.converter.setOnProgressChangeListener(this.converterListener);
        this.converter.setOnErrorListener(this.converterListener);
        // All three callbacks are registered before start, so events fired right after the start
        // have somewhere to go.
        this.converter.start();
        return true;
    }

    /**
     * Stops the video conversion process.
     *
     * <p>On the main thread the stop is posted through {@link ThreadManager}; on any other
     * thread the converter is stopped directly.
     */
    public final void stopConvert() {
        VideoConverter videoConverter = this.converter;
        if (videoConverter != null) {
            // Callbacks are detached in both branches before the stop, so the deferred path does
            // not leave them registered until the task runs.
            videoConverter.setOnCompletionListener(null);
            this.converter.setOnProgressChangeListener(null);
            this.converter.setOnErrorListener(null);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.getInstance()
                        .postRunnable(new VideoTransCodeTask(this, 0));
            } else {
                this.converter.stop();
                // Clearing the field makes a repeated stopConvert do nothing.
                this.converter = null;
            }
        }
    }
}
