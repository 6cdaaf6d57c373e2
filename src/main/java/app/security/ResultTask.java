/*
 * Delivers a Result2 to a listener when run from the handler: it calls onSuccess when code is 200,
 * calls onFailure for any other code, and does nothing when the listener is null.
 */
package app.security;

import net.dorrenex.BaseRequest;
import net.dorrenex.Result2;

import app.util.SafeRunnable2;

public class ResultTask extends SafeRunnable2 {

    public final BaseRequest.Callback2 listener;

    public final int code;

    public final Result2 response;

    public ResultTask(MainHandlerHolder receiverManager, BaseRequest.Callback2 listener, int code, Result2 response) {
        this.listener = listener;
        this.code = code;
        this.response = response;
    }

    @Override
    public void execute() {
        final BaseRequest.Callback2 callback2 = listener;
        if (callback2 != null) {
            if (code != 200) {
                callback2.onFailure(response);
            } else {
                callback2.onSuccess(response);
            }
        }
    }
}
