/*
 * Turns a JSON object into a TraceEvent and reports it through the delayed trace call; subclasses
 * reuse the parsing through the protected field. doParser reads event_id, event_type and the
 * params map. It attaches preparams as pierce params only when they are non-empty, then sets the
 * intercept flag from isIntercept.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.analytics.util.o;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ReportTraceCommand extends BaseReportCommand {
    /**
     * Filled by doParser and read by doExcute, both here and in ReportImmediateTraceCommand.
     */
    protected TraceEvent traceEvent;

    public ReportTraceCommand(Context context, OnCommandExcuteCallback onCommandExcuteCallback) {
        super(context, onCommandExcuteCallback);
    }

    @Override
    public void doParser(JSONObject jSONObject) {
        String eventId = o.a("event_id", jSONObject);
        int eventType = o.d("event_type", jSONObject);
        Map parseParams = parseParams(jSONObject, "params");
        Map parseParams2 = parseParams(jSONObject, "preparams");
        this.traceEvent = new TraceEvent(eventId, eventType, parseParams);
        // A missing or empty preparams object leaves the event's pierce params unset.
        if (parseParams2 != null && parseParams2.size() > 0) {
            this.traceEvent.setPierceParams(parseParams2);
        }
        // Set after the event exists, so it applies whether or not pierce params were attached.
        this.traceEvent.setInterceptPierce(o.b("isIntercept", jSONObject));
    }

    private static Map parseParams(JSONObject jSONObject, String str) {
        // Returns null when the named object is absent; otherwise returns a map with one entry per
        // key, so an object with no keys gives an empty map.
        JSONObject paramsObject = o.c(str, jSONObject);
        if (paramsObject == null) {
            return null;
        }
        Iterator keys = paramsObject.keys();
        if (keys == null) {
            return null;
        }
        Map hashMap = new HashMap();
        while (keys.hasNext()) {
            String str2 = (String) keys.next();
            hashMap.put(str2, o.a(str2, paramsObject));
        }
        return hashMap;
    }

    @Override
    public void doExcute() {
        VivoDataReport.getInstance().onTraceDelayEvent(this.traceEvent);
    }
}
