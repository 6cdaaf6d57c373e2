/*
 * Completion callback that does nothing, used where completion needs no handling.
 */
package app.detail.preview;

public final class NoOpAction implements io.reactivex.functions.Action {
    public NoOpAction() {}

    @Override
    public void run() {}
}
