/*
 * Runs tasks on one background HandlerThread started during class initialisation; post queues
 * tasks there in order, and only logs if no handler exists.
 */
package app.sqlite;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;


import app.helper.CommonUtils2;

public abstract class ThreadUtils2
{
    public static Handler workerHandler;

    static {
        new Handler(Looper.getMainLooper());
        workerHandler = null;
        final HandlerThread thread = new HandlerThread("netWork_sdk");
        thread.start();
        ThreadUtils2.workerHandler = new Handler(thread.getLooper());
    }

    public static void post(final Runnable task) {
        Handler handler = workerHandler;
        if (handler == null) {
            CommonUtils2.logError("ThreadUtilsEx", "runnable or sWorkerHandler is null");
            return;
        }
        handler.post(task);
    }
}
