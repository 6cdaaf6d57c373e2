package com.vivo.adsdk.vivohttp;

// Stands in for com.vivo.adsdk.vivohttp.Request of the vendor SDK, which the build lacks: one ad
// request, which keeps the callback that its result goes to.
public class Request<T> {
    private RequestCallback requestCallback;

    public Request<T> setRequestCallback(RequestCallback callback) {
        requestCallback = callback;
        return this;
    }

    public RequestCallback getRequestCallback() {
        return requestCallback;
    }
}
