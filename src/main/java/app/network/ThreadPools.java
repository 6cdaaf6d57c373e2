/*
 * Runs network tasks on one shared, lazily built thread pool; its rejection handler keeps the
 * callback from the first call.
 */
package app.network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求异步执行的线程池
 */
public class ThreadPools {

    public static ThreadPoolExecutor executor;

    public static void execute(Runnable runnable, RejectCallback callback) {
        Executor pool;
        synchronized (ThreadPools.class) {
            // Built once under the class lock: core threads twice the CPU count, at most 20,
            // 60-second idle timeout, 60-slot queue.
            if (executor == null) {
                // CPU 核数
                int corePoolSize = Runtime.getRuntime().availableProcessors();

                // 1. corePoolSize   核心线程数
                // 2. maximumPoolSize 最大线程数
                executor = new ThreadPoolExecutor(corePoolSize * 2, 20, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<>(60), new NetworkThreadFactory(), new TimeoutRejectionHandler(callback));
            }
            pool = executor;
        }
        // Called outside the lock, so a rejection that waits on the queue blocks no other caller.
        pool.execute(runnable);
    }

    public interface RejectCallback {
        void onRejected();
    }
}
