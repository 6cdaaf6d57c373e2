/*
 * Base for asynchronous requests that run on one background handler thread: start queues an
 * optional delayed timeout message and an immediate message that calls the subclass doRequest, and
 * handleMessage dispatches both. Results go out through notifySuccess or notifyError, which either
 * deliver directly or post to the caller's handler. Each delivery path checks isValid first and
 * ends in finish. finish is guarded by the finished flag, so release, clearing pending messages
 * and leaving the queue happen at most once per request. Subclasses supply doRequest, onTimeout,
 * onCancelled and release.
 */
package ai.request;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.daltetra.exception.DalteTraInnerException;

import daltetra.core.ResultCallback;
import daltetra.core.SdkState;
import app.ai.painting.PaintingTaskList;
import aigc.AIGCResponse;
import aigc.AIGCTiming;
import ai.core.SdkHelper;

import java.util.Map;
import java.util.UUID;

/**
 * Every request runs on the one shared "DalteTra-RequestThread" looper. Message 1 is the timeout and
 * message 2 runs doRequest.
 */
public abstract class BaseRequest implements Handler.Callback {
    /**
     * Set from outside; when it is non-null, finish removes this request from it.
     */
    public RequestQueue queue;

    public interface RequestQueue {
    }

    /**
     * Created and started in the static initializer, so every instance's workHandler shares this
     * one looper.
     */
    public static final HandlerThread requestThread;

    public int apiType;
    public String requestId;

    public Map<String, String> params;
    public Map<String, Object> extras;

    public Handler callbackHandler;
    public ResultCallback callback;

    /**
     * Set once by finish; after that isValid rejects any further delivery without calling finish
     * again.
     */
    public boolean finished;
    public boolean cancelled = false;
    public Handler workHandler;
    /**
     * In milliseconds; zero or a negative value means start posts no timeout message.
     */
    public long timeout;

    /**
     * Created only when logging is enabled in SdkState, so getReport returns null otherwise.
     */
    public AIGCResponse report;

    public String tag;

    public BaseRequest(RequestBuilder builder) {
        apiType = builder.apiType;
        callbackHandler = builder.handler;
        callback = builder.callback;
        workHandler = new Handler(requestThread.getLooper(), this);
        timeout = builder.timeout;
        params = builder.params;
        extras = builder.extras;
        // requestId comes from params first, then extras, and falls back to a random UUID when
        // neither holds a non-empty value; an extras value that is not a String throws
        // ClassCastException here.
        if (params != null && params.containsKey("requestId")) {
            requestId = params.get("requestId");
        } else {
            if (extras != null && extras.containsKey("requestId")) {
                requestId = (String) extras.get("requestId");
            }
        }
        if (requestId == null || TextUtils.isEmpty(requestId)) {
            requestId = UUID.randomUUID().toString();
        }
        SdkHelper.logInfoWithTag(tag, "request start mApiType = " + apiType + ",mRequestId = " + requestId
                + ",timeout = " + timeout);
        tag = this.getClass().getSimpleName();
        if (SdkState.getInstance().logEnabled) {
            report = new AIGCResponse();
            report.apiType = apiType;
            report.startTime = System.currentTimeMillis();
        }
        startTime = System.currentTimeMillis();
    }

    static {
        requestThread = new HandlerThread("DalteTra-RequestThread");
        requestThread.start();
    }

    public abstract void doRequest() throws Exception;

    /**
     * A cancelled request or one without a callback is finished here as a side effect, while a
     * request that is already finished just returns false.
     */
    public boolean isValid() {
        if (cancelled) {
            SdkHelper.logDebugWithTag(tag, "the request has been cancel, return!");
            finish();
            return false;
        }
        if (callback == null) {
            SdkHelper.logDebugWithTag(tag, "callback is null, return!");
            finish();
            return false;
        }
        if (finished) {
            SdkHelper.logDebugWithTag(tag, "the request has finished, return!");
            return false;
        }
        return true;
    }

    public abstract void onCancelled();

    /**
     * Fills in the timing duration only while it is still zero and a start time is set, then
     * recomputes costTime on every call; for example, a startTime of 1000 and a call at 1350 give
     * a costTime of 350.
     */
    public AIGCResponse getReport() {
        if (report != null) {
            long currentTime = System.currentTimeMillis();
            if (report.timing != null) {
                AIGCTiming timing = report.timing;
                if (timing.duration == 0 && timing.startTime > 0) {
                    timing.duration = (int) (currentTime - timing.startTime);
                }
            }
            report.costTime = (int) (currentTime - report.startTime);
        }
        return report;
    }

    public abstract void release();

    public void notifyError(final int errCode, final String message) {
        if (!isValid()) {
            return;
        }
        // When the callback handler runs on the request thread, the result is delivered inline;
        // otherwise it is posted, and isValid is checked again inside the Runnable because the
        // request may be cancelled or finished before it runs.
        if (callbackHandler.getLooper() == workHandler.getLooper()) {
            callback.deliver(errCode, message, apiType, getReport());
            finish();
        } else {
            SdkHelper.logInfoWithTag(tag, "notifyErrorCallback api = " + apiType
                    + ", requestId = " + requestId + ", errCode = " + errCode
                    + ", message = " + message);
            callbackHandler.post(new Runnable() {
                  @Override
                public void run() {
                    if (!isValid()) {
                        return;
                    }
                    callback.deliver(errCode, message, apiType, getReport(), requestId);
                    finish();
                }
            });
        }
    }

    public abstract void onTimeout();

    /**
     * release runs before the pending timeout and doRequest messages are dropped, so neither
     * message can run on this handler after finish.
     */
    public void finish() {
        if (!finished) {
            finished = true;
            release();
            workHandler.removeCallbacksAndMessages(null);
            // leave the queue that is tracking this request
            if (queue != null) {
                // queue must be a PaintingTaskList, or this cast throws. onCancelled runs under
                // the list lock even on normal completion.
                PaintingTaskList dispatcher = (PaintingTaskList) queue;
                synchronized (dispatcher.tasks) {
                    dispatcher.tasks.remove(this);
                    cancelled = true;
                    onCancelled();
                }
            }
        }
    }

    public void notifySuccess(final String data) {
        if (!isValid()) {
            return;
        }
        // A JSONException while wrapping is only logged, so the delivered string may lack one of
        // the two keys.
        final org.json.JSONObject result = new org.json.JSONObject();
        try {
            result.put("requestId", requestId);
            result.put("result", data);
        } catch (org.json.JSONException e) {
            SdkHelper.logErrorWithTag(tag, "notifySuccess wrap error " + e);
        }

        if (callbackHandler.getLooper() == requestThread.getLooper()) {
            callback.deliver(200, "success", apiType, getReport(), result.toString());
            finish();
        } else {
            SdkHelper.logDebugWithTag(tag, "notifySuccessCallback api = " + apiType);
            callbackHandler.post(new Runnable() {
                  @Override
                    public void run() {
                        if (!isValid()) {
                            return;
                        }
                        callback.deliver(200, "success", apiType, getReport(),
                                result.toString());
                        finish();
                    }
                });
        }
    }

    /**
     * Returns true in every case so the looper treats both messages as handled; any exception from
     * onTimeout or doRequest becomes error 10000 through notifyError.
     */
    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    onTimeout();
                    break;
                case 2:
                    if (isValid()) {
                        doRequest();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SdkHelper.logErrorWithThrowable(tag, "unexpected error = ", e);
            notifyError(10000,
                    "unexcepted Exception:" + e.toString());
        }

        return true;
    }

    public long startTime;

    /**
     * Call once after construction: the timeout message is scheduled before the doRequest message,
     * the inner exception type caught first maps to error 11000, and any other exception maps to
     * 10000.
     */
    public void start() {
        try {
            if (isValid()) {
                if (timeout > 0) {
                    workHandler.sendEmptyMessageDelayed(1, timeout);
                }
                workHandler.sendEmptyMessage(2);
            }
        } catch (DalteTraInnerException se) {
            notifyError(11000, se.toString());
        } catch (Exception e) {
            SdkHelper.logErrorWithTag(tag, "request start unexcepted error: " + e);
            //进行回调
            notifyError(10000,
                    "unexcepted error," + e.toString());
        }
    }
}
