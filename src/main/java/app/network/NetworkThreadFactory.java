/*
 * Creates non-daemon threads named "Network Dispatcher#1", "#2" and so on, numbered from a counter
 * shared by this factory.
 */
package app.network;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 */
public class NetworkThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread result = new Thread(r, "Network Dispatcher#" + threadCount.getAndIncrement());
        // Non-daemon threads keep the JVM running while they are alive.
        result.setDaemon(false);
        return result;
    }
}
