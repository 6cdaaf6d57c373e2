/*
 * A Callable that runs one fingerprint fetch on the DfpManager executor. call passes the request
 * hash to DfpManager.fetchDfp and posts a timing report to the TaskTracker handler thread on both
 * success and failure. Its taskId links the queued future, the running-task list and the reports.
 */
package device.fingerprint;

import android.os.SystemClock;

import com.vivo.dfpsdk.utils.VDFPException;

import java.util.Random;
import java.util.concurrent.Callable;

import vivo.util.VLog;

import sdk.report.CryptoUtils;
import sdk.report.ErrorReportTask;
import sdk.report.TaskTracker;

public final class DfpTask implements Callable {

    public final DfpManager manager;
    public final String taskId;
    public final String hash;

    public DfpTask(DfpManager manager, String hash) {
        this.manager = manager;
        this.hash = hash;
        Random rand = CryptoUtils.random;
        StringBuilder sb = new StringBuilder();
        // The builder is empty, so (17 - 0) / 2 gives 8 random bytes, which are hex-encoded and
        // cut to their first 16 characters.
        byte[] ranBytes = new byte[(17 - sb.length()) / 2];
        CryptoUtils.random.nextBytes(ranBytes);
        taskId = sb.append(CryptoUtils.toHex(ranBytes)).substring(0, 16);
    }

    @Override
    public final Object call() throws VDFPException {
        long startTime = SystemClock.elapsedRealtime();
        VLog.i("VDFP_SDK", "call doGetDFPImpl taskID:" + this.taskId);
        try {
            String dfp = DfpManager.fetchDfp(manager, hash);
            long costTime = SystemClock.elapsedRealtime() - startTime;
            // Reports are posted 30 ms later on the handler thread so the worker is not held up.
            // TaskTracker.handler must already exist, which the DfpManager constructor ensures.
            TaskTracker.handler.postDelayed(
                    new ErrorReportTask("InternalExp_GetDFP", 1002, costTime, "", null, false, this.taskId), 30L);
            return dfp;
        } catch (Exception e30) {
            int errorCode = 1000;
            if (e30 instanceof VDFPException) {
                errorCode = ((VDFPException) e30).getErrorCode();
            }
            long costTime = SystemClock.elapsedRealtime() - startTime;
            TaskTracker.handler.postDelayed(
                    new ErrorReportTask("InternalExp_GetDFP", errorCode, costTime, null, e30, false, this.taskId), 30L);
            // Precise rethrow lets this compile under throws VDFPException; FutureTask wraps it in
            // ExecutionException for requestDfp to unwrap.
            throw e30;
        }
    }
}
