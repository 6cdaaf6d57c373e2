/*
 * Holds the settings that BaseRequest's constructor copies into each request: callback, delivery
 * handler, timeout in milliseconds, api type and the two maps.
 */
package ai.request;

import android.os.Handler;

import daltetra.core.ResultCallback;

import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder, K extends BaseRequest> {

    public ResultCallback callback;
    public long timeout;
    public int apiType;
    public Handler handler;
    public Map<String, String> params;
    public Map<String, Object> extras;
}
