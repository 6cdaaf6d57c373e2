package com.vivo.analytics.web;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.core.log.DLog;

import org.json.JSONObject;

public abstract class BaseReportCommand {

    @NoPorGuard
    public interface OnCommandExcuteCallback {
        void catchErrorByLocal();

        void catchErrorByWeb(String funName);

        void showWebErrorMsg(String funName);
    }

    private static final String TAG = "BaseReportCommand";
    final OnCommandExcuteCallback callback;
    private final Handler mainHandler;

    BaseReportCommand(Context context, OnCommandExcuteCallback callback) {
        this(context, callback, false);
    }

    BaseReportCommand(Context context, OnCommandExcuteCallback callback, boolean async) {
        // Binding to the main looper runs onFinish on the UI thread, whichever thread builds or
        // parses the command.
        mainHandler = new Handler(context.getMainLooper());
        this.callback = callback;
    }

    public void parse(String params) throws Exception {
        // Empty input skips execute but still schedules onFinish.
        if (TextUtils.isEmpty(params)) {
            postFinish();
            DLog.debug(TAG, "doParse, parameters is null");
            return;
        }
        // Invalid JSON throws here, before postFinish, so onFinish is not scheduled in that case.
        execute(new JSONObject(params));
        postFinish();
    }

    // 在主线程回调 onFinish
    private void postFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
    }

    protected abstract void onFinish();

    protected abstract void execute(JSONObject param);
}
