/*
 * An asynchronous vision request that logs its start, end, result and timeout together with the
 * request's id, api, type and timeout fields, and that can cancel an attached FutureTask when it
 * times out.
 */
package vision2;

import com.vivo.daltetra.cv.local.api.VisionResult;

import java.util.concurrent.FutureTask;

import logging.CvLogger;

public final class CvAsyncRequest extends BaseCvRequest {
    /**
     * Set by the caller after creation; until it is set, onTimeOut has nothing to cancel.
     */
    public FutureTask task;

    /**
     * Only logs. When result.A is nonzero it also logs A and z; a null result throws
     * NullPointerException.
     */
    public void onResult(VisionResult result) {
        CvLogger.info(
                "CvAsyncRequest",
                "onResult reqId ="
                + request.r
                + " api ="
                + request.s
                + " type= "
                + request.t
                + " time= "
                + timeout);
        if (result.A != 0) {
            CvLogger.info("CvAsyncRequest",
                    "onResult,code: " + result.A + ", msg: " + result.z);
        }
    }

    public void start() {
        CvLogger.info(
                "CvAsyncRequest",
                "start reqId ="
                + request.r
                + " api ="
                + request.s
                + " type= "
                + request.t
                + " time= "
                + timeout);
    }

    public void end() {
        CvLogger.info(
                "CvAsyncRequest",
                "end reqId ="
                + request.r
                + " api ="
                + request.s
                + " type= "
                + request.t
                + " time= "
                + timeout);
    }

    public void onTimeOut() {
        CvLogger.warn(
                "CvAsyncRequest",
                "onTimeOut reqId ="
                + request.r
                + " api ="
                + request.s
                + " type= "
                + request.t
                + " time= "
                + timeout);
        try {
            if (this.task != null) {
                // cancel(true) interrupts the task's thread if the task is running. Exceptions
                // here are logged and swallowed, so a timeout never propagates to the caller.
                this.task.cancel(true);
            }
        } catch (Exception e) {
            CvLogger.error("CvAsyncRequest", "onTimeOut e =" + e);
        }
    }

    public CvAsyncRequest(RequestBuilder builder) {
        super(builder);
    }
}
