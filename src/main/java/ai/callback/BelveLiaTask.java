/*
 * Tracks one remote task that is checked by repeated progress queries and reports to a
 * ResultCallback. submit sends one query with a fresh request id and keeps only a weak reference
 * to the request. startPolling schedules the next submit after a delay in seconds, and
 * startTotalTimer arms an overall deadline that runs a TimeoutTask. notifyResult, failTask and
 * dispatchError share one delivery pattern: they release the request, stop timers where needed,
 * then call the callback directly when both handlers share a looper, or post it to callbackHandler
 * otherwise. The canceled flag, the timers, result and requestRef are shared by all methods and
 * change between calls.
 */
package ai.callback;

import android.os.Handler;


import app.daltetra.AiLog;
import app.util.display.TimeoutTask;
import request.BaseRequest;
import result.callback.ResultCallback;

import com.vivo.daltetra.aigc.model.BelveLiaResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public final class BelveLiaTask {
    /**
     * Its looper is compared with callbackHandler's to choose between a direct call and a post;
     * while it is null, every delivery is skipped.
     */
    public Handler callerHandler;
    public Handler callbackHandler;
    public ResultCallback callback;
    /**
     * When true, canDispatch refuses delivery unless forced, and validateState reports error
     * 61104.
     */
    public Boolean canceled;
    public boolean disposed;
    public Timer totalTimer;
    public Timer pollingTimer;
    /**
     * The same instance is updated in place and handed to onResult on every notification.
     */
    public BelveLiaResult result;
    /**
     * Weak, so this task does not keep the request alive; finishTask clears it.
     */
    public WeakReference requestRef;

    /**
     * Unlike dispatchError, this ignores the canceled flag and never re-checks after posting; it
     * only needs callerHandler and callback to be set.
     */
    public final void failTask(int errorCode, String errorMsg) {
        this.result.pollingStatus = 3;
        finishTask(true);
        AiLog.infoTagged("BelveLiaTask", "taskId: " + this.result.taskId + ", status: " + this.result.status + ", pollingStatus:" + this.result.pollingStatus);
        AiLog.errorTagged("BelveLiaTask", "code: " + errorCode + ", message: " + errorMsg);
        if (this.callerHandler == null || this.callback == null) {
            return;
        }
        // On a shared looper the callback runs synchronously before this method returns; otherwise
        // it runs later on callbackHandler's thread.
        if (this.callerHandler.getLooper() == this.callbackHandler.getLooper()) {
            this.callback.onError(errorCode, errorMsg);
        } else {
            this.callbackHandler.post(() -> this.callback.onError(errorCode, errorMsg));
        }
    }

    /**
     * The request is reached through a weak reference and cleared afterwards, so a second call
     * releases nothing. With includeTimeout false, the timers keep running until status reaches 2
     * or more.
     */
    public final void finishTask(Boolean includeTimeout) {
        if (this.requestRef != null) {
            BelveLiaRequest request = (BelveLiaRequest) this.requestRef.get();
            if (request != null) {
                request.onRelease();
            }
        }
        this.requestRef = null;
        if (includeTimeout) {
            cancelTotalTimer();
            cancelPolling();
        }
        if (this.result.status >= 2) {
            cancelTotalTimer();
            cancelPolling();
        }
    }

    public final void notifyResult(Boolean force) {
        // Copied onto the result so the receiver can see whether the task was canceled.
        this.result.cancelled = this.canceled;
        // Passing false keeps polling and the total timer alive while status is below 2.
        finishTask(false);
        AiLog.infoTagged("BelveLiaTask", "taskId: " + this.result.taskId + ", status: " + this.result.status + ", pollingStatus:" + this.result.pollingStatus);
        if (this.callerHandler == null || !canDispatch(force)) {
            return;
        }
        if (this.callerHandler.getLooper() == this.callbackHandler.getLooper()) {
            this.callback.onResult(this.result);
        } else {
            this.callbackHandler.post(() -> {
                // Checked again inside the posted task because a cancel can arrive between posting
                // and running; with force true, delivery still happens.
                if (canDispatch(force)) {
                    this.callback.onResult(this.result);
                }
            });
        }
    }

    /**
     * Returns true only when the task is not canceled and status is below 2; when it returns false
     * the error has already been reported through failTask, so the caller only needs to stop. For
     * example, status 3 reports 61102.
     */
    public final boolean validateState() {
        if (canceled) {
            failTask(61104, "task is canceled");
            return false;
        }
        // Checked before the general test so a status of 4 reports 61104, not 61102.
        if (this.result.status == 4) {
            failTask(61104, "task is canceled");
            return false;
        } else if (this.result.status >= 2) {
            failTask(61102, "task is completed");
            return false;
        }
        return true;
    }

    /**
     * Replaces any pending poll with a one-shot TimerTask, so at most one poll is queued; submit
     * then runs on the Timer's own thread. With a null request or no callback, the old poll is
     * still cancelled but no new one is scheduled.
     */
    public static void startPolling(int timer, BelveLiaRequest request, BelveLiaTask paintingTask) {
        AiLog.debugTagged("BelveLiaTask", "timer.space = " + timer);
        paintingTask.cancelPolling();
        if (request != null && paintingTask.callback != null) {
            paintingTask.pollingTimer = new Timer();
            // Each poll is one more progress query.
            paintingTask.pollingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    paintingTask.submit(request);
                }
            }, timer * 1000L);
        }
    }

    /**
     * Safe to call repeatedly because the field is nulled, which is why submit and startPolling
     * call it first.
     */
    public final void cancelPolling() {
        if (this.pollingTimer != null) {
            this.pollingTimer.cancel();
            this.pollingTimer = null;
            AiLog.debugTagged("BelveLiaTask", "destroy PollingTimer");
        }
    }

    public final void cancelTotalTimer() {
        if (this.totalTimer != null) {
            this.totalTimer.cancel();
            this.totalTimer = null;
            AiLog.debugTagged("BelveLiaTask", "destroy TotalTimer");
        }
    }

    /**
     * Static form of failTask that also honours the canceled flag through canDispatch, both before
     * posting and again when the posted task runs.
     */
    public static void dispatchError(int errorCode, BelveLiaTask paintingTask, Boolean force, String errorMsg) {
        paintingTask.result.pollingStatus = 3;
        paintingTask.finishTask(true);
        AiLog.infoTagged("BelveLiaTask", "taskId: " + paintingTask.result.taskId + ", status: " + paintingTask.result.status + ", pollingStatus:" + paintingTask.result.pollingStatus);
        AiLog.errorTagged("BelveLiaTask", "code: " + errorCode + ", message: " + errorMsg);
        if (paintingTask.callerHandler == null || !paintingTask.canDispatch(force)) {
            return;
        }
        if (paintingTask.callerHandler.getLooper() == paintingTask.callbackHandler.getLooper()) {
            paintingTask.callback.onError(errorCode, errorMsg);
        } else {
            paintingTask.callbackHandler.post(() -> {
                if (paintingTask.canDispatch(force)) {
                    paintingTask.callback.onError(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * With callback set, force false and canceled true, this returns false; with force true, the
     * same state returns true. Without a callback it is always false.
     */
    public final boolean canDispatch(Boolean force) {
        return (!force && canceled) ? false : this.callback != null;
    }


    /**
     * Cancels any queued poll first. It makes a new UUID on each call and uses it as both
     * requestId and dataId, so every query carries a distinct id. It sets pollingStatus to 2 and
     * copies the taskId onto the result before the request starts.
     */
    public final void submit(BelveLiaRequest request) {
        cancelPolling();
        request.requestId = UUID.randomUUID().toString();
        request.dataId = request.requestId;
        this.result.pollingStatus = 2;
        HashMap<String, String> params = new HashMap<>();
        params.put("task_id", request.taskId);
        params.put("businessCode", request.businessCode);
        params.put("dataId", request.dataId);
        this.result.taskId = request.taskId;

        // The reply is handled by this callback, which is given both the request and this task.
        BelveLiaResultCallback callback = new BelveLiaResultCallback(2, request, this);
        BelveLiaRequestBuilder builder = new BelveLiaRequestBuilder();
        builder.params = params;
        builder.callback = callback;
        builder.timeout = request.timeout;
        builder.handler = request.workHandler;
        builder.apiType = 1204;
        BaseRequest baseRequest = builder.build();
        baseRequest.start();
        this.requestRef = new WeakReference<>(baseRequest);
    }

    /**
     * Aborts the in-flight request if it is still reachable and stops both timers. It neither sets
     * canceled nor notifies the callback.
     */
    public final void cancel() {
        if (this.requestRef != null) {
            BaseRequest request = (BaseRequest) this.requestRef.get();
            if (request != null) {
                request.cancel();
            }
        }
        cancelPolling();
        cancelTotalTimer();
    }

    /**
     * Any earlier deadline is cancelled even when no new one is armed; a totalTimeout of zero or
     * less disables the deadline. It is measured in seconds, so 60 gives 60000 ms.
     */
    public final void startTotalTimer(BelveLiaRequest request) {
        cancelTotalTimer();
        if (request == null) {
            return;
        }
        long timeout = request.totalTimeout;
        if (timeout <= 0) {
            return;
        }
        this.totalTimer = new Timer();
        this.totalTimer.schedule(new TimeoutTask(1, this), timeout * 1000);
    }
}
