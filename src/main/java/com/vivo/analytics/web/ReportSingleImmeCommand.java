/*
 * Parses a JSON object into a single event and reports it through the immediate single-event call.
 * The event is built from event_id, start_time and duration, with the params object flattened into
 * a map. doParser must come before doExcute. A null JSON or a missing params object leaves the
 * event unset, and doExcute then logs an error instead of reporting.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.o;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ReportSingleImmeCommand extends BaseReportCommand {
    private static final String TAG = "ReportSingleImmeCommand";
    private SingleEvent singleEvent;

    private ReportSingleImmeCommand(Context context, OnCommandExcuteCallback onCommandExcuteCallback) {
        super(context, onCommandExcuteCallback);
        LogUtil.i(TAG, "ReportSingleImmeCommand() enter");
    }

    @Override
    public void doParser(JSONObject jSONObject) {
        if (jSONObject != null) {
            String eventId = o.a("event_id", jSONObject);
            String startTime = o.a("start_time", jSONObject);
            String duration = o.a("duration", jSONObject);
            Map hashMap = new HashMap();
            JSONObject paramsObject = o.c("params", jSONObject);
            // Without a params object there are no keys, so the event stays null; an empty params
            // object still produces an event.
            Iterator keys = paramsObject != null ? paramsObject.keys() : null;
            if (keys != null) {
                while (keys.hasNext()) {
                    String str = (String) keys.next();
                    // Copies each params entry under its own key into the event's map.
                    hashMap.put(str, o.a(str, paramsObject));
                }
                this.singleEvent = new SingleEvent(eventId, startTime, duration, hashMap);
            }
        }
    }

    @Override
    public void doExcute() {
        // No event was parsed, so only an error is logged and no report is made.
        if (this.singleEvent == null) {
            LogUtil.e(TAG, "doExcute(),mSingleData is null .....");
        } else {
            VivoDataReport.getInstance().onSingleImmediateEvent(this.singleEvent);
        }
    }
}
