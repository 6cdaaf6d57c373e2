package worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The tracker's single worker thread: tasks run one at a time, in the order given. */
public class ExecutorHolder {
    public static final String TAG = "ExecutorHolder";
    public static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /** False once the worker has been shut down; no task can be queued then. */
    public static volatile boolean isRunning = true;

    public static class InstanceHolder {
        public static final ExecutorService INSTANCE = executorService;
    }
}
