/*
 * Wraps a ResultCallback with a request type, timeout and extra arguments. It forwards onError and
 * onSuccess to that callback, and drops them when it is null.
 */
package request;

import app.callback2.ResultCallback;
import app.stat.ApiStat;

public final class CallbackWrapper implements ResultCallback {
    public String requestId;
    public final ResultCallback callback;
    public final Object[] args;
    public final int type;
    public final long timeout;
    public ApiStat timing;
    public boolean isReady;

    public CallbackWrapper(int type, ResultCallback callback,
                           long timeout, Object... args) {
        this.type = type;
        this.args = args;
        this.callback = callback;
        this.timeout = timeout;
    }

    /**
     * Returns args[index] only when the index is in range and the value is an instance of clazz or
     * a subclass; for example, with args ("a", 5), getArg(1, Number.class) gives 5 and getArg(1,
     * String.class) gives null.
     */
    public final Object getArg(int index, Class clazz) {
        if (args != null && args.length > index) {
            Object obj = args[index];
            if (obj != null && clazz.isAssignableFrom(obj.getClass())) {
                return obj;
            }
        }
        return null;
    }

    @Override
    public final void onError(int errCode, String errorMsg) {
        if (callback == null) return;
        callback.onError(errCode, errorMsg);
    }

    @Override
    public final void onSuccess(Object result) {
        if (callback == null) return;
        callback.onSuccess(result);
    }

}
