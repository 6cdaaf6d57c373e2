/*
 * Runnable posted through ThreadManager for a VideoTransCodeHandler. Action 0 stops the handler's
 * converter and clears the field. Any other value calls stopConvert, which detaches the callbacks
 * before stopping.
 */
package app.video;

public final class VideoTransCodeTask implements Runnable {
    public final int action;
    public final VideoTransCodeHandler converter;

    public VideoTransCodeTask(VideoTransCodeHandler videoTransCodeHandler, int i) {
        this.action = i;
        this.converter = videoTransCodeHandler;
    }

    @Override
    public final void run() {
        int i = this.action;
        VideoTransCodeHandler videoTransCodeHandler = this.converter;
        switch (i) {
            case 0:
                // The converter is read at run time; action 0 is posted only by stopConvert after
                // it found the field non-null.
                videoTransCodeHandler.converter.stop();
                videoTransCodeHandler.converter = null;
                return;
            default:
                videoTransCodeHandler.stopConvert();
                return;
        }
    }
}
