package com.vivo.adsdk.vivohttp;

// Stands in for com.vivo.adsdk.vivohttp.RequestCallback of the vendor SDK, which the build lacks:
// the result of one ad request, parsed to T, or its error code and the time it took.
public interface RequestCallback<T> {
    default void onFailed(int errorCode, long requestTime) {}

    void onSuccess(T result);
}
