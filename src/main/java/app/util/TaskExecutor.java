/*
 * One process-wide instance holds a Handler on the main looper and a fixed pool of two daemon
 * worker threads. Its static methods hand Runnables to one or the other. execute,
 * executeInBackground, submit, executeHighPriority and postRunnableToWorkThread all queue on the
 * same pool with no priority difference. post, postRunnable and the delayed variants run on the
 * main thread.
 */
package app.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Executors;

/**
 * Threads of the points SDK: one main-thread handler and a small background pool.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * Posted tasks run on the UI thread, whatever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most two tasks run at once, and further tasks wait in the pool's unbounded queue. The
     * threads are daemons, so they do not keep the process from exiting.
     */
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

    public ExecutorService getExecutor() {
        return background;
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

    /**
     * Uses execute rather than ExecutorService.submit, so no Future is returned and a thrown
     * exception reaches the worker thread instead of being stored.
     */
    public static void submit(Runnable task) {
        INSTANCE.background.execute(task);
    }

    public static void executeHighPriority(Runnable task) {
        INSTANCE.background.execute(task);
    }

    public static void postRunnableToWorkThread(Runnable task) {
        INSTANCE.background.execute(task);
    }

    public static void postRunnable(Runnable task) {
        INSTANCE.mainHandler.post(task);
    }

    /** Starts the task on the pool; false when it was started before or the pool refused it. */
    public static boolean postTask(AsyncTask<String, ?, ?> task, String[] params) {
        try {
            // AsyncTask throws IllegalStateException when the task is already running or finished.
            task.executeOnExecutor(INSTANCE.background, params);
            return true;
        } catch (IllegalStateException | RejectedExecutionException e) {
            return false;
        }
    }
}
