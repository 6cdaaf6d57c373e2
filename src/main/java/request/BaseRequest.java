/*
 * Base for asynchronous requests. The constructor copies settings from a RequestBuilder, resolves
 * a request id and binds a work Handler to one static HandlerThread. start() queues message 2,
 * which runs execute() on that thread, and, for a positive timeout, a delayed message 1, which
 * calls onTimeout(). Outcomes reach InitCallback2 through notifyError, notifySuccess or
 * notifySuccessRaw on the callback handler's thread, and each then calls finish(). finish() acts
 * once and tells finishListener; checkValid() guards each step against cancellation, a null
 * callback or a finished request.
 */
package request;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;


import app.daltetra.AiLog;
import app.stat.ApiStat;
import app.stat.CloudStat;
import app.stat.LocalStat;
import sdk.init.TalviNia;
import sdk.init.InitCallback2;

import com.vivo.daltetra.exception.DalteTraInnerException;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

/**
 * 请求基类
 */
public abstract class BaseRequest implements Handler.Callback {

    /**
     * Started in the static block and shared by every request, so all work handlers run their
     * messages one after another on this single thread.
     */
    public static final HandlerThread requestThread;

    static {
        requestThread = new HandlerThread("DalteTra-RequestThread");
        requestThread.start();
    }

    public final int apiType;
    public final Handler callbackHandler;
    public final Handler workHandler;
    public final InitCallback2 callback;
    public final String tag;
    public final Map params;
    public final Map fallbackParams;
    public String requestId;
    public final long timeout;
    public final long startTime;
    public ApiStat timing;
    public ResultCallback finishListener;
    /**
     * Volatile so that a flag set on one thread, such as by cancel(), is seen by handleMessage on
     * the request thread.
     */
    public volatile boolean cancelled = false;
    public volatile boolean finished;

    public BaseRequest(
            RequestBuilder builder) {
        apiType = builder.apiType;
        callbackHandler = builder.handler;
        callback = builder.callback;
        workHandler = new Handler(requestThread.getLooper(), this);
        timeout = builder.timeout;
        params = builder.params;
        fallbackParams = builder.fallbackParams;
        // An id in params wins over one in fallbackParams; the value is cast to String.
        if (params != null && params.containsKey("requestId")) {
            requestId = (String) params.get("requestId");
        } else if (fallbackParams != null
                && fallbackParams.containsKey("requestId")) {
            requestId = (String) fallbackParams.get("requestId");
        }
        // A missing or empty id is replaced by a random UUID, so requestId is never null after
        // construction.
        if (requestId == null || TextUtils.isEmpty(requestId)) {
            requestId = UUID.randomUUID().toString();
        }
        tag = getClass().getSimpleName();
        AiLog.infoTagged(tag, "request start mApiType = " +
                apiType + ",mRequestId = " + requestId + ",timeout = "
                + timeout
        );
        TalviNia config = TalviNia.getInstance();
        // Timing is recorded only when the SDK config is enabled; otherwise timing stays null and
        // getTiming() returns null.
        if (config.enabled) {
            timing = new ApiStat();
            timing.apiType = apiType;
            timing.beginTime = System.currentTimeMillis();
        }
        startTime = System.currentTimeMillis();
    }

    public final void start() {
        try {
            if (!checkValid()) {
                return;
            }
            // Both messages go to the same looper; message 2 is sent without delay, so execute
            // normally runs before the timeout fires.
            if (timeout > 0) {
                // message 1 marks the timeout
                workHandler.sendEmptyMessageDelayed(
                        1,
                        timeout
                );
            }
            // message 2 runs the request
            workHandler.sendEmptyMessage(2);
        } catch (DalteTraInnerException e) {
            // Inner SDK exceptions report code 11000; any other exception reports 10000.
            notifyError(11000, e.toString());
        } catch (Exception ex) {
            AiLog.errorTagged(
                    tag,
                    "request start unexcepted error: " + ex
            );
            notifyError(
                    10000,
                    "unexcepted error," + ex.toString()
            );
        }
    }

    /**
     * Updates the same ApiStat object rather than a copy, stamping endTime and filling totals
     * still at zero; for example, beginTime 1000 and endTime 1350 give total 350. A later call
     * moves endTime and total again.
     */
    public final ApiStat getTiming() {
        ApiStat clone = timing;
        if (clone != null) {
            clone.endTime = System.currentTimeMillis();
            final CloudStat cloudStat = clone.cloudStat;
            if (cloudStat != null
                    && cloudStat.total == 0
                    && cloudStat.startTime > 0) {
                cloudStat.total = (int) (clone.endTime - cloudStat.startTime);
            }
            final LocalStat localStat = clone.localStat;
            if (localStat != null
                    && localStat.total == 0) {
                localStat.totalEnd = System.currentTimeMillis();
                final long total = localStat.totalEnd - localStat.totalStart;
                localStat.total = (int) total;
            }
            clone.total = (int) (clone.endTime - clone.beginTime);
        }
        return clone;
    }

    /**
     * Only sets the flag and calls onCancel(); the request is finished at the next checkValid(),
     * such as when message 2 is handled.
     */
    public final void cancel() {
        AiLog.infoTagged(tag, "cancel requestId = " + requestId);
        cancelled = true;
        onCancel();
    }

    /**
     * The finished flag makes onRelease and onFinished run once per request, and removing all
     * messages drops a pending timeout or execute.
     */
    public void finish() {
        if (!finished) {
            finished = true;
            onRelease();
            workHandler.removeCallbacksAndMessages(null);
            final ResultCallback callback = finishListener;
            if (callback != null) {
                callback.onFinished(this);
            }
        }
    }

    public void notifyError(int errCode, String message) {
        if (!checkValid()) {
            return;
        }
        final Handler handler = callbackHandler;
        // If the callback handler shares the request thread's looper, the callback runs at once;
        // otherwise it is posted to that handler's thread.
        if (handler.getLooper() == workHandler.getLooper()) {
            if (callback != null) {
                callback.onError(errCode, message, apiType, getTiming());
            }
            finish();
            return;
        }
        // 切换线程回调
        AiLog.infoTagged(tag, "notifyErrorCallback api = " + apiType +
                ", requestId = " + requestId + ", errCode = " + errCode +
                ", message = " + message);
        handler.post(() -> {
            if (callback != null) {
                callback.onError(errCode, message, apiType, getTiming());
            }
            finish();
        });
    }

    /**
     * Success is reported through the five-argument onError with code 200, passing the raw result
     * unchanged.
     */
    public final void notifySuccessRaw(String result) {
        if (!checkValid()) {
            return;
        }
        final Handler handler = callbackHandler;
        if (handler.getLooper() == requestThread.getLooper()) {
            if (callback != null) {
                callback.onError(
                        200,
                        "success", apiType, getTiming(), result
                );
            }
            finish();
            return;
        }
        // 切换线程回调
        AiLog.debugTagged(tag,
                "notifySuccessCallback api = " + apiType);
        handler.post(() -> {
            if (callback != null) {
                callback.onError(200, "success", apiType, getTiming(), result);
            }
            finish();
        });
    }

    /**
     * Wraps the result as {"requestId": ..., "result": ...}; if put fails, the error is logged and
     * whatever was already added is still delivered.
     */
    public void notifySuccess(String result) {
        if (!checkValid()) {
            return;
        }
        final org.json.JSONObject task = new org.json.JSONObject();
        try {
            task.put("requestId", requestId);
            task.put("result", result);
        } catch (JSONException e) {
            AiLog.error("notifySuccess wrap error " + e);
        }
        final Handler handler = callbackHandler;
        if (handler.getLooper() == requestThread.getLooper()) {
            if (callback != null) {
                callback.onError(
                        200,
                        "success", apiType, getTiming(),
                        task.toString()
                );
            }
            finish();
            return;
        }
        AiLog.debugTagged(tag,
                "notifySuccessCallback api = " + apiType);
        handler.post(() -> {
            if (callback != null) {
                callback.onError(200, "success", apiType, getTiming(), task.toString());
            }
            finish();
        });
    }

    /**
     * Cancelled or callback-less requests are finished here before returning false; an already
     * finished request just returns false, since finish() has run.
     */
    public boolean checkValid() {
        if (cancelled) {
            AiLog.debugTagged(tag,
                    "the request has been cancel, return!");
            finish();
            return false;
        }
        if (callback == null) {
            AiLog.debugTagged(tag,
                    "callback is null, return!");
            finish();
            return false;
        }
        if (finished) {
            AiLog.debugTagged(tag,
                    "the request has finished, return!");
            return false;
        }
        return true;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                // Validity is checked again so that a request cancelled or finished after start()
                // never executes.
                case 2:
                    if (checkValid()) {
                        execute();
                    }
                    break;
                case 1:
                    onTimeout();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AiLog.errorWithThrowable(tag, "unexpected error = ", e);
            notifyError(10000,
                    "unexcepted Exception:" + e.toString());
        }
        // Returning true tells Handler that the message was handled.
        return true;
    }

    public abstract void execute() throws JSONException;

    public abstract void onTimeout();

    public abstract void onCancel();

    public abstract void onRelease();
}
