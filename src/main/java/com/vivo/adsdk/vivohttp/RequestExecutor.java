/*
 * Runs network requests and downloads on two separate thread pools whose queues order waiting
 * tasks by priority. Callers get the single instance from getInstance, and submitRequest or
 * submitDownload attaches the callback and wraps the request in a RequestTask. Each pool turns a
 * submitted Callable into a PriorityFutureTask so the queue can compare it with others, by the
 * callables themselves or else by hash code.
 */
package com.vivo.adsdk.vivohttp;

import com.vivo.adsdk.vivohttp.task.RequestTask;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestExecutor {
    private ThreadPoolExecutor networkExecutor;
    private ThreadPoolExecutor downloadExecutor;
    private RequestExecutor() {
        // Four core and four maximum threads keep this pool at four; the 100 is only the initial
        // capacity of PriorityBlockingQueue, which grows without bound.
        networkExecutor = new ThreadPoolExecutor(4, 4, 16, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(100),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        // Each pool numbers its own threads from 1, giving vivo_network_1,
                        // vivo_network_2 and so on.
                        thread.setName(String.format("vivo_network_%s", counter.getAndIncrement()));
                        thread.setPriority(Thread.MAX_PRIORITY);
                        return thread;
                    }

                    private final AtomicInteger counter = new AtomicInteger(1);
                },
                new ThreadPoolExecutor.DiscardOldestPolicy()) {
            @Override
            public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                return new PriorityFutureTask<T>(callable);
            }
        };

        // Two core threads and up to eight in total; threads beyond the core ones end after 16
        // idle seconds.
        downloadExecutor = new ThreadPoolExecutor(2, 8, 16, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(100),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        thread.setName(String.format("vivo_download_%s", counter.getAndIncrement()));
                        thread.setPriority(Thread.MAX_PRIORITY);
                        return thread;
                    }
                    private final AtomicInteger counter = new AtomicInteger(1);
                },
                new ThreadPoolExecutor.DiscardOldestPolicy()) {

            @Override
            public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                return new PriorityFutureTask<T>(callable);
            }
        };
        new HashMap<>();
    }

    private volatile static RequestExecutor INSTANCE;

    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads,
     * and the second null check under the class lock stops two threads from each creating one.
     */
    public static RequestExecutor getInstance(){
        if (INSTANCE == null){
            synchronized (RequestExecutor.class){
                if (INSTANCE == null)
                {
                    INSTANCE = new RequestExecutor();
                }
            }
        }
        return INSTANCE;
    }

    public <T> Future<T> submitRequest(Request<T> request, RequestCallback callback){
        // The callback is set before submission so it is already in place when a pool thread runs
        // the task.
        request.setRequestCallback(callback);
        return networkExecutor.submit(new RequestTask(request));
    }

    public <T> Future<T> submitDownload(Request<T> request, RequestCallback callback){
        request.setRequestCallback(callback);
        return downloadExecutor.submit(new RequestTask(request));
    }


    public static class PriorityFutureTask<V> extends FutureTask<V> implements Comparable<PriorityFutureTask<V>> {
        private Callable<V> callable;
        public PriorityFutureTask(Callable<V> callable) {
            super(callable);
            this.callable = callable;
        }

        @Override
        public int compareTo(PriorityFutureTask<V> another) {
            Callable<V> argCallable = another.callable;
            if (argCallable != null && argCallable instanceof Comparable) {
                Callable<V> callable = this.callable;
                if (callable != null && callable instanceof Comparable) {
                    return ((Comparable) callable).compareTo((Comparable) argCallable);
                }
            }
            return this.hashCode() - another.hashCode();
        }
    }
}
