package com.vivo.ad.overseas;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stands in for com.vivo.ad.overseas.HttpEngine of the vendor SDK, which the build lacks:
// runs the request tasks and keeps the running one of each URL until it finishes.
public class HttpEngine {
    public final Map<String, Runnable> taskMap = new ConcurrentHashMap<>();
    public HttpTaskCallback taskCallback = new DefaultTaskCallback();
    public java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool();

    public static class DefaultTaskCallback extends HttpTaskCallback {
        @Override
        public void onTaskFinished(String url) {
            if (url != null) {
                Holder.INSTANCE.taskMap.remove(url);
            }
        }
    }

    public static class Holder {
        public static final HttpEngine INSTANCE = new HttpEngine();
    }
}
