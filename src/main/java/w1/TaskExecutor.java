package w1;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs the pages' AsyncTasks on the shared thread pool.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /** Starts the task with params; a task already started is logged and left alone. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void postTask(AsyncTask task, Object[] params) {
        if (task == null) {
            return;
        }
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } catch (IllegalStateException e) {
            Log.e("TaskExecutor", "postTask error: " + e.getMessage());
        }
    }
}
