package app.exposure;

import com.evmerel.theme.DataGather.ExposeHandlerThread;

/**
 * Runs report and exposure tasks one at a time, in post order, on the expose handler thread.
 */
public class ThreadRunner {
    private static volatile ThreadRunner instance;

    public static ThreadRunner getInstance() {
        if (instance == null) {
            synchronized (ThreadRunner.class) {
                if (instance == null) {
                    instance = new ThreadRunner();
                }
            }
        }
        return instance;
    }

    public void runThread(Runnable runnable) {
        ExposeHandlerThread.getInstance().runThread(runnable);
    }
}
