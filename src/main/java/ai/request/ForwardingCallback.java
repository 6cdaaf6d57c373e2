/*
 * Wraps a delegate callback, forwarding onError and onSuccess unchanged and dropping them when the
 * delegate is null, while holding extra constructor arguments that getArg reads back by position
 * and type.
 */
package ai.request;

import callback.ResultCallback;
import aigc.AIGCResponse;

/**
 * Passes results on to a delegate callback and keeps extra arguments for the request.
 */
public class ForwardingCallback implements ResultCallback, app.callback2.ResultCallback {
    public Object[] args;
    public String tag;
    public ResultCallback delegate;

    public boolean released;
    public long timeout;
    public AIGCResponse report;

    public ForwardingCallback(ResultCallback<?> delegate, long timeout, Object... args) {
        this.args = args;
        this.delegate = delegate;
        this.timeout = timeout;
    }

    /**
     * Returns null when the index is out of range, the slot is null, or the stored value's class
     * is neither cls nor a subtype; for example, args {"a", 5} with getArg(1, String.class) gives
     * null.
     */
    public <T> T getArg(int index, Class<T> cls) {
        Object value = null;
        if (this.args != null && this.args.length > index && this.args[index] != null && cls.isAssignableFrom((value = this.args[index]).getClass())) {
            return (T) value;
        }
        return null;
    }

    @Override
    public void onError(int code, String message) {
        if(delegate == null){
            return;
        }
        delegate.onError(code, message);
    }

    @Override
    public void onSuccess(Object result) {
        if(delegate == null){
            return;
        }
        delegate.onSuccess(result);
    }
}
