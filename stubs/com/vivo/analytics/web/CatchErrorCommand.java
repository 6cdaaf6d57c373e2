package com.vivo.analytics.web;

import android.content.Context;
import org.json.JSONObject;

// Stands in for com.vivo.analytics.web.CatchErrorCommand of the vendor SDK, which the build lacks.
public class CatchErrorCommand {
    public CatchErrorCommand() {
    }
    public CatchErrorCommand(Context p0, Object p1) {
    }
    public void execute(JSONObject p0) {}
    public void onFinish() {}
}
