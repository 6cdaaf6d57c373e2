/*
 * Collects request settings in public fields; build() validates them and fills defaults before the
 * subclass's create() constructs the concrete BaseRequest.
 */
package request;

import android.os.Handler;

import com.vivo.daltetra.exception.IllegalUseException;

import java.util.Map;

import sdk.init.TalviNia;
import sdk.init.InitCallback2;

/**
 * 请求api构建器基类
 */
public abstract class RequestBuilder {

    public InitCallback2 callback;
    public Handler handler;
    public int apiType;
    public long timeout;
    public Map params;
    public Map fallbackParams;

    public abstract BaseRequest create();

    public final BaseRequest build() {
        // A callback is mandatory, so every built request has one.
        if (callback == null) {
            throw new IllegalUseException(
                    "builder callback should not be null!");
        }
        // A zero or negative timeout becomes 10000 ms, which BaseRequest later uses as the delay
        // of its timeout message.
        if (timeout <= 0) {
            timeout = 10000;
        }
        // With no handler given, callbacks are delivered on the SDK's main handler.
        if (handler == null) {
            handler = TalviNia.getInstance().mainHandler;
        }
        return create();
    }
}
