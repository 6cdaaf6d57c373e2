/*
 * Runs editor callbacks on a new thread and blocks the calling thread for at most timeoutMs. Both
 * methods follow one pattern: create a CallResult and a latch with count one, start a
 * CallbackRunnable, then await the latch. On timeout or interruption they set the cancel flag and
 * interrupt the worker. The first method only logs failures. The second returns the first non-null
 * callback value, or null on timeout, interruption or error.
 */
package com.vivo.themeprocess.plugins;

import com.android.systemui.plugins.IEditorCallback;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vivo.util.VLog;

public class SyncCallMethodWithCountDownLatch {
    private static final String TAG = "_V_VAG_SyncCallbackWithCountDownLatch";


    /**
     * packageName is passed as the msg argument of each callback. Mode 1 calls every callback and
     * discards their returns.
     */
    public static void executecallMethod(ArrayList<IEditorCallback> callbacks,String packageName,int sender, String msgId, long timeoutMs, Object[] objects){
        final CallResult result = new CallResult();
        final CountDownLatch latch = new CountDownLatch(1);

        CallbackRunnable callbackRunnable = new CallbackRunnable(callbacks, result,sender,msgId,packageName,objects,latch,1);
        Thread thread = new Thread(callbackRunnable);
        thread.start();

        boolean completed = false;
        try {
            // 同步等待直到完成或超时
            completed = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            VLog.e(TAG, "wait failed" + e.getMessage());
            result.cancelled = true;
            thread.interrupt();
        }
        // On timeout the method returns without waiting for the worker. The worker stops at its
        // next cancel check, or sooner if the interrupt reaches it.
        if (!completed) {
            result.cancelled = true;
            thread.interrupt();
            VLog.e(TAG, "Operation timed out after " + timeoutMs + "ms");
        }

        // An error is seen here only if the worker finished before the wait ended; a failure after
        // cancel is dropped by the worker and never logged.
        if (result.error != null) {
            VLog.e(TAG, "execute failed" + result.error);
        }
    }



    /**
     * Example: with timeoutMs 500, a worker that finishes in 20 ms with value "ok" returns "ok".
     * One that needs 600 ms yields null after 500 ms.
     */
    public static Object executecallMethodWithReturn(ArrayList<IEditorCallback> callbacks,String packageName,int sender, String msgId, long timeoutMs, Object[] objects){
        final CountDownLatch latch = new CountDownLatch(1);
        final CallResult result = new CallResult();

        CallbackRunnable callbackRunnable = new CallbackRunnable(callbacks, result,sender,msgId,packageName,objects,latch,0);
        Thread thread = new Thread(callbackRunnable);
        thread.start();

        try {
            // 同步等待直到完成或超时
            boolean completed = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            if (!completed) {
                result.cancelled = true;
                thread.interrupt();
                VLog.e(TAG, "Operation timed out after " + timeoutMs + "ms");
                return null;
            }

        } catch (InterruptedException e) {
            VLog.e(TAG, "wait failed" + e.getMessage());
            result.cancelled = true;
            thread.interrupt();
            return null;
        }
        // A callback exception also yields null, so from the return value alone a caller cannot
        // tell an error from a timeout or a null result.
        if (result.error != null) {
            VLog.e(TAG, "executeWithReturn failed" + result.error);
            return null;
        }
        return result.value;
    }

}
