/*
 * Base class for commands invoked from web pages. parse turns the raw JSON string into fields
 * through doParser, then posts doExcute to the main thread. The callback is kept so subclasses in
 * this package can report errors.
 */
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
    /**
     * Package-private so that subclasses in this package can report failures through the callback.
     */
    final OnCommandExcuteCallback mOnCommandExcuteCallback;
    private final Handler mainHandler;

    BaseReportCommand(Context context, OnCommandExcuteCallback callback) {
        this(context, callback, false);
    }

    BaseReportCommand(Context context, OnCommandExcuteCallback callback, boolean async) {
        // The context must be non-null, because its main looper is read here.
        mainHandler = new Handler(context.getMainLooper());
        this.mOnCommandExcuteCallback = callback;
    }

    public void parse(String params) throws Exception {
        // Empty input skips doParser but still schedules doExcute.
        if (TextUtils.isEmpty(params)) {
            postFinish();
            DLog.debug(TAG, "doParse, parameters is null");
            return;
        }
        // Invalid JSON throws here, before postFinish, so doExcute is not scheduled in that case.
        doParser(new JSONObject(params));
        // Posting only after doParser returns means doExcute runs after all parsed fields are set.
        postFinish();
    }

    // 在主线程回调 doExcute
    private void postFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                doExcute();
            }
        });
    }

    public abstract void doExcute();

    public abstract void doParser(JSONObject param);
}
