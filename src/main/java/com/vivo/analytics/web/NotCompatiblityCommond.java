/*
 * Command that reads two optional settings from a JSON object, then tells the callback where
 * errors should be handled. doParser must run before doExcute. Keys missing from the JSON keep the
 * defaults: local handling off and an empty function name. doExcute picks local handling unless
 * local is off and a non-blank web function name was given; only then does it pass that name to
 * catchErrorByWeb.
 */
package com.vivo.analytics.web;

import android.content.Context;

import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.o;

import org.json.JSONObject;

public class NotCompatiblityCommond extends BaseReportCommand {
    private static final String TAG = "NotCompatiblityCommond";
    private static final String localErrorCatchKey = "localErrorCatch";
    private static final String webErrorCatchKey = "webErrorCatch";
    private boolean catchErrorByLocal = false;
    private String webCatchErrorFunc = "";

    public NotCompatiblityCommond(Context context, OnCommandExcuteCallback onCommandExcuteCallback) {
        super(context, onCommandExcuteCallback, true);
    }

    @Override
    public void doParser(JSONObject jSONObject) {
        // Each key is read only when present, so a missing key leaves the value that was already
        // set.
        if (jSONObject.has(localErrorCatchKey)) {
            this.catchErrorByLocal = o.b(localErrorCatchKey, jSONObject);
        }
        if (jSONObject.has(webErrorCatchKey)) {
            this.webCatchErrorFunc = o.a(webErrorCatchKey, jSONObject);
        }
        LogUtil.i(TAG, "doParser() ,mCatchErrorByLocal: " + this.catchErrorByLocal + " mWebCatchErrorFunc: " + this.webCatchErrorFunc);
    }

    @Override
    public void doExcute() {
        if (this.mOnCommandExcuteCallback != null) {
            // Example: localErrorCatch false with webErrorCatch "  " trims to length 0, so local
            // handling is still chosen; a null name also falls to local.
            if (this.catchErrorByLocal || this.webCatchErrorFunc == null || this.webCatchErrorFunc.trim().length() <= 0) {
                this.mOnCommandExcuteCallback.catchErrorByLocal();
            } else {
                this.mOnCommandExcuteCallback.catchErrorByWeb(this.webCatchErrorFunc);
            }
        }
    }
}
