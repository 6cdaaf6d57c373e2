/*
 * Does nothing when run, for use where an RxJava Action is required.
 */
package app.detail.preview;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {

    @Override
    public void run() {
    }
}
