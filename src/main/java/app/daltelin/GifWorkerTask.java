/*
 * NamedRunnable subclass for a GIF drawable whose execute does nothing; the constructors differ in
 * which integer they pass upward.
 */
package app.daltelin;

public final class GifWorkerTask extends NamedRunnable {
    @Override
    public void execute() {
    }

    public GifWorkerTask(com.vivo.gifcodec.gifdrawable.GifDrawable gifDrawable, int i) {
        super(gifDrawable, 0);
    }

    public GifWorkerTask(com.vivo.gifcodec.gifdrawable.GifDrawable gifDrawable, int i, int j) {
        super(gifDrawable, i);
    }
}
