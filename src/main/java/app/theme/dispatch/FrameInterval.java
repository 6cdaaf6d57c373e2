/*
 * Stores the per-frame interval in microseconds for an fps rate, with lastFrameTime starting at
 * -1.
 */
package app.theme.dispatch;

public final class FrameInterval {

    public final long frameIntervalMicros;

    public long lastFrameTime = -1;

    public FrameInterval(float fps) {
        frameIntervalMicros = (long) (1E06F / fps); //fps:120 => 8333
    }

}
