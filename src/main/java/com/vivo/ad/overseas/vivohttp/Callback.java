/*
 * Receives the outcome of an HTTP request: a Response on success, an Error on failure.
 */
package com.vivo.ad.overseas.vivohttp;

public interface Callback {
    void onSuccess(Response response);

    void onFailed(Error error);
}
