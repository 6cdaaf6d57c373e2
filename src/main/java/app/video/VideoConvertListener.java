/*
 * One object registered for a VideoConverter's progress, completion and error events. Each handler
 * relays the event to the handler's current VideoTransCodeListener when one is set. That field is
 * read at callback time, so a listener replaced or cleared through the handler takes effect at
 * once.
 */
package app.video;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.utils.ThreadManager;
import com.vivo.videoeditorsdk.videoeditor.VideoConverter;

public final class VideoConvertListener
        implements
                VideoConverter.OnProgressChangeListener,
                VideoConverter.OnCompletionListener,
                VideoConverter.OnErrorListener {
    public final VideoTransCodeHandler handler;

    public VideoConvertListener(VideoTransCodeHandler videoTransCodeHandler) {
        this.handler = videoTransCodeHandler;
    }

    @Override
    public final void onCompletion(VideoConverter videoConverter) {
        VideoTransCodeHandler videoTransCodeHandler = this.handler;
        // Completion posts task action 1, which calls stopConvert, so cleanup happens through
        // ThreadManager rather than inside this callback; the listener is told the stored target
        // path right away.
        ThreadManager.getInstance()
                .postRunnable(new VideoTransCodeTask(videoTransCodeHandler, 1));
        if (videoTransCodeHandler.listener != null) {
            videoTransCodeHandler.listener.onCompletion(videoTransCodeHandler.targetPath);
        }
    }

    @Override
    public final void onError(int i) {
        LogHelper.logIntError(
                "ConvertHandler onError: errorCode=", i, "VideoTransCodeHandler");
        VideoTransCodeHandler videoTransCodeHandler = this.handler;
        // On error, stopConvert runs before the listener is notified, so the converter's callbacks
        // are already detached and its stop is done or scheduled when onError is reported.
        videoTransCodeHandler.stopConvert();
        if (videoTransCodeHandler.listener != null) {
            videoTransCodeHandler.listener.onError(i);
        }
    }

    @Override
    public final void onProgressChanged(int i, int i2) {
        VideoTransCodeListener videoTransCodeListener =
                this.handler.listener;
        if (videoTransCodeListener != null) {
            videoTransCodeListener.onProgressChanged(i, i2);
        }
    }
}
