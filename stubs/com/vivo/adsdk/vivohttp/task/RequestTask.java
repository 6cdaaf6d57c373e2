package com.vivo.adsdk.vivohttp.task;

import com.vivo.adsdk.vivohttp.Request;

import java.util.concurrent.Callable;

// Stands in for com.vivo.adsdk.vivohttp.task.RequestTask of the vendor SDK, which the build lacks: the
// executor's job for one request. This stand-in has no network stack, so it sends nothing and
// yields no result (null).
public class RequestTask<T> implements Callable<T> {
    public final Request<T> request;

    public RequestTask(Request<T> request) {
        this.request = request;
    }

    @Override
    public T call() {
        return null;
    }
}
