package com.vivo.analytics.core.dispatch;

import android.content.Context;
import com.vivo.analytics.Callback;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import java.util.List;

// Stands in for com.vivo.analytics.core.dispatch.EventDispatcher of the vendor SDK, which the build lacks.
public class EventDispatcher {
    private static volatile EventDispatcher sInstance;

    /**
     * This is a double-checked lazy singleton; every other method here is empty, so callbacks are
     * never called and events are dropped.
     */
    public static EventDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (EventDispatcher.class) {
                if (sInstance == null) sInstance = new EventDispatcher();
            }
        }
        return sInstance;
    }
    public void registerCallback(String p0, Callback p1) {}
    public void unRegisterCallback(String p0) {}
    public void init(Context p0, String p1, String p2, boolean p3) {}
    public void setConfig(String p0, Config p1) {}
    public void setUserTag(String p0, String p1) {}
    public void manualReport(String p0) {}
    public void refreshImei(String p0) {}
    public void flush(String p0) {}
    public void requestCurrentPierceParams(String p0, PierceParamsCallback p1) {}
    public void requestCurrentTraceId(String p0, TraceIdCallback p1) {}
    public void cacheTraceEvent(String p0, String p1, String p2) {}
    public void popTraceEvent(String p0, String p1) {}
    public void setGlobalConfig(Config p0) {}
    public void onImmediateEvent(String p0, Object p1) {}
    public void onDelayEvent(String p0, Object p1) {}
}
