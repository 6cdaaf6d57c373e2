/*
 * Declares the callback hooks for an okhttp request. The before, after and progress hooks do
 * nothing by default, and subclasses must supply parsing, success and error handling.
 */
package com.vivo.googlepay.sdk.network.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCallback<T> {
    public BaseCallback() {
    }

    /**
     * A shared no-op instance for callers that need a callback but ignore the result. Its parsing
     * step always returns null.
     */
    public static final BaseCallback BASE_CALLBACK_DEFAULT = new BaseCallback() {
        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onResponse(Object response) {

        }

        @Override
        public Object parseNetworkResponse(Response response) {
            return null;
        }

    };

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Accepts only 2xx statuses, as okhttp's isSuccessful defines them. Override this to treat
     * other codes as valid.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract void onError(Exception e);

    public abstract void onResponse(T response);

    public abstract T parseNetworkResponse(Response response);
}
