/*
 * An Rx Action whose run does nothing, for places that require a callback.
 */
package app.detail.preview;

public final class NoOpAction2 implements io.reactivex.functions.Action {
    @Override
    public void run() {
    }
}
