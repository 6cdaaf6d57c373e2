package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the points SDK: one main-thread handler and a small background pool.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "point-task");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public static void execute(Runnable task) {
        INSTANCE.background.execute(task);
    }

    public static void executeInBackground(Runnable task) {
        INSTANCE.background.execute(task);
    }

    public static void postToMainThreadDelayed(Runnable task, long delayMillis) {
        INSTANCE.mainHandler.postDelayed(task, delayMillis);
    }

    public static void postOnMainThread(Runnable task, long delayMillis) {
        INSTANCE.mainHandler.postDelayed(task, delayMillis);
    }

    public static void post(Runnable task) {
        INSTANCE.mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        INSTANCE.mainHandler.postDelayed(task, delayMillis);
    }
}
