/*
 * Runnable that tears down a rotate handler's video factory. Action 0 only releases the factory;
 * any other value first stops it, with a completion listener that logs under the rotate tag, and
 * then releases it.
 */
package app.video;

public final class RotateVideoReleaseTask implements Runnable {
    public final int action;
    public final RotateVideoHandler handler;

    public RotateVideoReleaseTask(RotateVideoHandler rotateVideoHandler, int i) {
        this.action = i;
        this.handler = rotateVideoHandler;
    }

    @Override
    public final void run() {
        int i = this.action;
        RotateVideoHandler rotateVideoHandler = this.handler;
        switch (i) {
            case 0:
                rotateVideoHandler.videoFactory.release();
                return;
            default:
                // The stop comes before the release so that work still running on the factory is
                // halted first; handler type 0 selects the rotate log tag.
                rotateVideoHandler.videoFactory.stop(new StopExportListener(0));
                rotateVideoHandler.videoFactory.release();
                return;
        }
    }
}
