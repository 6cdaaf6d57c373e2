/*
 * Base callback whose error and result hooks do nothing unless overridden.
 */
package app.callback3;

import result.BaseResult;

public abstract class ResultCallback<T extends BaseResult> {
    public void onError(final int code, final String msg) {
    }

    public void onResult(final T result) {
    }
}
