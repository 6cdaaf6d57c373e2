/*
 * Runnable that acts on a VideoEditorHandler when it runs. Action 0 stops the video factory
 * synchronously, and 1 and every other value release the handler.
 */
package app.video;

public final class VideoEditorTask implements Runnable {
    public final int action;
    public final VideoEditorHandler editor;

    public VideoEditorTask(VideoEditorHandler videoEditorHandler, int i) {
        this.action = i;
        this.editor = videoEditorHandler;
    }

    @Override
    public final void run() {
        int i = this.action;
        VideoEditorHandler videoEditorHandler = this.editor;
        switch (i) {
            case 0:
                // The factory field is read when the task runs, not when it is posted;
                // VideoEditorEventAdapter posts action 0 after encoding finishes.
                videoEditorHandler.videoFactory.stopSync();
                break;
            case 1:
                videoEditorHandler.release();
                break;
            default:
                videoEditorHandler.release();
                break;
        }
    }
}
