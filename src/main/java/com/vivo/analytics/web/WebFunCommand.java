/*
 * Reads the msg field from a JSON object in doParser, and on doExcute passes it to the callback's
 * showWebErrorMsg.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.util.o;

import org.json.JSONObject;

public class WebFunCommand extends BaseReportCommand {
    private static final String MSG_KEY = "msg";
    private String webErrorMsg;

    private WebFunCommand(Context context, OnCommandExcuteCallback onCommandExcuteCallback) {
        super(context, onCommandExcuteCallback);
    }

    @Override
    public void doParser(JSONObject jSONObject) {
        this.webErrorMsg = o.a(MSG_KEY, jSONObject);
    }

    @Override
    public void doExcute() {
        // Without a callback the message is simply not shown.
        if (this.mOnCommandExcuteCallback != null) {
            this.mOnCommandExcuteCallback.showWebErrorMsg(this.webErrorMsg);
        }
    }
}
