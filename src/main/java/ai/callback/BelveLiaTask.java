package ai.callback;

import android.os.Handler;

import androidx.appcompat.widget.j;
import androidx.appcompat.widget.t0_2;

import app.daltetra.AiLog;
import app.util.display.TimeoutTask;
import dispatch.ErrorNotifyTask;
import request.BaseRequest;
import result.callback.ResultCallback;

import com.vivo.daltetra.aigc.model.BelveLiaResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.UUID;

/**
 * Runs one painting job: submits the request, polls on a timer, enforces a total timeout, and
 * delivers the outcome to the callback.
 */
public final class BelveLiaTask {
    public Handler callerHandler;
    public Handler callbackHandler;
    public ResultCallback callback;
    public Boolean canceled;
    public boolean disposed;
    public Timer totalTimer;
    public Timer pollingTimer;
    public BelveLiaResult result;
    public WeakReference requestRef;

    /**
     * Always reports the error when a handler and callback exist, even after cancellation;
     * dispatchError instead honors cancellation unless forced.
     */
    public final void failTask(int errorCode, String errorMsg) {
        this.result.G = 3;
        finishTask(true);
        AiLog.infoTagged("BelveLiaTask", "taskId: " + this.result.r + ", status: " + this.result.t + ", pollingStatus:" + this.result.G);
        AiLog.error("BelveLiaTask", "code: " + errorCode + ", message: " + errorMsg);
        if (this.callerHandler == null || this.callback == null) {
            return;
        }
        // Same looper means the caller's thread already runs the callback, so it is invoked
        // directly; otherwise the call is posted.
        if (this.callerHandler.getLooper() == this.callbackHandler.getLooper()) {
            this.callback.onError(errorCode, errorMsg);
        } else {
            this.callbackHandler.post(new ErrorNotifyTask(errorCode, this, 5, errorMsg));
        }
    }

    /**
     * The request is reached through a weak reference and cleared afterwards, so a second call
     * releases nothing. With includeTimeout false, the timers keep running until t reaches 2 or
     * more.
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
        if (this.result.t >= 2) {
            cancelTotalTimer();
            cancelPolling();
        }
    }

    public final void notifyResult(Boolean force) {
        // Copies the cancel flag into the result before the callback sees it.
        this.result.H = this.canceled;
        // Passing false keeps polling and the total timer alive while t is below 2.
        finishTask(false);
        AiLog.infoTagged("BelveLiaTask", "taskId: " + this.result.r + ", status: " + this.result.t + ", pollingStatus:" + this.result.G);
        if (this.callerHandler == null || !canDispatch(force)) {
            return;
        }
        if (this.callerHandler.getLooper() == this.callbackHandler.getLooper()) {
            this.callback.onResult(this.result);
        } else {
            this.callbackHandler.post(new j(20, this, force));
        }
    }

    public final boolean validateState() {
        if (canceled) {
            failTask(61104, "task is canceled");
            return false;
        }
        // Checked before the general test so a t of 4 reports 61104, not 61102.
        if (this.result.t == 4) {
            failTask(61104, "task is canceled");
            return false;
        } else if (this.result.t >= 2) {
            failTask(61102, "task is completed");
            return false;
        }
        return true;
    }

    /**
     * The interval is in seconds, so 5 schedules one poll after 5000 ms. Any earlier polling timer
     * is canceled first, so only one poll is pending.
     */
    public static void startPolling(int timer, BelveLiaRequest request, BelveLiaTask paintingTask) {
        AiLog.debugTagged("BelveLiaTask", "timer.space = " + timer);
        paintingTask.cancelPolling();
        if (request != null && paintingTask.callback != null) {
            // A canceled java.util.Timer cannot schedule again, so each poll gets a new one.
            paintingTask.pollingTimer = new Timer();
            paintingTask.pollingTimer.schedule(new BelveLiaTimeoutTask(0, paintingTask, request), timer * 1000);
        }
    }

    public final void cancelPolling() {
        // Nulling the field makes repeated cancels no-ops.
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

    public static void dispatchError(int errorCode, BelveLiaTask paintingTask, Boolean force, String errorMsg) {
        paintingTask.result.G = 3;
        paintingTask.finishTask(true);
        AiLog.infoTagged("BelveLiaTask", "taskId: " + paintingTask.result.r + ", status: " + paintingTask.result.t + ", pollingStatus:" + paintingTask.result.G);
        AiLog.error("BelveLiaTask", "code: " + errorCode + ", message: " + errorMsg);
        if (paintingTask.callerHandler == null || !paintingTask.canDispatch(force)) {
            return;
        }
        if (paintingTask.callerHandler.getLooper() == paintingTask.callbackHandler.getLooper()) {
            paintingTask.callback.onError(errorCode, errorMsg);
        } else {
            paintingTask.callbackHandler.post(new t0_2(errorCode, paintingTask, force, errorMsg));
        }
    }

    /**
     * force lets a result through after cancellation; a missing callback always blocks delivery.
     */
    public final boolean canDispatch(Boolean force) {
        return (!force && canceled) ? false : this.callback != null;
    }


    public final void submit(BelveLiaRequest request) {
        // No poll may fire while this request is in flight.
        cancelPolling();
        // A fresh id on every submit; dataId always equals it.
        request.requestId = UUID.randomUUID().toString();
        request.dataId = request.requestId;
        this.result.G = 2;
        HashMap<String, String> params = new HashMap<>();
        params.put("task_id", request.taskId);
        params.put("businessCode", request.businessCode);
        params.put("dataId", request.dataId);
        this.result.r = request.taskId;

        BelveLiaResultCallback callback = new BelveLiaResultCallback(2, request, this);
        BelveLiaRequestBuilder builder = new BelveLiaRequestBuilder();
        builder.params = params;
        builder.callback = callback;
        builder.timeout = request.timeout;
        builder.workHandler = request.workHandler;
        builder.apiType = 1204;
        BaseRequest baseRequest = builder.build();
        baseRequest.start();
        // Held weakly so this task does not keep a finished request alive.
        this.requestRef = new WeakReference<>(baseRequest);
    }

    /**
     * Only stops work; it neither sets canceled nor notifies the callback.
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

    public final void startTotalTimer(BelveLiaRequest request) {
        cancelTotalTimer();
        if (request == null) {
            return;
        }
        long timeout = request.totalTimeout;
        // Zero or a negative value turns the total timeout off; 60 fires after 60000 ms.
        if (timeout <= 0) {
            return;
        }
        this.totalTimer = new Timer();
        this.totalTimer.schedule(new TimeoutTask(1, this), timeout * 1000);
    }
}
