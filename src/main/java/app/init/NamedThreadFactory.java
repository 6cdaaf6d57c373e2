package app.init;

import java.util.concurrent.ThreadFactory;

/**
 * Produces mode-0 ConfigWorkerThreads named "glide-<prefix>-thread-<n>", with n counting from 0.
 * Prefix "disk" yields "glide-disk-thread-0", then "glide-disk-thread-1". The threads are not
 * marked as daemon threads.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final ErrorReporter errorHandler;
    /**
     * If this value is {@code true}, network access on a thread created by this factory
     * is treated as fatal through {@link android.os.StrictMode}.
     */
    public final boolean daemon;
    public int threadCount;


    public NamedThreadFactory(String name, boolean daemon) {
        ErrorReporter reporter = ErrorReporter.defaultHandler;
        namePrefix = name;
        errorHandler = reporter;
        this.daemon = daemon;
    }

    @Override
    public final synchronized Thread newThread(Runnable runnable) {
        ConfigWorkerThread result = new ConfigWorkerThread(this, runnable,
                "glide-" + namePrefix + "-thread-" + threadCount, 0);

        threadCount++;
        return result;
    }
}
