/*
 * Delivers a response to a RenderListener when run: status 200 goes to onEnd2, any other code goes
 * to onBegin, and a null listener makes it do nothing. NetDataLoader posts it to its main-looper
 * handler, so the listener runs on the main thread.
 */
package net.pelmero;

import app.callback4.RenderListener;
import app.responsive.ResponseResult;
import point.common.Task;

public final class NetDataCallbackTask extends Task {
    public final RenderListener callback;
    public final int statusCode;
    public final ResponseResult result;

    public NetDataCallbackTask(RenderListener callback, int statusCode, ResponseResult result) {
        this.callback = callback;
        this.statusCode = statusCode;
        this.result = result;
    }

    @Override
    public final void execute() {
        if (this.callback != null) {
            if (this.statusCode != 200) {
                this.callback.onBegin(this.result);
            } else {
                this.callback.onEnd2(this.result);
            }

        }
    }
}
