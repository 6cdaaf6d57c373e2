/*
 * Keeps a shared registry of named HandlerThreads and hands out the one worker under key
 * "WorkerThread_0". That thread is started on first use, or again after it has died. obtainThread
 * and quitThread both lock the threads map, so lookup, restart and removal do not interleave
 * between callers.
 */
package app.display.util;

import android.os.HandlerThread;
import android.text.TextUtils;

import app.lorrabex.RxuiLog;

import java.util.HashMap;

public abstract class HandlerThreadFactory {
    private static final String TAG = "HandlerThreadFactory";
    private static final String WORKER_THREAD_KEY_0 = "WorkerThread_0";
    /**
     * Keyed by thread name. An entry leaves the map only through quitThread, which obtainThread
     * also calls before replacing a dead thread.
     */
    public static final HashMap<String, HandlerThread> threads = new HashMap<>();

    public static HandlerThread obtainThread() {
        String tag = TAG;
        String str = WORKER_THREAD_KEY_0;
        if (TextUtils.isEmpty(str)) {
            RxuiLog.logDebug(tag, "makeHandlerThread priority: invalid tag , make default");
            str = tag;
        }
        // The whole check-and-create step runs under the map's lock. quitThread takes the same
        // monitor again, which works because Java monitors are reentrant.
        synchronized (threads) {
            HandlerThread handlerThread = threads.get(str);
            if (handlerThread != null) {
                RxuiLog.logDebugIfEnabled(TAG, "makeHandlerThread: already exist thread for tag:" + str + " id:" + handlerThread.getId() + " isAlive:" + handlerThread.isAlive());
                if (handlerThread.isAlive()) {
                    return handlerThread;
                }
                RxuiLog.logError(TAG, "makeHandlerThread: already exist not alived thread for tag:" + str + " id:" + handlerThread.getId());
                // The dead thread is quit and removed first, so that a fresh one with the same
                // name can be registered.
                quitThread(str);
            }
            HandlerThread handlerThread2 = new HandlerThread(str);
            // 10 is Thread.MAX_PRIORITY.
            handlerThread2.setPriority(10);
            handlerThread2.start();
            RxuiLog.logDebugIfEnabled(TAG, "makeHandlerThread for new Thread tag :" + str + " id:" + handlerThread2.getId());
            threads.put(str, handlerThread2);
            RxuiLog.logDebugIfEnabled(TAG, "makeHandlerThread: current HandlerThread size:" + threads.size());
            return handlerThread2;
        }
    }

    public static void quitThread(String str) {
        if (TextUtils.isEmpty(str)) {
            RxuiLog.logError(TAG, "quitSafely: invalid tag");
            return;
        }
        synchronized (threads) {
            HandlerThread handlerThread = threads.get(str);
            if (handlerThread != null) {
                // quitSafely lets messages that are already due be handled before the looper
                // stops, while the map entry is removed at once.
                handlerThread.quitSafely();
                RxuiLog.logDebugIfEnabled(TAG, "quitSafely for tag :" + str + " id:" + handlerThread.getId());
                threads.remove(str);
                RxuiLog.logDebugIfEnabled(TAG, "quitSafely: current HandlerThread size" + threads.size());
            } else {
                RxuiLog.logDebugIfEnabled(TAG, "quitSafely: this HandlerThread is not exist, tag :" + str);
            }
        }
    }
}
