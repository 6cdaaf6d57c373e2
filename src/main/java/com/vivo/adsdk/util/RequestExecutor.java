/*
 * Runs request objects on one of two thread pools, one for network work and one for downloads,
 * both ordered by task priority. Each submit call attaches the callback to the request, wraps it
 * in a RequestTask and hands it to a pool. The pool turns each submitted Callable into a
 * PriorityTask, and its priority queue takes the smallest one first. The single shared executor is
 * created lazily by getInstance.
 */
package com.vivo.adsdk.util;

import com.vivo.adsdk.util.task.RequestTask;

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

/**
 * 线程池封装，加入了任务的优先级调度，不同的任务可以设置不同的优先级；
 * 线程池抽取为两个，网络线程池、下载线程池。
 *
 */
public class RequestExecutor {

    // 网络处理线程池
    private ThreadPoolExecutor mNetworkExecutor;
    // 下载处理线程池
    private ThreadPoolExecutor mDownloadExecutor;
    // 单例
    private volatile static RequestExecutor instance;

    private RequestExecutor() {
        new HashMap<String, Future<?>>();
        // PriorityBlockingQueue is unbounded (100 is only its initial capacity), so offers never
        // fail: once the core threads are busy, new tasks wait in the queue and the pool does not
        // grow past its core size.
        mNetworkExecutor = new ThreadPoolExecutor(4, 4, 16L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(100), new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(String.format("vivo_network_%s", threadCount.getAndIncrement()));
                thread.setPriority(10);
                return thread;
            }
        }, new ThreadPoolExecutor.DiscardOldestPolicy()) {
            // The priority queue casts its elements to Comparable, so tasks must be wrapped in
            // PriorityTask here; a plain FutureTask would throw ClassCastException when queued.
            @Override
            protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                return new PriorityTask<T>(callable);
            }
        };

        // Same queue behaviour as the network pool, so this pool runs on its 2 core threads, not
        // the maximum of 8.
        mDownloadExecutor = new ThreadPoolExecutor(2, 8, 16L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(100), new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(String.format("vivo_download_%s", threadCount.getAndIncrement()));
                thread.setPriority(10);
                return thread;
            }
        }, new ThreadPoolExecutor.DiscardOldestPolicy()) {
            @Override
            protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                return new PriorityTask<T>(callable);
            }
        };
    }

    public static RequestExecutor getInstance() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (RequestExecutor.class) {
                if (instance == null) {
                    instance = new RequestExecutor();
                }
            }
        }
        return instance;
    }

    public <T> Future<T> submitNetwork(Request<T> request, RequestCallback requestCallback) {
        // The callback is set before the task is queued, so a worker can never run the request
        // without it.
        request.setRequestCallback(requestCallback);
        RequestTask requestTask = new RequestTask(request);
        return mNetworkExecutor.submit(requestTask);
    }

    public <T> Future<T> submitDownload(Request<T> request, RequestCallback requestCallback) {
        request.setRequestCallback(requestCallback);
        RequestTask requestTask = new RequestTask(request);
        return mDownloadExecutor.submit(requestTask);
    }

    // 封装任务优先级
    static class PriorityTask<V> extends FutureTask<V> implements Comparable {
        private Callable<V> callable;

        public PriorityTask(Callable<V> callable) {
            super(callable);
            this.callable = callable;
        }

        /**
         * When both callables are Comparable, their own compareTo decides the order; for example,
         * if it returns a negative value, this task leaves the queue first. Otherwise the hash
         * code difference gives a fixed but arbitrary order.
         */
        public int compareToTask(PriorityTask<V> o) {
            if (o.callable != null && o.callable instanceof Comparable
                    && callable != null && callable instanceof Comparable) {
                return ((Comparable) callable).compareTo((Comparable) o.callable);
            }
            return this.hashCode() - o.hashCode();
        }

        @Override
        public int compareTo(Object o) {
            return compareToTask((PriorityTask<V>) o);
        }

    }

}
