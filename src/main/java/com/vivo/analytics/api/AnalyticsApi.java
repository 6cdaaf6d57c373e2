/*
 * Declares the analytics entry points: setup through init, setConfig and setExternalIdentifier,
 * then per-app operations that each take an appId first and add or remove callbacks, interceptors,
 * events and params, or flush, clear and release that app. The nested adapter turns the four event
 * add and remove methods into final no-ops and asks subclasses for dispatchEvents instead.
 */
package com.vivo.analytics.api;

import android.content.Context;

import com.vivo.analytics.Callback;
import com.vivo.analytics.Interceptor;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;

import java.util.List;

public interface AnalyticsApi {

    String NO_VALUE = "@none@";

    void init(Context context, String appId, String token);

    void setConfig(Config config);

    void setExternalIdentifier(ExternalIdentifier externalIdentifier);

    void release(String appId);

    void addCallback(String appId, Callback callback);

    void addInterceptor(String appId, Interceptor interceptor);

    void addEvent(String appId, Event event);

    void addEvents(String appId, List<Event> events);

    void putParam(String appId, String key);

    void putParamWithValue(String appId, String key, String value);

    void removeCallback(String appId, Callback callback);

    void removeInterceptor(String appId, Interceptor interceptor);

    void removeEvent(String appId, Event event);

    void removeEvents(String appId, List<Event> events);

    void removeParam(String appId, String key);

    void clearData(String appId);

    void flush(String appId);

    void addPierceParamsCallback(String appId, PierceParamsCallback callback);

    void addTraceIdCallback(String appId, TraceIdCallback callback);

    /**
     * Overload of setConfig that takes an appId, alongside the setConfig above that takes none.
     */
    void setConfig(String appId, Config config);

    /**
     * Subclasses cannot override addEvent, removeEvent, addEvents or removeEvents, so events
     * passed to them are dropped; every other interface method stays abstract, plus
     * dispatchEvents.
     */
    abstract class EventListenerAdapter implements AnalyticsApi {

        @Override
        public final void addEvent(String appId, Event event) {
        }

        @Override
        public final void removeEvent(String appId, Event event) {
        }

        @Override
        public final void addEvents(String appId, List<Event> events) {
        }

        @Override
        public final void removeEvents(String appId, List<Event> events) {
        }

        public abstract void dispatchEvents(String appId, List<Event> events);
    }
}
