package com.vivo.analytics.web;

import android.content.Context;
import org.json.JSONObject;

// Stands in for com.vivo.analytics.web.CatchErrorCommand of the vendor SDK, which the build lacks:
// the fallback command for a function name with no command class, which hands the error to the
// page's local error handling.
public class CatchErrorCommand extends BaseReportCommand {
    public CatchErrorCommand(Context context, OnCommandExcuteCallback callback) {
        super(context, callback);
    }

    @Override
    public void doParser(JSONObject param) {
    }

    @Override
    public void doExcute() {
        if (mOnCommandExcuteCallback != null) {
            mOnCommandExcuteCallback.catchErrorByLocal();
        }
    }
}
